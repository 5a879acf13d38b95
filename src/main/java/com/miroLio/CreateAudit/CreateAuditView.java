/*
 * Collects the settings for a new audit and starts it. Templates, departments, questionnaires and
 * categories come from the local database; each selector opens a list dialog whose pick sets an id
 * field and the button label. Save checks the buttons in a fixed order, then stores a project row
 * and opens Audit_view_Phone, or for a server audit copies it and its answers into local tables
 * first. A local earlier audit can be uploaded instead: project fields first, answers and media
 * second. Template, department and questionnaire precede the audit type because the follow-up list
 * filters on them.
 */
package com.miroLio.CreateAudit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.miroLio.Adapter.Categegory_Adapter;
import com.miroLio.Adapter.DepartmentAdapter;
import com.miroLio.Adapter.FollowAuditAdapter;
import com.miroLio.Adapter.FollowupLiveAuditAdapter;
import com.miroLio.Adapter.TemplateAdapter;
import com.miroLio.Config.Constant;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.GetSet.OnlineAudit.AuditResp;
import com.miroLio.GetSet.OnlineAudit.ResultItem;
import com.miroLio.GetSet.Questionair;
import com.miroLio.GetSet.TblPrjectGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.GetSet.TempGetSet;
import com.miroLio.GetSet.UploadQuestionary.QuestionaryResp;
import com.miroLio.GetSet.ViewAudit.ViewAuditResp;
import com.miroLio.GetSet.category_GetSet;
import com.miroLio.HomeActivity;
import com.miroLio.MngAudit.EditCreateAuditView;
import com.miroLio.R;
import com.miroLio.create_audit.Audit_view_Phone;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every selection lives in mutable fields shared by the click listeners, the dialog callbacks and
 * the Retrofit callbacks; Retrofit on Android delivers its callbacks on the main thread, so all of
 * them run there, one after another.
 */
public class CreateAuditView extends Activity {

    Button btnTemplate;
    TextView tvACName;
    TextView tvACLogo;
    TextView tvCCName;
    TextView tvCCLogo;
    Button btnQuestionnair;
    Button btnaudittype, btnpreaudit, btnSaveAudit, btnDate, btnCancelAudit;
    Button btnqueaudit, btncategory;
    ImageView auditor_clogo, client_clogo;
    EditText etAuditedBy;
    /**
     * Holds the picked date as year-month-day text with two-digit month and day; updateDisplay
     * rewrites it from the button text, and the create path stores it as the project date.
     */
    String DATE;
    public String DbPDate;
    /**
     * Read from the auth table in onCreate; they stay null if that read fails, and several paths
     * later pass U_ID and A_ID through Integer.parseInt for intent extras and review rows.
     */
    String U_ID, A_ID, LIMIT, APPLY_LIMIT;
    Button btnDepartment;
    String DeptName;
    String ClientCName, AuditorCName, AuditorCLogo, ClientCLogo, TempType, AuditedBy, User_ID, Admin_ID, audit_type, pre_que, que_cat, cat, pre_audit_name, cat_name, Notes, title;
    /**
     * Progress status written into new project rows; it starts at "0" and is overwritten with the
     * server's progress value whenever a server audit is imported.
     */
    private String status = "0";
    private ArrayList<TempGetSet> templist = new ArrayList<TempGetSet>();
    private ArrayList<DeptGetSet> deptlist = new ArrayList<DeptGetSet>();
    private ArrayList<Questionair> quelist = new ArrayList<Questionair>();
    private ArrayList<category_GetSet> catlist = new ArrayList<category_GetSet>();
    /**
     * DbTempId is the template picked on screen; TempID, DeptID and PID2 are filled from a fetched
     * server audit, PID2 being that audit's server id.
     */
    int DbTempId, TempID, DeptID, PID2;
    String TempName;
    /**
     * DbDeptId is the picked department; PID receives the project id of each imported review row,
     * so after an import it holds the last row's value.
     */
    int DbDeptId, PID;
    /**
     * DbQid is the picked questionnaire id, read by the section count, the local previous-audit
     * query and the server-audit filter; the other three take per-row values during an import.
     */
    int DbQid, QAID, Proj_revie_QID, QueID;
    String Status, Comment;
    private TemplateAdapter tempAdapter;
    private DepartmentAdapter deptAdapter;
    public QuestionnireAdapter questionnireadapter;
    public Categegory_Adapter cat_adapter;
    private DatabaseHelper dbAdapters;
    private SQLiteDatabase mDb;
    static final int DATE_DIALOG_ID = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Logo values of the picked template; only their null state is used, to choose between the
     * logo-selected and no-logo labels.
     */
    String image_1, image_2;
    String TitleQue;
    private FollowAuditAdapter followAuditAdapter;

    public ProgressDialog dialogs;
    RelativeLayout rl_8, rl_9;
    SimpleDateFormat sdf;

    /**
     * True after a local entry was picked in the previous-audit list; on save it keeps a follow-up
     * from being created from the server.
     */
    public boolean Local;
    public ArrayList<String> perauditList = new ArrayList<>();

    public String strAlert;
    TblPrjectGetSet tblPrjectGetSet;
    List<TblPrjectGetSet> perauditlist = new ArrayList<TblPrjectGetSet>();
    public ArrayList<TblPrjectGetSet> perauditlist1 = new ArrayList<TblPrjectGetSet>();
    public ArrayList<ResultItem> Resultitem = new ArrayList<>();
    ArrayList<ResultItem> filterarraylist = new ArrayList<>();
    /**
     * Server id of the server audit picked as the base of a follow-up, kept as text and passed to
     * liveFollowupCreate on save.
     */
    public String pid;

    int a_id, QID;
    String Title;
    private FollowupLiveAuditAdapter FollowupLiveAuditAdapter;

    public boolean b_que = false;
    /**
     * audittype_id stays -1 until an audit type is picked and then holds the row position in the
     * audit type array; quecat_id holds the position in the question category array; cat_id and
     * c_id both receive the picked category id, 0 for All.
     */
    int audittype_id = -1, pre_audit_id = 0, quecat_id = 0, cat_id = 0, c_id = 0;
    int[] pre_audit_pid;
    String[] arraylist;
    String audio, image, option, PDate, problem, YNStatus;
    String video;
    String flag, temp;

    int[] str_QueID;
    private Dialog auditTypeDialog;
    private ImageView btnHome;
    String sb = "";
    private AuthTblGetSet auth;

    private HomeActivity homeActivity;

    int QuestionID;

    ResultItem resultItem;
    String uid;

    int LangID;
    private String strStatus;
    private String strNotes;
    private String JsonPID;

    /**
     * Starts as the literal "No" when a network is active and "Yes" otherwise; after a radio
     * change it holds the checked button's visible text. It is passed on unchanged as the UserMode
     * extra.
     */
    private String UserMode;
    private RadioGroup radiogroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    /**
     * Set only when a server audit is picked in the previous-audit list, and nothing in this class
     * sets it back to false, so every later save in this screen takes the follow-up path.
     */
    public boolean Followup = false;
    RelativeLayout rl_2_3, rl_3_3;

    /**
     * Previous-audit choices: the rows returned by the local query followed by matching server
     * audits; each entry's isLocal decides whether picking it offers an upload or selects a
     * follow-up base.
     */
    List<TblPrjectGetSet> previousAudits = new ArrayList<>();

    /**
     * elapsedRealtime of the last accepted save tap; starting at 0 lets the first tap through once
     * the device has been up for more than three seconds.
     */
    private long lastClickTime = 0;

