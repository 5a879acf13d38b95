/*
 * Runs one audit as a paged questionnaire. onCreate reads the intent extras and picks one of two
 * paths: a fresh audit that presets every answer to "Yes" (FLAG 0), or a load from stored review
 * rows (FLAG 1) for an edit or a copy. It then builds one ViewFlipper page per group of up to four
 * section labels, and getview appends each question row with its Yes/No choice, Minor/Major
 * choice, comment button and attachment button. Answers, comments, attachment paths and option
 * lists live in arrays indexed by QAID. Click listeners, the dialogs and onActivityResult change
 * those arrays, and saveaudit later writes them back on a worker thread.
 */
package com.miroLio.create_audit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.miroLio.Config.Constant;
import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.QuestionnaireGetSet;
import com.miroLio.GetSet.SecLabelGet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The builder, the listeners and the save thread all share the per-question state in the
 * fixed-size arrays below. The save thread reads them while the UI sits behind a non-cancelable
 * progress dialog, so nothing else edits them during a save.
 */
public class AuditViewsPhone extends Activity {

    /**
     * getview reassigns rg_1 and rg_m for every question row it builds, so after building they
     * point only at the last row. The per-question Minor/Major containers are kept in rg_array
     * instead.
     */
    RadioGroup rg_1, rg_2, rg_m;
    private DatabaseHelper mDbHelper;
    /**
     * dbAdapters is the single DatabaseHelper used everywhere. Most methods open it before a query
     * and close it after, and the FILL_* helpers close it on return whatever state the caller left
     * it in. Code that queries again after calling them reopens it first.
     */
    private DatabaseHelper dbAdapters;
    /**
     * mylist holds the questions of one section after FILL_ARRAY_DATA, or every question of the
     * questionnaire after FILL_ALL_ARRAY_DATA. Each fill clears it first, so it only ever holds
     * the result of the latest query.
     */
    private ArrayList<QuestionnaireGetSet> mylist = new ArrayList<QuestionnaireGetSet>();
    /**
     * reviewlist holds stored review rows. getview reads it by the same position as mylist, so for
     * a loaded audit the two queries must return rows in matching order, and there must be at
     * least as many review rows as questions.
     */
    private ArrayList<TblProjectReviewGetSet> reviewlist = new ArrayList<TblProjectReviewGetSet>();
    /**
     * m counts the section headers drawn across all pages. FLAG is 1 when answers are loaded from
     * stored review rows, and 0 for a fresh audit.
     */
    int m = 0, FLAG = 0;
    int[] aTotal = new int[25];
    int[] aSubTotal = new int[5];
    /**
     * comment and the arrays down to temp are indexed by a question's QAID, so a QAID must lie
     * between 1 and 9999. The text "null", not a Java null, marks an empty slot. A fresh audit
     * fills slots 1 to 9999 in onCreate; a loaded audit fills only the slots of questions that
     * getview builds.
     */
    String[] comment = new String[10000];
    String[] image_ar = new String[10000];
    String[] video_ar = new String[10000];
    String[] audio_ar = new String[10000];
    String[] more_ar = new String[10000];
    /**
     * flag holds "true" or "false" as text. getview sets it while filtering rows by que_cat, and
     * saveaudit passes it to the inserted review row.
     */
    String[] flag = new String[10000];
    /**
     * ans holds the answer text per QAID: "Yes", "Minor" or "Major" from the radio listeners, or
     * whatever text the stored review row held, such as "" or "NULL".
     */
    String[] ans = new String[10000];
    /**
     * temp is reset to "null" for each row that getview builds, and set to "true" once any part of
     * that row is added to a page. saveaudit stores it with each inserted review.
     */
    String[] temp = new String[10000];

    Button btn_attach, btn_image, btn_video, btn_voice, btn_more, btnSaveAudit, btb_more, btn_addimage, btn_image_cancel, btn_cancel_video, btn_add_video, btn_record, btn_stop, btn_play, btn_cancel_audio, btn_video_play;
    Bundle extras;
    ProgressDialog dg;

    EditText etNotes, Number;
    /**
     * Layout-defined children come first in the ViewFlipper, and onCreate then adds one child per
     * section page. onKeyDown returns to child 0.
     */
    ViewFlipper vf;
    /**
     * lastTouchX and currentX are shared by dispatchTouchEvent and FlickTouchEvent. Both record
     * the x position of ACTION_DOWN here and compare it with the x position of ACTION_UP or
     * ACTION_CANCEL.
     */
    private float lastTouchX;
    private float currentX;
    private float oldTouchValue;
    ImageView image;

    Dialog commentDialog, dialogAnswer, dialog;

    /**
     * PrjID starts as the PrjId extra and becomes the earlier audit's id on a copy. PrjID_1 keeps
     * the PrjId extra for the update path, and PID is the project whose status, notes and reviews
     * are loaded.
     */
    int PrjID, QID, LoadFlag, Admin_ID, UID, PID, PrjID_1;
    /**
     * metrics holds the display density that getpixel uses to turn dp values into pixels. It is
     * filled in onCreate before any view is built.
     */
    DisplayMetrics metrics;
    int width;
    int height;

    String[] aAnsValue = new String[25];
    Animation outToRightAnimation;
    Animation inFromLeftAnimation;
    Animation outToLeftAnimation;
    Animation inFromRightAnimation;
    /**
     * rg_array maps a QAID to the container of its Minor/Major group. getradioclick shows or hides
     * that container when Yes or No is tapped.
     */
    RelativeLayout[] rg_array = new RelativeLayout[10000];
    boolean fin = false;
    /**
     * save_flag is "save" when the calling activity is CreateAuditView and "update" otherwise. P
     * is the PrjId extra as text, parsed back when review rows are loaded for an update.
     */
    String save_flag = "", P;
    RadioButton rbIProgress, rbCompleted;
    static int version_val = 1;
    /**
     * strInComplete is the status text, "In Progress" or "Complete". The status radio listener
     * sets it, and saveaudit writes it to every review and project row it touches.
     */
    public String strInComplete = "In Progress", strTMP;
    public String RListener;

    /**
     * Answer and Comment hold the stored values of the question that getview is building. Later
     * steps of the same loop pass compare them to pick checked states, icons and whether the row
     * is shown.
     */
    String Answer = null;
    /**
     * P_ID is the PrjId extra as text, set only when the caller is CreateAuditView. saveaudit
     * parses it with Integer.parseInt for every insert, so it must be numeric on that path.
     */
    String P_ID = "", TYPE = "";
    /**
     * catid is the category filter: a label or question is shown only when its category equals
     * catid, or when catid is "0".
     */
    String catid = "";
    /**
     * que_cat is the answer filter for loaded audits. Besides "All" and the R.string.sel_quecat
     * text, it is compared with "Yes" or "No" in getview.
     */
    String que_cat;
    String Branding = "";
    String Comment = null;
    String pre_audit_id;
    /**
     * bool_record is true while a MediaRecorder is recording. The stop button uses it to choose
     * between stopping the recorder and pausing playback.
     */
    Boolean bool_record = false;
    public MediaRecorder mRecorder = null;
    public MediaPlayer mPlayer = null;
    /**
     * index_attach is the QAID of the question whose attachment dialog was opened last. It is set
     * from the button id minus 16000, and onActivityResult and the recorder write their paths into
     * this slot.
     */
    int index_attach = 0;
    VideoView videoview;
    /**
     * IMAGE, VIDEO and AUDIO hold the stored paths of the row being built, with "null" meaning
     * nothing attached. getview uses them to choose the active or inactive attachment icon.
     */
    String IMAGE = "null", VIDEO = "null", AUDIO = "null";
    RelativeLayout rl_more, rl_voice, rl_image, rl_video, re;
    /**
     * MORE is the comma-joined list of ticked option numbers, built when the attachment dialog is
     * canceled. On the normal and small screen path, getview also checks it against "null".
     */
    String MORE = "", FLAG_1 = "";
    CheckBox chk_capa, chk_ofi, chk_tm, chk_calib, chk_dc;
    String str_capa = "null", str_ofi = "null", str_tm = "null", str_calib = "null", str_dc = "null";
    /**
     * more has five slots, one per option check box. Slot k holds the text of k + 1 when its box
     * is ticked and "null" otherwise, so the join in the cancel listener keeps the order 1 to 5.
     */
    String[] more = new String[5];
    MediaController mc;
    TextView tvDeptName, tvAuditDate, tvAuditedBy, st_1, st_2, st_3, st_4, st_5, tvMainTotal;
    FrameLayout fr;
    /**
     * mFileName is the path that the Play button opens. startRecording sets it, opening the dialog
     * sets it from a stored audio path, and deleting the audio sets it to "".
     */
    String mFileName;

