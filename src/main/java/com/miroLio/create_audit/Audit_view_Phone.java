/*
 * Runs one audit as a paged screen. onCreate reads the audit's ids and mode flags from the
 * launching intent. It loads sections, questions and any stored answers from the local database,
 * then hands groups of four sections to question pages, with a save page at the end. Answers are
 * held in memory in allsectionQueAns, keyed by question id, and are changed and read through the
 * public Update and get methods. Save & Exit or the back key writes them to the local review
 * table, inserting rows for a new audit and updating them when editing; in online mode the project
 * and then its answers with media files are uploaded.
 */
package com.miroLio.create_audit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.miroLio.Config.Constant;
import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.ALlsectionQuestion;
import com.miroLio.GetSet.BeanAnsQuestion;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.Managequestion;
import com.miroLio.GetSet.SectionGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.GetSet.UploadQuestionary.QuestionaryResp;
import com.miroLio.R;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Audit_view_Phone extends AppCompatActivity {
    private static String TAG = Audit_view_Phone.class.getSimpleName();
    private TextView tvname, saveExit;
    private ViewPager viewPager;
    private ImageView tvright, tvleft;
    private TextView tvlastpage, tvfirstpage;
    /**
     * Sections shown by the pager, four per question page; its size drives setsectioncount and so
     * the number of pages.
     */
    private ArrayList<SectionGetSet> section;
    /**
     * Database helper shared by every method here; most uses open it first and close it after
     * their batch of reads or writes.
     */
    private DatabaseHelper dbAdapters;
    /**
     * Working answers held in memory. Each lookup and update uses the first entry whose question
     * id matches. In edit mode the list starts from the stored review rows; for a new audit it
     * starts empty and grows as answers are entered.
     */
    public ArrayList<ALlsectionQuestion> allsectionQueAns = new ArrayList<>();
    /**
     * Questions of the chosen category. It is set in edit mode, and in a new audit only when
     * que_cat is neither Yes nor No; the save loops walk it in that last case.
     */
    public ArrayList<Managequestion> allSectionQuestin;
    /**
     * Question rows with their stored answers for Yes/No categories. In edit mode onCreate loads
     * it for every category, and the edit and upload paths walk it.
     */
    public ArrayList<BeanAnsQuestion> beanAnsQuestions = new ArrayList<BeanAnsQuestion>();
    String[] arr;
    Date lFromDate1;
    Timestamp timestamp;
    /**
     * Question ids in the order SaveAudit or AuditSaveTemp wrote them; null until one of those
     * runs. It is passed on to the listing screen and to the save page.
     */
    int[] str_QueID;
    /**
     * Copied from intent extras; each is null when its extra is absent. pre_audit_id must hold
     * digits whenever que_cat is Yes or No, because onCreate parses it with Integer.parseInt.
     */
    private String catid = "", p_date = "", dept_name = "", Audit_by = "", pre_audit_id = "";
    private ProgressDialog progressDialog;
    private String strPrjNotes;
    /**
     * Ids read from the intent, each 0 when its extra is absent. The upload sends A_ID as
     * superadminid and U_ID as uid.
     */
    private int P_ID, QID, U_ID, A_ID;
    private SharedPreferences sharedPreferences;
    /**
     * True when an existing audit is opened for editing (the auditViewType extra). It makes
     * onCreate prefill stored answers, and it makes saving update rows instead of inserting them.
     */
    private Boolean isEditView;
    private boolean isOnline;
    private SharedPreferences.Editor editor;
    private boolean isOfflineViewEdit;
    private String que_cat = "";
    private String Status, strPrjStatus;
    private String Str_notes;
    private String JsodId;
    private String UserMode,GetStatus;
    private boolean IsViewOnline, IsView;
    /**
     * True for a new audit and false when editing; it chooses between SaveAudit and updateAudit.
     */
    private boolean flag = true;
    /*
     * isOnline decides what happens when the back key of the phone is pressed.
     * If true an alert dialog is shown, and on confirming the audit is deleted from local storage; if false the audit
     * is saved or updated before leaving.
     *
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_audit_viewpager);


        viewPager = (ViewPager) findViewById(R.id.pager);
        tvname = (TextView) findViewById(R.id.tv_title);
        tvname.setText(getString(R.string.iso_sum));
        saveExit = (TextView) findViewById(R.id.saveExit);
        tvleft = (ImageView) findViewById(R.id.tvleft);
        tvright = (ImageView) findViewById(R.id.tvright);


        // Created once here and reused by every save path. It is not cancelable, so it stays on
        // screen until code dismisses it.
        progressDialog = new ProgressDialog(Audit_view_Phone.this);
        progressDialog.setTitle(getResources().getString(R.string.app_name));
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // Must run before any branch below, because every mode flag, id and que_cat is read from
        // the intent here. que_cat must be present, since it is compared with equals.
        getdataFromCreateAudit();

        //default image directory is created
        Constant.createImageDirectory();

        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.indicator);

        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", 0);
        dbAdapters = DatabaseHelper.getDBAdapterInstance(this);
        dbAdapters.createDataBase();
        section = new ArrayList<SectionGetSet>();

        saveExit.setVisibility(View.VISIBLE);


        section.clear();


        // Edit mode: the stored review rows for P_ID prefill beanAnsQuestions and
        // allsectionQueAns, so the pages show what was saved.
        if (isEditView) {


            if (IsViewOnline) {
                saveExit.setText("Exit");
            } else {
                saveExit.setText("Save & Exit");
            }

            // This check runs after the IsViewOnline one, so its text is the one shown. For
            // example, IsViewOnline true with IsView false ends with the label Save & Exit.
            if (IsView) {
                saveExit.setText("Exit");
            } else {
                saveExit.setText("Save & Exit");
            }


            flag = false;
            dbAdapters.openDataBase();
            allSectionQuestin = dbAdapters.getSectionQuestion(QID, U_ID, A_ID);

            // Yes/No categories pick sections through sectionYseAndNoItem with pre_audit_id; the
            // last argument is 1 for No and 0 for Yes.
            if (que_cat.equals("No")) {

                beanAnsQuestions = dbAdapters.getYesOrNOAllSectionQuestionReview(P_ID, U_ID, A_ID, QID);
                allsectionQueAns = dbAdapters.getAllSectionQuestionReview(P_ID, U_ID, A_ID, QID);

                section = dbAdapters.sectionYseAndNoItem(QID, U_ID, A_ID, Integer.parseInt(pre_audit_id), 1);

            } else if (que_cat.equals("Yes")) {

                beanAnsQuestions = dbAdapters.getYesOrNOAllSectionQuestionReview(P_ID, U_ID, A_ID, QID);
                allsectionQueAns = dbAdapters.getAllSectionQuestionReview(P_ID, U_ID, A_ID, QID);

                section = dbAdapters.sectionYseAndNoItem(QID, U_ID, A_ID, Integer.parseInt(pre_audit_id), 0);

            } else {
                allsectionQueAns = dbAdapters.getAllSectionQuestionReview(P_ID, U_ID, A_ID, QID);
                beanAnsQuestions = dbAdapters.getYesOrNOAllSectionQuestionReview(P_ID, U_ID, A_ID, QID);
                // A catid of 0 loads every section; any other value loads only that category's
                // sections.
                if (catid.equals("0")) {
                    section = dbAdapters.section_itemAll(QID, U_ID, A_ID);
                } else {
                    section = dbAdapters.section_item(QID, U_ID, A_ID, catid);
                }
            }
            dbAdapters.close();

        } else {

            // New audit: only sections and questions are loaded and allsectionQueAns stays empty,
            // so any question never answered is saved with default values.
            flag = true;
            dbAdapters.openDataBase();

            // The No branch reads the rows for pre_audit_id through getYesOrNoSelectQuestionAns
            // with last argument 1, matching the section query; the Yes branch below uses 0 in
            // both calls.
            if (que_cat.equals("No")) {

                section.clear();

                beanAnsQuestions = dbAdapters.getYesOrNoSelectQuestionAns(QID, Integer.parseInt(pre_audit_id), U_ID, A_ID, 1);

                section = dbAdapters.sectionYseAndNoItem(QID, U_ID, A_ID, Integer.parseInt(pre_audit_id), 1);


            } else if (que_cat.equals("Yes")) {

                section = dbAdapters.sectionYseAndNoItem(QID, U_ID, A_ID, Integer.parseInt(pre_audit_id), 0);
                beanAnsQuestions = dbAdapters.getYesOrNoSelectQuestionAns(QID, Integer.parseInt(pre_audit_id), U_ID, A_ID, 0);


            } else {

                if (catid.equals("0")) {
                    section = dbAdapters.section_itemAll(QID, U_ID, A_ID);
                    allSectionQuestin = dbAdapters.getSectionQuestion(QID, U_ID, A_ID);
                } else {
                    section = dbAdapters.section_item(QID, U_ID, A_ID, catid);
                    allSectionQuestin = dbAdapters.getSectionQuestionCategory(QID, U_ID, A_ID, catid);
                }


            }

            dbAdapters.close();

        }


        // Built only after section is filled, because the adapter's page count is read from
        // section.size().
        final MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        defaultIndicator.setViewPager(viewPager);


        saveExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setData();
            }
        });


        tvright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (String.valueOf(getItem(adapter.getCount())) == null) {
                    return;
                }

                // getItem adds the page count to the current index, and ViewPager clamps a target
                // past the end to the last page. For example, page 1 of 4 asks for 5 and lands on
                // 3, so this button jumps to the last page.
                if (!TextUtils.isEmpty(String.valueOf(getItem(adapter.getCount())))) {
                    viewPager.setCurrentItem(getItem(adapter.getCount()), true);

                }
            }
        });


        tvleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (String.valueOf(backhome(adapter.getCount())) == null) {
                    return;
                }

                if (!TextUtils.isEmpty(String.valueOf(getItem(adapter.getCount())))) {
                    // backhome subtracts the page count, and ViewPager clamps a negative target to
                    // 0. For example, page 3 of 4 asks for -1 and lands on 0, so this button jumps
                    // to the first page.
                    viewPager.setCurrentItem(backhome(adapter.getCount()), true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Online audits ask before leaving: the button labelled OK deletes the local project and
        // review rows for P_ID and closes the screen, while No only dismisses the dialog. Offline,
        // the screen closes with nothing written.
        if (isOnline) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.auditsave))
                    .setCancelable(false)
                    .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dbAdapters.openDataBase();
                            dbAdapters.delete_AuditHistory_TblProject(P_ID);
                            dbAdapters.delete_AuditHistory_TblProjectReview(P_ID);
                            dbAdapters.close();

                            dialog.cancel();
                            finish();
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog dd = builder.create();
            dd.setTitle(getResources().getString(R.string.fivesaudit));
            dd.show();
        } else {
            finish();
        }
    }

    /**
     * Target page for the right button: the current page plus i, where onCreate passes the page
     * count.
     */
    public int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Target page for the left button: the current page minus i, which can fall below 0.
     */
    public int backhome(int i) {
        return viewPager.getCurrentItem() - i;
    }

    public void setData() {

        // Every path below dismisses this dialog when it ends; the upload path does so only inside
        // its network callbacks.
        progressDialog.show();
        // A new audit (flag true) whose UserMode equals yes in any letter case is saved locally by
        // SaveAudit. Otherwise, online audits go to the upload path, view modes leave without
        // saving, and an offline edit updates the stored rows. UserMode is read only when flag is
        // true, and must be non-null then.
        if (flag == true && UserMode.equalsIgnoreCase("Yes")) {
            saveNotice(strPrjNotes);
            SaveAudit();
        } else {
            if (isOnline) {
                OnlineUpdateData();

            } else {
                //for view mode
                if (IsView == true) {
                    if (IsViewOnline) {
                        IsOnlineViewAudit();
                    } else {
                        ViewAudit();
                    }
                } else {
                    saveNotice(strPrjNotes);
                    updateAudit();
                }
            }
        }


    }

    /**
     * Reached when both IsView and IsViewOnline are set. It drops the local project and review
     * rows for P_ID before returning to the listing, so nothing of the viewed audit stays stored.
     */
    private void IsOnlineViewAudit() {

        dbAdapters.openDataBase();
        dbAdapters.delete_AuditHistory_TblProject(P_ID);
        dbAdapters.delete_AuditHistory_TblProjectReview(P_ID);
        dbAdapters.close();

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


        Intent intent = new Intent(Audit_view_Phone.this, CreateAuditListing.class);
        intent.putExtra("status", strPrjStatus);
        intent.putExtra("Notes", strPrjNotes);
        intent.putExtra("strQueID", str_QueID);
        startActivity(intent);
        finish();

    }

    /**
     * Reached in offline view mode; it returns to the listing without writing anything.
     */
    private void ViewAudit() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Intent intent = new Intent(Audit_view_Phone.this, CreateAuditListing.class);
        intent.putExtra("status", strPrjStatus);
        intent.putExtra("Notes", strPrjNotes);
        intent.putExtra("strQueID", str_QueID);
        startActivity(intent);
        finish();

    }


    /**
     * Works in two stages. First the answers are written locally: updated in edit mode, or
     * inserted by AuditSaveTemp for a new audit. Then the project row is sent to the server, and
     * after that succeeds QuestionaryUploads sends the answers. The screen closes only when the
     * second stage succeeds.
     */
    public void OnlineUpdateData() {
        if (isEditView) {
            dbAdapters.openDataBase();

            // In edit mode onCreate loaded beanAnsQuestions for every category, so this is the
            // list walked here whatever que_cat is.
            for (int i = 0; i < beanAnsQuestions.size(); i++) {

                int QueID = beanAnsQuestions.get(i).getQuestionID();

                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";
                // The first answer entry with the same question id supplies the values. With no
                // such entry the defaults above are written: ynstatus 0, problem 0, and empty text
                // and media.
                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }
                }

                dbAdapters.Update_Prj_Review(P_ID, beanAnsQuestions.get(i).QID, beanAnsQuestions.get(i).QAID, beanAnsQuestions.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", QueID);
                dbAdapters.Update_CreateAudit(strPrjStatus, strPrjNotes, P_ID);
            }
            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);

        } else {
            AuditSaveTemp();
        }

        dbAdapters.openDataBase();
        // Reads back the project row just written for this user and P_ID; its stored fields, not
        // the screen's, fill the request.
        List mProjects = dbAdapters.selectSingleProjects(String.valueOf(U_ID), String.valueOf(P_ID));

        if (mProjects.size() == 0) {
            Toast.makeText(Audit_view_Phone.this, "Data Are Not There Please Create New Audit.", Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } else {

            String quecatStatus;
            // One map is filled for every returned row, and a single request is sent. With several
            // rows, each key ends with the last row's value.
            Map<String, Object> mValue = new HashMap<>();
            for (int i = 0; i < mProjects.size(); i++) {
                String auditType = "";
                mValue.put("superadminid", A_ID);
                mValue.put("uid", U_ID);

                // An edit sends the project's existing id; a new audit sends 0.
                if (isEditView) // edit
                {
                    mValue.put("pid", ((CreateAuditGetSet) mProjects.get(i)).getPID());

                } else //new
                {
                    mValue.put("pid", "0");
                }
                mValue.put("tid", ((CreateAuditGetSet) mProjects.get(i)).getTempID());
                mValue.put("tname", ((CreateAuditGetSet) mProjects.get(i)).getTempName());
                mValue.put("lid", ((CreateAuditGetSet) mProjects.get(i)).getDeptID());
                mValue.put("locname", ((CreateAuditGetSet) mProjects.get(i)).getDeptName());

                mValue.put("qid", ((CreateAuditGetSet) mProjects.get(i)).getQID());
                mValue.put("title", ((CreateAuditGetSet) mProjects.get(i)).getTitle());
                mValue.put("audited_date", ((CreateAuditGetSet) mProjects.get(i)).getPDate());

                // Empty auditor and client names and an empty client logo go as empty strings; a
                // client name stored as the text null does too.
                mValue.put("acname", (!TextUtils.isEmpty(((CreateAuditGetSet) mProjects.get(i)).getAuditorCName())) ? ((CreateAuditGetSet) mProjects.get(i)).getAuditorCName() : "");
                mValue.put("aclogo", ((CreateAuditGetSet) mProjects.get(i)).getAuditorCLogo());
                mValue.put("ccname", (!TextUtils.isEmpty(((CreateAuditGetSet) mProjects.get(i)).getClientCName()) && !((CreateAuditGetSet) mProjects.get(i)).getClientCName().equalsIgnoreCase("null")) ? ((CreateAuditGetSet) mProjects.get(i)).getClientCName() : "");
                mValue.put("cclogo", (!TextUtils.isEmpty(((CreateAuditGetSet) mProjects.get(i)).getClientCLogo())) ? ((CreateAuditGetSet) mProjects.get(i)).getClientCLogo() : "");
                // A template type of Own becomes o and any other non-empty type becomes c; an
                // empty type leaves ttype out of the request.
                if (!TextUtils.isEmpty(((CreateAuditGetSet) mProjects.get(i)).getTempType())) {
                    mValue.put("ttype", ((CreateAuditGetSet) mProjects.get(i)).getTempType().equals("Own") ? "o" : "c");
                }

                mValue.put("status", ((CreateAuditGetSet) mProjects.get(i)).getSYNC_STATUS());
                mValue.put("status_progress", ((CreateAuditGetSet) mProjects.get(i)).getStatus());
                mValue.put("notes", ((CreateAuditGetSet) mProjects.get(i)).getNotes() + "");
                mValue.put("auditedby", ((CreateAuditGetSet) mProjects.get(i)).getAuditedBy());

                // The stored audit type is matched, ignoring case, against four string resources
                // and sent as 1 to 4, in the order full, follow-up, roll-on, cyclic. Any other
                // text sends an empty string.
                if (((CreateAuditGetSet) mProjects.get(i)).getAudit_type().equalsIgnoreCase(getString(R.string.full_audit))) {
                    auditType = "1";
                } else if (((CreateAuditGetSet) mProjects.get(i)).getAudit_type().equalsIgnoreCase(getString(R.string.follow_up_audit))) {
                    auditType = "2";
                } else if (((CreateAuditGetSet) mProjects.get(i)).getAudit_type().equalsIgnoreCase(getString(R.string.roll_on_audit))) {
                    auditType = "3";
                } else if (((CreateAuditGetSet) mProjects.get(i)).getAudit_type().equalsIgnoreCase(getString(R.string.cyclic_audit))) {
                    auditType = "4";
                }

                mValue.put("audit_type", auditType);
                mValue.put("pre_audit_id", ((CreateAuditGetSet) mProjects.get(i)).getPre_audit());


                mValue.put("categoryid", ((CreateAuditGetSet) mProjects.get(i)).getCat());
                // A que_cat equal to the sel_quecat resource text sends an empty option. Otherwise
                // the non resource text sends 1, the Yes resource text sends 2, and anything else
                // sends 0.
                if (!que_cat.equals(getString(R.string.sel_quecat))) {
                    quecatStatus = que_cat;
                    System.out.println("quecat:" + quecatStatus);
                    if (quecatStatus.equalsIgnoreCase(getString(R.string.non))) {
                        quecatStatus = "1";
                    } else if (quecatStatus.equalsIgnoreCase(getString(R.string.Yes))) {
                        quecatStatus = "2";
                    } else {
                        quecatStatus = "0";
                    }
                } else {
                    quecatStatus = "";
                }
                mValue.put("option", quecatStatus);
            }

            // Sent asynchronously. Retrofit on Android runs the callbacks on the main thread, so
            // the toasts, dialog and database calls below happen there.
            Call<JsonObject> call = ApiClient.getClientWithToken(this).create(ApiInterface.class).getUploadData(mValue);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // The project_id returned in "result" is stored against the local project
                    // before the questionnaire upload starts, and that upload is sent with the
                    // same id. An answer without it ends like a failed call: nothing more is
                    // sent and the local rows stay.
                    if (response.isSuccessful()) {
                        String responseString = response.body().toString();

                        try {
                            JSONObject jsonObject = new JSONObject(responseString);

                            dbAdapters.openDataBase();
                            JSONObject object = jsonObject.getJSONObject("result");
                            JsodId = object.getString("project_id");
                            dbAdapters.Update_TblProjectSYNCPID(P_ID, JsodId);
                            dbAdapters.close();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(Audit_view_Phone.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        QuestionaryUploads(JsodId, P_ID);


                    } else {
                        Toast.makeText(Audit_view_Phone.this, response.message(), Toast.LENGTH_SHORT).show();

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(Audit_view_Phone.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
                    Log.d("failure1", "=" + t.getLocalizedMessage());

                }
            });


        }

    }

    /**
     * Builds the answer upload for local project pId: a JSON array with one object per review row,
     * plus one file part per stored image, video or audio path. It sends them with projectId, the
     * server's id for the project. When the reply has no error flag the local rows are deleted and
     * the listing opens; otherwise the rows stay.
     */
    private void QuestionaryUploads(String projectId, int pId) {


        dbAdapters.openDataBase();
        final List<TblProjectReviewGetSet> mProjectsReview = dbAdapters.selectTblPrjReview(pId);

        // With no review rows nothing is sent and the progress dialog is dismissed.
        if (mProjectsReview.size() == 0) {
            Toast.makeText(Audit_view_Phone.this, getResources().getString(R.string.NoReviewList), Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } else {

            JSONObject mJsonObject;

            JSONArray mJsonArray = new JSONArray();

            try {
                for (int i = 0; i < mProjectsReview.size(); i++) {

                    mJsonObject = new JSONObject();

                    mJsonObject.put("queid", String.valueOf(mProjectsReview.get(i).getQAID()));

                    mJsonObject.put("qaid", String.valueOf(mProjectsReview.get(i).getQueID()));
                    mJsonObject.put("answer", mProjectsReview.get(i).getYNStatus());


                    // An answer of 0 sends an empty problem; any other answer sends the stored
                    // problem value.
                    if (mProjectsReview.get(i).getYNStatus().equals("0")) {
                        mJsonObject.put("problem", "");
                    } else {
                        mJsonObject.put("problem", mProjectsReview.get(i).getProblem());
                    }

                    if (TextUtils.isEmpty(mProjectsReview.get(i).getComment())) {
                        mJsonObject.put("comment", "");
                    } else {
                        mJsonObject.put("comment", mProjectsReview.get(i).getComment());
                    }
                    mJsonObject.put("attachment", "");

                    // Media fields carry a part name, not the path. Row i's image is named
                    // image_que_i, and the loop below adds a file part under that same name; for
                    // example, row 2 with an image and audio gives image_que_2 and audio_que_2 in
                    // both places.
                    if (TextUtils.isEmpty(mProjectsReview.get(i).getImage())) {
                        mJsonObject.put("image", "");
                    } else {
                        mJsonObject.put("image", "image_que_" + String.valueOf(i));
                    }

                    if (TextUtils.isEmpty(mProjectsReview.get(i).getVideo())) {
                        mJsonObject.put("video", "");
                    } else {
                        mJsonObject.put("video", "video_que_" + String.valueOf(i));
                    }
                    if (TextUtils.isEmpty(mProjectsReview.get(i).getAudio())) {
                        mJsonObject.put("audio", "");
                    } else {
                        mJsonObject.put("audio", "audio_que_" + String.valueOf(i));
                    }
                    // removeLastChar drops the option text's final character, and a null or empty
                    // option sends an empty string; for example, abc is sent as ab.
                    if (TextUtils.isEmpty(removeLastChar(mProjectsReview.get(i).getOption()))) {
                        mJsonObject.put("option", "");
                    } else {
                        mJsonObject.put("option", removeLastChar(mProjectsReview.get(i).getOption()));
                    }
                    mJsonArray.put(mJsonObject);


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            String jobject = mJsonArray.toString();
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (int i = 0; i < mProjectsReview.size(); i++) {

                if (!TextUtils.isEmpty(mProjectsReview.get(i).getImage())) {
                    parts.add(prepareFilePartImage("image_que_" + i, mProjectsReview.get(i).getImage()));
                }
                if (!TextUtils.isEmpty(mProjectsReview.get(i).getVideo())) {
                    parts.add(prepareFilePartVideo("video_que_" + i, mProjectsReview.get(i).getVideo()));
                }
                if (!TextUtils.isEmpty(mProjectsReview.get(i).getAudio())) {
                    parts.add(prepareFilePartAudio("audio_que_" + i, mProjectsReview.get(i).getAudio()));
                }

            }


            // The form parts, in order, are A_ID, the JSON array, the server project id and the
            // QID of the first review row; that row exists because the list was checked non-empty
            // above. The file parts follow.
            Call<QuestionaryResp> mCall = ApiClient.getClientWithToken(this).create(ApiInterface.class).getUploadFilesQuestionData(createPartFromString(String.valueOf(A_ID)), createPartFromString(jobject), createPartFromString(projectId), createPartFromString(String.valueOf(mProjectsReview.get(0).getQID())), parts);
            mCall.enqueue(new Callback<QuestionaryResp>() {
                @Override
                public void onResponse(Call<QuestionaryResp> call, Response<QuestionaryResp> response) {
                    if (response.isSuccessful()) {
                        Log.d("Response", "=" + String.valueOf(response.body()));

                        // A false getIsError means the upload was accepted: the local project and
                        // review rows are deleted by the first row's PID and the listing opens.
                        if (!response.body().getIsError()) {

                            dbAdapters.openDataBase();
                            dbAdapters.delete_AuditHistory_TblProject(mProjectsReview.get(0).getPID());
                            dbAdapters.delete_AuditHistory_TblProjectReview(mProjectsReview.get(0).getPID());

                            if (isEditView) {
                                Toast.makeText(Audit_view_Phone.this, "Audit Updated Successfully", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(Audit_view_Phone.this, getResources().getString(R.string.createsuccess), Toast.LENGTH_LONG).show();
                            }
                            dbAdapters.close();

                            Intent intent = new Intent(Audit_view_Phone.this, CreateAuditListing.class);
                            intent.putExtra("status", strPrjStatus);
                            intent.putExtra("Notes", strPrjNotes);
                            startActivity(intent);
                            finish();

                        } else {
                            // A rejected upload keeps the local rows and leaves the screen open.
                            if (isEditView) {
                                Toast.makeText(Audit_view_Phone.this, "Audit Not Updated", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(Audit_view_Phone.this, getResources().getString(R.string.createunsuccess), Toast.LENGTH_LONG).show();
                            }

                        }
                    } else {
                        if (isEditView) {
                            Toast.makeText(Audit_view_Phone.this, "Audit Not Updated", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(Audit_view_Phone.this, getResources().getString(R.string.createunsuccess), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Runs after both success and failure.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<QuestionaryResp> call, Throwable t) {
                    Toast.makeText(Audit_view_Phone.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
                    Log.d("failure2", "=" + t.getLocalizedMessage());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            });

        }


    }

    @NonNull
    private RequestBody createPartFromString(String string) {
        return RequestBody.create(MultipartBody.FORM, string);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartImage(String partName, String path) {
        File file = new File(path);

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);


        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartVideo(String partName, String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), file);


        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartAudio(String partName, String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), file);


        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Returns null for null or empty input, otherwise the text without its last character; for
     * example, abc gives ab.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0) ? null : (s.substring(0, s.length() - 1));
    }

    /**
     * Sets the status that the save paths write locally and pass to the listing screen.
     */
    public void saveProjectStatus(String str) {
        strPrjStatus = str;

    }


    /**
     * Sets the notes that the save paths write to the project; setData calls it with the current
     * notes before saving.
     */
    public void saveNotice(String str) {
        strPrjNotes = str;
    }

    /**
     * Puts a custom view in the action bar and rebinds tvname and saveExit to its views, replacing
     * the ones found in onCreate. Its save button skips setData: a new audit goes to SaveAudit and
     * an edit to updateAudit, with no upload or view handling. The Toolbar cast holds only when
     * the custom view's parent is a Toolbar.
     */
    private void SetActionBart() {

        android.support.v7.app.ActionBar mActionBar = getSupportActionBar();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        View mCustomView = mInflater.inflate(R.layout.layout_actionbar1, null);
        mCustomView.setLayoutParams(layoutParams);

        tvname = (TextView) mCustomView.findViewById(R.id.tv_title);
        tvname.setText(getString(R.string.iso_sum));
        tvname.setVisibility(View.VISIBLE);

        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(mCustomView);
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setPadding(0, 0, 0, 0);


        saveExit = (TextView) mCustomView.findViewById(R.id.saveExit);
        saveExit.setVisibility(View.VISIBLE);

        saveExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == true) {
                    SaveAudit();
                } else {
                    updateAudit();
                }
            }
        });

    }

    /**
     * A null or blank title shows the default summary title. Otherwise the first character is
     * upper-cased and the text is rendered as HTML; for example, section a shows as Section a.
     */
    public void setActionBarTitle(String tvvalue) {

        if (tvvalue == null) {
            tvname.setText(getResources().getString(R.string.iso_sum));
        } else if (tvvalue.trim().equals("")) {
            tvname.setText(getResources().getString(R.string.iso_sum));
        } else {
            tvname.setText(Html.fromHtml(tvvalue.substring(0, 1).toUpperCase() + tvvalue.substring(1)));
        }
    }

    private void getdataFromCreateAudit() {
        // Reads every extra the screen depends on. Int extras default to 0 and boolean extras to
        // false; a missing string extra leaves null.
        Intent intent = getIntent();
        QID = intent.getIntExtra("QID", 0);
        catid = intent.getStringExtra("catid");
        P_ID = intent.getIntExtra("PrjId", 0);
        pre_audit_id = intent.getStringExtra("pre_audit_id");
        p_date = intent.getStringExtra("PDate");
        dept_name = intent.getStringExtra("DeptName");
        Audit_by = intent.getStringExtra("AuditedBy");
        que_cat = intent.getStringExtra("que_cat");
        U_ID = intent.getIntExtra("U_ID", 0);
        A_ID = intent.getIntExtra("A_ID", 0);

        strPrjNotes = intent.getStringExtra("PrjNotes");
        strPrjStatus = intent.getStringExtra("PrjStatus");
        isEditView = intent.getBooleanExtra("auditViewType", false);
        isOnline = intent.getBooleanExtra("IsOnline", false);
        IsViewOnline=intent.getBooleanExtra("IsViewOnline",false);

        isOfflineViewEdit = intent.getBooleanExtra("isOfflineViewEdit", false);
        IsView=intent.getBooleanExtra("IsView",false);
        UserMode = intent.getStringExtra("UserMode");

    }

    /**
     * Inserts one review row per question for a new audit, stores status and notes on the project,
     * then opens the listing with the saved question ids. Yes/No categories walk beanAnsQuestions
     * and other categories walk allSectionQuestin; the three branches differ only in that list.
     */
    public void SaveAudit() {
        // An empty status is stored as 0.
        if (TextUtils.isEmpty(strPrjStatus)) {
            strPrjStatus = "0";
        }
        if (que_cat.equals("No")) {
            dbAdapters.openDataBase();

            str_QueID = new int[beanAnsQuestions.size()];
            for (int i = 0; i < beanAnsQuestions.size(); i++) {
                int QueID = beanAnsQuestions.get(i).getQuestionID();
                str_QueID[i] = QueID;
                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";

                // Values come from the first answer entry with this question id, and unanswered
                // questions keep the defaults. For example, 10 questions with 3 answered insert 10
                // rows, 7 of them with answer 0 and problem 0.
                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }
                }
                // Inserted with the activity's QID; updateAudit instead passes each row's own QID.
                dbAdapters.Insert_Prj_Review(P_ID, QID, beanAnsQuestions.get(i).QAID, beanAnsQuestions.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", beanAnsQuestions.get(i).QuestionID);
            }
            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);
            dbAdapters.close();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(Audit_view_Phone.this, CreateAuditListing.class);
            intent.putExtra("status", strPrjStatus);
            intent.putExtra("Notes", strPrjNotes);
            intent.putExtra("strQueID", str_QueID);
            startActivity(intent);
            finish();
        } else if (que_cat.equals("Yes")) {
            dbAdapters.openDataBase();

            str_QueID = new int[beanAnsQuestions.size()];
            for (int i = 0; i < beanAnsQuestions.size(); i++) {
                int QueID = beanAnsQuestions.get(i).getQuestionID();
                str_QueID[i] = QueID;
                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";

                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }
                }
                dbAdapters.Insert_Prj_Review(P_ID, QID, beanAnsQuestions.get(i).QAID, beanAnsQuestions.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", beanAnsQuestions.get(i).QuestionID);
            }
            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);
            dbAdapters.close();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(Audit_view_Phone.this, CreateAuditListing.class);
            intent.putExtra("status", strPrjStatus);
            intent.putExtra("Notes", strPrjNotes);
            intent.putExtra("strQueID", str_QueID);
            startActivity(intent);
            finish();
        } else {
            // Other categories walk allSectionQuestin, which onCreate loads for this case in a new
            // audit.
            dbAdapters.openDataBase();
            str_QueID = new int[allSectionQuestin.size()];
            for (int i = 0; i < allSectionQuestin.size(); i++) {

                int QueID = allSectionQuestin.get(i).getQuestionID();
                Log.d("Questionid", " == " + QueID);
                str_QueID[i] = QueID;
                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";
                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }

                }

                dbAdapters.Insert_Prj_Review(P_ID, QID, allSectionQuestin.get(i).QAID, allSectionQuestin.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", allSectionQuestin.get(i).QuestionID);

            }
            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);

            dbAdapters.close();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(Audit_view_Phone.this, CreateAuditListing.class);
            intent.putExtra("status", strPrjStatus);
            intent.putExtra("Notes", strPrjNotes);
            intent.putExtra("strQueID", str_QueID);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Makes the same writes as SaveAudit but stays on the screen and leaves the progress dialog
     * up, because OnlineUpdateData goes on to the upload after it returns.
     */
    public void AuditSaveTemp() {
        if (TextUtils.isEmpty(strPrjStatus)) {
            strPrjStatus = "0";
        }
        if (que_cat.equals("No")) {
            dbAdapters.openDataBase();

            str_QueID = new int[beanAnsQuestions.size()];
            for (int i = 0; i < beanAnsQuestions.size(); i++) {
                int QueID = beanAnsQuestions.get(i).getQuestionID();
                str_QueID[i] = QueID;
                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";

                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }

                }


                dbAdapters.Insert_Prj_Review(P_ID, QID, beanAnsQuestions.get(i).QAID, beanAnsQuestions.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", beanAnsQuestions.get(i).QuestionID);
            }
            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);
            dbAdapters.close();
        } else if (que_cat.equals("Yes")) {
            dbAdapters.openDataBase();

            str_QueID = new int[beanAnsQuestions.size()];
            for (int i = 0; i < beanAnsQuestions.size(); i++) {
                int QueID = beanAnsQuestions.get(i).getQuestionID();
                str_QueID[i] = QueID;
                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";
                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }

                }
                dbAdapters.Insert_Prj_Review(P_ID, QID, beanAnsQuestions.get(i).QAID, beanAnsQuestions.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", beanAnsQuestions.get(i).QuestionID);
            }
            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);
            dbAdapters.close();

        } else {
            dbAdapters.openDataBase();
            str_QueID = new int[allSectionQuestin.size()];
            for (int i = 0; i < allSectionQuestin.size(); i++) {

                int QueID = allSectionQuestin.get(i).getQuestionID();
                Log.d("Questionid", " == " + QueID);
                str_QueID[i] = QueID;

                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";
                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }

                }
                dbAdapters.Insert_Prj_Review(P_ID, QID, allSectionQuestin.get(i).QAID, allSectionQuestin.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", allSectionQuestin.get(i).QuestionID);

            }
            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);
            dbAdapters.close();
        }

    }

    /**
     * Updates the existing review rows of an audit opened for editing instead of inserting new
     * ones, then opens the listing without the question-id extra. Each call passes the row's own
     * QID, and Update_CreateAudit is repeated with the same status and notes once per question.
     */
    public void updateAudit() {

        // Unlike SaveAudit, an empty status is written as it is.
        if (que_cat.equals("No")) {
            dbAdapters.openDataBase();
            for (int i = 0; i < beanAnsQuestions.size(); i++) {

                int QueID = beanAnsQuestions.get(i).getQuestionID();
                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";
                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }

                }

                dbAdapters.Update_Prj_Review(P_ID, beanAnsQuestions.get(i).QID, beanAnsQuestions.get(i).QAID, beanAnsQuestions.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", QueID);
                dbAdapters.Update_CreateAudit(strPrjStatus, strPrjNotes, P_ID);
            }

            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);
            dbAdapters.close();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Intent intent = new Intent(Audit_view_Phone.this, CreateAuditListing.class);
            intent.putExtra("status", strPrjStatus);
            intent.putExtra("Notes", strPrjNotes);
            startActivity(intent);
            finish();


        } else if (que_cat.equals("Yes")) {
            dbAdapters.openDataBase();
            for (int i = 0; i < beanAnsQuestions.size(); i++) {

                int QueID = beanAnsQuestions.get(i).getQuestionID();
                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";
                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }

                }

                dbAdapters.Update_Prj_Review(P_ID, beanAnsQuestions.get(i).QID, beanAnsQuestions.get(i).QAID, beanAnsQuestions.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", QueID);
                dbAdapters.Update_CreateAudit(strPrjStatus, strPrjNotes, P_ID);
            }

            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);
            dbAdapters.close();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Intent intent = new Intent(Audit_view_Phone.this, CreateAuditListing.class);
            intent.putExtra("status", strPrjStatus);
            intent.putExtra("Notes", strPrjNotes);
            startActivity(intent);
            finish();


        } else {

            // Other categories walk allSectionQuestin, which getSectionQuestion loads in edit mode
            // for every category.
            dbAdapters.openDataBase();
            for (int i = 0; i < allSectionQuestin.size(); i++) {
                int QueID = allSectionQuestin.get(i).getQuestionID();
                String ynstatus = "0", comment = "", problem = "0", image = "", video = "", audio = "", strCheckbox = "";
                for (int k = 0; k < allsectionQueAns.size(); k++) {
                    if (allsectionQueAns.get(k).getQuestionID() == QueID) {
                        ynstatus = String.valueOf(allsectionQueAns.get(k).getYNstatus());
                        comment = allsectionQueAns.get(k).getComment();
                        problem = String.valueOf(allsectionQueAns.get(k).getProblem());
                        image = allsectionQueAns.get(k).getImage();
                        video = allsectionQueAns.get(k).getVideo();
                        audio = allsectionQueAns.get(k).getAudio();
                        strCheckbox = allsectionQueAns.get(k).getOption();
                        break;
                    }

                }

                dbAdapters.Update_Prj_Review(P_ID, allSectionQuestin.get(i).QID, allSectionQuestin.get(i).QAID, allSectionQuestin.get(i).QueID, ynstatus, problem, comment, strPrjStatus, U_ID, A_ID, image, video, audio, strCheckbox, null, "true", QueID);
                dbAdapters.Update_CreateAudit(strPrjStatus, strPrjNotes, P_ID);
            }
            dbAdapters.Update_TblProject(P_ID, strPrjStatus, strPrjNotes);
            dbAdapters.close();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            Intent intent = new Intent(Audit_view_Phone.this, CreateAuditListing.class);
            intent.putExtra("status", strPrjStatus);
            intent.putExtra("Notes", strPrjNotes);
            startActivity(intent);
            finish();


        }


    }

    /**
     * For example, 8 sections give 8/4+1 = 3 pages; 9 sections give 9/4+2 = 4 pages, with one
     * section on the third page; 0 sections give only the save page.
     */
    public int setsectioncount() {
        // four sections per page plus the final save page
        return (section.size() % 4 == 0) ? (section.size() / 4) + 1 : (section.size() / 4) + 2;
    }

    /**
     * Stores a comment in the first entry matching questionID. When there is none, a new entry
     * holding only the id and the comment is added. UpdateYesNoStatus, UpdateMajorMinor,
     * UpdateImagePath and UpdateVideopath follow the same rule for their own field.
     */
    public void updateComment(int questionID, String str) {
        boolean qidfound = false;

        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == questionID) {
                allsectionQueAns.get(i).setComment(str);
                qidfound = true;
                break;
            }
        }
        if (!qidfound) {

            ALlsectionQuestion obj_sectionQuestion = new ALlsectionQuestion();
            obj_sectionQuestion.setQuestionID(questionID);
            obj_sectionQuestion.setComment(str);
            allsectionQueAns.add(obj_sectionQuestion);

        }


    }

    /**
     * Stores the answer status, with the same find-or-add rule as updateComment.
     */
    public void UpdateYesNoStatus(int questionID, int status) {
        boolean qidfound = false;

        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == questionID) {
                allsectionQueAns.get(i).setYNstatus(status);
                qidfound = true;
                break;
            }
        }
        if (!qidfound) {
            Log.d("No Status", "NO Status");


            ALlsectionQuestion obj_sectionQuestion = new ALlsectionQuestion();
            obj_sectionQuestion.setQuestionID(questionID);
            obj_sectionQuestion.setYNstatus(status);
            allsectionQueAns.add(obj_sectionQuestion);

        }


    }

    /**
     * Stores the problem value, with the same find-or-add rule as updateComment.
     */
    public void UpdateMajorMinor(int questionID, int problem) {
        boolean qidfound = false;

        for (int i = 0; i < allsectionQueAns.size(); i++) {
            Log.d("Problem444", "" + questionID);
            Log.d("", "");
            Log.d("Problem555", "" + allsectionQueAns.get(i).getQuestionID());


            if (allsectionQueAns.get(i).getQuestionID() == questionID) {

                Log.d("Problem111", " == " + problem);
                Log.d("Problem222", "" + questionID);
                Log.d("Problem333", "" + allsectionQueAns.get(i).getQuestionID());
                allsectionQueAns.get(i).setProblem(problem);
                qidfound = true;

                break;
            }
        }
        if (!qidfound) {

            ALlsectionQuestion obj_sectionQuestion = new ALlsectionQuestion();
            obj_sectionQuestion.setQuestionID(questionID);
            obj_sectionQuestion.setProblem(problem);
            allsectionQueAns.add(obj_sectionQuestion);

        }


    }

    /**
     * Stores the image path; getImagePath also calls it to copy a Yes/No row's path into the
     * working answers.
     */
    public void UpdateImagePath(int questionID, String str) {
        boolean qidfound = false;

        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == questionID) {
                allsectionQueAns.get(i).setImage(str);
                qidfound = true;
                break;
            }
        }
        if (!qidfound) {
            ALlsectionQuestion obj_sectionQuestion = new ALlsectionQuestion();
            obj_sectionQuestion.setQuestionID(questionID);
            obj_sectionQuestion.setImage(str);
            allsectionQueAns.add(obj_sectionQuestion);

        }


    }

    /**
     * Stores the video path, with the same find-or-add rule as updateComment.
     */
    public void UpdateVideopath(int questionID, String str) {
        boolean qidfound = false;

        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == questionID) {
                allsectionQueAns.get(i).setVideo(str);
                qidfound = true;
                break;
            }
        }
        if (!qidfound) {

            ALlsectionQuestion obj_sectionQuestion = new ALlsectionQuestion();
            obj_sectionQuestion.setQuestionID(questionID);
            obj_sectionQuestion.setVideo(str);
            allsectionQueAns.add(obj_sectionQuestion);

        }


    }

    /**
     * Sets the audio path on every entry with this id. Lookups read the first match, so the extra
     * entry added below is not the one they see once an entry exists.
     */
    public void UpdateAudiopath(int questionID, String str) {
        Log.d(TAG, "qid :" + questionID + "audiopath :" + str);

        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == questionID) {
                allsectionQueAns.get(i).setAudio(str);
            }
        }

        // a new entry is always appended, even when the question already exists
        ALlsectionQuestion obj_sectionQuestion = new ALlsectionQuestion();
        obj_sectionQuestion.setQuestionID(questionID);
        obj_sectionQuestion.setAudio(str);
        allsectionQueAns.add(obj_sectionQuestion);


    }

    /**
     * Adds or removes one option value for questionID. Checking appends str to the stored option
     * text; unchecking removes every occurrence of str from it.
     */
    public void UpdateCheckPosition(int questionID, String str, boolean status) {
        String strcheckd = "";

        boolean qidfound = false;
        if (status) {
            for (int i = 0; i < allsectionQueAns.size(); i++) {
                if (allsectionQueAns.get(i).getQuestionID() == questionID) {
                    // With no stored option the concatenation yields the text null followed by
                    // str, which the strip below removes; for example, null and 3 give null3,
                    // which is stored as 3.
                    strcheckd = allsectionQueAns.get(i).getOption() + str;
                    Log.d("strcheckd", "=" + allsectionQueAns.get(i).getOption());
                    break;
                }
            }
        } else {

            for (int i = 0; i < allsectionQueAns.size(); i++) {
                if (allsectionQueAns.get(i).getQuestionID() == questionID) {
                    strcheckd = allsectionQueAns.get(i).getOption();
                    if (!TextUtils.isEmpty(strcheckd)) {
                        strcheckd = strcheckd.replace(str, "");
                    }
                    break;
                }
            }
        }

        // Writes the new text to the first matching entry. A null result, as from unchecking when
        // no option was stored, skips this write and leads to a new entry.
        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == questionID) {
                if (strcheckd != null) {
                    if (strcheckd.startsWith("null")) {
                        strcheckd = strcheckd.substring(4);
                    }
                    allsectionQueAns.get(i).setOption(strcheckd);
                    qidfound = true;
                    break;
                }
            }
        }
        // A new entry gets strcheckd, or str itself when strcheckd is null or empty.
        if (!qidfound) {

            ALlsectionQuestion obj_sectionQuestion = new ALlsectionQuestion();
            obj_sectionQuestion.setQuestionID(questionID);
            if (strcheckd == null || strcheckd.equals("")) {
                obj_sectionQuestion.setOption(str);
            } else {
                obj_sectionQuestion.setOption(strcheckd);
            }

            allsectionQueAns.add(obj_sectionQuestion);

        }


    }

    /**
     * Returns the first matching entry's comment, or null when the question has no entry.
     */
    public String getcomment(int Qid) {
        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == Qid) {

                return allsectionQueAns.get(i).getComment();
            }
        }
        return null;
    }

    /**
     * For Yes/No categories the path comes from beanAnsQuestions and is copied onto the question's
     * own entry in allsectionQueAns (added when it has none), as UpdateImagePath stores it.
     */
    public String getImagePath(int Qid) {
        if (que_cat.equals("No") || que_cat.equals("Yes")) {
            Log.d("VVVV", "BBBB" + que_cat + " == " + beanAnsQuestions.size());
            for (int i = 0; i < beanAnsQuestions.size(); i++) {
                Log.d("TTTTT", "" + beanAnsQuestions.get(i).getQuestionID());
                if (beanAnsQuestions.get(i).getQuestionID() == Qid) {
                    Log.d("SASTTTT", "" + beanAnsQuestions.get(i).getImage());
                    UpdateImagePath(Qid, beanAnsQuestions.get(i).getImage());

                    return beanAnsQuestions.get(i).getImage();
                }
            }

        } else {
            for (int i = 0; i < allsectionQueAns.size(); i++) {
                if (allsectionQueAns.get(i).getQuestionID() == Qid) {

                    return allsectionQueAns.get(i).getImage();
                }
            }
        }


        // Gives null when no question matches in the list searched.
        return null;
    }


    /**
     * Reads allsectionQueAns only, whatever que_cat is; gives null when the question has no entry.
     */
    public String getImagePaths(int Qid) {
        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == Qid) {

                return allsectionQueAns.get(i).getImage();
            }
        }
        return null;
    }


    /**
     * Same lookup as getImagePaths, for the video path.
     */
    public String getVideoPaths(int Qid) {
        Log.d("FileID", "=" + Qid);

        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == Qid) {

                return allsectionQueAns.get(i).getVideo();
            }
        }
        return null;
    }

    /**
     * Same lookup as getImagePaths, for the audio path.
     */
    public String getAudioPaths(int Qid) {
        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == Qid) {
                Log.d(TAG, "getaudio path :" + allsectionQueAns.get(i).getAudio());
                return allsectionQueAns.get(i).getAudio();
            }
        }
        return null;
    }


    /**
     * For Yes/No categories the path comes from beanAnsQuestions and is stored for the question
     * with UpdateAudiopath. Other categories read allsectionQueAns directly.
     */
    public String getAudioPath(int Qid) {
        if (que_cat.equals("No") || que_cat.equals("Yes")) {
            for (int i = 0; i < beanAnsQuestions.size(); i++) {
                if (beanAnsQuestions.get(i).getQuestionID() == Qid) {
                    UpdateAudiopath(Qid, beanAnsQuestions.get(i).getAudio());
                    return beanAnsQuestions.get(i).getAudio();
                }
            }

        } else {
            for (int i = 0; i < allsectionQueAns.size(); i++) {
                if (allsectionQueAns.get(i).getQuestionID() == Qid) {

                    return allsectionQueAns.get(i).getAudio();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first matching entry's option text from allsectionQueAns, or null when there is
     * none.
     */
    public String getCheckBoxPosittions(int Qid) {
        for (int i = 0; i < allsectionQueAns.size(); i++) {
            if (allsectionQueAns.get(i).getQuestionID() == Qid) {
                Log.d(TAG, "getaudio path :" + allsectionQueAns.get(i).getAudio());
                return allsectionQueAns.get(i).getOption();
            }
        }
        return null;
    }

    /**
     * For Yes/No categories the option comes from beanAnsQuestions and is copied onto the
     * question's first entry in allsectionQueAns, or a new entry when it has none. Other
     * categories read allsectionQueAns directly.
     */
    public String getCheckBoxPosittion(int Qid) {
        if (que_cat.equals("No") || que_cat.equals("Yes")) {
            for (int i = 0; i < beanAnsQuestions.size(); i++) {
                if (beanAnsQuestions.get(i).getQuestionID() == Qid) {
                    boolean qidfound = false;
                    for (int k = 0; k < allsectionQueAns.size(); k++) {
                        if (allsectionQueAns.get(k).getQuestionID() == Qid) {
                            allsectionQueAns.get(k).setOption(beanAnsQuestions.get(i).getOption());
                            qidfound = true;
                            break;
                        }
                    }
                    if (!qidfound) {
                        ALlsectionQuestion obj_sectionQuestion = new ALlsectionQuestion();
                        obj_sectionQuestion.setQuestionID(Qid);
                        obj_sectionQuestion.setOption(beanAnsQuestions.get(i).getOption());
                        allsectionQueAns.add(obj_sectionQuestion);
                    }
                    return beanAnsQuestions.get(i).getOption();
                }
            }

        } else {
            for (int i = 0; i < allsectionQueAns.size(); i++) {
                if (allsectionQueAns.get(i).getQuestionID() == Qid) {

                    return allsectionQueAns.get(i).getOption();
                }
            }
        }
        return null;
    }


    /**
     * Handles the back key itself and returns true for it. Other keys return false without
     * reaching the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Online: Cancel only closes the dialog, while OK deletes the local project and review
            // rows for P_ID and closes the screen. This matches onBackPressed with the buttons
            // swapped between the negative and positive slots.
            if (isOnline) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.auditsave))
                        .setCancelable(false)
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dbAdapters.openDataBase();
                                dbAdapters.delete_AuditHistory_TblProject(P_ID);
                                dbAdapters.delete_AuditHistory_TblProjectReview(P_ID);
                                dbAdapters.close();
                                dialog.cancel();
                                finish();
                            }
                        });
                final AlertDialog dd = builder.create();
                dd.setTitle(getResources().getString(R.string.fivesaudit));
                dd.show();
            } else {
                //for view property
                if (IsView) {
                    if (IsViewOnline) {
                        IsOnlineViewAudit();
                    } else {
                        ViewAudit();
                    }
                } else if (flag == true) {
                    SaveAudit();
                } else {
                    updateAudit();
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Returns its argument unchanged and touches no state.
     */
    public String setAuditStatus(String strstatus) {
        return strstatus;
    }


    /**
     * Page adapter over section. Each page but the last is an Audit_Load_Question built from up to
     * four sections; the last is an Audit_Save_Fragment. The page count comes from
     * setsectioncount.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Fragment getItem(int position) {
            // Page p takes sections 4p to 4p+3 into slots 0 to 3, and slots past the end of
            // section stay null or 0. For example, with 6 sections, page 1 fills slots 0 and 1
            // from sections 4 and 5.
            if (position != getCount() - 1) {

                String[] ar_strISO9001 = new String[4];
                String[] ar_strISO4001 = new String[4];
                int[] ar_QueID = new int[4];

                int z = 0;
                int k = 0;
                z = position * 4;
                k = position * 4;
                for (int i = z; i <= 3 + z; i++) {
                    if (i <= section.size() - 1) {
                        try {
                            ar_strISO9001[k % 4] = section.get(i).getISO9001();
                            ar_strISO4001[k % 4] = section.get(i).getISO14001();
                            ar_QueID[k % 4] = section.get(i).getQueID();
                            k++;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The question page gets its ids, date and mode flags under these keys; the save
                // page below uses partly different keys, such as p_id instead of P_ID.
                Bundle bundle = new Bundle();
                Fragment fragment = new Audit_Load_Question();
                bundle.putStringArray("strISO9001", ar_strISO9001);
                bundle.putStringArray("strISO4001", ar_strISO4001);
                bundle.putIntArray("strQueID", ar_QueID);
                bundle.putInt("P_ID", P_ID);
                bundle.putInt("U_ID", U_ID);
                bundle.putString("p_date", p_date);
                bundle.putInt("A_ID", A_ID);
                bundle.putInt("QID", QID);
                bundle.putString("que_cat", que_cat);
                bundle.putString("preAuditId", pre_audit_id);
                bundle.putBoolean("IsView",IsView);
                bundle.putBoolean("auditType", isEditView);
                bundle.putBoolean("isOnline", isOnline);
                bundle.putBoolean("IsViewOnline", IsViewOnline);
                bundle.putBoolean("isOfflineViewEdit", isOfflineViewEdit);
                fragment.setArguments(bundle);
                return fragment;

            } else {
                Bundle bundle = new Bundle();
                Fragment fragment = new Audit_Save_Fragment();
                bundle.putInt("p_id", P_ID);
                bundle.putInt("QID", QID);
                // str_QueID is filled only by SaveAudit and AuditSaveTemp, so it is null until one
                // of them has run.
                bundle.putIntArray("strQueID", str_QueID);
                bundle.putInt("U_ID", U_ID);
                bundle.putInt("A_ID", A_ID);
                bundle.putString("p_date", p_date);

                bundle.putString("catid", catid);
                bundle.putString("dept_name", dept_name);
                bundle.putString("Audit_by", Audit_by);
                bundle.putString("pre_audit_id", pre_audit_id);
                bundle.putString("que_cat", que_cat);
                bundle.putBoolean("auditType", isEditView);
                bundle.putBoolean("IsViewOnline", IsViewOnline);
                bundle.putBoolean("isOfflineViewEdit", isOfflineViewEdit);
                bundle.putString("status", strPrjStatus);
                bundle.putBoolean("isOnline", isOnline);
                bundle.putString("Notes", strPrjNotes);
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            // Recomputed on every call from the current size of section.
            Log.d(TAG, "set count ::" + setsectioncount());
            return setsectioncount();
        }


    }


}