    // Create an anonymous implementation of OnDateSetListener
    private DatePickerDialog.OnDateSetListener mDateSetListener
            = new DatePickerDialog.OnDateSetListener() {

        // Stores the picked values and refreshes the button and DATE; monthOfYear is zero based
        // like Calendar.MONTH, and updateDisplay adds the one when formatting.
        public void onDateSet(
                DatePicker view,
                int year,
                int monthOfYear,
                int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.createauditview);
        btnHome = findViewById(R.id.home);

        // Built once and shared by the network methods, which show it before a request and dismiss
        // it in their callbacks; setCancelable(false) keeps the user from closing it while a
        // request runs.
        dialogs = new ProgressDialog(CreateAuditView.this);
        dialogs.setTitle(getResources().getString(R.string.app_name));
        dialogs.setMessage(getResources().getString(R.string.Loading));
        dialogs.setCancelable(false);

        // The database is created if needed and opened before the auth read; later helpers reopen
        // it through openDataBase before each query and close it when done.
        dbAdapters = DatabaseHelper.getDBAdapterInstance(CreateAuditView.this);
        dbAdapters.createDataBase();

        dbAdapters.openDataBase();

        // A missing or unreadable auth row is only logged; the user and admin ids then stay null
        // and FILL_DATA queries with null ids.
        try {
            auth = dbAdapters.selectAuthTblData();
            U_ID = auth.getUser_ID();
            A_ID = auth.getAdmin_ID();
            LIMIT = auth.getLimit();
            APPLY_LIMIT = auth.getApply_Limit();

        } catch (Exception e) {
            System.out.println("Auth data not found");
        }

        // Parsed before FILL_DATA, which passes LangID to the questionnaire query; a non-numeric
        // resource value throws NumberFormatException here and stops onCreate.
        LangID = Integer.parseInt(getString(R.string.LangID));

        dialogs.cancel();

        // Fills the four selection lists and their adapters, so it must run after U_ID, A_ID and
        // LangID are set and before any selector can be tapped.
        FILL_DATA();

        System.out.println("Language ID is :::" + LangID);

        rl_8 = findViewById(R.id.rl_8);
        rl_9 = findViewById(R.id.rl_9);

        // Client company rows stay hidden until a template whose type is not Own is picked.
        rl_8.setVisibility(RelativeLayout.GONE);
        rl_9.setVisibility(RelativeLayout.GONE);

        btnSaveAudit = findViewById(R.id.btnSaveAudit);
        btnDate = (Button) findViewById(R.id.btnDate);

        // get the current date
        final Calendar c = Calendar.getInstance();
        // Today's date seeds the picker fields and DATE, so saving without opening the picker
        // records the current day.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // display the current date (this method is below)
        updateDisplay();
        // showDialog calls onCreateDialog only the first time for this id and reuses that dialog
        // afterwards, so the picker reopens on the last chosen date.
        btnDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });

        auditor_clogo = (ImageView) findViewById(R.id.auditor_clogo);
        client_clogo = (ImageView) findViewById(R.id.client_clogo);

        btnDepartment = (Button) findViewById(R.id.btnDepartment);
        btnTemplate = (Button) findViewById(R.id.btnTemplate);
        btnQuestionnair = (Button) findViewById(R.id.btnselectQuestionary);

        tvACName = (TextView) findViewById(R.id.tvACName);
        tvACLogo = (TextView) findViewById(R.id.tvACLogo);
        tvCCName = (TextView) findViewById(R.id.tvCCName);
        tvCCLogo = (TextView) findViewById(R.id.tvCCLogo);
        etAuditedBy = (EditText) findViewById(R.id.etAuditedBy);
        btnaudittype = (Button) findViewById(R.id.btnselectAudittype);
        btnpreaudit = (Button) findViewById(R.id.btnselectPreAudit);
        btnqueaudit = (Button) findViewById(R.id.btnselectQueCat);
        btncategory = (Button) findViewById(R.id.btnselectCat);
        btnCancelAudit = (Button) findViewById(R.id.btnCancelAudit);
        radiogroup = findViewById(R.id.radiogroup);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        rl_2_3 = findViewById(R.id.rl_2_3);
        rl_3_3 = findViewById(R.id.rl_3_3);
        // Rows for the previous audit and the question category stay hidden until the follow-up
        // audit type is picked.
        rl_3_3.setVisibility(View.GONE);
        rl_2_3.setVisibility(View.GONE);

        getResources().getString(R.string.SelectQuestionnaire);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Category picker: a choice sets both category ids and the button label, and the label is
        // what save compares with the select placeholder.
        btncategory.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                if (catlist.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditView.this);
                    builder.setMessage(getResources().getString(R.string.plsyncQuestionnire))
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(getResources().getString(R.string.fivesaudit));
                    alert.show();

                } else {
                    final Dialog dialog = new Dialog(CreateAuditView.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_list);

                    ListView lv = (ListView) dialog.findViewById(R.id.lv_Dialog);
                    ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);
                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    tv_title.setText(getResources().getString(R.string.sel_cat));

                    lv.setAdapter(cat_adapter);

                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    lv.setOnItemClickListener(new OnItemClickListener() {

                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Picking All gives 0 to both ids; c_id later feeds the section count
                            // at save, while cat_id goes into the project row and the catid extra.
                            cat_id = catlist.get(position).getCat_id();
                            c_id = catlist.get(position).getCat_id();
                            Title = catlist.get(position).getCatname();
                            btncategory.setText(Title);

                            dialog.dismiss();
                        }

                    });

                    dialog.show();
                }
            }
        });

        // Question category picker; its options come from a string resource array, and the chosen
        // label, not quecat_id, is what the project row stores.
        btnqueaudit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                final String[] queCatArray;
                queCatArray = getResources().getStringArray(R.array.quecat);

                // The guard tests the department list, so with no departments synced the
                // department sync alert appears here as well.
                if (deptlist.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditView.this);
                    builder.setMessage(getResources().getString(R.string.plsyncDepartment))
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(getResources().getString(R.string.fivesaudit));
                    alert.show();
                } else {


                    final Dialog dialog = new Dialog(CreateAuditView.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_list);

                    ListView lv = (ListView) dialog.findViewById(R.id.lv_Dialog);
                    ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);
                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    tv_title.setText(getResources().getString(R.string.conformance_type));


                    ArrayAdapter adp = new ArrayAdapter(CreateAuditView.this, R.layout.list_item, queCatArray);
                    lv.setAdapter(adp);

                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    lv.setOnItemClickListener(new OnItemClickListener() {

                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Position in the array, e.g. 0 for its first label; the button text
                            // set below is what save and the project insert read.
                            quecat_id = position;

                            btnqueaudit.setText(queCatArray[position]);

                            System.out.println(queCatArray[position]);

                            dialog.dismiss();
                        }


                    });
                    dialog.show();
                }

            }

        });


        // Previous-audit picker over previousAudits, which getLiveDataFromServer fills only after
        // the follow-up audit type has been picked.
        btnpreaudit.setOnClickListener(new OnClickListener() {


            public void onClick(View v) {
                // For an empty department list both the system alert and the custom AlertCall
                // dialog open with the same message.
                if (deptlist.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditView.this);
                    builder.setMessage(getResources().getString(R.string.plsyncDepartment))
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(getResources().getString(R.string.fivesaudit));
                    alert.show();


                    strAlert = getResources().getString(R.string.plsyncDepartment);
                    AlertCall();

                } else if (previousAudits.size() != 0 && previousAudits != null) {

                    // The adapter is rebuilt on each open so it reflects the current
                    // previousAudits, which a finished upload or a server reload replaces.
                    final Dialog dialog = new Dialog(CreateAuditView.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_list);

                    ListView lv = (ListView) dialog.findViewById(R.id.lv_Dialog);
                    ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);
                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    tv_title.setText(getResources().getString(R.string.preaudit));

                    followAuditAdapter = new FollowAuditAdapter(CreateAuditView.this, R.layout.list_item, previousAudits);
                    lv.setAdapter(followAuditAdapter);

                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    lv.setOnItemClickListener(new OnItemClickListener() {

                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                            Log.d("", previousAudits.get(position).getPID() + "");

                            // Local audits are offered for upload, live ones become the follow-up base
                            if (previousAudits.get(position).isLocal) {
                                // Local is set as soon as a local entry is picked, before the user
                                // answers the upload question, and it stays true if they cancel.
                                Local = true;
                                strAlert = "Do you want to upload Data?";
                                final Dialog uploadDialog = new Dialog(CreateAuditView.this);
                                uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                uploadDialog.setContentView(R.layout.dialog_alert_upload);
                                TextView tv_title = uploadDialog.findViewById(R.id.tv_title);
                                TextView tvAlertTitle = uploadDialog.findViewById(R.id.tvAlertTitle);
                                Button ok = (Button) uploadDialog.findViewById(R.id.ok);
                                Button cancel = (Button) uploadDialog.findViewById(R.id.cancel);
                                tvAlertTitle.setText(strAlert);

                                // The local project id is copied into a final local variable for
                                // the click listener; it shadows the pid field, which keeps the
                                // last server pick.
                                final String pid = String.valueOf(previousAudits.get(position).getPID());

                                ok.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // uploadAudit only starts the requests, so the question
                                        // dialog closes at once while the progress dialog covers
                                        // the upload.
                                        uploadAudit(pid);
                                        uploadDialog.dismiss();
                                    }

                                });


                                cancel.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uploadDialog.dismiss();
                                    }
                                });

                                uploadDialog.show();
                            } else {
                                // Local goes back to false here, so whichever kind of entry was
                                // picked last decides what save does.
                                Followup = true;
                                Local = false;
                                pid = String.valueOf(previousAudits.get(position).getPID());
                                String AuditorName = String.valueOf(previousAudits.get(position).getAuditorName());
                                String textFollow = "Audit id-" + pid + " " + AuditorName;
                                // For pid 42 and auditor name N the label reads "Audit id-42 N";
                                // save reads the pid field, not this text.
                                btnpreaudit.setText(textFollow);
                                // Server entries carry the category name All, so the category
                                // button shows All while cat_id keeps whatever was picked before.
                                btncategory.setText(previousAudits.get(position).getCat_name());
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
                else
                    {
                        // Also reached while a server reload is still running, since
                        // getLiveDataFromServer clears previousAudits before its request goes out.
                        strAlert = getResources().getString(R.string.noProjectavailable);
                        AlertCall();
                    }
            }

        });

        // For Create Project
        btnSaveAudit.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // Ignore repeated taps within three seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
                    Log.d("lastClickTime", " : " + String.valueOf(SystemClock.elapsedRealtime() - lastClickTime));
                    return;
                } else {
                    // Only accepted taps move the mark: with a tap accepted at 10000 ms, a tap at
                    // 11200 ms is ignored (1200 < 3000) and one at 13100 ms passes (3100).
                    lastClickTime = SystemClock.elapsedRealtime();

                    // Checks run in this order and the first unmet one shows its alert: template,
                    // department, questionnaire, audit type, previous audit for type 1, category,
                    // audited-by name, then sections. Each test compares the button text with its
                    // select placeholder.
                    if (btnTemplate.getText().toString().equals(getResources().getString(R.string.SelectTemplate))) {
                        strAlert = getResources().getString(R.string.plSelectTemplate);
                        AlertCall();
                    } else if (btnDepartment.getText().toString().equals(getResources().getString(R.string.SelectDepartment))) {
                        strAlert = getResources().getString(R.string.plSelectDepartment);
                        AlertCall();
                    } else if (btnQuestionnair.getText().toString().equals(getResources().getString(R.string.SelectQuestionnaire))) {
                        strAlert = getResources().getString(R.string.plSelectQuestionnaire);
                        AlertCall();
                    } else if (btnaudittype.getText().toString().equals(getResources().getString(R.string.sel_audittype))) {
                        strAlert = getResources().getString(R.string.plSelect_Audittype);
                        AlertCall();
                    } else if (audittype_id == 1 && btnpreaudit.getText().toString().equals(getResources().getString(R.string.sel_preaudit))) {
                        if (btnpreaudit.getText().toString().equals(getResources().getString(R.string.sel_preaudit))) {
                            strAlert = getResources().getString(R.string.plSelect_preaudit);
                            AlertCall();
                        } else if (btnqueaudit.getText().toString().equals(getResources().getString(R.string.sel_quecat))) {
                            strAlert = getResources().getString(R.string.plSelect_quecat);
                            AlertCall();
                        }
                    } else if (btncategory.getText().toString().equals(getResources().getString(R.string.sel_cat))) {
                        strAlert = getResources().getString(R.string.plSelect_cat);
                        AlertCall();
                    } else if (etAuditedBy.getText().toString().equals("")) {
                        strAlert = getResources().getString(R.string.plinsertAuditedBy);
                        AlertCall();
                    }
                    else if ((get_Section("" + c_id)) == 0) {
                        strAlert = getResources().getString(R.string.msg_no_section);
                        AlertCall();
                    } else {


                        // A new audit not based on a server audit is stored directly and opened.
                        if (!Followup) {
                            dbAdapters.openDataBase();
                            // insert ProjectList data
                            long Prjid = dbAdapters.Insert_Tbl_Project(DbTempId, DbDeptId, DbQid, DATE, etAuditedBy.getText().toString(), U_ID, A_ID, btnaudittype.getText().toString(), "" + pre_audit_id, btnqueaudit.getText().toString(), String.valueOf(cat_id), btnpreaudit.getText().toString(), btncategory.getText().toString(), status, "", TitleQue);
                            dbAdapters.close();
                            Intent intent;
                            // Both branches open Audit_view_Phone, so the screen size does not
                            // change the target.
                            if ((getResources().getConfiguration().screenLayout &
                                    Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL && (getResources().getConfiguration().screenLayout &
                                    Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL) {
                                intent = new Intent(CreateAuditView.this,
                                        Audit_view_Phone.class);
                            } else {
                                intent = new Intent(CreateAuditView.this,
                                        Audit_view_Phone.class);
                            }

                            Log.d("preAuditId", " == " + pre_audit_id);
                            // The long row id goes through a string into an int; an id above
                            // Integer.MAX_VALUE would throw NumberFormatException.
                            intent.putExtra("PrjId", Integer.parseInt(Prjid + ""));
                            intent.putExtra("PDate", DATE);
                            intent.putExtra("QID", DbQid);
                            intent.putExtra("catid", cat_id + "");
                            intent.putExtra("DeptName", btnDepartment.getText().toString());
                            intent.putExtra("AuditedBy", etAuditedBy.getText().toString());
                            intent.putExtra("pre_audit_id", pre_audit_id + "");
                            intent.putExtra("que_cat", btnqueaudit.getText().toString() + "");
                            // U_ID and A_ID must be numeric strings here; null from a failed auth
                            // read throws NumberFormatException.
                            intent.putExtra("U_ID", Integer.parseInt(U_ID));
                            intent.putExtra("A_ID", Integer.parseInt(A_ID));
                            intent.putExtra("auditViewType", false);
                            intent.putExtra("IsView", false);
                            intent.putExtra("UserMode", UserMode);
                            intent.putExtra("IsViewOnline", false);
                            intent.putExtra("IsOnline", true);
                            startActivityForResult(intent, 0);

                            // Finishing removes this form from the back stack, so leaving the
                            // audit does not return to the filled form.
                            finish();
                        } else {
                            // Local is true when the last pre-audit pick was a local entry after
                            // an earlier server pick had set Followup; then the tap only logs.
                            if (!Local) {

                                // Fetches the chosen server audit, copies it into the local tables
                                // and opens it; the result arrives asynchronously, so this screen
                                // stays open until the response.
                                liveFollowupCreate(pid);
                                Log.d("", Local + "");
                            } else {
                                Log.d("", Local + "");
                            }

                        }


                    }
                }
            }
        });


        // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it, this
        // screen included, are closed.
        btnCancelAudit.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent homeIntent = new Intent(CreateAuditView.this, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
            }

        });


        // audittype

        btnaudittype.setOnClickListener(new OnClickListener() {


            // The audit type can be chosen only after template, department and questionnaire,
            // because the previous-audit list built from it filters on those three ids.
            public void onClick(View v) {

                if (btnTemplate.getText().toString().equals(getResources().getString(R.string.SelectTemplate))) {

                    strAlert = getResources().getString(R.string.plSelectTemplate);
                    AlertCall();

                } else if (btnDepartment.getText().toString().equals(getResources().getString(R.string.SelectDepartment))) {

                    strAlert = getResources().getString(R.string.plSelectDepartment);
                    AlertCall();

                } else if (btnQuestionnair.getText().toString().equals(getResources().getString(R.string.SelectQuestionnaire))) {

                    strAlert = getResources().getString(R.string.plSelectQuestionnaire);
                    AlertCall();


                } else {
                    // Locks the three earlier selectors with setClickable(false) and a gray border
                    // so the filter values behind the previous-audit list stay fixed; this happens
                    // before the department check, so they stay locked even when that check shows
                    // the sync alert.
                    btnTemplate.setClickable(false);
                    btnTemplate.setBackgroundResource(R.drawable.border_darkgray);
                    btnDepartment.setClickable(false);
                    btnDepartment.setBackgroundResource(R.drawable.border_darkgray);
                    btnQuestionnair.setClickable(false);
                    btnQuestionnair.setBackgroundResource(R.drawable.border_darkgray);

                    final String[] auditTypeArray;
                    auditTypeArray = getResources().getStringArray(R.array.audittype);


                    if (deptlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditView.this);
                        builder.setMessage(getResources().getString(R.string.plsyncDepartment))
                                .setCancelable(false)
                                .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.setTitle(getResources().getString(R.string.fivesaudit));
                        alert.show();
                    } else {


                        auditTypeDialog = new Dialog(CreateAuditView.this);
                        auditTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        auditTypeDialog.setContentView(R.layout.dialog_list);

                        ListView lv = (ListView) auditTypeDialog.findViewById(R.id.lv_Dialog);
                        ImageView closeDialog = (ImageView) auditTypeDialog.findViewById(R.id.closeDialog);
                        TextView tv_title = auditTypeDialog.findViewById(R.id.tv_title);
                        tv_title.setText(getResources().getString(R.string.audittype));


                        ArrayAdapter adp = new ArrayAdapter(CreateAuditView.this, R.layout.list_item, auditTypeArray);
                        lv.setAdapter(adp);

                        closeDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                auditTypeDialog.dismiss();
                            }
                        });

                        lv.setOnItemClickListener(new OnItemClickListener() {

                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // Row position in the audit type array; save's previous-audit
                                // check tests position 1.
                                audittype_id = position;
                                System.out.println(auditTypeArray[position]);
                                btnaudittype.setText(auditTypeArray[position]);

                                // Matching is by label text, so the follow_up_audit string must
                                // equal one row of the audittype array for the follow-up rows to
                                // appear.
                                if (auditTypeArray[position].equals(getString(R.string.follow_up_audit))) {
                                    rl_3_3.setVisibility(RelativeLayout.VISIBLE);
                                    Log.d("", "");
                                    rl_2_3.setVisibility(RelativeLayout.VISIBLE);
                                    final String[] queCatArray;
                                    queCatArray = getResources().getStringArray(R.array.quecat);

                                    // The question category label becomes the array's second row,
                                    // while quecat_id keeps its old value.
                                    btnqueaudit.setText(queCatArray[1]);
                                    // Reloads server audits and rebuilds previousAudits; the
                                    // request runs in the background while the progress dialog
                                    // shows.
                                    getLiveDataFromServer();
                                } else {
                                    // Any other type re-enables questionnaire, template and
                                    // category, hides the follow-up rows and resets the question
                                    // category label to the literal Select.
                                    btnQuestionnair.setEnabled(true);
                                    btnTemplate.setEnabled(true);
                                    rl_3_3.setVisibility(RelativeLayout.GONE);
                                    rl_2_3.setVisibility(RelativeLayout.GONE);
                                    btncategory.setEnabled(true);
                                    btnqueaudit.setText("Select");
                                    btncategory.setBackgroundResource(R.drawable.border_audit);
                                }
                                auditTypeDialog.dismiss();
                            }

                        });


                        auditTypeDialog.show();
                    }
                }
            }

        });


        // department

        btnDepartment.setOnClickListener(new OnClickListener() {

            // Department picker; the chosen id goes to DbDeptId, which the project insert and the
            // local previous-audit query read.
            public void onClick(View v) {

                if (deptlist.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditView.this);
                    builder.setMessage(getResources().getString(R.string.plsyncDepartment))
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(getResources().getString(R.string.fivesaudit));
                    alert.show();
                } else {


                    final Dialog dialog = new Dialog(CreateAuditView.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_list);

                    ListView lv = (ListView) dialog.findViewById(R.id.lv_Dialog);
                    ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);
                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    tv_title.setText(getResources().getString(R.string.Department));

                    lv.setAdapter(deptAdapter);

                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // The dialog is shown before its item listener is set; both happen within this
                    // same click handler, before any tap can reach the list.
                    dialog.show();

                    lv.setOnItemClickListener(new OnItemClickListener() {

                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            DbDeptId = deptlist.get(position).getDeptID();
                            btnDepartment.setText(deptlist.get(position).getDeptName());
                            dialog.dismiss();
                        }


                    });


                }

            }

        });

        // Template

        btnTemplate.setOnClickListener(new OnClickListener() {


            // The four company labels are cleared first, so closing the dialog without a pick
            // leaves them empty rather than showing the last template's values.
            public void onClick(View v) {

                tvACName.setText("");
                tvACLogo.setText("");
                tvCCName.setText("");
                tvCCLogo.setText("");

                if (templist.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditView.this);
                    builder.setMessage(getResources().getString(R.string.plsyncTemplate))
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(getResources().getString(R.string.fivesaudit));
                    alert.show();
                } else {

                    final Dialog dialog = new Dialog(CreateAuditView.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_list);

                    ListView lv = (ListView) dialog.findViewById(R.id.lv_Dialog);
                    ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);
                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    tv_title.setText(getResources().getString(R.string.Template));


                    lv.setAdapter(tempAdapter);

                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                    lv.setOnItemClickListener(new OnItemClickListener() {

                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // The template id goes to DbTempId, read by the insert, the local
                            // previous-audit query and the server-audit filter.
                            DbTempId = templist.get(position).getTempID();
                            btnTemplate.setText(templist.get(position).getTempName());

                            TempType = templist.get(position).getTempType();

                            Bitmap theImage, theImage2;
                            try {
                                // Logo bytes are decoded into bitmaps; if either step throws, both
                                // image views keep their earlier pictures, and the text labels
                                // below are still set.
                                theImage = BitmapFactory.decodeStream(new ByteArrayInputStream(templist.get(position).getImg_auditor_clogo()));
                                theImage2 = BitmapFactory.decodeStream(new ByteArrayInputStream(templist.get(position).getImg_client_clogo()));

                                auditor_clogo.setImageBitmap(theImage);
                                client_clogo.setImageBitmap(theImage2);
                                // Asks the runtime for a garbage collection after decoding the
                                // bitmaps; the runtime may ignore the request.
                                Runtime.getRuntime().gc();

                            } catch (Exception ex) {
                            }
                            // Own templates show only the auditor company; any other type also
                            // shows the client company name, logo label and rows.
                            if (templist.get(position).getTempType().equals("Own")) {
                                rl_8.setVisibility(RelativeLayout.GONE);
                                rl_9.setVisibility(RelativeLayout.GONE);
                                client_clogo.setVisibility(ImageView.GONE);
                                tvACName.setText(templist.get(position).getAuditCName());
                                image_1 = templist.get(position).getAuditorCLogo();
                                if (image_1 != null) {
                                    tvACLogo.setText(getResources().getString(R.string.logoselected));
                                } else {
                                    tvACLogo.setText(getResources().getString(R.string.Nologo));
                                }

                            } else {

                                rl_8.setVisibility(RelativeLayout.VISIBLE);
                                rl_9.setVisibility(RelativeLayout.VISIBLE);
                                client_clogo.setVisibility(ImageView.VISIBLE);
                                tvACName.setText(templist.get(position).getAuditCName());
                                tvCCName.setText(templist.get(position).getClientCName());
                                image_1 = templist.get(position).getAuditorCLogo();
                                if (image_1 != null) {
                                    tvACLogo.setText(getResources().getString(R.string.logoselected));
                                } else {
                                    tvACLogo.setText(getResources().getString(R.string.Nologo));
                                }
                                image_2 = templist.get(position).getClientCLogo();
                                if (image_2 != null) {
                                    tvCCLogo.setText(getResources().getString(R.string.logoselected));
                                } else {
                                    tvCCLogo.setText(getResources().getString(R.string.Nologo));
                                }
                            }

                            dialog.dismiss();
                        }


                    });


                }
            }

        });

        // Questionaire

        btnQuestionnair.setOnClickListener(new OnClickListener() {


            // Questionnaire picker; its choice sets DbQid and TitleQue, and the project insert
            // stores TitleQue as the title.
            public void onClick(View v) {
                if (quelist.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditView.this);
                    builder.setMessage(getResources().getString(R.string.plsyncQuestionnire))
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(getResources().getString(R.string.fivesaudit));
                    alert.show();
                } else {

                    final Dialog dialog = new Dialog(CreateAuditView.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_list);

                    ListView lv = (ListView) dialog.findViewById(R.id.lv_Dialog);
                    ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);
                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    tv_title.setText(getResources().getString(R.string.Questionnaire));

                    lv.setAdapter(questionnireadapter);

                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });


                    dialog.show();

                    lv.setOnItemClickListener(new OnItemClickListener() {

                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            b_que = true;
                            DbQid = quelist.get(position).getQID();
                            TitleQue = quelist.get(position).getTitle();
                            btnQuestionnair.setText(TitleQue);

                            dialog.dismiss();

                        }


                    });


                }
            }

        });

        btnHome.setOnClickListener(new OnClickListener() {


            public void onClick(View v) {
                Intent intent = new Intent(CreateAuditView.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        });


        // The initial mode comes from network presence: connected checks radioButton2 and sets
        // "No", offline checks radioButton1 and sets "Yes".
        if (isNetworkConnected()) {
            radiogroup.check(R.id.radioButton2);
            UserMode = "No";
        } else {
            radiogroup.check(R.id.radioButton1);
            UserMode = "Yes";
        }

        // The listener is attached after the initial check, so that check does not overwrite the
        // literal value set above.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // checkedId is -1 when the group is cleared; UserMode then keeps its previous
                // value.
                if (radioButton != null && checkedId > -1) {
                    UserMode = radioButton.getText().toString();
                }
            }
        });


    }

    /**
     * Fetches one server audit, copies it into the local tables and opens it as the new follow-up.
     * Earlier local copies under the server id are deleted, a project row is inserted with PID2 as
     * previous audit, then each answer becomes a review row with downloads started for its video
     * and audio. The progress dialog is only dismissed here, never shown.
     */
    private void liveFollowupCreate(String liveId) {
        ApiInterface apiInterface = ApiClient.getClientWithToken(CreateAuditView.this).create(ApiInterface.class);
        Call<ViewAuditResp> call = apiInterface.getViewAudit(A_ID, U_ID, liveId);

        call.enqueue(new Callback<ViewAuditResp>() {
            @Override
            public void onResponse(Call<ViewAuditResp> call, Response<ViewAuditResp> response) {

                // An unsuccessful response only shows its message, and the form stays so save can
                // be tapped again.
                if (response.isSuccessful()) {
                    ViewAuditResp viewAuditResp = response.body();

                    // Removes any earlier local project and review rows stored under the server
                    // id, so repeating the import does not leave rows from a former one.
                    dbAdapters.openDataBase();
                    dbAdapters.delete_AuditHistory_TblProject(Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getId()));
                    dbAdapters.delete_AuditHistory_TblProjectReview(Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getId()));
                    dbAdapters.close();

                    // Tbl_Project selection

                    PID2 = Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getId());
                    TempID = Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getTempid());
                    TempName = viewAuditResp.getResult().getProjectDetails().getTName();
                    DeptID = Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getLocid());
                    DeptName = viewAuditResp.getResult().getProjectDetails().getLName();
                    QID = Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getQid());
                    // Keeps the first ten characters of the created-at text, the date part when it
                    // starts with yyyy-MM-dd; a shorter value throws
                    // StringIndexOutOfBoundsException.
                    PDate = viewAuditResp.getResult().getProjectDetails().getCreatedAt().substring(0, 10);
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getAuditorCName())) {
                        AuditorCName = viewAuditResp.getResult().getProjectDetails().getAuditorCName();
                    } else {
                        AuditorCName = "";
                    }
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getAuditorCLogo())) {
                        AuditorCLogo = viewAuditResp.getResult().getProjectDetails().getAuditorCLogo();
                    } else {
                        AuditorCLogo = "";
                    }
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getClientCName())) {
                        ClientCName = viewAuditResp.getResult().getProjectDetails().getClientCName();
                    } else {
                        ClientCName = "";
                    }
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getClientCLogo())) {
                        ClientCLogo = viewAuditResp.getResult().getProjectDetails().getClientCLogo();
                    } else {
                        ClientCLogo = "";
                    }
                    TempType = viewAuditResp.getResult().getProjectDetails().getTType();
                    AuditedBy = viewAuditResp.getResult().getProjectDetails().getAuditedby();
                    User_ID = U_ID;
                    Admin_ID = A_ID;
                    // Audit type codes 1 to 4 map to the four label strings; any other code leaves
                    // audit_type as it was.
                    if (viewAuditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("1")) {
                        audit_type = getResources().getString(R.string.full_audit);
                    } else if (viewAuditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("2")) {
                        audit_type = getResources().getString(R.string.follow_up_audit);
                    } else if (viewAuditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("3")) {
                        audit_type = getResources().getString(R.string.roll_on_audit);
                    } else if (viewAuditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("4")) {
                        audit_type = getResources().getString(R.string.cyclic_audit);
                    }

                    pre_que = String.valueOf(viewAuditResp.getResult().getProjectDetails().getPreAuditId());
                    que_cat = "";
                    cat = viewAuditResp.getResult().getProjectDetails().getCategoryid();
                    pre_audit_name = "";
                    cat_name = viewAuditResp.getResult().getProjectDetails().getCategoryname();
                    // The server progress replaces the status field, which the insert below then
                    // stores.
                    status = viewAuditResp.getResult().getProjectDetails().getStatusPrograse();
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getNotes())) {
                        Notes = String.valueOf(Html.fromHtml(viewAuditResp.getResult().getProjectDetails().getNotes()));
                    }
                    title = viewAuditResp.getResult().getProjectDetails().getTName();

                    dbAdapters.openDataBase();
                    // The row mixes sources: template, department, questionnaire, date and
                    // category name come from the server audit, while the audited-by name, button
                    // labels, cat_id and TitleQue come from the screen, and PID2 is stored as the
                    // previous-audit id.
                    long Project_ID = dbAdapters.Insert_Tbl_Project(TempID, DeptID, QID, PDate, etAuditedBy.getText().toString(), U_ID, A_ID, btnaudittype.getText().toString(), "" + PID2, btnqueaudit.getText().toString(), String.valueOf(cat_id), btnpreaudit.getText().toString(), cat_name, status, "", TitleQue);
                    dbAdapters.close();

                    // Tbl_Project_Review selection
                    if (!(viewAuditResp.getResult().getQuestionDetail() == null || viewAuditResp.getResult().getQuestionDetail().isEmpty())) {
                        // Each answer becomes one review row; an absent or empty question list
                        // inserts none.
                        for (int i = 0; i < viewAuditResp.getResult().getQuestionDetail().size(); i++) {
                            // Review rows keep the project id the server sent, not Project_ID from
                            // the insert above.
                            PID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getPid());
                            Proj_revie_QID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getQid());
                            // QAID takes the server queid and QueID the sid; QuestionaryUpload
                            // turns them back into the queid and qaid keys when it uploads.
                            QAID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getQueId());
                            QueID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getSid());
                            // a_id and uid repeat the admin and user ids for every row; uid must
                            // be numeric for the insert below.
                            a_id = Integer.parseInt(A_ID);
                            YNStatus = viewAuditResp.getResult().getQuestionDetail().get(i).getAnswer();
                            problem = viewAuditResp.getResult().getQuestionDetail().get(i).getProblem();
                            Comment = viewAuditResp.getResult().getQuestionDetail().get(i).getComment();
                            // Status and flag are stored as the four-letter text null, not as SQL
                            // NULL, and temp as the text true.
                            Status = "null";
                            uid = U_ID;
                            // Images keep the server value as given; only video and audio are
                            // downloaded.
                            if (!TextUtils.isEmpty(viewAuditResp.getResult().getQuestionDetail().get(i).getImage())) {
                                image = viewAuditResp.getResult().getQuestionDetail().get(i).getImage();
                            } else {
                                image = "";
                            }
                            if (!TextUtils.isEmpty(viewAuditResp.getResult().getQuestionDetail().get(i).getVideo())) {
                                // downloadFile only enqueues the download and returns its path
                                // text at once, so the row can name a file that has not arrived
                                // yet.
                                video = downloadFile(viewAuditResp.getResult().getQuestionDetail().get(i).getVideo(), false, true, false);
                            } else {
                                video = "";
                            }
                            if (!TextUtils.isEmpty(viewAuditResp.getResult().getQuestionDetail().get(i).getAudio())) {
                                audio = downloadFile(viewAuditResp.getResult().getQuestionDetail().get(i).getAudio(), false, false, true);
                            } else {
                                audio = "";
                            }
                            // Option text is stored as received; QuestionaryUpload drops its last
                            // character when sending it.
                            option = viewAuditResp.getResult().getQuestionDetail().get(i).getOption();
                            flag = "null";
                            temp = "true";
                            QuestionID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getQueId());
                            dbAdapters.openDataBase();
                            dbAdapters.Insert_Prj_Review(PID, Proj_revie_QID, QAID,
                                    QueID, YNStatus, problem, Comment, Status, Integer.parseInt(uid),
                                    a_id, image, video, audio, option, flag, temp, QuestionID);
                            dbAdapters.close();
                        }
                    }


                    Intent intent;
                    if ((getResources().getConfiguration().screenLayout &
                            Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL && (getResources().getConfiguration().screenLayout &
                            Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL) {
                        intent = new Intent(CreateAuditView.this, Audit_view_Phone.class);

                    } else {
                        intent = new Intent(CreateAuditView.this, Audit_view_Phone.class);

                    }
                    Log.d("preAuditId", " == " + pre_audit_id);
                    intent.putExtra("PrjId", Integer.parseInt(Project_ID + ""));
                    // The date extra is the screen DATE, while the stored row got the server date
                    // PDate.
                    intent.putExtra("PDate", DATE);
                    intent.putExtra("QID", DbQid);
                    intent.putExtra("catid", cat_id + "");
                    intent.putExtra("DeptName", btnDepartment.getText().toString());
                    intent.putExtra("AuditedBy", etAuditedBy.getText().toString());
                    // The previous-audit extra is the server id, the same value the row stored.
                    intent.putExtra("pre_audit_id", PID2 + "");
                    intent.putExtra("que_cat", btnqueaudit.getText().toString() + "");
                    intent.putExtra("U_ID", Integer.parseInt(U_ID));
                    intent.putExtra("A_ID", Integer.parseInt(A_ID));

                    intent.putExtra("auditViewType", false);
                    intent.putExtra("IsView", false);
                    intent.putExtra("UserMode", UserMode);
                    intent.putExtra("IsViewOnline", false);
                    intent.putExtra("IsOnline", true);
                    startActivityForResult(intent, 0);

                    finish();
                } else
                    Toast.makeText(CreateAuditView.this, response.message(), Toast.LENGTH_SHORT).show();
                // Dismisses only if something else showed it, since this method never shows the
                // progress dialog.
                if (dialogs.isShowing())
                    dialogs.dismiss();
            }

            @Override
            public void onFailure(Call<ViewAuditResp> call, Throwable e) {
                // On a network failure only a log entry is written; the form stays as it was.
                if (dialogs.isShowing())
                    dialogs.dismiss();
                Log.d("Failure", "=" + e.getMessage());
            }

        });
    }

    /**
     * Imports one server audit as a local copy that keeps every server project field and the
     * server id, then opens it for editing or read-only viewing. The progress dialog covers the
     * request and is dismissed at the end of the response handler or on failure.
     */
    private void makeFollowupAudit(String liveid, boolean isEditView) {

        // Shown for the whole request; the callbacks below close it.
        dialogs.show();
        ApiInterface apiInterface = ApiClient.getClientWithToken(CreateAuditView.this).create(ApiInterface.class);
        Call<ViewAuditResp> call = apiInterface.getViewAudit(A_ID, U_ID, liveid);

        call.enqueue(new Callback<ViewAuditResp>() {
            @Override
            public void onResponse(Call<ViewAuditResp> call, Response<ViewAuditResp> response) {
                if (response.isSuccessful()) {
                    ViewAuditResp viewAuditResp = response.body();

                    dbAdapters.openDataBase();
                    // Deletes earlier local copies under the same server id before inserting, so
                    // repeated imports leave one copy.
                    dbAdapters.delete_AuditHistory_TblProject(Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getId()));
                    dbAdapters.delete_AuditHistory_TblProjectReview(Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getId()));
                    dbAdapters.close();

                    // Tbl_Project selection

                    PID2 = Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getId());
                    TempID = Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getTempid());
                    TempName = viewAuditResp.getResult().getProjectDetails().getTName();
                    DeptID = Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getLocid());
                    DeptName = viewAuditResp.getResult().getProjectDetails().getLName();
                    QID = Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getQid());
                    PDate = viewAuditResp.getResult().getProjectDetails().getCreatedAt().substring(0, 10);
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getAuditorCName())) {
                        AuditorCName = viewAuditResp.getResult().getProjectDetails().getAuditorCName();
                    } else {
                        AuditorCName = "";
                    }
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getAuditorCLogo())) {
                        AuditorCLogo = viewAuditResp.getResult().getProjectDetails().getAuditorCLogo();
                    } else {
                        AuditorCLogo = "";
                    }
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getClientCName())) {
                        ClientCName = viewAuditResp.getResult().getProjectDetails().getClientCName();
                    } else {
                        ClientCName = "";
                    }
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getClientCLogo())) {
                        ClientCLogo = viewAuditResp.getResult().getProjectDetails().getClientCLogo();
                    } else {
                        ClientCLogo = "";
                    }
                    TempType = viewAuditResp.getResult().getProjectDetails().getTType();
                    AuditedBy = viewAuditResp.getResult().getProjectDetails().getAuditedby();
                    User_ID = U_ID;
                    Admin_ID = A_ID;
                    if (viewAuditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("1")) {
                        audit_type = getResources().getString(R.string.full_audit);
                    } else if (viewAuditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("2")) {
                        audit_type = getResources().getString(R.string.follow_up_audit);
                    } else if (viewAuditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("3")) {
                        audit_type = getResources().getString(R.string.roll_on_audit);
                    } else if (viewAuditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("4")) {
                        audit_type = getResources().getString(R.string.cyclic_audit);
                    }

                    pre_que = String.valueOf(viewAuditResp.getResult().getProjectDetails().getPreAuditId());
                    que_cat = "";
                    cat = viewAuditResp.getResult().getProjectDetails().getCategoryid();
                    pre_audit_name = "";
                    cat_name = viewAuditResp.getResult().getProjectDetails().getCategoryname();
                    status = viewAuditResp.getResult().getProjectDetails().getStatusPrograse();
                    if (!TextUtils.isEmpty(viewAuditResp.getResult().getProjectDetails().getNotes())) {
                        // Empty notes become an empty string, so Notes is never left over from an
                        // earlier import.
                        Notes = String.valueOf(Html.fromHtml(viewAuditResp.getResult().getProjectDetails().getNotes()));
                    } else {
                        Notes = "";
                    }
                    title = viewAuditResp.getResult().getProjectDetails().getTName();

                    dbAdapters.openDataBase();
                    // PID2, the server id, is passed first; the view branch below reads the row
                    // back by that same server id.
                    dbAdapters.Insert_Tbl_Project2(PID2,
                            TempID, TempName, DeptID, DeptName, QID, PDate, AuditorCName,
                            AuditorCLogo, ClientCName, ClientCLogo, TempType, AuditedBy,
                            User_ID, Admin_ID, audit_type, pre_que, que_cat, cat,
                            pre_audit_name, cat_name, status, Notes, title);
                    dbAdapters.close();

                    // Tbl_Project_Review selection
                    if (!(viewAuditResp.getResult().getQuestionDetail() == null || viewAuditResp.getResult().getQuestionDetail().isEmpty())) {
                        for (int i = 0; i < viewAuditResp.getResult().getQuestionDetail().size(); i++) {
                            PID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getPid());
                            Proj_revie_QID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getQid());
                            QAID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getQueId());
                            QueID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getSid());
                            a_id = Integer.parseInt(A_ID);
                            YNStatus = viewAuditResp.getResult().getQuestionDetail().get(i).getAnswer();
                            problem = viewAuditResp.getResult().getQuestionDetail().get(i).getProblem();
                            Comment = viewAuditResp.getResult().getQuestionDetail().get(i).getComment();
                            Status = "null";
                            uid = U_ID;
                            if (!TextUtils.isEmpty(viewAuditResp.getResult().getQuestionDetail().get(i).getImage())) {
                                image = viewAuditResp.getResult().getQuestionDetail().get(i).getImage();
                            } else {
                                image = "";
                            }
                            if (!TextUtils.isEmpty(viewAuditResp.getResult().getQuestionDetail().get(i).getVideo())) {
                                video = downloadFile(viewAuditResp.getResult().getQuestionDetail().get(i).getVideo(), false, true, false);
                            } else {
                                video = "";
                            }
                            if (!TextUtils.isEmpty(viewAuditResp.getResult().getQuestionDetail().get(i).getAudio())) {
                                audio = downloadFile(viewAuditResp.getResult().getQuestionDetail().get(i).getAudio(), false, false, true);
                            } else {
                                audio = "";
                            }
                            option = viewAuditResp.getResult().getQuestionDetail().get(i).getOption();
                            flag = "null";
                            temp = "true";
                            QuestionID = Integer.parseInt(viewAuditResp.getResult().getQuestionDetail().get(i).getQueId());
                            dbAdapters.openDataBase();
                            dbAdapters.Insert_Prj_Review(PID, Proj_revie_QID, QAID,
                                    QueID, YNStatus, problem, Comment, Status, Integer.parseInt(uid),
                                    a_id, image, video, audio, option, flag, temp, QuestionID);
                            dbAdapters.close();
                        }
                    }

                    // isEditView opens EditCreateAuditView with the project id; otherwise the
                    // stored row is read back and opened for viewing in Audit_view_Phone.
                    if (isEditView) {
                        Intent intent = new Intent(CreateAuditView.this, EditCreateAuditView.class);
                        // PID is the pid of the last imported answer row; with no answers it keeps
                        // whatever it held before.
                        intent.putExtra("PrjID", PID);
                        intent.putExtra("strstatus", strStatus);
                        intent.putExtra("strnotes", strNotes);
                        intent.putExtra("isOnline", true);
                        startActivity(intent);
                    } else {
                        dbAdapters.openDataBase();
                        // Reads back the row just inserted, by user and server id, to fill the
                        // view extras.
                        List<CreateAuditGetSet> singleProjectlist = dbAdapters.selectCreatAudit_ByPrjID(U_ID, Integer.parseInt(viewAuditResp.getResult().getProjectDetails().getId()));
                        dbAdapters.close();

                        Intent intent;
                        if ((getResources().getConfiguration().screenLayout &
                                Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL && (getResources().getConfiguration().screenLayout &
                                Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL) {
                            intent = new Intent(CreateAuditView.this, Audit_view_Phone.class);
                        } else {
                            intent = new Intent(CreateAuditView.this, Audit_view_Phone.class);
                        }

                        // get(0) assumes the insert above produced a row; an empty list throws
                        // IndexOutOfBoundsException.
                        intent.putExtra("PrjId", singleProjectlist.get(0).getPID());
                        intent.putExtra("PDate", singleProjectlist.get(0).getPDate());
                        intent.putExtra("QID", singleProjectlist.get(0).getQID());
                        intent.putExtra("PrjStatus", singleProjectlist.get(0).getStatus());
                        intent.putExtra("DeptName", singleProjectlist.get(0).getDeptName());
                        intent.putExtra("AuditedBy", singleProjectlist.get(0).getAuditedBy());
                        intent.putExtra("PrjNotes", singleProjectlist.get(0).getNotes());
                        intent.putExtra("pre_audit_id", singleProjectlist.get(0).getPre_audit());
                        intent.putExtra("que_cat", singleProjectlist.get(0).getQue_cat());
                        intent.putExtra("catid", singleProjectlist.get(0).getCat());
                        intent.putExtra("U_ID", Integer.parseInt(U_ID));
                        intent.putExtra("A_ID", Integer.parseInt(A_ID));
                        // IsView, auditViewType and IsViewOnline are true and IsOnline false, the
                        // reverse of the create path's flags.
                        intent.putExtra("IsView", true);
                        intent.putExtra("auditViewType", true);
                        intent.putExtra("IsViewOnline", true);
                        intent.putExtra("IsOnline", false);
                        startActivity(intent);
                        finish();

                    }
                } else
                    Toast.makeText(CreateAuditView.this, response.message(), Toast.LENGTH_SHORT).show();
                if (dialogs.isShowing())
                    dialogs.dismiss();
            }

            @Override
            public void onFailure(Call<ViewAuditResp> call, Throwable e) {
                if (dialogs.isShowing())
                    dialogs.dismiss();

                Log.d("Failure", "=" + e.getMessage());
            }
        });
    }

    /**
     * Starts a DownloadManager download for one media link and returns the path text stored for
     * it. The first true flag among image, video and audio picks the branch; with none set, or
     * with an empty link or the literal text null, nothing is enqueued and the empty string comes
     * back.
     */
    public String downloadFile(String link, boolean isImage, boolean isVideo, boolean isAudio) {
        String filePath = "";
        // Current milliseconds name the file, so two calls in the same millisecond get the same
        // name.
        String fileName = String.valueOf(System.currentTimeMillis());

        // DIRECTORY_DOWNLOADS is the name of the standard downloads folder; joined with IsoAudit
        // it forms the folder text that the image branch reuses.
        File externalStorage = new File(Environment.DIRECTORY_DOWNLOADS + "/IsoAudit");
        if (!externalStorage.exists())
            externalStorage.mkdirs();
        if (!externalStorage.exists()) {
            try {
                externalStorage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("Error", "=" + e.getMessage());
            }
        }

        // A null manager skips the enqueue, but the branch still returns its path text.
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (!(link.isEmpty()) && !(link.equalsIgnoreCase("null"))) {

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
            // Image downloads go under the app's external files directory, allow Wi-Fi and mobile
            // data but not roaming, and show a notification when complete.
            if (isImage) {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("Image")
                        .setVisibleInDownloadsUi(true).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalFilesDir(CreateAuditView.this, externalStorage.toString(), "/IsoAudit/img_" + fileName + Constant.imageExtension)
                        .setVisibleInDownloadsUi(true);
                if (dm != null)
                    dm.enqueue(request);
                return externalStorage.toString() + "/IsoAudit/img_" + fileName + Constant.imageExtension;
            } else if (isVideo) {
                // Video and audio go to the public Downloads folder under IsoAudit/Video or
                // IsoAudit/Audio; the returned text is written out separately as a fixed storage
                // path, not read back from the request.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("Video")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/IsoAudit/Video/android" + "_" + fileName + Constant.videoExtension);
                if (dm != null)
                    dm.enqueue(request);
                return "/storage/emulated/0/Download/IsoAudit/Video/android" + "_" + fileName + Constant.videoExtension;
            } else if (isAudio) {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("Audio")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/IsoAudit/Audio/Android" + "_" + fileName + Constant.audioExtension);
                if (dm != null)
                    dm.enqueue(request);
                return "/storage/emulated/0/Download/IsoAudit/Audio/Android" + "_" + fileName + Constant.audioExtension;
            }

        }

        // Reached only for an empty link, the literal text null, or when no flag is set.
        return filePath;
    }


    /**
     * Uploads one local audit in two steps: the project fields as a map, then, once the server
     * returns its project id, the answers and media through QuestionaryUpload. The progress dialog
     * opens first and closes on the failure paths and when the answer upload ends.
     */
    public void uploadAudit(String Pid) {
        dialogs.show();
        dbAdapters.openDataBase();
        // Reads the project row by user and local id; with no matching row only the sync alert is
        // shown and nothing is sent.
        List<CreateAuditGetSet> PrjSyncList = dbAdapters.selectSingleProjects(U_ID, String.valueOf(Pid));

        if (PrjSyncList.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditView.this);
            builder.setMessage(getResources().getString(R.string.DiaSync))
                    .setCancelable(false)
                    .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle(getResources().getString(R.string.fivesaudit));
            alert.show();

        } else {
            String AuditTypes = "";
            String quecats = PrjSyncList.get(0).getQue_cat();
            Map<String, Object> map = new HashMap<>();
            map.put("superadminid", A_ID);
            map.put("uid", U_ID);
            map.put("pid", PrjSyncList.get(0).getSYNC_PID());
            map.put("tid", PrjSyncList.get(0).getTempID());
            map.put("tname", PrjSyncList.get(0).getTempName());
            map.put("lid", PrjSyncList.get(0).getDeptID());
            map.put("locname", PrjSyncList.get(0).getDeptName());
            map.put("qid", PrjSyncList.get(0).getQID());
            map.put("title", PrjSyncList.get(0).getTitle());
            map.put("audited_date", PrjSyncList.get(0).getPDate());
            map.put("acname", PrjSyncList.get(0).getAuditorCName());
            map.put("aclogo", PrjSyncList.get(0).getAuditorCLogo());
            // Client name and logo go out empty when blank or when they hold the literal text
            // null.
            map.put("ccname", (TextUtils.isEmpty(PrjSyncList.get(0).getClientCName()) || PrjSyncList.get(0).getClientCName().equalsIgnoreCase("null") ? "" : PrjSyncList.get(0).getClientCName()));
            map.put("cclogo", (TextUtils.isEmpty(PrjSyncList.get(0).getClientCLogo()) || PrjSyncList.get(0).getClientCLogo().equalsIgnoreCase("null") ? "" : PrjSyncList.get(0).getClientCLogo()));
            // Template type Own becomes o, any other type c, and a missing type the empty string.
            map.put("ttype", (PrjSyncList.get(0).getTempType() != null ? PrjSyncList.get(0).getTempType().equals("Own") ? "o" : "c" : ""));

            map.put("status", PrjSyncList.get(0).getSYNC_STATUS());
            map.put("status_progress", PrjSyncList.get(0).getStatus());
            map.put("notes", "" + PrjSyncList.get(0).getNotes());
            map.put("auditedby", PrjSyncList.get(0).getAuditedBy());


            // The stored audit type label maps back to codes 1 to 4, the reverse of the import in
            // liveFollowupCreate; a blank or unmatched label sends the empty string.
            if (!TextUtils.isEmpty(PrjSyncList.get(0).getAudit_type())) {
                if (PrjSyncList.get(0).getAudit_type().equalsIgnoreCase(getString(R.string.full_audit))) {
                    AuditTypes = "1";
                } else if (PrjSyncList.get(0).getAudit_type().equalsIgnoreCase(getString(R.string.follow_up_audit))) {
                    AuditTypes = "2";

                } else if (PrjSyncList.get(0).getAudit_type().equalsIgnoreCase(getString(R.string.roll_on_audit))) {
                    AuditTypes = "3";

                } else if (PrjSyncList.get(0).getAudit_type().equalsIgnoreCase(getString(R.string.cyclic_audit))) {
                    AuditTypes = "4";
                }
            }
            map.put("audit_type", AuditTypes);
            map.put("pre_audit_id", PrjSyncList.get(0).getPre_audit());
            map.put("categoryid", PrjSyncList.get(0).getCat());

            // Maps the question category label to a code: non gives "1", Yes gives "2", anything
            // else "0". The select placeholder goes out as "", as in the other uploads.
            if (!(quecats.equals(getString(R.string.sel_quecat)))) {
                System.out.println("quecat:" + quecats);
                if (quecats.equalsIgnoreCase(getString(R.string.non)))
                    quecats = "1";
                else if (quecats.equalsIgnoreCase(getString(R.string.Yes)))
                    quecats = "2";
                else
                    quecats = "0";
            } else
                quecats = "";
            map.put("option", quecats);

            ApiInterface apiInterface = ApiClient.getClientWithToken(CreateAuditView.this).create(ApiInterface.class);
            Call<JsonObject> call = apiInterface.getUploadData(map);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        JSONObject objects = null;
                        try {
                            // The response is re-parsed with org.json to read result.project_id; a
                            // missing key throws JSONException and is handled below.
                            objects = new JSONObject(response.body().toString());
                            dbAdapters.openDataBase();
                            JSONObject jsonObject = objects.getJSONObject("result");
                            JsonPID = jsonObject.getString("project_id");
                            // The server id is saved on the local row through
                            // Update_TblProjectSYNCPID before the answers go out.
                            dbAdapters.Update_TblProjectSYNCPID(Integer.parseInt(Pid), JsonPID);
                            dbAdapters.close();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Without the server's project id no answers are sent and the local
                            // audit stays.
                            if (dialogs.isShowing())
                                dialogs.dismiss();
                            Toast.makeText(CreateAuditView.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Starts the answer upload with the server id, index 0 for the row whose
                        // questionnaire id is sent, and the local project id.
                        QuestionaryUpload(JsonPID, 0, Integer.parseInt(Pid));
                        Log.d("aclogo", "=" + PrjSyncList.get(0).getAuditorCLogo());
                    } else {
                        if (dialogs.isShowing())
                            dialogs.dismiss();
                        Toast.makeText(CreateAuditView.this, response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable e) {
                    if (dialogs.isShowing())
                        dialogs.dismiss();
                    Toast.makeText(CreateAuditView.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
                    Log.d("failure", "=" + e.getLocalizedMessage());
                }
            });
        }

    }


    /**
     * Sends every review row of local project pid as one JSON answer list plus one multipart part
     * per image, video and audio file. On success the local project and its rows are deleted and
     * the server list reloaded; any other outcome keeps them and shows a message.
     */
    private void QuestionaryUpload(String jsonId, int i, int pid) {
        dbAdapters.openDataBase();
        // An empty list means the project has no answers; nothing is sent and the local project
        // stays.
        List<TblProjectReviewGetSet> reviewlist = dbAdapters.selectTblPrjReview(pid);

        if (reviewlist.size() == 0) {
            Toast.makeText(CreateAuditView.this, "Data Are Not There Please Create New Audit.", Toast.LENGTH_SHORT).show();
            if (dialogs.isShowing())
                dialogs.dismiss();
        } else {
            JSONArray jsonArray = new JSONArray();
            try {
                for (int j = 0; j < reviewlist.size(); j++) {
                    JSONObject object = new JSONObject();
                    // queid carries QAID and qaid carries QueID, matching how the import fills
                    // those fields from the server's queid and sid.
                    object.put("queid", String.valueOf(reviewlist.get(j).getQAID()));
                    object.put("qaid", String.valueOf(reviewlist.get(j).getQueID()));
                    object.put("answer", reviewlist.get(j).getYNStatus());
                    // An answer of 0 sends an empty problem whatever is stored; the stored answer
                    // must not be null, or equals throws.
                    if (reviewlist.get(j).getYNStatus().equals("0")) {
                        object.put("problem", "");
                    } else {
                        object.put("problem", reviewlist.get(j).getProblem());
                    }
                    if (TextUtils.isEmpty(reviewlist.get(j).getComment())) {
                        object.put("comment", "");
                    } else {
                        object.put("comment", reviewlist.get(j).getComment());
                    }

                    // Each row sends attachment as an empty string.
                    object.put("attachment", "");

                    if (TextUtils.isEmpty(reviewlist.get(j).getImage())) {
                        object.put("image", "");
                    } else {
                        // Media fields carry the part name, not the file: row 2 with an image
                        // sends image_que_2, and the loop below adds a file part under that same
                        // name.
                        object.put("image", "image_que_" + String.valueOf(j));
                    }

                    if (TextUtils.isEmpty(reviewlist.get(j).getVideo())) {
                        object.put("video", "");
                    } else {
                        object.put("video", "video_que_" + String.valueOf(j));
                    }

                    if (TextUtils.isEmpty(reviewlist.get(j).getAudio())) {
                        object.put("audio", "");
                    } else {
                        object.put("audio", "audio_que_" + String.valueOf(j));
                    }

                    // The stored option text loses its last character before sending, e.g. 1,3,
                    // becomes 1,3; null, empty or one-character text sends an empty option.
                    if (TextUtils.isEmpty(removeLastChar(reviewlist.get(j).getOption()))) {
                        object.put("option", "");
                    } else {
                        object.put("option", removeLastChar(reviewlist.get(j).getOption()));
                    }
                    jsonArray.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String answerJson = jsonArray.toString();
            List<MultipartBody.Part> part = new ArrayList<>();
            // Part names use the same index j as the JSON rows, so each placeholder finds its file
            // part.
            for (int j = 0; j < reviewlist.size(); j++) {
                if (!TextUtils.isEmpty(reviewlist.get(j).getImage())) {
                    part.add(prepareFilePartImage("image_que_" + j, reviewlist.get(j).getImage()));
                }

                if (!TextUtils.isEmpty(reviewlist.get(j).getVideo())) {
                    part.add(prepareFilePartVideo("video_que_" + j, reviewlist.get(j).getVideo()));
                }

                if (!TextUtils.isEmpty(reviewlist.get(j).getAudio())) {
                    part.add(prepareFilePartAudio("audio_que_" + j, reviewlist.get(j).getAudio()));
                }

            }
            ApiInterface apiInterface = ApiClient.getClientWithToken(CreateAuditView.this).create(ApiInterface.class);
            // The questionnaire id comes from row i; uploadAudit passes 0, the first row.
            Call<QuestionaryResp> call = apiInterface.getUploadFilesQuestionData(createPartFromString(A_ID), createPartFromString(answerJson), createPartFromString(jsonId), createPartFromString(String.valueOf(reviewlist.get(i).getQID())), part);

            call.enqueue(new Callback<QuestionaryResp>() {
                @Override
                public void onResponse(Call<QuestionaryResp> call, Response<QuestionaryResp> response) {
                    if (response.isSuccessful()) {
                        Log.d("Response", "=" + String.valueOf(response.body()));
                        QuestionaryResp resp = response.body();
                        // The body's error flag decides success; the local rows are deleted only
                        // when it is false.
                        if (!resp.getIsError()) {
                            dbAdapters.openDataBase();
                            // Deletes by the project id on row i of the review rows read for this
                            // project.
                            dbAdapters.delete_AuditHistory_TblProject(reviewlist.get(i).getPID());
                            dbAdapters.delete_AuditHistory_TblProjectReview(reviewlist.get(i).getPID());
                            // auditTypeDialog always exists here, because
                            // the previous-audit list that leads to an upload is only filled after
                            // follow-up was picked in that dialog.
                            auditTypeDialog.dismiss();
                            RefreshList();
                            // Reloads the server audits, which also rebuilds previousAudits, so the
                            // uploaded local entry leaves the previous-audit list.
                            getLiveDataFromServer();
                            Toast.makeText(CreateAuditView.this, getResources().getString(R.string.createsuccess), Toast.LENGTH_LONG).show();
                            dbAdapters.close();
                        } else {
                            Log.d("Response", "status = 0");
                            // A server-side error keeps the local audit so it can be uploaded
                            // again.
                            Toast.makeText(CreateAuditView.this, getResources().getString(R.string.createunsuccess), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.d("Response", "status = " + response.errorBody().toString());
                        Toast.makeText(CreateAuditView.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (dialogs.isShowing())
                        dialogs.dismiss();
                }

                @Override
                public void onFailure(Call<QuestionaryResp> call, Throwable e) {
                    if (dialogs.isShowing())
                        dialogs.dismiss();
                    Toast.makeText(CreateAuditView.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
                    Log.d("failure", "=" + e.getLocalizedMessage());
                }
            });
        }
    }


    private void RefreshList() {
    }


    /**
     * Returns null, not an empty string, for null or empty input; "ab" gives "a".
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? null : (s.substring(0, s.length() - 1));
    }

    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        // Wraps plain text as a form-data body for the multipart call.
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartImage(String partName, String fileUri) {
        // The file is read only when the request body is written, so a path to a missing file
        // fails during the upload, not here.
        File file = new File(fileUri);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        file
                );

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartVideo(String partName, String fileUri) {
        File file = new File(fileUri);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("video/*"),
                        file
                );

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartAudio(String partName, String fileUri) {
        File file = new File(fileUri);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("audio/*"),
                        file
                );

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }


    /**
     * Resolves a fixed host name by DNS and reports true once an address comes back; any exception
     * gives false. The lookup blocks, and Android refuses network access on the main thread.
     */
    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            if (ipAddr.equals("")) {
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            return false;

        }

    }


    /**
     * True when any network is active, even one without internet access; onCreate uses it once to
     * pick the starting mode.
     */
    public boolean isNetworkConnected() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    /**
     * Pads month and day with DecimalFormat 00: year Y, month index 2 and day 7 give Y-03-07. DATE
     * is then read back from the button text.
     */
    private void updateDisplay() {
        DecimalFormat df = new DecimalFormat("00");
        btnDate.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(mYear).append("-")
                        .append(df.format(mMonth + 1)).append("-")
                        .append(df.format(mDay)));
        DATE = btnDate.getText().toString();
    }

    /**
     * Counts the sections stored for the category, this user and the picked questionnaire DbQid; 0
     * makes save refuse.
     */
    public int get_Section(String cat_id) {

        int count = 0;
        dbAdapters.openDataBase();
        count = dbAdapters.getSction(cat_id, U_ID, "" + DbQid);
        dbAdapters.close();
        System.out.println("Sections:" + count);
        return count;

    }


    /**
     * Loads templates, departments, questionnaires and categories for the user and admin into the
     * lists and builds an adapter over each; the selector dialogs show those adapters and read
     * picks back by list position.
     */
    public void FILL_DATA() {
        templist.clear();
        dbAdapters.openDataBase();
        List<TempGetSet> list1 = dbAdapters.selectAllTemps(U_ID, A_ID);
        for (int c = 0; c < list1.size(); c++) {
            templist.add(list1.get(c));
        }
        tempAdapter = new TemplateAdapter(this, R.layout.list_item, templist);


        deptlist.clear();
        List<DeptGetSet> list2 = dbAdapters.selectAllDepts(U_ID, A_ID);
        for (int d = 0; d < list2.size(); d++) {
            deptlist.add(list2.get(d));
        }
        deptAdapter = new DepartmentAdapter(this, R.layout.list_item, deptlist);
        System.out.println("QID before call is :::" + LangID);
        dbAdapters.openDataBase();
        List<Questionair> list3;
        list3 = dbAdapters.fillspiners(U_ID, A_ID, LangID);
        for (int d = 0; d < list3.size(); d++) {
            quelist.add(list3.get(d));
        }
        questionnireadapter = new QuestionnireAdapter(this, R.layout.list_item, quelist);

        catlist.clear();
        List<category_GetSet> list4 = dbAdapters.fill_cats(U_ID, A_ID);
        for (int d = 0; d < list4.size(); d++) {
            catlist.add(list4.get(d));
        }
        // A synthetic All category with id 0 is put first, so position 0 in the category dialog
        // stands for no single category.
        category_GetSet set = new category_GetSet();
        set.setCat_id(0);
        set.setCatname("All");

        catlist.add(0, set);
        cat_adapter = new Categegory_Adapter(this, R.layout.list_item, catlist);

        dbAdapters.close();

    }

    /**
     * Only DATE_DIALOG_ID builds a dialog, a DatePickerDialog seeded with the current picker
     * fields; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;

    }

    /**
     * Shows strAlert in a one-button dialog, so callers set strAlert first; a new dialog is built
     * on every call.
     */
    public void AlertCall() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tvAlertTitle = dialog.findViewById(R.id.tvAlertTitle);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        tvAlertTitle.setText(strAlert);

        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * List adapter that shows each questionnaire's title, keeping a view holder in each row's tag.
     */
    public class QuestionnireAdapter extends ArrayAdapter<Questionair> {

        private int resource;
        private LayoutInflater layoutInflater;
        /**
         * Holder of the row being bound; reassigned on each getView call, so it is valid only
         * within that call.
         */
        private ViewHolder myHolder;

        public QuestionnireAdapter(Context context, int resource, List<Questionair> qlists) {
            super(context, resource, qlists);
            this.resource = resource;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // New rows are inflated and tagged with a holder; recycled rows reuse theirs, so
            // findViewById runs once per row view.
            if (convertView == null) {
                convertView = layoutInflater.inflate(resource, parent, false);
                myHolder = new ViewHolder();
                try {
                myHolder.title = (TextView) convertView.findViewById(R.id.tvListItem);
                } catch (Exception d) {
                    d.printStackTrace();
                }
                convertView.setTag(myHolder);
            } else {
                myHolder = (ViewHolder) convertView.getTag();
            }

            // getItem reads from the list passed to the constructor, quelist, so a position here
            // matches the position in the item click.
            myHolder.title.setText(getItem(position).getTitle());

            return convertView;

        }

        public class ViewHolder {

            private TextView title;
        }
    }

    /**
     * Back goes to HomeActivity with CLEAR_TOP and finishes this screen; the key still goes on to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent homeIntent = new Intent(CreateAuditView.this, HomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds previousAudits, the previous-audit choices. First come local projects matching the
     * selected department, template and questionnaire. Then come server audits matching only
     * template and questionnaire, marked isLocal false with category "All"; the pre-audit picker
     * uses isLocal to tell the two kinds apart.
     */
    public void get_previos_audit1() {
        perauditlist.clear();
        dbAdapters.openDataBase();
        // previousAudits is replaced by the list this query returns, and the server entries below are
        // appended to that new list.
        previousAudits = dbAdapters.select_pre_audit(U_ID, A_ID, DbDeptId, DbTempId, DbQid);
        System.out.println("previousAudits size:" + previousAudits.size());

        // Add live audits that match the selected template and questionnaire
        if (liveAuditRecord.size() != 0 && liveAuditRecord != null) {
            // Server ids in the record are text and parsed here; a non-numeric template or
            // questionnaire id throws NumberFormatException.
            for (int i = 0; i < liveAuditRecord.size(); i++) {
                if (DbTempId == Integer.parseInt(liveAuditRecord.get(i).getTempid()) &&
                        DbQid == Integer.parseInt(liveAuditRecord.get(i).getQid())) {
                    // The audited-by name serves as the auditor label, and the server id becomes
                    // the PID that a later pick stores into the pid field.
                    TblPrjectGetSet tblPrjectGetSet = new TblPrjectGetSet(Integer.parseInt(liveAuditRecord.get(i).getId()), liveAuditRecord.get(i).getAuditedby());
                    tblPrjectGetSet.setAuditorName(liveAuditRecord.get(i).getAuditedby());
                    tblPrjectGetSet.setPID(Integer.parseInt(liveAuditRecord.get(i).getId()));
                    tblPrjectGetSet.setCat_name("All");
                    tblPrjectGetSet.isLocal = false;
                    previousAudits.add(tblPrjectGetSet);
                }
            }
        }

        pre_audit_pid = new int[perauditlist.size()];
        System.out.println("previousAudits size:" + perauditlist.size());
        dbAdapters.close();

    }

    /**
     * Server audits from the last successful reload; each reload replaces this list with the
     * response list rather than appending.
     */
    private List<ResultItem> liveAuditRecord = new ArrayList<>();

    /**
     * Reloads the server audits and rebuilds previousAudits. Both lists are cleared before the
     * request, so until the response arrives the previous-audit picker finds nothing and shows the
     * no-project alert.
     */
    public void getLiveDataFromServer() {

        dialogs.show();
        liveAuditRecord.clear();
        previousAudits.clear();
        ApiInterface apiInterface = ApiClient.getClientWithToken(CreateAuditView.this).create(ApiInterface.class);
        Call<AuditResp> call = apiInterface.getAuditResp(A_ID, U_ID);

        call.enqueue(new Callback<AuditResp>() {
            @Override
            public void onResponse(Call<AuditResp> call, Response<AuditResp> response) {
                if (response.isSuccessful()) {
                    Log.d("Responses", "=" + String.valueOf(response.body()));
                    AuditResp auditResp = response.body();
                    // An error flag in the body shows the server's message and leaves
                    // previousAudits empty.
                    if (!auditResp.isIsError()) {
                        // get_previos_audit1 runs only after the new list is in place, since it
                        // filters liveAuditRecord by the picked template and questionnaire.
                        liveAuditRecord = auditResp.getResult();
                        get_previos_audit1();
                    } else {
                        Toast.makeText(CreateAuditView.this,auditResp.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(CreateAuditView.this, response.message(), Toast.LENGTH_LONG).show();
                }
                // Closed on every response path. After an error response previousAudits stays empty.
                dialogs.dismiss();
            }

            @Override
            public void onFailure(Call<AuditResp> call, Throwable t) {
                // A failure leaves both lists empty and writes only a log entry.
                dialogs.dismiss();
                Log.d("failure", "=" + t.getMessage());
            }
        });
    }
}