    /**
     * onCreate must run in this order: read the display metrics, find the flipper, read the extras
     * and user ids, restore the status and notes, then build the pages, which need all of these.
     * The save button is wired only after every page exists.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auditviewsphone_1);
        dg = new ProgressDialog(this);
        vf = (ViewFlipper) findViewById(R.id.layoutswitcher);
        metrics = new DisplayMetrics();
        // getpixel reads metrics.density, so metrics has to be filled before any layout code below
        // calls getpixel.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        // setListeners attaches the swipe listener to vf, so it can only run after vf is looked
        // up.
        setListeners();
        setAnimations();

        dbAdapters = DatabaseHelper.getDBAdapterInstance(this);
        // createDataBase runs once, before any openDataBase call in this activity.
        dbAdapters.createDataBase();

        // These names are compared with getCallingActivity(). Android sets that value only when
        // this activity was started with startActivityForResult, so callers have to start it that
        // way.
        ComponentName createAuditComponent = new ComponentName("com.miroLio",
                "com.miroLio.CreateAudit.CreateAuditView");
        ComponentName editAuditComponent = new ComponentName("com.miroLio",
                "com.miroLio.MngAudit.EditCreateAuditView");


        System.out
                .print("The component identified is :::" + getCallingActivity());
        // This local shadows the field of the same name, and every use of pre_audit_id in onCreate
        // reads the local.
        String pre_audit_id = null;
        // Missing extras make this block throw, and the catch leaves catid and the local
        // pre_audit_id as they were.
        try {
            extras = getIntent().getExtras();
            catid = extras.getString("catid");
            pre_audit_id = extras.getString("pre_audit_id");
            System.out.println("Pre_audit_id:::" + pre_audit_id);
            System.out.println("catid:::" + catid);
        } catch (Exception e) {
        }

        // The caller decides the save mode: CreateAuditView leads to an insert ("save") with P_ID
        // as the new project id, and any other caller leads to an update of existing rows.
        if (getCallingActivity().equals(createAuditComponent)) {

            try {
                extras = getIntent().getExtras();
                P_ID = extras.getInt("PrjId") + "";
                save_flag = "save";
            } catch (Exception e) {
            }

        } else {
            save_flag = "update";

        }
        // Only a start from CreateAuditView with pre_audit_id "0" is a fresh audit. An edit from
        // another screen, and a new audit copied from an earlier one, both load stored rows
        // through the else branch.
        if (getCallingActivity().equals(createAuditComponent)
                && pre_audit_id.equals("0")) {

            System.out.print("Calling Activity:::CreateAuditView !!!");

            // Slots 1 to 9999 of every per-question array get defaults, so a fresh audit saves
            // "Yes" with no comment or attachments for any question the user never touches. Slot 0
            // is not filled.
            for (int k = 1; k <= 9999; k++) {
                ans[k] = "Yes";
                comment[k] = "null";
                image_ar[k] = "null";
                video_ar[k] = "null";
                audio_ar[k] = "null";
                more_ar[k] = "null";
                flag[k] = "false";
                temp[k] = "null";
            }
            extras = getIntent().getExtras();
            PrjID = extras.getInt("PrjId");
            QID = extras.getInt("QID");
            catid = extras.getString("catid");
            System.out.println("catid:" + catid);
            System.out.println("QID " + QID);
            strInComplete = "In Progress";

            dbAdapters.openDataBase();
            AuthTblGetSet Data = dbAdapters
                    .selectAuthTblData();
            // The user and admin ids come from the stored auth row as text. Integer.parseInt
            // throws on text that is not numeric, and nothing here catches that.
            UID = Integer.parseInt(Data.getUser_ID());
            Admin_ID = Integer.parseInt(Data.getAdmin_ID());
            dbAdapters.close();

        } else {
            // FLAG 1 tells getview to take each row's QAID, answer, comment and attachment paths
            // from stored review rows rather than from defaults.
            FLAG = 1;

            extras = getIntent().getExtras();
            PrjID = extras.getInt("PrjId");
            P = extras.getInt("PrjId") + "";
            // PrjID_1 keeps the PrjId extra before the copy override below, so the update branch
            // of saveaudit still reads the project that was opened.
            PrjID_1 = PrjID;
            System.out.println("PrjID" + PrjID);
            QID = extras.getInt("QID");
            pre_audit_id = extras.getString("pre_audit_id");

            // On a copy (caller CreateAuditView, pre_audit_id not "0"), PrjID and then PID switch
            // to the earlier audit, so its status, notes and answers are shown while P_ID still
            // names the new project. Example: PrjId 12 and pre_audit_id "7" give PrjID 7, PID 7,
            // PrjID_1 12, P "12" and P_ID "12".
            if (!pre_audit_id.equals("0") && !save_flag.equals("update")) {
                PrjID = Integer.parseInt(extras.getString("pre_audit_id"));

            }
            System.out.println("Pre_audit_id:" + pre_audit_id);
            catid = extras.getString("catid");

            String rr[] = getResources().getStringArray(R.array.quecat);

            que_cat = extras.getString("que_cat");
            // When que_cat equals the second entry of R.array.quecat, it is replaced by
            // R.string.No. That text is then compared with "Yes" or "No" derived from each stored
            // answer.
            if (rr[1].equals(que_cat)) {
                que_cat = getString(R.string.No);
            }
            // This status from the extras is replaced just below by the status stored for project
            // PID.
            strInComplete = extras.getString("PrjStatus");
            PID = PrjID;

            dbAdapters.openDataBase();
            AuthTblGetSet Data = dbAdapters
                    .selectAuthTblData();
            UID = Integer.parseInt(Data.getUser_ID());
            Admin_ID = Integer.parseInt(Data.getAdmin_ID());
            dbAdapters.close();

        }
        // This Event Handler is for the In Complete Radio Button

        rbIProgress = (RadioButton) findViewById(R.id.rbIProgress);
        // The two status buttons get fixed ids 7 and 9 here, so RListener_InCompleted can tell
        // them apart by id alone.
        rbIProgress.setId(7);
        rbCompleted = (RadioButton) findViewById(R.id.rbCompleted);
        rbCompleted.setId(9);
        rbIProgress.setOnClickListener(RListener_InCompleted);
        rbIProgress.setChecked(true);

        rbCompleted.setOnClickListener(RListener_InCompleted);
        Log.d("TAG", "rb inprogress :");
        // A loaded audit shows its stored status: "Complete" checks the Completed button, and any
        // other text keeps In Progress checked.
        if (FLAG == 1) {
            dbAdapters.openDataBase();
            strInComplete = dbAdapters.selectstatus(PID);
            System.out.println("STATUS:" + strInComplete);
            if (strInComplete.equals("Complete")) {
                rbIProgress.setChecked(false);
                rbCompleted.setChecked(true);
            }
            dbAdapters.close();
        }

        tvDeptName = (TextView) findViewById(R.id.tvDeptName);
        tvAuditDate = (TextView) findViewById(R.id.tvAuditDate);
        tvAuditedBy = (TextView) findViewById(R.id.tvAuditedBy);
        // The header texts come straight from the DeptName, PDate and AuditedBy extras. A missing
        // key shows an empty text view.
        tvDeptName.setText(extras.getString("DeptName"));
        tvAuditDate.setText(extras.getString("PDate"));
        tvAuditedBy.setText(extras.getString("AuditedBy"));

        etNotes = (EditText) findViewById(R.id.etNotes);
        // The notes box of a loaded audit is prefilled from project PID, which on a copy is the
        // earlier audit.
        if (FLAG == 1) {
            dbAdapters.openDataBase();
            String STR = dbAdapters.selectTblProjectData(PID);
            etNotes.setText(STR + "");
            dbAdapters.close();
        }
        // The dialog is shown before the pages are built and is dismissed once the loop finishes.
        dg.setMessage("Wait Audit is being saved...");
        dg.setCancelable(false);
        dg.show();


        // Each iteration builds one page: a LinearLayout holding a ScrollView holding ll2, with
        // one label header and its section rows per position. getSecCount queries the database
        // again on every pass of the condition.
        for (int i = 1; i <= getSecCount(); i++) {
            Log.d("TAG", "i is  setcount :" + i);
            int count = 0;
            LinearLayout ll = new LinearLayout(getApplicationContext());
            // Page layouts get ids from 5001 upward (i + 5000), which keeps them apart from the
            // other id ranges set in this class.
            ll.setId(i + 5000);
            ll.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            ll.setLayoutParams(params);

            ScrollView sv = new ScrollView(getApplicationContext());
            LayoutParams sv_p = new FrameLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            sv.setLayoutParams(sv_p);

            LinearLayout ll2 = new LinearLayout(getApplicationContext());
            ll2.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.FILL_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            ll2.setLayoutParams(p1);
            ll2.setPadding(0, 0, 0, 10);

            // count is the last label position on page i. Example: 10 labels give 3 pages; page 1
            // covers 1 to 4, page 2 covers 5 to 8, and page 3 stops at the real total of 10
            // instead of 12.
            count = i * 4;
            if (i == getSecCount()) {
                dbAdapters.openDataBase();
                count = dbAdapters.getCount(QID, UID);
                dbAdapters.close();
            }

            for (int j = i * 4 - 3; j <= count; j++) {

                // The database is reopened for every position, because getview and the FILL
                // helpers it calls close it before the next select_Label call.
                dbAdapters.openDataBase();
                // The label list is reloaded for every position j, which runs across all pages,
                // so the list must hold at least j entries or get(j - 1) throws. m counts the
                // headers drawn, that is the labels whose category matches or all when catid is
                // "0".
                ArrayList listData = dbAdapters.select_Label(QID, UID + "", Admin_ID + "");
                SecLabelGet Data = (SecLabelGet) listData.get(j - 1);
                System.out.println("Sec Size:" + listData.size());
                RelativeLayout main_rl = new RelativeLayout(getApplicationContext());


                // One branch per screen size class; each changes only text sizes and margins.
                int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    System.out.println("if part :");
                    System.out.println("MY SEC:" + Data.getCatid());
                    System.out.println("CAT ID:" + catid);
                    // The header pair, with the app name and the getiso9001 text on the left and
                    // "TITLE" with the getiso14001 text on the right, is drawn only for labels in
                    // the selected category, or for every label when catid is "0".
                    if (Data.getCatid().equals(catid) || catid.equals("0")) {

                        // Left part of the Label Histroy
                        RelativeLayout rl_1 = new RelativeLayout(
                                getApplicationContext());
                        // rl_1 gets id i + 6000 so that rl_2's layout rule can place it RIGHT_OF
                        // rl_1.
                        rl_1.setId(i + 6000);

                        rl_1.setBackgroundResource(R.drawable.isolabelbg);

                        TextView textView1 = new TextView(getApplicationContext());
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        params1.setMargins(getpixel(15), getpixel(5), 0, 0);
                        textView1.setTextSize(20);
                        textView1.setTextColor(Color.WHITE);
                        textView1
                                .setText(Html.fromHtml(getString(R.string.app_name)));
                        textView1.setTypeface(null, Typeface.BOLD);
                        textView1.setPadding(0, 0, getpixel(10), 0);
                        rl_1.addView(textView1, params1);

                        ImageView img = new ImageView(getApplicationContext());
                        img.setBackgroundResource(R.drawable.underline);
                        RelativeLayout.LayoutParams p_img = new RelativeLayout.LayoutParams(
                                120, LayoutParams.WRAP_CONTENT);
                        p_img.setMargins(getpixel(17), getpixel(34), 15, 0);
                        rl_1.addView(img, p_img);

                        TextView textView2 = new TextView(getApplicationContext());
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        params2.setMargins(getpixel(15), getpixel(32), 0, 0);
                        textView2.setTextColor(Color.WHITE);
                        textView2.setText("" + Data.getiso9001().toString());
                        textView2.setTextSize(20);
                        rl_1.addView(textView2, params2);

                        // The height of 70 here is in raw pixels, not passed through getpixel, so
                        // it does not scale with display density as the margins do.
                        main_rl.addView(rl_1, LayoutParams.WRAP_CONTENT, 70);
                        // LEFT part of Label History Complete

                        // Right Part of the Labe History
                        RelativeLayout rl_2 = new RelativeLayout(
                                getApplicationContext());

                        rl_2.setBackgroundResource(R.drawable.isolabelbg);

                        TextView textView3 = new TextView(getApplicationContext());
                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        params3.setMargins(getpixel(20), getpixel(5), 0, 0);
                        textView3.setTextSize(20);
                        textView3.setTextColor(Color.WHITE);
                        textView3.setText("TITLE");
                        textView3.setTypeface(null, Typeface.BOLD);
                        textView3.setPadding(0, 0, 25, 0);

                        rl_2.addView(textView3, params3);

                        ImageView img1 = new ImageView(getApplicationContext());
                        img1.setBackgroundResource(R.drawable.underline);
                        RelativeLayout.LayoutParams p_img1 = new RelativeLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        p_img1.setMargins(getpixel(22), getpixel(34), 0, 0);
                        rl_2.addView(img1, p_img1);

                        TextView textView4 = new TextView(getApplicationContext());
                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        params4.setMargins(getpixel(20), getpixel(32), 0, 0);
                        textView4.setTextColor(Color.WHITE);
                        textView4.setText("" + Data.getiso14001().toString());
                        textView4.setTextSize(20);
                        textView4.setPadding(0, 0, 20, 0);
                        rl_2.addView(textView4, params4);
                        RelativeLayout.LayoutParams p_rl_2 = new RelativeLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, 70);
                        // rl_2 starts right of rl_1 and stretches to the parent's right edge, so
                        // the right half takes whatever width rl_1 leaves.
                        p_rl_2.addRule(RelativeLayout.RIGHT_OF, rl_1.getId());
                        p_rl_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        p_rl_2.setMargins(getpixel(10), 0, 0, 0);

                        main_rl.addView(rl_2, p_rl_2);
                        // Right Part of the Label History Complete

                        System.out.println("M:" + m);
                        m++;

                    }
                } else {

                    if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                        System.out.println("else if part :");
                        System.out.println("MY SEC:" + Data.getCatid());
                        System.out.println("CAT ID:" + catid);
                        if (Data.getCatid().equals(catid) || catid.equals("0")) {

                            // Left part of the Label Histroy
                            RelativeLayout rl_1 = new RelativeLayout(
                                    getApplicationContext());
                            rl_1.setId(i + 6000);

                            rl_1.setBackgroundResource(R.drawable.isolabelbg);

                            TextView textView1 = new TextView(
                                    getApplicationContext());
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            params1.setMargins(getpixel(12), getpixel(5), 0, 0);
                            textView1.setTextSize(16);
                            textView1.setTextColor(Color.WHITE);
                            textView1.setText(Html.fromHtml(getString(R.string.app_name)));
                            textView1.setPadding(0, 0, getpixel(5), 0);
                            textView1.setTypeface(null, Typeface.BOLD);

                            rl_1.addView(textView1, params1);

                            ImageView img = new ImageView(getApplicationContext());
                            img.setBackgroundResource(R.drawable.underline);
                            RelativeLayout.LayoutParams p_img = new RelativeLayout.LayoutParams(
                                    100, LayoutParams.WRAP_CONTENT);
                            p_img.addRule(RelativeLayout.ALIGN_RIGHT,
                                    textView1.getId());
                            p_img.setMargins(getpixel(14), getpixel(27), 10, 0);
                            rl_1.addView(img, p_img);

                            TextView textView2 = new TextView(
                                    getApplicationContext());
                            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            params2.setMargins(getpixel(12), getpixel(29), 0, 0);
                            textView2.setTextColor(Color.WHITE);
                            textView2.setText("" + Data.getiso9001().toString());
                            textView2.setTextSize(16);

                            rl_1.addView(textView2, params2);

                            main_rl.addView(rl_1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            // LEFT part of Label History Complete

                            // Right Part of the Labe History
                            RelativeLayout rl_2 = new RelativeLayout(
                                    getApplicationContext());

                            rl_2.setBackgroundResource(R.drawable.isolabelbg);

                            TextView textView3 = new TextView(
                                    getApplicationContext());
                            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            params3.setMargins(getpixel(12), getpixel(5), 0, 0);
                            textView3.setTextSize(16);
                            textView3.setTextColor(Color.WHITE);
                            textView3.setText("TITLE");
                            textView3.setTypeface(null, Typeface.BOLD);
                            textView3.setPadding(0, 0, 25, 0);

                            rl_2.addView(textView3, params3);

                            ImageView img1 = new ImageView(
                                    getApplicationContext());
                            img1.setBackgroundResource(R.drawable.underline);
                            RelativeLayout.LayoutParams p_img1 = new RelativeLayout.LayoutParams(
                                    40, LayoutParams.WRAP_CONTENT);
                            p_img1.addRule(RelativeLayout.ALIGN_RIGHT,
                                    textView3.getId());
                            p_img1.setMargins(getpixel(14), getpixel(27), 0, 0);
                            rl_2.addView(img1, p_img1);

                            TextView textView4 = new TextView(
                                    getApplicationContext());
                            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            params4.setMargins(getpixel(12), getpixel(29), 0, 0);
                            textView4.setTextColor(Color.WHITE);
                            textView4.setText("" + Data.getiso14001().toString());
                            textView4.setTextSize(16);
                            rl_2.addView(textView4, params4);
                            RelativeLayout.LayoutParams p_rl_2 = new RelativeLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            p_rl_2.addRule(RelativeLayout.RIGHT_OF, rl_1.getId());
                            p_rl_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            p_rl_2.setMargins(8, 0, 0, 0);

                            main_rl.addView(rl_2, p_rl_2);
                            // Right Part of the Label History Complete

                            System.out.println("M:" + m);
                            m++;

                        }
                    } else {

                        // Screen sizes other than normal, small, large and xlarge draw no header,
                        // but the empty main_rl is still added and getview still runs.
                        if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL || screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {

                            System.out.println("else if 2");
                            System.out.println("MY SEC:" + Data.getCatid());
                            System.out.println("CAT ID:" + catid);
                            if (Data.getCatid().equals(catid) || catid.equals("0")) {

                                // Left part of the Label Histroy
                                RelativeLayout rl_1 = new RelativeLayout(getApplicationContext());
                                rl_1.setId(i + 6000);

                                rl_1.setBackgroundResource(R.drawable.isolabelbg);

                                TextView textView1 = new TextView(getApplicationContext());
                                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT);
                                params1.setMargins(getpixel(8), getpixel(5), 0, 0);
                                textView1.setTextSize(12);
                                textView1.setTextColor(Color.WHITE);
                                textView1.setText(Html.fromHtml(getString(R.string.app_name)));
                                textView1.setTypeface(null, Typeface.BOLD);

                                rl_1.addView(textView1, params1);

                                ImageView img = new ImageView(getApplicationContext());
                                img.setBackgroundResource(R.drawable.underline);
                                RelativeLayout.LayoutParams p_img = new RelativeLayout.LayoutParams(
                                        70, LayoutParams.WRAP_CONTENT);
                                p_img.setMargins(getpixel(8), getpixel(25), 20, 0);
                                p_img.addRule(RelativeLayout.ALIGN_RIGHT,
                                        textView1.getId());
                                rl_1.addView(img, p_img);

                                TextView textView2 = new TextView(getApplicationContext());
                                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT);
                                params2.setMargins(getpixel(8), getpixel(30), 0, 0);
                                textView2.setTextColor(Color.WHITE);
                                textView2.setText("" + Data.getiso9001().toString());
                                textView2.setTextSize(12);

                                rl_1.addView(textView2, params2);

                                RelativeLayout.LayoutParams p_main_rl = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                                p_main_rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                main_rl.addView(rl_1, p_main_rl);
                                // LEFT part of Label History Complete

                                // Right Part of the Labe History
                                RelativeLayout rl_2 = new RelativeLayout(getApplicationContext());

                                rl_2.setBackgroundResource(R.drawable.isolabelbg);

                                TextView textView3 = new TextView(getApplicationContext());
                                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT);
                                params3.setMargins(getpixel(10), getpixel(5), 0, 0);
                                textView3.setTextSize(12);
                                textView3.setTextColor(Color.WHITE);
                                textView3.setText("TITLE");
                                textView3.setTypeface(null, Typeface.BOLD);

                                rl_2.addView(textView3, params3);

                                ImageView img1 = new ImageView(getApplicationContext());
                                img1.setBackgroundResource(R.drawable.underline);
                                RelativeLayout.LayoutParams p_img1 = new RelativeLayout.LayoutParams(
                                        27, LayoutParams.WRAP_CONTENT);
                                p_img1.setMargins(getpixel(8), getpixel(25), 20, 0);
                                rl_2.addView(img1, p_img1);

                                TextView textView4 = new TextView(getApplicationContext());
                                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT);
                                params4.setMargins(getpixel(10), getpixel(30), 10, 0);
                                textView4.setTextColor(Color.WHITE);
                                textView4.setTextSize(12);
                                textView4.setText("" + Data.getiso14001().toString());

                                // On normal and small screens, a getiso14001 text of 40 or more
                                // characters also gets a separate "..." view, because textView4 is
                                // then limited to a single line.
                                if (textView4.length() >= 40) {
                                    TextView txtdot = new TextView(getApplicationContext());
                                    txtdot.setTextSize(12);
                                    txtdot.setText("...");
                                    txtdot.setTextColor(Color.WHITE);

                                    RelativeLayout.LayoutParams p_txtdot = new RelativeLayout.LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT);
                                    p_txtdot.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                                            textView4.getId());
                                    p_txtdot.setMargins(0, getpixel(30), 0, 0);
                                    rl_2.addView(txtdot, p_txtdot);

                                }
                                textView4.setSingleLine();

                                rl_2.addView(textView4, params4);

                                RelativeLayout.LayoutParams p_rl_2 = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT);
                                p_rl_2.addRule(RelativeLayout.RIGHT_OF, rl_1.getId());
                                p_rl_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                p_rl_2.setMargins(getpixel(5), 0, 0, 0);

                                main_rl.addView(rl_2, p_rl_2);
                                // Right Part of the Label History Complete

                                System.out.println("M:" + m);
                                m++;

                            }
                        }
                    }
                }

                // main_rl is added even when no header was drawn. getview then appends the rows of
                // the section whose id is the label's getQueID, so each label position brings its
                // own questions onto the page.
                ll2.addView(main_rl, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                getview(ll2, QID, Data.getQueID());

                // This reopens the database after getview has closed it, so the select_Label call
                // at the top of the next pass finds it open.
                dbAdapters.openDataBase();
            }

            // Pages nest as ll2 inside sv inside ll, and only ll becomes a child of the flipper,
            // so each page scrolls on its own.
            sv.addView(ll2);

            ll.addView(sv);

            vf.addView(ll);

        }
        // The dialog is dismissed as soon as every page has been built on the UI thread.
        dg.dismiss();

        // showNext moves one child forward from the flipper's first child, which comes from the
        // layout rather than from the page loop.
        vf.showNext();
        dbAdapters.close();
        btnSaveAudit = (Button) findViewById(R.id.btnSaveReview);
        // The save runs off the UI thread, while a non-cancelable progress dialog keeps the user
        // from changing answers during the write.
        btnSaveAudit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ClickOnYES", "ClickOnYES");

                dg.setMessage("Wait Audit is being saved...");
                dg.setCancelable(false);
                dg.show();

                // Two messages are posted in order: arg1 0 dismisses the dialog, then arg1 1 opens
                // the listing and finishes this activity. Fresh Message objects are needed on
                // every click, because a Message cannot be sent twice. This m shadows the section
                // counter field.
                final Message m = new Message();
                m.arg1 = 0;

                final Message m2 = new Message();
                m2.arg1 = 1;

                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        saveaudit();

                        // saveaudit closes the database itself, and this second close runs before
                        // the handler messages are posted.
                        dbAdapters.close();

                        handler.sendMessage(m);
                        handler.sendMessage(m2);

                    }
                }).start();
            }
        });

    }

    /**
     * Writes the audit back. New audits and copies ("save") insert a review row under the PrjId
     * passed in for each question of the category (or all, catid "0") and update the project
     * record once per question in the questionnaire, so not when the questionnaire is empty.
     * Edits rewrite every review row of the original project from the answer arrays, then the
     * project row. Always returns true.
     */
    public boolean saveaudit() {

        // The save covers the whole questionnaire, not just the last section that getview loaded,
        // so mylist is refilled with every question of QID.
        FILL_ALL_ARRAY_DATA(QID);

        // A copied audit has FLAG 1 but save_flag "save", so it takes this insert path too, with
        // answers carried over from the earlier audit's rows.
        if (FLAG == 0 || save_flag.equals("save")) {

            dbAdapters.openDataBase();

            // The answer of each question is read from the arrays by the question's QAID, whatever
            // page it appeared on.
            for (int i = 1; i <= mylist.size(); i++) {

                QuestionnaireGetSet question = mylist
                        .get(i - 1);


                // On a copy the preset loop in onCreate did not run, so slots of questions that
                // getview never built still hold Java null here.
                String YN = ans[question.getQAID()];
                String COMMENT = comment[question.getQAID()];
                String str_image = image_ar[question.getQAID()];
                String str_video = video_ar[question.getQAID()];
                String str_audio = audio_ar[question.getQAID()];
                String str_more = more_ar[question.getQAID()];
                String str_flag = flag[question.getQAID()];
                System.out.println(i + " at IMAGE: " + str_image + " Video:"
                        + str_video + " Audio:" + str_audio + " Flag:"
                        + str_flag);
                System.out.println("YN:" + YN + " CATID:" + catid);
                System.out.println("Temp[" + question.getQAID() + "]="
                        + temp[question.getQAID()]);
                // Only questions in the selected category get a review row. The QAID is passed
                // twice, as the question key and again as the last argument.
                if (question.getCatid().equals(catid) || catid.equals("0")) {
                    dbAdapters.Insert_Prj_Review(Integer.parseInt(P_ID), QID, question.getQAID(), question.getQueID(), YN, "0", COMMENT,
                            strInComplete, UID, Admin_ID, str_image, str_video, str_audio, str_more, str_flag, temp[question.getQAID()], question.getQAID());

                }

                // Update_CreateAudit sits inside the loop, so it runs once per question with the
                // same status and notes. An empty questionnaire never updates the project.
                dbAdapters.Update_CreateAudit(strInComplete,
                        etNotes.getText().toString(), Integer.parseInt(P_ID));
            }

            dbAdapters.close();

        } else {
            // The update path reads the stored review rows of the opened project (the PrjId
            // extra), so only rows that already exist are rewritten; no new rows are inserted.
            FILL_ALL_REVIEW_DATA(PrjID_1);
            System.out.println("Project ID:" + PrjID_1);
            dbAdapters.openDataBase();
            for (int i = 1; i <= reviewlist.size(); i++) {

                TblProjectReviewGetSet review = reviewlist
                        .get(i - 1);
                String YN = ans[review.getQAID()];
                String COMMENT = comment[review.getQAID()];
                String str_image = image_ar[review.getQAID()];
                String str_video = video_ar[review.getQAID()];
                String str_audio = audio_ar[review.getQAID()];
                String str_more = more_ar[review.getQAID()];
                System.out.println(i + " at IMAGE: " + str_image + " Video:"
                        + str_video + " Audio:" + str_audio);

                System.out.println("On Update::: QAID :" + review.getQAID()
                        + "YN" + YN + "Comment" + COMMENT);

                // Each stored row is rewritten from the arrays by its QAID, with the project id
                // passed as text.
                dbAdapters.Update_TblProjectReview(review.getQAID(), YN,
                        COMMENT, strInComplete, str_image, str_video,
                        str_audio, str_more, "" + PrjID_1);
                // In this branch save_flag is "update", so the copy override never ran and PrjID
                // equals PrjID_1.
                dbAdapters.Update_CreateAudit(strInComplete, etNotes.getText()
                        .toString(), PrjID);
            }
            dbAdapters.close();

            dbAdapters.openDataBase();
            // The project row itself is updated once after all review rows, in a separate open and
            // close of the database.
            dbAdapters.Update_TblProject(PrjID, strInComplete, etNotes.getText()
                    .toString());
            dbAdapters.close();

        }
        return true;

    }

    /**
     * Returns the number of pages, which is the label count divided by four and rounded up.
     */
    public int getSecCount() {
        int count = 0;
        dbAdapters.openDataBase();
        count = dbAdapters.getCount(QID, UID);
        Log.d("Temp", "TEMp value :" + count);
        int count1 = 0;
        // Integer division rounds down, and a remainder adds one page. Example: 10 gives 2, and
        // the remainder 2 makes it 3; 8 gives 2; 0 gives 0, so no page is built.
        count1 = count / 4;
        if (count % 4 != 0) {
            Log.d("TAG", "count ++ is :" + count1);
            count1 = count1 + 1;
        }
        dbAdapters.close();

        Log.d("TAG", "count is :" + count1);
        return count1;
    }

    /**
     * Appends one section's rows to ll2 using one of three branches chosen by screen size. Each
     * branch follows the same steps with different sizes: load the questions, load the review rows
     * when FLAG is 1, then for each question add the row with its answer controls, the Minor/Major
     * row and a separator, each one only if it passes the category and que_cat filters.
     */
    public void getview(LinearLayout ll2, int QID, int SecID) {
        RadioButton rb, rm;
        Button btn;
        RelativeLayout rl, rl1;
        LayoutParams p;
        RelativeLayout.LayoutParams p7;
        RelativeLayout backLL;
        Log.d("TAG", "getview method call");
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            Log.d("TAG", "if part..");

            dbAdapters.openDataBase();
            FILL_ARRAY_DATA(QID, SecID);

            // For an update the rows come from P, the opened project. For a copy they come from
            // PID, the earlier audit, which is why the arrays filled below carry its answers over.
            if (FLAG == 1) {
                if (save_flag.equals("update")) {
                    FILL_REVIEW_DATA(Integer.parseInt(P), SecID);
                } else {
                    FILL_REVIEW_DATA(PID, SecID);
                }
            }

            // Question i and review row i are paired by position. The QAID used for every array
            // and view id comes from the review row when FLAG is 1, and from the question
            // otherwise.
            for (int i = 1; i <= mylist.size(); i++) {

                // logic for Load or not
                QuestionnaireGetSet question = mylist
                        .get(i - 1);
                int QAID;
                // Stored values are copied into the arrays here, so a loaded question that is
                // never touched is saved back with its stored answer, comment, attachments,
                // options and flag.
                if (FLAG == 1) {

                    TblProjectReviewGetSet review = reviewlist
                            .get(i - 1);
                    QAID = review.getQAID();
                    Log.d("TAG", "id value if part  :" + QAID);
                    Answer = review.getYNStatus();
                    Comment = review.getComment();
                    System.out.println("Comment:" + Comment);
                    System.out.println("Status:" + review.getStatus());
                    ans[QAID] = Answer;
                    comment[QAID] = Comment;
                    image_ar[QAID] = review.getImage();
                    video_ar[QAID] = review.getVideo();
                    audio_ar[QAID] = review.getAudio();
                    more_ar[QAID] = review.getOption();
                    flag[QAID] = review.getFlag();
                    IMAGE = review.getImage();
                    VIDEO = review.getVideo();
                    AUDIO = review.getAudio();
                    MORE = review.getOption();
                    FLAG_1 = review.getFlag();
                    System.out.println("FLAG...:" + FLAG_1);
                } else {
                    QAID = question.getQAID();
                    Log.d("TAG", "id value else part  :" + QAID);
                    Comment = "null";
                    IMAGE = "null";
                    VIDEO = "null";
                    AUDIO = "null";
                    MORE = "null";

                }

                // temp is reset for every row built and becomes "true" only if some part of the
                // row is added to the page below.
                temp[QAID] = "null";
                TYPE = question.getType();
                System.out.println("TYPE:" + TYPE);
                rl = new RelativeLayout(this);
                p = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

                TextView lblQuestion = new TextView(this);
                lblQuestion.setTextColor(Color.parseColor("#33404f"));
                lblQuestion.setTextSize(20);
                // A closing bold tag is appended to the question text before Html.fromHtml parses
                // it.
                lblQuestion.setText(Html.fromHtml(question.getCheckItem()
                        .toString()
                        + "</b>"));
                RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                p2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                // Questions of TYPE "3" get a wider left padding than other types, which indents
                // them.
                if (TYPE.equals("3")) {

                    lblQuestion.setPadding(getpixel(50), getpixel(15), 0,
                            getpixel(15));
                } else {

                    lblQuestion.setPadding(getpixel(5), getpixel(15), 0,
                            getpixel(15));
                }
                // Questions with SEC_ID 2 get only their label and no answer, comment or
                // attachment controls.
                if (question.getSEC_ID() == 2) {
                    rl.addView(lblQuestion, p2);
                } else {

                    backLL = new RelativeLayout(getApplicationContext());
                    // backLL gets id i + 9000 so the question label can sit LEFT_OF it and wrap
                    // before the controls.
                    backLL.setId(i + 9000);
                    p7 = new RelativeLayout.LayoutParams(
                            getpixel(210), LayoutParams.WRAP_CONTENT);
                    p7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    p7.setMargins(5, 0, 0, 0);
                    backLL.setLayoutParams(p7);

                    p2.addRule(RelativeLayout.LEFT_OF, backLL.getId());
                    rl.addView(lblQuestion, p2);

                    rg_1 = new RadioGroup(this);
                    rg_1.setOrientation(LinearLayout.HORIZONTAL);

                    if (i == 1) {
                        rg_1.setId(QAID + 100);

                    } else {
                        rg_1.setId(QAID);
                    }
                    // The two buttons get ids 0 (Yes) and 1 (No). getradioclick tests exactly
                    // these ids, so they must not change.
                    for (int j = 0; j <= 1; j++) {
                        rb = new RadioButton(this);

                        if (j == 0) {
                            rb.setButtonDrawable(getResources().getDrawable(
                                    R.drawable.yesradiobuttonxl));
                        } else {
                            rb.setButtonDrawable(getResources().getDrawable(
                                    R.drawable.noradiobuttonxl));
                        }
                        rb.setId(j);

                        // A loaded answer of "Yes" checks Yes, and "Major", "Minor" or "" checks
                        // No. Any other stored text, such as "NULL", leaves both unchecked. A
                        // fresh audit checks Yes, matching the preset ans.
                        if (j == 0) {
                            if (FLAG == 1) {
                                if (Answer.equals("Yes")) {
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                            } else {
                                rb.setChecked(true);
                            }

                            rg_1.addView(rb, getpixel(55), getpixel(38));

                            // This invisible 5 by 2 pixel button only adds space between Yes and
                            // No.
                            Button buttons = new Button(getApplicationContext());
                            buttons.setVisibility(View.INVISIBLE);
                            rg_1.addView(buttons, 5, 2);
                        } else {
                            if (FLAG == 1) {
                                if (Answer.equals("Major")
                                        || Answer.equals("")
                                        || Answer.equals("Minor")) {
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                            } else {
                                rb.setChecked(false);
                            }
                            rg_1.addView(rb, getpixel(55), getpixel(38));
                        }

                        // The listener captures this row's QAID, so a tap updates ans and rg_array
                        // for this question only.
                        rb.setOnClickListener(getradioclick(rb, QAID));
                    }

                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);

                    lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    lp2.setMargins(0, getpixel(10), getpixel(20), 0);
                    backLL.addView(rg_1, lp2);

                    btn = new Button(this);
                    // The id is QAID + 15000. getCommentClick subtracts 15000 to find the
                    // comment.
                    btn.setId(QAID + 15000);
                    // The comment icon is inactive when the stored comment is the text "null", and
                    // active for any other text.
                    if (Comment.equals("null")) {
                        btn.setBackgroundResource(R.drawable.comment_inactive);
                    } else {
                        btn.setBackgroundResource(R.drawable.comment_active);
                    }
                    RelativeLayout.LayoutParams p5;
                    p5 = new RelativeLayout.LayoutParams(
                            getpixel(44), getpixel(44));
                    p5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    p5.setMargins(0, getpixel(8), getpixel(40), 0);
                    btn.setLayoutParams(p5);
                    btn.setOnClickListener(getCommentClick(btn));
                    btn.setBackgroundColor(Color.RED);
                    backLL.addView(btn);

                    Button btn_attach = new Button(this);
                    // The attachment button id is QAID + 16000. The attachment listener subtracts
                    // 16000 to find index_attach.
                    btn_attach.setId(QAID + 16000);

                    // On xlarge and large screens the icon reflects only image, video and audio.
                    // The option list is checked only on the normal and small path.
                    if (IMAGE.equals("null") && VIDEO.equals("null")
                            && AUDIO.equals("null")) {

                        btn_attach.setBackgroundResource(R.drawable.attach_inactive);
                    } else {
                        btn_attach.setBackgroundResource(R.drawable.attach_active);
                    }
                    RelativeLayout.LayoutParams p5_attach;
                    p5_attach = new RelativeLayout.LayoutParams(
                            getpixel(28), getpixel(28));
                    p5_attach.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    p5_attach.setMargins(0, getpixel(10), getpixel(3), 0);
                    btn_attach.setLayoutParams(p5_attach);
                    btn_attach.setOnClickListener(attachment(btn_attach));
                    backLL.addView(btn_attach);

                    // For TYPE "2" questions the controls are built but backLL is never added, so
                    // the row shows only its label.
                    if (!TYPE.equals("2")) {
                        rl.addView(backLL);
                    }
                }

                // Rows outside the category are never added. For loaded audits, "All" or the
                // select text shows every row. An update otherwise shows rows whose stored flag is
                // "true" and whose answer is not "NULL". A copy shows rows whose answer class
                // matches que_cat.
                if (question.getCatid().equals(catid) || catid.equals("0")) {

                    if (FLAG == 1) {

                        if (que_cat.equals("All")
                                || que_cat
                                .equals(getString(R.string.sel_quecat))) {
                            ll2.addView(rl, p);
                            temp[QAID] = "true";
                        } else {
                            // Any answer other than "Yes" counts as "No". Example: a stored
                            // "Minor" with que_cat "No" gives str "No", so the row is shown and
                            // flag becomes "true".
                            String str = Answer.equals("Yes") ? "Yes" : "No";
                            System.out.println("FLAG_1:" + FLAG_1);
                            if (save_flag.equals("update")) {
                                if (!Answer.equals("NULL")) {
                                    if (FLAG_1.equals("true")) {
                                        ll2.addView(rl, p);
                                        temp[QAID] = "true";
                                    }
                                    flag[QAID] = "true";

                                }

                            } else {

                                if (str.equals(que_cat)) {

                                    ll2.addView(rl, p);
                                    temp[QAID] = "true";
                                    flag[QAID] = "true";
                                } else {

                                    flag[QAID] = "false";

                                }

                            }

                        }

                    } else {
                        ll2.addView(rl, p);
                        temp[QAID] = "true";
                    }

                }

                // second part(Minor Major)
                rl1 = new RelativeLayout(this);
                // rl gets its id only after it was added, and p7 then places rl1 BELOW that id.
                rl.setId(i + 100);
                p7 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, 80);
                p7.addRule(RelativeLayout.BELOW, rl.getId());
                p7.setMargins(0, 5, 20, 0);

                rg_m = new RadioGroup(this);
                rg_m.setOrientation(LinearLayout.VERTICAL);

                if (i == 1) {
                    rg_m.setId(i + 200);

                } else {
                    rg_m.setId(i + 1233);
                }
                for (int j = 0; j <= 1; j++) {
                    rm = new RadioButton(this);

                    rm.setId(j);

                    // The Minor/Major row starts visible only for a loaded No answer ("Minor",
                    // "Major" or ""). For any other answer, and always for a fresh audit, it
                    // starts GONE until the No button shows it.
                    if (FLAG == 1) {
                        if (j == 0) {
                            rm.setText("Minor");
                            rm.setChecked(true);

                        } else {
                            rm.setText("Major");
                        }
                        if (Answer.equals("Minor") || Answer.equals("")
                                || Answer.equals("Major")) {
                            System.out.println("Condition TRUE");
                            if (j == 0) {
                                if (Answer.equals("Minor")) {
                                    rm.setChecked(true);
                                }
                            }
                            if (j == 1) {
                                if (Answer.equals("Major")) {
                                    rm.setChecked(true);
                                }
                            }
                        } else {
                            System.out.println("Condition FALSE");
                            rl1.setVisibility(View.GONE);
                        }
                    } else {
                        if (j == 0) {
                            rm.setText("Minor");
                            rm.setChecked(true);
                        } else {
                            rm.setText("Major");
                        }
                        rl1.setVisibility(View.GONE);
                    }

                    rg_m.addView(rm, getpixel(150), getpixel(35));

                    rm.setOnClickListener(getradioclick_mm(rm, QAID));
                }

                RelativeLayout.LayoutParams lp_radio_mm = new RelativeLayout.LayoutParams(
                        getpixel(100), getpixel(70));
                lp_radio_mm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_radio_mm.setMargins(0, getpixel(3), 50, 0);
                rg_m.setLayoutParams(lp_radio_mm);
                rg_m.setPadding(getpixel(5), 0, 0, 0);

                rl1.addView(rg_m);

                // rg_array keeps this row's Minor/Major container under its QAID, so getradioclick
                // can show or hide it later.
                rg_array[QAID] = rl1;
                System.out.println("RG  ID:" + rg_array[QAID].getId());

                if (question.getCatid().equals(catid) || catid.equals("0")) {
                    System.out.println("in 1st if");

                    if (FLAG == 1) {
                        System.out.println("in 2nd if");
                        System.out.println("in flag==1");
                        if (que_cat.equals("All")
                                || que_cat
                                .equals(getString(R.string.sel_quecat))) {
                            System.out.println("Layout added..");
                            ll2.addView(rl1, p7);
                            temp[QAID] = "true";
                        } else {
                            System.out.println("in 3rd if");
                            String str = Answer.equals("Yes") ? "Yes" : "No";
                            System.out.println("FLAG_1:" + FLAG_1);
                            if (save_flag.equals("update")) {
                                System.out.println("in 4rth if");
                                if (!Answer.equals("NULL")) {
                                    System.out.println("in 5th if");
                                    if (FLAG_1.equals("true")) {
                                        System.out.println("in 6th if");
                                        ll2.addView(rl1, p7);
                                        temp[QAID] = "true";
                                    }
                                    flag[QAID] = "true";

                                }

                            } else {

                                if (str.equals(que_cat)) {
                                    ll2.addView(rl1, p7);

                                    temp[QAID] = "true";
                                    flag[QAID] = "true";
                                } else {

                                    flag[QAID] = "false";

                                }

                            }

                        }

                    } else {
                        ll2.addView(rl1, p7);
                        temp[QAID] = "true";
                    }

                }

                // View Added
                View view = new RelativeLayout(getApplicationContext());
                // The separator is a one-pixel-high view. It follows the same filters as the row,
                // except that a "NULL" answer under a specific que_cat adds no separator and
                // leaves flag unchanged.
                view.setBackgroundResource(R.drawable.seperatorline);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, 1);
                layoutParams3.addRule(RelativeLayout.BELOW, rl1.getId());
                layoutParams3.setMargins(0, 20, 0, 0);
                if (question.getCatid().equals(catid) || catid.equals("0")) {
                    if (FLAG == 1) {

                        if (que_cat.equals("All")
                                || que_cat
                                .equals(getString(R.string.sel_quecat))) {
                            ll2.addView(view, layoutParams3);
                            temp[QAID] = "true";
                        } else {
                            if (Answer.equals("NULL")) {

                                // nothing To Do

                            } else {

                                String str = Answer.equals("Yes") ? "Yes"
                                        : "No";
                                System.out.println("FLAG_1:" + FLAG_1);
                                if (save_flag.equals("update")) {

                                    if (!Answer.equals("NULL")) {
                                        if (FLAG_1.equals("true")) {
                                            ll2.addView(view, layoutParams3);
                                            temp[QAID] = "true";
                                        }
                                        flag[QAID] = "true";

                                    } else {

                                        flag[QAID] = "false";

                                    }

                                } else {

                                    if (str.equals(que_cat)) {

                                        ll2.addView(view, layoutParams3);
                                        temp[QAID] = "true";
                                        flag[QAID] = "true";
                                    } else {

                                        flag[QAID] = "false";

                                    }

                                }

                            }

                        }

                    } else {
                        ll2.addView(view, layoutParams3);
                        temp[QAID] = "true";
                    }

                }
            }

        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            Log.d("TAG", "else if 1");
            dbAdapters.openDataBase();
            FILL_ARRAY_DATA(QID, SecID);

            if (FLAG == 1) {
                if (save_flag.equals("update")) {
                    FILL_REVIEW_DATA(Integer.parseInt(P), SecID);
                } else {
                    FILL_REVIEW_DATA(PID, SecID);
                }
            }

            // id counts up from 106 with each question, giving every question label its own view
            // id.
            int id = 106;

            for (int i = 1; i <= mylist.size(); i++, id++) {

                // logic for Load or not
                QuestionnaireGetSet question = mylist
                        .get(i - 1);
                int QAID;
                if (FLAG == 1) {

                    TblProjectReviewGetSet review = reviewlist
                            .get(i - 1);
                    QAID = review.getQAID();
                    Log.d("TAG", "id value if part :" + QAID);
                    Answer = review.getYNStatus();
                    Comment = review.getComment();
                    System.out.println("Comment:" + Comment);
                    System.out.println("Status:" + review.getStatus());
                    ans[QAID] = Answer;
                    comment[QAID] = Comment;
                    image_ar[QAID] = review.getImage();
                    video_ar[QAID] = review.getVideo();
                    audio_ar[QAID] = review.getAudio();
                    more_ar[QAID] = review.getOption();
                    flag[QAID] = review.getFlag();
                    IMAGE = review.getImage();
                    VIDEO = review.getVideo();
                    AUDIO = review.getAudio();
                    MORE = review.getOption();
                    FLAG_1 = review.getFlag();
                    System.out.println("FLAG...:" + FLAG_1);
                } else {
                    QAID = question.getQAID();
                    Log.d("TAG", "id value else part :" + QAID);
                    Comment = "null";
                    IMAGE = "null";
                    VIDEO = "null";
                    AUDIO = "null";
                    MORE = "null";
                    TYPE = question.getType();
                }

                temp[QAID] = "null";
                TYPE = question.getType();
                rl = new RelativeLayout(this);
                rl.setId(i);
                p = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

                TextView lblQuestion = new TextView(this);
                lblQuestion.setId(id);
                lblQuestion.setTextColor(Color.parseColor("#33404f"));
                // setTextSize takes sp, so passing the pixel value from getpixel scales the text
                // twice by density. Example: density 2 gives 30 sp.
                lblQuestion.setTextSize(getpixel(15));
                lblQuestion.setText(Html.fromHtml(question.getCheckItem()
                        .toString()
                        + "</b>"));
                RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                p2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                if (TYPE.equals("3")) {

                    lblQuestion.setPadding(getpixel(30), getpixel(5), 0,
                            getpixel(5));
                } else {

                    lblQuestion.setPadding(getpixel(5), getpixel(5), 0,
                            getpixel(5));
                }
                if (question.getSEC_ID() == 2) {
                    rl.addView(lblQuestion, p2);
                } else {

                    backLL = new RelativeLayout(getApplicationContext());
                    backLL.setId(i + 9000);
                    p7 = new RelativeLayout.LayoutParams(
                            getpixel(160), LayoutParams.WRAP_CONTENT);
                    p7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    backLL.setLayoutParams(p7);
                    p2.addRule(RelativeLayout.LEFT_OF, backLL.getId());
                    rl.addView(lblQuestion, p2);

                    rg_1 = new RadioGroup(this);
                    rg_1.setOrientation(LinearLayout.HORIZONTAL);

                    if (i == 1) {
                        rg_1.setId(QAID + 100);

                    } else {
                        rg_1.setId(QAID);
                    }
                    for (int j = 0; j <= 1; j++) {
                        rb = new RadioButton(this);

                        if (j == 0) {
                            rb.setButtonDrawable(getResources().getDrawable(
                                    R.drawable.yesradiobutton));
                        } else {
                            rb.setButtonDrawable(getResources().getDrawable(
                                    R.drawable.noradiobutton));
                        }
                        rb.setId(j);

                        if (j == 0) {
                            if (FLAG == 1) {
                                if (Answer.equals("Yes")) {
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                            } else {
                                rb.setChecked(true);
                            }
                        } else {
                            if (FLAG == 1) {
                                if (Answer.equals("Major")
                                        || Answer.equals("")
                                        || Answer.equals("Minor")) {
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                            } else {
                                rb.setChecked(false);
                            }
                        }

                        rg_1.addView(rb);
                        rb.setOnClickListener(getradioclick(rb, QAID));
                    }

                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);

                    lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    lp2.setMargins(0, getpixel(10), getpixel(30), 0);
                    backLL.addView(rg_1, lp2);

                    btn = new Button(this);
                    btn.setId(QAID + 15000);
                    if (Comment.equals("null")) {
                        btn.setBackgroundResource(R.drawable.comment_inactive);
                    } else {

                        btn.setBackgroundResource(R.drawable.comment_active);
                    }
                    RelativeLayout.LayoutParams p5;
                    p5 = new RelativeLayout.LayoutParams(
                            getpixel(35), getpixel(40));
                    p5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    p5.setMargins(0, getpixel(10), getpixel(40), 0);
                    btn.setLayoutParams(p5);
                    btn.setOnClickListener(getCommentClick(btn));
                    backLL.addView(btn);

                    Button btn_attach = new Button(this);
                    btn_attach.setId(QAID + 16000);

                    if (IMAGE.equals("null") && VIDEO.equals("null")
                            && AUDIO.equals("null")) {

                        btn_attach.setBackgroundResource(R.drawable.attach_inactive);
                    } else {
                        btn_attach.setBackgroundResource(R.drawable.attach_active);
                    }
                    RelativeLayout.LayoutParams p5_attach;
                    p5_attach = new RelativeLayout.LayoutParams(
                            getpixel(28), getpixel(28));
                    p5_attach.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    p5_attach.setMargins(0, getpixel(10), getpixel(3), 0);
                    btn_attach.setLayoutParams(p5_attach);
                    btn_attach.setOnClickListener(attachment(btn_attach));
                    backLL.addView(btn_attach);

                    if (!TYPE.equals("2")) {
                        rl.addView(backLL);
                    }
                }

                if (question.getCatid().equals(catid) || catid.equals("0")) {

                    if (FLAG == 1) {
                        System.out.println("in flag==1");

                        if (que_cat.equals("All")
                                || que_cat
                                .equals(getString(R.string.sel_quecat))) {
                            System.out.println("else 2");
                            ll2.addView(rl, p);
                            temp[QAID] = "true";
                        } else {
                            String str = Answer.equals("Yes") ? "Yes" : "No";
                            System.out.println("FLAG_1:" + FLAG_1);
                            if (save_flag.equals("update")) {
                                if (!Answer.equals("NULL")) {
                                    if (FLAG_1.equals("true")) {
                                        ll2.addView(rl, p);
                                        temp[QAID] = "true";
                                    }
                                    flag[QAID] = "true";

                                }

                            } else {
                                System.out.println("Else");
                                if (str.equals(que_cat)) {

                                    ll2.addView(rl, p);
                                    temp[QAID] = "true";
                                    flag[QAID] = "true";
                                } else {

                                    flag[QAID] = "false";

                                }

                            }

                        }

                    } else {

                        // On large screens a fresh audit does not add TYPE "2" rows or their
                        // Minor/Major rows at all, while loaded audits follow the que_cat filter
                        // alone.
                        if (!TYPE.equals("2")) {
                            ll2.addView(rl, p);
                            temp[QAID] = "true";
                        }
                    }

                }

                // second part(Minor Major)
                rl1 = new RelativeLayout(this);
                rl.setId(i + 100);
                p7 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, 80);
                p7.addRule(RelativeLayout.BELOW, rl.getId());
                p7.setMargins(0, 5, 20, 0);

                rg_m = new RadioGroup(this);
                rg_m.setOrientation(LinearLayout.VERTICAL);

                if (i == 1) {
                    rg_m.setId(i + 200);

                } else {
                    rg_m.setId(i + 1233);
                }
                for (int j = 0; j <= 1; j++) {
                    rm = new RadioButton(this);

                    rm.setId(j);

                    if (FLAG == 1) {
                        if (j == 0) {
                            rm.setText("Minor");
                            rm.setChecked(true);

                        } else {
                            rm.setText("Major");
                        }
                        if (Answer.equals("Minor") || Answer.equals("")
                                || Answer.equals("Major")) {
                            System.out.println("Condition TRUE");
                            if (j == 0) {
                                if (Answer.equals("Minor")) {
                                    rm.setChecked(true);
                                }
                            }
                            if (j == 1) {
                                if (Answer.equals("Major")) {
                                    rm.setChecked(true);
                                }
                            }
                        } else {
                            System.out.println("Condition FALSE");
                            rl1.setVisibility(View.GONE);
                        }
                    } else {
                        if (j == 0) {
                            rm.setText("Minor");
                            rm.setChecked(true);
                        } else {
                            rm.setText("Major");
                        }
                        rl1.setVisibility(View.GONE);
                    }

                    rg_m.addView(rm, getpixel(150), getpixel(35));

                    rm.setOnClickListener(getradioclick_mm(rm, QAID));
                }

                RelativeLayout.LayoutParams lp_radio_mm = new RelativeLayout.LayoutParams(
                        getpixel(100), getpixel(70));
                lp_radio_mm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_radio_mm.setMargins(0, getpixel(3), 35, 0);
                rg_m.setLayoutParams(lp_radio_mm);
                rg_m.setPadding(getpixel(5), 0, 0, 0);

                rl1.addView(rg_m);

                rg_array[QAID] = rl1;
                System.out.println("RG  ID:" + rg_array[QAID].getId());

                if (question.getCatid().equals(catid) || catid.equals("0")) {
                    System.out.println("in 1st if");

                    if (FLAG == 1) {
                        System.out.println("in 2nd if");
                        System.out.println("in flag==1");
                        if (que_cat.equals("All")
                                || que_cat
                                .equals(getString(R.string.sel_quecat))) {
                            System.out.println("Layout added..");
                            ll2.addView(rl1, p7);
                            temp[QAID] = "true";
                        } else {
                            System.out.println("in 3rd if");
                            String str = Answer.equals("Yes") ? "Yes" : "No";
                            System.out.println("FLAG_1:" + FLAG_1);
                            if (save_flag.equals("update")) {
                                System.out.println("in 4rth if");
                                if (!Answer.equals("NULL")) {
                                    System.out.println("in 5th if");
                                    if (FLAG_1.equals("true")) {
                                        System.out.println("in 6th if");
                                        ll2.addView(rl1, p7);
                                        temp[QAID] = "true";
                                    }
                                    flag[QAID] = "true";

                                }

                            } else {

                                if (str.equals(que_cat)) {
                                    ll2.addView(rl1, p7);

                                    temp[QAID] = "true";
                                    flag[QAID] = "true";
                                } else {

                                    flag[QAID] = "false";

                                }

                            }

                        }

                    } else {

                        if (!TYPE.equals("2")) {
                            ll2.addView(rl1, p7);
                            temp[QAID] = "true";
                        }

                    }

                }

                // View Added
                View view = new RelativeLayout(getApplicationContext());
                view.setBackgroundResource(R.drawable.seperatorline);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, 1);
                layoutParams3.addRule(RelativeLayout.BELOW, rl1.getId());
                layoutParams3.setMargins(0, 20, 0, 0);

                if (question.getCatid().equals(catid) || catid.equals("0")) {
                    if (FLAG == 1) {

                        if (que_cat.equals("All")
                                || que_cat
                                .equals(getString(R.string.sel_quecat))) {
                            ll2.addView(view, layoutParams3);
                            temp[QAID] = "true";
                        } else {
                            if (Answer.equals("NULL")) {

                                // nothing To Do

                            } else {

                                String str = Answer.equals("Yes") ? "Yes"
                                        : "No";
                                System.out.println("FLAG_1:" + FLAG_1);
                                if (save_flag.equals("update")) {

                                    if (!Answer.equals("NULL")) {
                                        if (FLAG_1.equals("true")) {
                                            ll2.addView(view, layoutParams3);
                                            temp[QAID] = "true";
                                        }
                                        flag[QAID] = "true";

                                    } else {

                                        flag[QAID] = "false";

                                    }

                                } else {

                                    if (str.equals(que_cat)) {

                                        ll2.addView(view, layoutParams3);
                                        temp[QAID] = "true";
                                        flag[QAID] = "true";
                                    } else {

                                        flag[QAID] = "false";

                                    }

                                }

                            }

                        }

                    } else {
                        ll2.addView(view, layoutParams3);
                        temp[QAID] = "true";
                    }

                }

            }

        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL || screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            Log.d("TAG", "else if 2");
            dbAdapters.openDataBase();
            FILL_ARRAY_DATA(QID, SecID);
            Log.d("TAG", "Flag is  : " + FLAG);
            if (FLAG == 1) {
                if (save_flag.equals("update")) {
                    FILL_REVIEW_DATA(Integer.parseInt(P), SecID);
                } else {
                    FILL_REVIEW_DATA(PID, SecID);
                }
            }

            int id = 106;

            for (int i = 1; i <= mylist.size(); i++, id++) {

                // logic for Load or not
                QuestionnaireGetSet question = mylist
                        .get(i - 1);
                Log.d("TAG", "id value :" + question);
                int QAID;
                Log.d("TAG", "FLAG is  value :" + FLAG);
                if (FLAG == 1) {

                    TblProjectReviewGetSet review = reviewlist
                            .get(i - 1);
                    QAID = review.getQAID();

                    Answer = review.getYNStatus();
                    Comment = review.getComment();
                    System.out.println("Comment:" + Comment);
                    System.out.println("Status:" + review.getStatus());

                    ans[QAID] = Answer;
                    comment[QAID] = Comment;
                    image_ar[QAID] = review.getImage();
                    video_ar[QAID] = review.getVideo();
                    audio_ar[QAID] = review.getAudio();
                    more_ar[QAID] = review.getOption();
                    flag[QAID] = review.getFlag();
                    IMAGE = review.getImage();
                    VIDEO = review.getVideo();
                    AUDIO = review.getAudio();
                    MORE = review.getOption();
                    FLAG_1 = review.getFlag();
                    System.out.println("FLAG...:" + FLAG_1);
                } else {
                    QAID = question.getQAID();
                    Log.d("TAG", "id value is :" + QAID);
                    Comment = "null";
                    IMAGE = "null";
                    VIDEO = "null";
                    AUDIO = "null";
                    MORE = "null";

                }

                temp[QAID] = "null";
                TYPE = question.getType();
                rl = new RelativeLayout(this);
                rl.setId(i);
                p = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

                TextView lblQuestion = new TextView(this);
                lblQuestion.setId(id);
                lblQuestion.setTextColor(Color.parseColor("#33404f"));
                lblQuestion.setTextSize(14);
                lblQuestion.setText(Html.fromHtml(question.getCheckItem()
                        .toString()
                        + "</b>"));
                RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                p2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                if (TYPE.equals("3")) {

                    lblQuestion.setPadding(getpixel(20), getpixel(5), 0,
                            getpixel(5));
                } else {

                    lblQuestion.setPadding(getpixel(5), getpixel(5), 0,
                            getpixel(5));
                }

                if (question.getSEC_ID() == 2) {
                    rl.addView(lblQuestion, p2);
                } else {

                    backLL = new RelativeLayout(getApplicationContext());
                    backLL.setId(i + 9000);
                    p7 = new RelativeLayout.LayoutParams(
                            getpixel(140), LayoutParams.WRAP_CONTENT);
                    p7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    backLL.setLayoutParams(p7);
                    p2.addRule(RelativeLayout.LEFT_OF, backLL.getId());
                    rl.addView(lblQuestion, p2);

                    rg_1 = new RadioGroup(this);
                    rg_1.setOrientation(LinearLayout.HORIZONTAL);

                    if (i == 1) {
                        rg_1.setId(QAID + 100);

                    } else {
                        rg_1.setId(QAID);
                    }
                    for (int j = 0; j <= 1; j++) {
                        rb = new RadioButton(this);

                        if (j == 0) {
                            rb.setButtonDrawable(getResources().getDrawable(
                                    R.drawable.yesradiobutton));
                        } else {
                            rb.setButtonDrawable(getResources().getDrawable(
                                    R.drawable.noradiobutton));
                        }
                        rb.setId(j);

                        if (j == 0) {
                            if (FLAG == 1) {
                                if (Answer.equals("Yes")) {
                                    System.out.println("RB 1 : set true for QAID :" + QAID);
                                    rb.setChecked(true);
                                } else {
                                    System.out.println("RB 1 :set false for QAID :" + QAID);
                                    rb.setChecked(false);
                                }
                            } else {
                                rb.setChecked(true);
                            }

                            // On normal and small screens, Yes and No are 30 by 25 dp, with a
                            // 2-pixel invisible spacer between them.
                            rg_1.addView(rb, getpixel(30), getpixel(25));

                            Button buttons = new Button(getApplicationContext());
                            buttons.setVisibility(View.INVISIBLE);
                            rg_1.addView(buttons, 2, 2);
                        } else {
                            if (FLAG == 1) {
                                if (Answer.equals("Major")
                                        || Answer.equals("")
                                        || Answer.equals("Minor")) {
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                            } else {
                                rb.setChecked(false);
                            }
                            rg_1.addView(rb, getpixel(30), getpixel(25));
                        }

                        rb.setOnClickListener(getradioclick(rb, QAID));
                    }

                    // Here rg_1 gets a fixed 100 by 50 dp box, set on the group itself, instead of
                    // wrap-content parameters passed to addView.
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                            getpixel(100), getpixel(50));

                    lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    lp2.setMargins(0, getpixel(8), 0, 0);
                    rg_1.setLayoutParams(lp2);
                    rg_1.setPadding(getpixel(5), 0, 0, 0);

                    backLL.addView(rg_1);

                    btn = new Button(this);
                    btn.setId(QAID + 15000);
                    if (Comment.equals("null")) {
                        btn.setBackgroundResource(R.drawable.comment_inactive);
                    } else {
                        btn.setBackgroundResource(R.drawable.comment_active);
                    }
                    RelativeLayout.LayoutParams p5;
                    p5 = new RelativeLayout.LayoutParams(
                            getpixel(28), getpixel(28));
                    p5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    System.out.println("RG_1:" + rg_1.getId());
                    p5.setMargins(0, getpixel(10), getpixel(37), 0);
                    btn.setLayoutParams(p5);
                    btn.setOnClickListener(getCommentClick(btn));

                    backLL.addView(btn);

                    Button btn_attach = new Button(this);

                    btn_attach.setId(QAID + 16000);

                    // Only on this path does a saved option list (MORE not "null") also mark the
                    // attachment icon active.
                    if (IMAGE.equals("null") && VIDEO.equals("null")
                            && AUDIO.equals("null") && MORE.equals("null")) {

                        btn_attach.setBackgroundResource(R.drawable.attach_inactive);
                    } else {
                        btn_attach.setBackgroundResource(R.drawable.attach_active);
                    }
                    RelativeLayout.LayoutParams p5_attach;
                    p5_attach = new RelativeLayout.LayoutParams(
                            getpixel(28), getpixel(28));
                    p5_attach.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    p5_attach.setMargins(0, getpixel(10), getpixel(3), 0);
                    btn_attach.setLayoutParams(p5_attach);
                    btn_attach.setOnClickListener(attachment(btn_attach));
                    backLL.addView(btn_attach);

                    if (!TYPE.equals("2")) {
                        rl.addView(backLL);
                    }
                }

                if (question.getCatid().equals(catid) || catid.equals("0")) {

                    if (FLAG == 1) {
                        System.out.println("in flag==1");
                        if (que_cat.equals("All")
                                || que_cat
                                .equals(getString(R.string.sel_quecat))) {
                            System.out.println("Layout added..");
                            ll2.addView(rl, p);
                            temp[QAID] = "true";
                        } else {
                            String str = Answer.equals("Yes") ? "Yes" : "No";
                            System.out.println("FLAG_1:" + FLAG_1);
                            if (save_flag.equals("update")) {
                                if (!Answer.equals("NULL")) {
                                    if (FLAG_1.equals("true")) {
                                        ll2.addView(rl, p);
                                        temp[QAID] = "true";
                                    }
                                    flag[QAID] = "true";

                                }

                            } else {
                                System.out.println("else ....");
                                if (str.equals(que_cat)) {

                                    ll2.addView(rl, p);
                                    temp[QAID] = "true";
                                    flag[QAID] = "true";
                                } else {

                                    flag[QAID] = "false";
                                    // Only on this path does a hidden row of a copied audit also
                                    // get its answer set to "NULL", so that value is saved for it.
                                    ans[QAID] = "NULL";
                                }

                            }

                        }

                    } else {
                        ll2.addView(rl, p);
                        temp[QAID] = "true";
                    }

                }

                // second part(Minor Major)
                rl1 = new RelativeLayout(this);
                rl.setId(i + 100);
                p7 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, 50);
                p7.addRule(RelativeLayout.BELOW, rl.getId());
                p7.setMargins(0, 0, 10, 0);

                rg_m = new RadioGroup(this);
                rg_m.setOrientation(LinearLayout.VERTICAL);

                if (i == 1) {
                    rg_m.setId(i + 200);

                } else {
                    rg_m.setId(i + 1233);
                }
                for (int j = 0; j <= 1; j++) {
                    rm = new RadioButton(this);

                    rm.setId(j);

                    if (FLAG == 1) {
                        if (j == 0) {
                            rm.setText("Minor");
                            rm.setChecked(true);

                        } else {
                            rm.setText("Major");
                        }
                        if (Answer.equals("Minor") || Answer.equals("")
                                || Answer.equals("Major")) {
                            System.out.println("Condition TRUE");
                            if (j == 0) {
                                if (Answer.equals("Minor")) {
                                    rm.setChecked(true);
                                }
                            }
                            if (j == 1) {
                                if (Answer.equals("Major")) {
                                    rm.setChecked(true);
                                }
                            }
                        } else {
                            System.out.println("Condition FALSE");
                            rl1.setVisibility(View.GONE);
                        }
                    } else {
                        if (j == 0) {
                            rm.setText("Minor");
                            rm.setChecked(true);
                        } else {
                            rm.setText("Major");
                        }
                        rl1.setVisibility(View.GONE);
                    }

                    rg_m.addView(rm, getpixel(150), getpixel(35));

                    rm.setOnClickListener(getradioclick_mm(rm, QAID));
                }

                RelativeLayout.LayoutParams lp_radio_mm = new RelativeLayout.LayoutParams(
                        getpixel(100), getpixel(70));
                lp_radio_mm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_radio_mm.setMargins(0, getpixel(0), 15, 0);
                rg_m.setLayoutParams(lp_radio_mm);
                rg_m.setPadding(getpixel(5), 0, 0, 0);

                rl1.addView(rg_m);

                rg_array[QAID] = rl1;
                System.out.println("RG  ID:" + rg_array[QAID].getId());

                if (question.getCatid().equals(catid) || catid.equals("0")) {
                    System.out.println("in 1st if");

                    if (FLAG == 1) {
                        System.out.println("in 2nd if");
                        System.out.println("in flag==1");
                        if (que_cat.equals("All")
                                || que_cat
                                .equals(getString(R.string.sel_quecat))) {
                            System.out.println("Layout added..");
                            ll2.addView(rl1, p7);
                            temp[QAID] = "true";
                        } else {
                            System.out.println("in 3rd if");
                            String str = Answer.equals("Yes") ? "Yes" : "No";
                            System.out.println("FLAG_1:" + FLAG_1);
                            if (save_flag.equals("update")) {
                                System.out.println("in 4rth if");
                                if (!Answer.equals("NULL")) {
                                    System.out.println("in 5th if");
                                    if (FLAG_1.equals("true")) {
                                        System.out.println("in 6th if");
                                        ll2.addView(rl1, p7);
                                        temp[QAID] = "true";
                                    }
                                    flag[QAID] = "true";

                                }

                            } else {

                                if (str.equals(que_cat)) {
                                    ll2.addView(rl1, p7);

                                    temp[QAID] = "true";
                                    flag[QAID] = "true";
                                } else {

                                    flag[QAID] = "false";

                                }

                            }

                        }

                    } else {
                        ll2.addView(rl1, p7);
                        temp[QAID] = "true";
                    }
                }

                // View Added
                View view = new RelativeLayout(getApplicationContext());
                view.setBackgroundResource(R.drawable.seperatorline);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, 1);
                layoutParams3.addRule(RelativeLayout.BELOW, rl1.getId());
                layoutParams3.setMargins(0, 20, 0, 0);

                if (question.getCatid().equals(catid) || catid.equals("0")) {
                    if (FLAG == 1) {

                        if (que_cat.equals("All")
                                || que_cat
                                .equals(getString(R.string.sel_quecat))) {
                            ll2.addView(view, layoutParams3);
                            temp[QAID] = "true";
                        } else {
                            if (Answer.equals("NULL")) {

                                // nothing To Do

                            } else {

                                String str = Answer.equals("Yes") ? "Yes"
                                        : "No";
                                System.out.println("FLAG_1:" + FLAG_1);
                                if (save_flag.equals("update")) {

                                    if (!Answer.equals("NULL")) {
                                        if (FLAG_1.equals("true")) {
                                            ll2.addView(view, layoutParams3);
                                            temp[QAID] = "true";
                                        }
                                        flag[QAID] = "true";

                                    } else {

                                        flag[QAID] = "false";

                                    }

                                } else {

                                    if (str.equals(que_cat)) {

                                        ll2.addView(view, layoutParams3);
                                        temp[QAID] = "true";
                                        flag[QAID] = "true";
                                    } else {

                                        flag[QAID] = "false";

                                    }

                                }

                            }

                        }

                    } else {
                        ll2.addView(view, layoutParams3);
                        temp[QAID] = "true";
                    }

                }

            }

        }

    }

    /**
     * Returns the Yes/No listener for one question. A No tap stores "Minor", so a No answer starts
     * as Minor until Major is picked, and shows the Minor/Major row; a Yes tap hides it again.
     */
    View.OnClickListener getradioclick(final RadioButton rb, final int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button id (0 for Yes, 1 for No) set in getview decides the answer.
                // rg_array[id] must already hold this QAID's container, which getview stores in
                // the same pass.
                if (rb.getId() == 0) {
                    ans[id] = "Yes";
                    rg_array[id].setVisibility(RelativeLayout.GONE);
                    System.out.println("Yes at:" + id);
                } else {
                    ans[id] = "Minor";
                    rg_array[id].setVisibility(RelativeLayout.VISIBLE);
                }

            }
        };
    }

    /**
     * Returns the Minor/Major listener. Button id 0 stores "Minor" and id 1 stores "Major" in ans
     * for the captured QAID.
     */
    View.OnClickListener getradioclick_mm(final RadioButton rb, final int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rb.getId() == 0) {
                    ans[id] = "Minor";
                    System.out.println("Minor at:" + id);
                } else {
                    ans[id] = "Major";
                    System.out.println("Major at:" + id);
                }

            }
        };
    }

    /**
     * Returns the comment button listener. Every click builds a new dialog, prefilled with the
     * stored comment unless it is "null". OK stores the edited text, and Close leaves the stored
     * comment unchanged.
     */
    View.OnClickListener getCommentClick(final Button b) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "dailog open :");
                commentDialog = new Dialog(AuditViewsPhone.this);
                commentDialog.setContentView(R.layout.auditmessage);
                commentDialog.setTitle(getString(R.string.app_name));
                commentDialog.setCancelable(true);
                commentDialog.setCanceledOnTouchOutside(true);

                // The QAID comes from the button id. Example: QAID 37 gives button id 15037, and
                // 15037 - 15000 reads comment[37].
                final int id = b.getId() - 15000;

                Log.d("TAG", "btn id :" + b.getId() + "index :" + id);
                final EditText et_1 = (EditText) commentDialog
                        .findViewById(R.id.editText1);
                // String.matches treats "null" as a pattern that matches only the exact text
                // "null", so only a stored non-empty comment is shown.
                if (!comment[id].toString().matches("null")) {

                    System.out.println("Initially was not null text set is :::"
                            + comment[id]);
                    et_1.setText(comment[id]);

                }
                Button btnOk = (Button) commentDialog.findViewById(R.id.button2);
                btnOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> pdata = new ArrayList<String>();
                        // An empty box switches the button to the inactive icon and stores no
                        // comment ("null"); any text switches it to the active one and is stored.
                        if (et_1.getText().toString().matches("")) {
                            b.setBackgroundResource(R.drawable.comment_inactive);
                            comment[id] = "null";

                        } else {
                            b.setBackgroundResource(R.drawable.comment_active);
                            comment[id] = et_1.getText().toString();
                            pdata.add(et_1.getText().toString());
                            Log.d("TAG", "edt text value is :"
                                    + et_1.getText().toString() + "index value is :" + id);

                        }
                        pdata.add(comment[id]);

                        // hide() keeps the dialog object, but the next click builds a fresh dialog
                        // anyway.
                        commentDialog.hide();
                    }
                });

                Button btnClose = (Button) commentDialog.findViewById(R.id.button1);
                btnClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Canceled:
                        System.out.println("Canceled :::");
                        commentDialog.hide();
                    }
                });
                commentDialog.getWindow()
                        .setLayout(LayoutParams.FILL_PARENT,
                                LayoutParams.WRAP_CONTENT);
                commentDialog.show();
            }
        };
    }

    /**
     * Converts dp to pixels with rounding to nearest. Example: density 1.5 and 15 dp give 22.5 +
     * 0.5 = 23 pixels.
     */
    public int getpixel(int dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * Replaces mylist with the questions of section SecID in questionnaire QID for the current
     * user.
     */
    public void FILL_ARRAY_DATA(int QID, int SecID) {

        mylist.clear();

        dbAdapters.openDataBase();
        List list1 = dbAdapters.selectAllQuestionAnswer_1(QID, SecID, UID + "");

        for (int i = 0; i < list1.size(); i++) {
            ((ArrayList) mylist).add(list1.get(i));

        }

        // Closing here means callers that opened the database before this call must open it again
        // before their next query.
        dbAdapters.close();

    }

    /**
     * Replaces reviewlist with the stored review rows of project PrjID in section SecID. getview
     * pairs them with mylist by position.
     */
    public void FILL_REVIEW_DATA(int PrjID, int SecID) {
        reviewlist.clear();
        dbAdapters.openDataBase();
        List list1 = dbAdapters.selectTblPrjReview(PrjID, SecID);
        for (int i = 0; i < list1.size(); i++) {
            ((ArrayList) reviewlist).add(list1.get(i));
        }
        dbAdapters.close();
    }

    /**
     * Replaces mylist with every question of questionnaire QID, with no section or user filter,
     * for saveaudit.
     */
    public void FILL_ALL_ARRAY_DATA(int QID) {

        mylist.clear();

        dbAdapters.openDataBase();
        List list1 = dbAdapters.select_All_QuestionAnswer_1(QID);

        for (int i = 0; i < list1.size(); i++) {
            ((ArrayList) mylist).add(list1.get(i));

        }

        dbAdapters.close();

    }

    /**
     * Replaces reviewlist with every stored review row of project PrjID, for the update path of
     * saveaudit.
     */
    public void FILL_ALL_REVIEW_DATA(int PrjID) {
        reviewlist.clear();
        dbAdapters.openDataBase();
        List list1 = dbAdapters.selectTblPrjReview_all(PrjID);
        for (int i = 0; i < list1.size(); i++) {
            ((ArrayList) reviewlist).add(list1.get(i));
        }

        dbAdapters.close();

    }

    /**
     * Handles both status buttons by setting their checked states directly from the tapped
     * button's id, and sets strInComplete, which every later save writes.
     */
    private View.OnClickListener RListener_InCompleted = new View.OnClickListener() {

        @Override
        @SuppressLint("ResourceType")
        public void onClick(View v) {

            RadioButton rb = (RadioButton) v;

            int i = rb.getId();

            Log.d("TAG", "rb getid :" + rb.getId());
            // Id 7 is In Progress as set in onCreate, and any other id, meaning 9, is Complete.
            if (rb.getId() == 7) {
                rbIProgress.setChecked(true);
                rbCompleted.setChecked(false);
                strInComplete = "In Progress";

            } else {

                rbIProgress.setChecked(false);
                rbCompleted.setChecked(true);
                strInComplete = "Complete";

            }

        }
    };

    /**
     * Swipes on the flipper itself go to FlickTouchEvent, which uses a 20-pixel threshold.
     */
    protected void setListeners() {
        vf.setOnTouchListener(new FlickTouchEvent());
    }

    /**
     * Left and right slide animations are loaded once. Each swipe handler sets the in and out pair
     * that matches its direction before flipping.
     */
    protected void setAnimations() {
        inFromRightAnimation = AnimationUtils.loadAnimation(this,
                R.anim.right_in);
        inFromLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        outToRightAnimation = AnimationUtils.loadAnimation(this,
                R.anim.right_out);
        outToLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
    }

    /**
     * The back key never leaves the screen. It shows a toast and jumps the flipper to its first
     * child, and returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Toast.makeText(getApplicationContext(), "Save Audit First",
                    Toast.LENGTH_LONG).show();
            vf.setDisplayedChild(0);
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Shows a non-cancelable message with an OK button whose handler does nothing beyond the
     * dialog closing itself.
     */
    public void AlertCall(String alert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(alert).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert_new = builder.create();
        alert_new.show();
    }

    /**
     * Every touch on the window comes here, so swipes anywhere flip pages, not just swipes on the
     * flipper.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get the event first, so taps on radio buttons and other controls still work.
        // Its result is ignored and true is always returned.
        super.dispatchTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                currentX = event.getX();
                // A finger movement of more than 130 pixels flips the page. Example: down at 400
                // and up at 200 gives 200 > 130, so the next page shows; down at 200 and up at 400
                // gives -200, so the previous page shows.
                if (lastTouchX - currentX < -130) {
                    Log.v("FTL", "right fired!");
                    vf.setInAnimation(inFromLeftAnimation);
                    vf.setOutAnimation(outToRightAnimation);
                    vf.showPrevious();
                }
                if (lastTouchX - currentX > 130) {
                    Log.v("FTL", "left fired!");
                    vf.setInAnimation(inFromRightAnimation);
                    vf.setOutAnimation(outToLeftAnimation);
                    vf.showNext();
                }
                break;

            // On cancel, any horizontal difference flips a page, with no threshold.
            case MotionEvent.ACTION_CANCEL:
                currentX = event.getX();
                if (lastTouchX < currentX) {
                    Log.v("FTL", "right fired!");
                    vf.setInAnimation(inFromLeftAnimation);
                    vf.setOutAnimation(outToRightAnimation);
                    vf.showPrevious();
                }

                if (lastTouchX > currentX) {
                    Log.v("FTL", "left fired!");
                    vf.setInAnimation(inFromRightAnimation);
                    vf.setOutAnimation(outToLeftAnimation);
                    vf.showNext();
                }
                break;

        }

        // Returning true reports every event as handled, whatever the children returned.
        return true;

    }

    /**
     * Swipe listener for the flipper. It works like dispatchTouchEvent but flips on a movement of
     * more than 20 pixels.
     */
    private class FlickTouchEvent implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    currentX = event.getX();

                    // Example: down at 100 and up at 150 gives -50 < -20, so the previous page
                    // shows.
                    if (lastTouchX - currentX < -20) {
                        Log.v("FTL", "right fired!");
                        vf.setInAnimation(inFromLeftAnimation);
                        vf.setOutAnimation(outToRightAnimation);
                        vf.showPrevious();
                        // call for left to right
                    }
                    if (lastTouchX - currentX > 20) {
                        Log.v("FTL", "left fired!");
                        vf.setInAnimation(inFromRightAnimation);
                        vf.setOutAnimation(outToLeftAnimation);
                        vf.showNext();

                        // call for right to left
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    currentX = event.getX();
                    if (lastTouchX < currentX) {
                        Log.v("FTL", "right fired!");
                        vf.setInAnimation(inFromLeftAnimation);
                        vf.setOutAnimation(outToRightAnimation);
                        vf.showPrevious();
                        // call for left to right
                    }
                    if (lastTouchX > currentX) {
                        Log.v("FTL", "left fired!");
                        vf.setInAnimation(inFromRightAnimation);
                        vf.setOutAnimation(outToLeftAnimation);
                        vf.showNext();

                        // call for right to left
                    }

                    break;
            }

            return true;

        }
    }

    /**
     * The handler is created with the activity on the UI thread, so the save thread's messages run
     * there and may touch dialogs and start activities.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // arg1 0 ends the progress dialog. arg1 1 then closes the database, opens
            // CreateAuditListing and finishes this screen, in the order the save thread posts
            // them.
            if (msg.arg1 == 0) {
                System.out.println("The message is passed");
                dg.dismiss();
            } else if (msg.arg1 == 1) {

                dbAdapters.close();

                Intent in = new Intent(AuditViewsPhone.this, CreateAuditListing.class);
                startActivity(in);
                finish();

            }
        }
    };

    /**
     * Returns the attachment button listener. Each click builds a new dialog for this question's
     * image, video, audio and option boxes. The dialog's cancel listener writes the ticked options
     * back and updates the button icon.
     */
    View.OnClickListener attachment(final Button b) {

        return new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onClick(View v) {

                // The option strings and more are reset on every open, so ticks from another
                // question's dialog never leak into this one.
                str_capa = "null";
                str_ofi = "null";
                str_tm = "null";
                str_calib = "null";
                str_dc = "null";
                MORE = "null";

                // A new more array is made per dialog, so the cancel listener of this dialog joins
                // only this dialog's ticks.
                more = new String[5];

                for (int k = 0; k < more.length; k++) {

                    more[k] = "null";

                }

                btn_attach = b;
                // index_attach selects the array slot that this dialog, onActivityResult and the
                // recorder write to. Example: button id 16037 gives slot 37.
                index_attach = b.getId() - 16000;

                // A new Dialog is made per click, and the fields below are repointed at its views,
                // so later callbacks update the dialog opened last.
                dialog = new Dialog(AuditViewsPhone.this);
                dialog.setContentView(R.layout.dialog_attachment);
                dialog.setTitle("Add Attachment");

                btn_image = (Button) dialog.findViewById(R.id.btn_image);
                btn_video = (Button) dialog.findViewById(R.id.btn_video);
                btn_voice = (Button) dialog.findViewById(R.id.btn_voice);
                rl_image = (RelativeLayout) dialog.findViewById(R.id.rl_image);
                rl_video = (RelativeLayout) dialog.findViewById(R.id.rl_video);
                rl_voice = (RelativeLayout) dialog.findViewById(R.id.rl_voice);
                rl_more = (RelativeLayout) dialog.findViewById(R.id.rl_more);

                btn_addimage = (Button) dialog.findViewById(R.id.btn_addimage);
                image = (ImageView) dialog.findViewById(R.id.image);

                btn_image_cancel = (Button) dialog
                        .findViewById(R.id.btn_cancel_image);
                btn_cancel_video = (Button) dialog
                        .findViewById(R.id.btn_cancel_video);

                btn_add_video = (Button) dialog.findViewById(R.id.btn_addvideo);
                btn_record = (Button) dialog.findViewById(R.id.btn_record);
                btn_stop = (Button) dialog.findViewById(R.id.btn_stop);
                btn_play = (Button) dialog.findViewById(R.id.btn_play);
                btn_cancel_audio = (Button) dialog
                        .findViewById(R.id.btn_cancel_audio);

                btn_video_play = (Button) dialog
                        .findViewById(R.id.btn_video_play);

                chk_capa = (CheckBox) dialog.findViewById(R.id.chk_capa);
                chk_calib = (CheckBox) dialog.findViewById(R.id.chk_calib);
                chk_dc = (CheckBox) dialog.findViewById(R.id.chk_dc);
                chk_ofi = (CheckBox) dialog.findViewById(R.id.chk_ofi);
                chk_tm = (CheckBox) dialog.findViewById(R.id.chk_tm);

                btn_more = (Button) dialog.findViewById(R.id.btn_more);
                final TextView txt_rec = (TextView) dialog
                        .findViewById(R.id.txt_rec);

                // This recorder is only a placeholder; startRecording replaces it with a new,
                // configured one each time.
                mRecorder = new MediaRecorder();

                videoview = (VideoView) dialog.findViewById(R.id.videoView1);

                videoview.canSeekForward();
                videoview.canSeekBackward();
                videoview.canPause();

                // The media controller is anchored to the dialog's video view and gives it seek
                // and pause controls.
                mc = new MediaController(dialog.getContext());
                mc.setMediaPlayer(videoview);
                mc.setAnchorView(videoview);
                videoview.setMediaController(mc);
                videoview.requestFocus();

                // When playback ends, the play button goes back to the play icon.
                videoview
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                btn_video_play.setBackgroundResource(R.drawable.play);
                            }
                        });

                System.out.println("OPTION:" + more_ar[index_attach]);
                // Stored options are restored before the check box listeners are attached, so
                // these setChecked calls do not fire them. Example: "1,3" ticks the first and
                // third boxes and sets more[0] = "1" and more[2] = "3".
                if (!more_ar[index_attach].equals("null")) {
                    String str[] = more_ar[index_attach].split(",");
                    for (int i = 0; i < str.length; i++) {
                        if (str[i].equals("1")) {
                            chk_capa.setChecked(true);
                            more[0] = "1";
                        }
                        if (str[i].equals("2")) {
                            chk_ofi.setChecked(true);
                            more[1] = "2";
                        }

                        if (str[i].equals("3")) {
                            chk_tm.setChecked(true);
                            more[2] = "3";
                        }
                        if (str[i].equals("4")) {
                            chk_calib.setChecked(true);
                            more[3] = "4";
                        }
                        if (str[i].equals("5")) {
                            chk_dc.setChecked(true);
                            more[4] = "5";
                        }

                    }
                }

                // A stored image is loaded from its file path, and the add button switches to its
                // inactive look, because adding is allowed only while no image is set.
                if (!image_ar[index_attach].equals("null")) {
                    Drawable d = Drawable
                            .createFromPath(image_ar[index_attach]);
                    image.setImageDrawable(d);
                    btn_addimage
                            .setBackgroundResource(R.drawable.image_add_inactive);

                }
                if (!video_ar[index_attach].equals("null")) {
                    videoview.setVideoPath(video_ar[index_attach]);
                    btn_add_video
                            .setBackgroundResource(R.drawable.video_add_inactive);
                    videoview.setBackgroundColor(getResources().getColor(
                            R.color.trans));
                }
                // Only a stored audio path replaces mFileName. Without one, mFileName keeps
                // whatever value it had before this dialog opened.
                if (!audio_ar[index_attach].equals("null")) {
                    mFileName = audio_ar[index_attach].toString();
                }

                // Each check box keeps its more slot in step: a tick stores the option's number,
                // and untick stores "null".
                chk_calib
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    str_calib = 4 + "";
                                    more[3] = "4";

                                } else {
                                    str_calib = "";
                                    more[3] = "null";
                                }

                            }
                        });
                chk_capa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        if (isChecked) {
                            str_capa = 1 + "";
                            more[0] = "1";

                        } else {
                            more[0] = "null";
                            str_capa = "";
                        }

                    }
                });

                chk_dc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            str_dc = 5 + "";
                            more[4] = "5";

                        } else {
                            more[4] = "null";
                            str_dc = "";
                        }

                    }
                });

                chk_ofi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            str_ofi = 2 + "";
                            more[1] = "2";

                        } else {
                            more[1] = "null";
                            str_ofi = "";
                        }

                    }
                });

                chk_tm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            str_tm = 3 + "";
                            more[2] = "3";

                        } else {
                            more[2] = "null";
                            str_tm = "";
                        }

                    }
                });

                // Play toggles between start and pause and swaps the icon. Exceptions from the
                // video view are caught and ignored.
                btn_video_play.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {

                            if (videoview.isPlaying()) {
                                videoview.pause();
                                btn_video_play
                                        .setBackgroundResource(R.drawable.play);
                            } else {
                                videoview.start();
                                btn_video_play
                                        .setBackgroundResource(R.drawable.stop);
                            }

                            // With no video set, a toast asks for one and the icon is put back to
                            // play.
                            if (video_ar[index_attach].equals("null")) {
                                Toast.makeText(AuditViewsPhone.this,
                                        "Please select video", Toast.LENGTH_LONG)
                                        .show();
                                btn_video_play
                                        .setBackgroundResource(R.drawable.play);
                            }
                        } catch (Exception e) {
                        }

                    }
                });

                // The four tab buttons call visibility with exactly one true flag, showing that
                // panel and marking its tab active.
                btn_image.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        visibility(true, false, false, false);
                    }
                });

                btn_video.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        visibility(false, true, false, false);
                    }
                });

                btn_voice.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        visibility(false, false, true, false);
                    }
                });

                btn_more.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        visibility(false, false, false, true);
                    }
                });

                // Image Clicks

                btn_addimage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Picking is only allowed while the slot has no image. The result comes
                        // back in onActivityResult with request code 1.
                        if (image_ar[index_attach].toString().equals("null")) {
                            Intent photoPickerIntent = new Intent(
                                    Intent.ACTION_PICK);
                            photoPickerIntent.setType("image/*");
                            try {
                                // If no app handles ACTION_PICK for images, a message dialog with
                                // an ok button is shown instead.
                                startActivityForResult(photoPickerIntent, 1);
                            } catch (ActivityNotFoundException a) {
                                AlertDialog.Builder builder12 = new AlertDialog.Builder(
                                        AuditViewsPhone.this);
                                builder12
                                        .setMessage(
                                                "It seems like you don't have image gallery application to select the image!")
                                        .setCancelable(false);
                                builder12
                                        .setNegativeButton(
                                                "ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                final AlertDialog alert12 = builder12.create();
                                alert12.show();
                            }
                        }

                    }
                });

                btn_image_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removing the image only clears the slot and resets the views; the file
                        // itself is left untouched.
                        image_ar[index_attach] = "null";
                        image.setImageResource(R.drawable.defaultimg);
                        btn_addimage.setBackgroundResource(R.drawable.image_add);
                    }
                });

                // /////////// Video ///////////

                btn_add_video.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // As with images, a video can be picked only while the slot is empty. The
                        // result returns with request code 2.
                        if (video_ar[index_attach].toString().equals("null")) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                            intent.setType("video/*");
                            startActivityForResult(intent, 2);
                        }

                    }
                });

                btn_cancel_video.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The slot is cleared and the video view is given an empty URI and a gray
                        // background.
                        try {
                            btn_add_video
                                    .setBackgroundResource(R.drawable.video_add);
                            video_ar[index_attach] = "null";
                            Uri uri = Uri.parse("");
                            videoview.setVideoURI(uri);
                            videoview.setBackgroundColor(getResources().getColor(
                                    R.color.gray));
                        } catch (Exception e) {
                        }
                    }
                });

                // ///////////// Voice //////////////

                btn_record.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A recording still running is stopped (and its path kept) first, so its
                        // recorder does not keep the microphone and file. A recording that
                        // cannot start throws, and is then not marked as running.
                        try {
                            if (bool_record) {
                                stopRecording();
                                bool_record = false;
                            }
                            startRecording();
                            bool_record = true;
                            txt_rec.setText(getString(R.string.audio_recording));
                        } catch (Exception e) {
                        }
                    }
                });

                // Stop ends a running recording and saves its path. Otherwise it pauses playback,
                // and if nothing has played yet the exception is caught and the click does
                // nothing.
                btn_stop.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {

                            txt_rec.setText(getString(R.string.audio_stoppped));
                            System.out.println("Bool:" + bool_record);
                            if (bool_record) {
                                stopRecording();
                                bool_record = false;
                            } else {
                                txt_rec.setText(getString(R.string.audio_playing_stopped));
                                mPlayer.pause();

                            }

                        } catch (Exception e) {
                        }

                    }
                });

                // PLAY Click

                btn_play.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            bool_record = false;
                            txt_rec.setText(getString(R.string.audio_playing));
                            // The toast does not stop the attempt. With no file set, setDataSource
                            // or prepare throws and the catch ends the click.
                            if (audio_ar[index_attach].equals("null")) {
                                Toast.makeText(AuditViewsPhone.this,
                                        "Please Record Audio to play",
                                        Toast.LENGTH_LONG).show();
                                txt_rec.setText("Please Record Audio to play");
                            }
                            System.out.println("Audio Playing.....");

                            // A new MediaPlayer is created on every Play click and kept in
                            // mPlayer, so the stop and cancel buttons act on the latest one.
                            mPlayer = new MediaPlayer();
                            mPlayer.setDataSource(mFileName);

                            mPlayer.prepare();
                            mPlayer.start();

                        } catch (Exception e) {
                        }

                    }
                });
                btn_cancel_audio.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Reset stops any playback before the slot is cleared, and mFileName
                            // is set to "" so Play has no file left to open.
                            if (mPlayer != null) {
                                mPlayer.reset();
                            }
                            audio_ar[index_attach] = "null";
                            txt_rec.setText("");
                            Toast.makeText(AuditViewsPhone.this,
                                    "Audio Deleted", Toast.LENGTH_LONG).show();
                            mFileName = "";
                        } catch (Exception e) {
                        }

                    }

                });

                // On xlarge screens the dialog is 400 raw pixels wide and 390 dp high. Other sizes
                // fill the window.
                int screenSize = AuditViewsPhone.this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    dialog.getWindow().setLayout(400, getpixel(390));
                } else {
                    dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }

                dialog.show();
                // Options are written back, and the icon updated, only when the dialog is
                // canceled, for example with the back key or a touch outside it.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {

                        System.out.println("Dialog Closed....");

                        MORE = "";
                        for (int i = 0; i < more.length; i++) {

                            System.out.println("I=" + i + " more" + more[i]);

                            if (!more[i].toString().equals("null")) {
                                MORE = MORE + "," + more[i];
                            }
                        }
                        // Every kept option is prefixed with a comma, and the first comma is
                        // removed. Example: {"1","null","3","null","null"} gives ",1,3" and then
                        // "1,3"; no ticks give "".
                        String STR = MORE.replaceFirst(",", "");
                        System.out.println("MORE:" + MORE);
                        System.out.println("STR:" + STR);
                        more_ar[index_attach] = STR;

                        // Here "" marks no options, while getview treats "null" as no options.
                        if (image_ar[index_attach].equals("null") && video_ar[index_attach].equals("null") && audio_ar[index_attach].equals("null") && more_ar[index_attach].equals("")) {
                            b.setBackgroundResource(R.drawable.attach_inactive);
                        } else {
                            b.setBackgroundResource(R.drawable.attach_active);
                        }

                    }
                });
            }
        };

    }

    /**
     * Request code 1 takes a picked image and request code 2 a picked video. Each stores the file
     * path in slot index_attach and updates the dialog opened last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        switch (requestCode) {
            case 1:
                // A canceled pick leaves the slot and views unchanged.
                if (resultCode == RESULT_OK) {
                    Uri imageUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(imageUri,
                            filePathColumn, null, null, null);
                    // A provider with no cursor or no data column (a document provider) gives
                    // no file path, and nothing is taken.
                    int columnIndex = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
                    if (columnIndex < 0) {
                        break;
                    }
                    filePath = cursor.getString(columnIndex);
                    // The picture is rotated by the orientation stored with it, so it shows
                    // upright in the dialog.
                    int degree = getOrientation(this, imageUri);
                    Matrix matrix = new Matrix();
                    matrix.preRotate(degree);
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    // The rotated copy is only displayed; the stored path still points at the
                    // original file.
                    Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    image.setImageBitmap(resultBitmap);
                    // Storing the path marks the slot as filled, which blocks a second pick until
                    // the image is removed.
                    image_ar[index_attach] = filePath;
                    btn_addimage
                            .setBackgroundResource(R.drawable.image_add_inactive);
                }
                break;

            case 2:
                // A canceled video pick leaves the slot unchanged.
                if (resultCode == RESULT_OK) {
                    Uri targetUri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(targetUri, proj,
                            null, null, null);
                    // As for images: no cursor or no data column, nothing is taken.
                    if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(proj[0]) < 0) {
                        break;
                    }
                    filePath = cursor.getString(cursor
                            .getColumnIndex(proj[0]));
                    System.out.println("filepath" + filePath);
                    // The cursor is closed before the path is used, which is safe because the path
                    // is already read into filePath.
                    cursor.close();

                    try {
                        video_ar[index_attach] = filePath;
                        btn_add_video
                                .setBackgroundResource(R.drawable.video_add_inactive);

                        // The file path is parsed as a URI for the video view, and the view's
                        // background is set to the trans color.
                        Uri uri = Uri.parse(filePath);
                        videoview.setVideoURI(uri);
                        videoview.setBackgroundColor(getResources().getColor(
                                R.color.trans));

                    } catch (Exception e) {
                        System.out.println("Error in video path");
                    }

                }
        }
    }

    /**
     * Shows one of the four panels and marks its tab active. Exactly one flag is true in every
     * call in this class, so the last true flag decides the panel.
     */
    public void visibility(Boolean bool_image, Boolean bool_video, Boolean bool_voice, Boolean bool_more) {
        if (bool_image) {
            rl_image.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            rl_voice.setVisibility(View.GONE);
            rl_more.setVisibility(View.GONE);

            btn_image.setBackgroundResource(R.drawable.photo_active);
            btn_video.setBackgroundResource(R.drawable.video_inactive);
            btn_voice.setBackgroundResource(R.drawable.audio_inactive);
            btn_more.setBackgroundResource(R.drawable.disable_more);

        }

        if (bool_video) {
            rl_image.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            rl_voice.setVisibility(View.GONE);
            rl_more.setVisibility(View.GONE);

            btn_image.setBackgroundResource(R.drawable.photo_inactive);
            btn_video.setBackgroundResource(R.drawable.video_active);
            btn_voice.setBackgroundResource(R.drawable.audio_inactive);
            btn_more.setBackgroundResource(R.drawable.disable_more);
        }

        if (bool_voice) {
            rl_image.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
            rl_voice.setVisibility(View.VISIBLE);
            rl_more.setVisibility(View.GONE);

            btn_image.setBackgroundResource(R.drawable.photo_inactive);
            btn_video.setBackgroundResource(R.drawable.video_inactive);
            btn_voice.setBackgroundResource(R.drawable.audio_active);
            btn_more.setBackgroundResource(R.drawable.disable_more);
        }

        if (bool_more) {
            rl_image.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
            rl_voice.setVisibility(View.GONE);
            rl_more.setVisibility(View.VISIBLE);

            btn_image.setBackgroundResource(R.drawable.photo_inactive);
            btn_video.setBackgroundResource(R.drawable.video_inactive);
            btn_voice.setBackgroundResource(R.drawable.audio_inactive);
            btn_more.setBackgroundResource(R.drawable.enable_more);
        }

    }

    /**
     * Records from the microphone into a file named from the pattern yyyy-MM-dd-HH.mm.ss plus
     * Constant.audioExtension, in the shared Download folder. mFileName is set only after start
     * succeeds. On a failure the recorder is released and the exception goes to the caller.
     */
    void startRecording() throws IOException {
        try {

            // Each recording gets a file name stamped with the current time to the second, so two
            // recordings made in different seconds never share a file.
            String fileName = "audio_" + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date()) + Constant.audioExtension;

            mRecorder = new MediaRecorder();

            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The file goes to a fixed folder path, and mFileName below repeats the same prefix,
            // so both places must change together.
            mRecorder.setOutputFile("/storage/emulated/0/Download/" + fileName);
            mRecorder.prepare();
            mRecorder.start();
            mFileName = "/storage/emulated/0/Download/" + fileName;

            System.out.println("Recording starting.......");

        } catch (Exception e) {
            // The recorder is released before the exception is rethrown, so a failed start leaves
            // no recorder holding the microphone.
            mRecorder.release();
            throw e;
        }
    }

    /**
     * Stores the recording's path in slot index_attach, then stops and releases the recorder.
     * Exceptions are caught and ignored.
     */
    protected void stopRecording() {
        try {

            System.out.println("File name:" + mFileName);
            // The path is stored before stop(), so the slot keeps the path even if stop() throws.
            audio_ar[index_attach] = mFileName;
            mRecorder.stop();
            mRecorder.release();

            System.out.println("Recording stoped.......");
        } catch (Exception e) {
        }
    }

    /**
     * Returns the ORIENTATION value of the first matching row for the image URI, or -1 when the
     * query returns no row.
     */
    public static int getOrientation(Context context, Uri photoUri) {

        Cursor cursor = context
                .getContentResolver()
                .query(photoUri,
                        new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                        null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return -1;
            }

        } finally {
            // The cursor is closed in finally, so it is closed on both the found and the empty
            // path.
            cursor.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
