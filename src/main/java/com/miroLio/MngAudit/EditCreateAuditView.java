/*
 * Shows one saved audit project's header and lets the user either only view it or edit it, then
 * moves on to the audit question screen. The header covers template, department, date,
 * questionnaire, auditor name, company names and logos, audit type and categories. onCreate reads
 * the intent extras to choose the mode and the project id, opens the local database, loads the
 * pick lists in FILL_DATA and then the project row in RefreshList, which fills the buttons, the
 * date fields and the ids. In edit mode SaveInfo checks the fields and writes them back before the
 * screen closes or continues, while in view mode the extras received are forwarded unchanged.
 * Fields such as DATE, DbQid, cat_id and PrjID are set during loading and read later by the click
 * handlers.
 */
package com.miroLio.MngAudit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miroLio.Adapter.DepartmentAdapter;
import com.miroLio.Adapter.TemplateAdapter;
import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.GetSet.Questionair;
import com.miroLio.GetSet.TempGetSet;
import com.miroLio.R;
import com.miroLio.create_audit.Audit_view_Phone;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Works in one of two modes chosen by the IsView extra; most handlers branch on VIsView first and
 * on the online flags second.
 */
public class EditCreateAuditView extends Activity {

    Button btnHeader;
    Button btnSaveAudit, btnDate, btnContinue;
    TextView tvACName, tvACLogo, tvCCName, tvCCLogo;
    Button btnDepartment, btnTemplate, btnQuestionnair, btnaudittype, btnpreaudit, btnqueaudit, btncategory;
    RelativeLayout rl_2_3, rl_3_3, rl_8, rl_9;
    /**
     * Date in yyyy-MM-dd form, rebuilt by every updateDisplay call; it is what SaveInfo stores and
     * what Continue sends as PDate.
     */
    String DATE;
    /**
     * After updateDisplay this holds the locale-formatted text shown on the date button, not the
     * stored yyyy-MM-dd value.
     */
    public String DbPDate;
    private int mYear;
    /**
     * Zero-based month, as Calendar and DatePicker use, so January is 0 and the display adds 1.
     */
    private int mMonth;
    private int mDay;
    /**
     * The logo values are only tested for null to pick a label; U_ID and A_ID come from the auth
     * table as strings and are parsed to int only when continuing.
     */
    String image_1, image_2, U_ID, A_ID;
    EditText etAuditedBy;
    public String strPrjNotes, strPrjStatus;
    SimpleDateFormat sdf;
    /**
     * Message read by AlertCall; each caller sets it just before calling.
     */
    public String strAlert;

    private DatabaseHelper dbAdapters;
    private SQLiteDatabase mDb;
    private AuthTblGetSet auth;
    /**
     * Both come from the project row in RefreshList; cat_id is the category passed to get_Section
     * and forwarded as catid.
     */
    String pre_audit_id, cat_id;

    private DatabaseHelper mDbHelper;
    static int version_val = 1;

    /**
     * Ids of the project's questionnaire, template and department as loaded by RefreshList;
     * SaveInfo writes them back unchanged.
     */
    int DbQid, DbTempId, DbDeptId, LangID;
    private TemplateAdapter tempAdapter;
    private ArrayList<TempGetSet> templist = new ArrayList();
    private DepartmentAdapter deptAdapter;
    private ArrayList<DeptGetSet> deptlist = new ArrayList();
    private ArrayList<CreateAuditGetSet> mylist = new ArrayList();
    private ArrayList<Questionair> quelist = new ArrayList();
    public QuestionnireAdapter questionnireadapter;
    public boolean b_que = false;
    public int PrjID;
    /**
     * The V-prefixed fields hold the extras received in view mode, copied by
     * getdataFromCreateAudit and forwarded as-is by the Next button.
     */
    private int VQID;
    private String Vcatid = "";
    private int VP_ID;
    private String Vp_date = "";
    private String Vdept_name = "";
    private String VAudit_by = "";
    private String Vpre_audit_id = "";
    private String Vque_cat = "";
    private int VU_ID;
    private int VA_ID;
    private String VUserMode="";
    private String VStr_notes;
    private String VStatus;
    private boolean VIsView,VIsViewOnline=false;
    private boolean IsOnline=false;
    private boolean VisEditView,VisOnline=false;
    private String VstrPrjNotes;
    private String VstrPrjStatus;
    private boolean isOfflineViewEdit=false,VisOfflineViewEdit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.editcreateauditview);

        btnHeader = (Button) findViewById(R.id.btnHeader);
        btnSaveAudit = (Button) findViewById(R.id.btnSaveAudit);
        btnDate = (Button) findViewById(R.id.btnDate);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        etAuditedBy = (EditText) findViewById(R.id.etAuditedBy);

        // The mode decides which key holds the project id: view mode reads "PrjId", edit mode
        // reads "PrjID".
        VIsView   = getIntent().getBooleanExtra("IsView", false);


        Bundle bundle     =   getIntent().getExtras();

        if (bundle!=null)
        {
            if (VIsView)
            {
                PrjID    =getIntent().getExtras().getInt("PrjId");
            }
            else
            {
                PrjID    = getIntent().getExtras().getInt("PrjID");
            }
        }

        Log.d("PrjID"," = "+PrjID);

        // View mode disables the date and auditor inputs and relabels the two action buttons Close
        // and Next.
        if (VIsView)
        {
            getdataFromCreateAudit();

            btnHeader.setText("View Audit ");
            btnDate.setEnabled(false);
            etAuditedBy.setEnabled(false);

            strPrjNotes = bundle.getString("PrjNotes");
            strPrjStatus  =bundle.getString("PrjStatus");
            IsOnline=bundle.getBoolean("isOnline",false);
            isOfflineViewEdit=bundle.getBoolean("isOfflineViewEdit",false);

            btnSaveAudit.setText("Close");
            btnContinue.setText("Next");
        }
        else
        {
            // Edit mode reads notes and status under different keys than view mode; RefreshList
            // later overwrites both from the database when a row is found.
            strPrjNotes   = bundle.getString("strnotes");
            strPrjStatus  = bundle.getString("strstatus");
            IsOnline  = bundle.getBoolean("isOnline", false);
            isOfflineViewEdit = bundle.getBoolean("isOfflineViewEdit", false);

        }

        // An online project never saves from the first button; it only offers to discard the local
        // copy.
        if (IsOnline)
        {
            btnSaveAudit.setText("Close");
        }

        Log.d("TAG", "IsOnline : " + IsOnline);
        Log.d("TAG", "strPrjNotes  :" + strPrjNotes);
        Log.d("TAG", "strPrjsttus :" + strPrjStatus);

        rl_8  =(RelativeLayout)findViewById(R.id.rl_8);
        rl_9  =(RelativeLayout)findViewById(R.id.rl_9);

        rl_8.setVisibility(View.GONE);
        rl_9.setVisibility(View.GONE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Starts from today's date; RefreshList replaces these values when the project row is
        // found.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        updateDisplay();



        btnDepartment = (Button) findViewById(R.id.btnDepartment);
        btnTemplate = (Button) findViewById(R.id.btnTemplate);
        btnQuestionnair = (Button) findViewById(R.id.btnselectQuestionary);
        tvACName = (TextView) findViewById(R.id.tvACName);
        tvACLogo = (TextView) findViewById(R.id.tvACLogo);
        tvCCName = (TextView) findViewById(R.id.tvCCName);
        tvCCLogo = (TextView) findViewById(R.id.tvCCLogo);

        btnaudittype = (Button) findViewById(R.id.btnselectAudittype);
        btnpreaudit = (Button) findViewById(R.id.btnselectPreAudit);
        btnqueaudit = (Button) findViewById(R.id.btnselectQueCat);
        btncategory = (Button) findViewById(R.id.btnselectCat);

        rl_2_3 = (RelativeLayout) findViewById(R.id.rl_2_3);
        rl_3_3 = (RelativeLayout) findViewById(R.id.rl_3_3);

        rl_3_3.setVisibility(View.GONE);
        rl_2_3.setVisibility(View.GONE);

        mDbHelper = new DatabaseHelper(getApplicationContext(), "Database.sqlite", null, version_val);
        dbAdapters = DatabaseHelper.getDBAdapterInstance(this);
        try {
            // Failures here are only printed, and openDataBase is still attempted.
            dbAdapters.createDataBase();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The database must be open before FILL_DATA, which queries without opening and closes the
        // connection at its end; RefreshList then reopens it.
        dbAdapters.openDataBase();

        // If the auth row cannot be read, the exception is swallowed and U_ID and A_ID stay null.
        try {
            auth = dbAdapters.selectAuthTblData();
            U_ID = auth.getUser_ID();
            A_ID = auth.getAdmin_ID();
        } catch (Exception e2) {
            System.out.println("Auth data not found");
        }

        // The LangID string resource must hold integer text or parseInt throws here.
        LangID = Integer.parseInt(getString(R.string.LangID));
        FILL_DATA();
        RefreshList();

        // View mode returns to the listing, deleting the local rows first when the view was
        // online. Edit mode either confirms and discards an online copy or saves offline data and
        // closes only when SaveInfo succeeds.
        btnSaveAudit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {

                if (VIsView)
                {
                    if (VIsViewOnline)
                    {
                        IsOnlineViewAudit();
                    }
                    else
                    {
                        ViewAudit();
                    }
                }
                else
                {
                    if (IsOnline) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditCreateAuditView.this);
                        builder.setMessage(getResources().getString(R.string.auditsaves)).setCancelable(false)
                                .setNegativeButton(getResources().getString(R.string.OK),
                                        new DialogInterface.OnClickListener() {
                                            // OK sits in the negative slot here; it deletes the
                                            // project's local project and review rows, then closes
                                            // without saving.
                                            public void onClick(DialogInterface dialog, int id) {
                                                dbAdapters.openDataBase();
                                                dbAdapters.delete_AuditHistory_TblProject(PrjID);
                                                dbAdapters.delete_AuditHistory_TblProjectReview(PrjID);
                                                dbAdapters.close();
                                                dialog.cancel();
                                                finish();

                                            }
                                        })
                                .setPositiveButton(getResources().getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.setTitle(getResources().getString(R.string.fivesaudit));
                        alert.show();
                    }
                    else if (SaveInfo())
                    {
                        finish();
                    }
                }

            }
        });

        // View mode forwards the received extras to the question screen and closes this one. Edit
        // mode saves, checks the questionnaire has sections and a template is set, then passes the
        // current values on.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if (VIsView)
                {
                    Intent intent = new Intent(EditCreateAuditView.this, Audit_view_Phone.class);
                    intent.putExtra("PrjId", VP_ID);
                    intent.putExtra("PDate", Vp_date);
                    intent.putExtra("QID", VQID);
                    intent.putExtra("PrjStatus", VstrPrjStatus);
                    intent.putExtra("DeptName", Vdept_name);
                    intent.putExtra("AuditedBy", VAudit_by);
                    intent.putExtra("PrjNotes", VstrPrjNotes);
                    intent.putExtra("pre_audit_id", Vpre_audit_id);
                    intent.putExtra("que_cat", Vque_cat);
                    intent.putExtra("catid", Vcatid);
                    intent.putExtra("U_ID", VU_ID);
                    intent.putExtra("A_ID", VA_ID);
                    intent.putExtra("IsView", VIsView);
                    intent.putExtra("auditViewType", VisEditView);
                    intent.putExtra("IsViewOnline", VIsViewOnline);
                    intent.putExtra("IsOnline", VisOnline);
                    intent.putExtra("isOfflineViewEdit", VisOfflineViewEdit);

                    startActivity(intent);

                    finish();
                }
                else
                {
                    // The save happens before the section and template checks, so a later alert
                    // leaves the saved changes in place.
                    if (!SaveInfo()) return;
                    Intent intent;
                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL
                            && (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL)
                    {
                        intent = new Intent(EditCreateAuditView.this, Audit_view_Phone.class);
                    }
                    else
                    {
                        intent = new Intent(EditCreateAuditView.this, Audit_view_Phone.class);
                    }

                    // A count of zero sections for this category, user and questionnaire blocks
                    // continuing, since the next screen would have no questions.
                    if (get_Section("" + cat_id) == 0)
                    {
                        strAlert = getResources().getString(R.string.msg_no_Question);
                        AlertCall();
                    }
                    else if (btnTemplate.getText().toString().equals(getResources().getString(R.string.SelectTemplate)) || (btnTemplate.getText().toString().equals("")))
                    {
                        strAlert = getResources().getString(R.string.notemplate);
                        AlertCall();
                    }
                    else
                    {
                        intent.putExtra("PrjId",PrjID);
                        intent.putExtra("PDate", DATE);
                        intent.putExtra("QID", DbQid);
                        intent.putExtra("PrjStatus", strPrjStatus);
                        intent.putExtra("DeptName", btnDepartment.getText().toString());
                        intent.putExtra("AuditedBy", etAuditedBy.getText().toString());
                        intent.putExtra("PrjNotes", strPrjNotes);
                        intent.putExtra("pre_audit_id", pre_audit_id);
                        intent.putExtra("que_cat", btnqueaudit.getText().toString());
                        intent.putExtra("catid", cat_id);
                        // U_ID and A_ID are sent as ints, so they must hold integer text at this
                        // point.
                        intent.putExtra("U_ID", Integer.parseInt(U_ID));
                       intent.putExtra("A_ID", Integer.parseInt(A_ID));
                        // auditViewType true and IsView false tell the question screen this is the
                        // editing path.
                        intent.putExtra("auditViewType", true);
                        intent.putExtra("UserMode", "");
                        intent.putExtra("IsView", false);
                        intent.putExtra("IsOnline", IsOnline);
                        intent.putExtra("isOfflineViewEdit", isOfflineViewEdit);

                        startActivityForResult(intent, 0);
                        finish();
                    }
                }

            }
        });


        btnDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Activity caches managed dialogs, so the picker is built on the first tap with
                // the date fields as they were then; later taps reuse it.
                showDialog(DATE_DIALOG_ID);
            }
        });


    }


    /**
     * Missing int extras default to 0 and missing strings to null; the values are kept only to be
     * forwarded by Next.
     */
    private void getdataFromCreateAudit()
    {
        Intent intent=getIntent();

        this.VQID               =intent.getIntExtra("QID",0);
        this.Vcatid             = intent.getStringExtra("catid");
        this.VP_ID              = intent.getIntExtra("PrjId",0);
        this.Vpre_audit_id      = intent.getStringExtra("pre_audit_id");
        this.Vp_date            = intent.getStringExtra("PDate");
        this.Vdept_name         = intent.getStringExtra("DeptName");
        this.VAudit_by          = intent.getStringExtra("AuditedBy");
        this.Vque_cat           = intent.getStringExtra("que_cat");
        this.VU_ID              = intent.getIntExtra("U_ID", 0);
        this.VA_ID              = intent.getIntExtra("A_ID",0);
        this.VstrPrjNotes       = intent.getStringExtra("PrjNotes");
        this.VstrPrjStatus      = intent.getStringExtra("PrjStatus");
        this.VisEditView        = intent.getBooleanExtra("auditViewType",false);
        this.VisOnline          = intent.getBooleanExtra("IsOnline",false);
        this.VIsViewOnline      = intent.getBooleanExtra("IsViewOnline",false);
        this.VisOfflineViewEdit = intent.getBooleanExtra("isOfflineViewEdit",false);
        this.VIsView            = intent.getBooleanExtra("IsView",false);


    }

    /**
     * Removes this project's local project and review rows before going back to the listing with
     * the status, notes and questionnaire id.
     */
    private void IsOnlineViewAudit()
    {
        dbAdapters.openDataBase();
        dbAdapters.delete_AuditHistory_TblProject(PrjID);
        dbAdapters.delete_AuditHistory_TblProjectReview(PrjID);
        dbAdapters.close();

        Intent intent=new Intent(EditCreateAuditView.this, CreateAuditListing.class);
        intent.putExtra("status",strPrjStatus);
        intent.putExtra("Notes",strPrjNotes);
        intent.putExtra("strQueID", VQID);
        startActivity(intent);
        finish();
    }

    /**
     * Same return to the listing as the online case but keeps the local rows.
     */
    private void ViewAudit()
    {
        Intent intent=new Intent(EditCreateAuditView.this, CreateAuditListing.class);
        intent.putExtra("status",strPrjStatus);
        intent.putExtra("Notes",strPrjNotes);
        intent.putExtra("strQueID", VQID);
        startActivity(intent);
        finish();
    }


    /**
     * Opens the database just for this count and closes it again, so callers need no open
     * connection. The questionnaire id is sent as text built from DbQid.
     */
    public int get_Section(String cat_id1) {
        int sct_count = 0;

        dbAdapters.openDataBase();
        sct_count = dbAdapters.getSction(cat_id1,U_ID,""+DbQid);
        dbAdapters.close();
        System.out.println("Sections:"+sct_count);
        return sct_count;
    }



    @Override
    public void onBackPressed() {

        // Back in view mode behaves like the Close button.
        if (VIsView)
        {
            if (VIsView)
            {
                if (VIsViewOnline)
                {
                    IsOnlineViewAudit();
                }
                else
                {
                    ViewAudit();
                }
            }
        }
        else
        {
            // Back mirrors the save button. Online edits ask before deleting the local rows, and
            // offline edits that pass the checks are saved and the screen closes.
            if (IsOnline) {
                // In this dialog OK is the positive button, whereas the save button's dialog puts
                // OK in the negative slot; both delete then finish.
                AlertDialog.Builder builder = new AlertDialog.Builder(EditCreateAuditView.this);
                builder.setMessage(getResources().getString(R.string.auditsave)).setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.OK),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dbAdapters.openDataBase();
                                        dbAdapters.delete_AuditHistory_TblProject(PrjID);
                                        dbAdapters.delete_AuditHistory_TblProjectReview(PrjID);
                                        dbAdapters.close();
                                        dialog.cancel();
                                        finish();

                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.setTitle(getResources().getString(R.string.fivesaudit));
                alert.show();
            }
            else if (SaveInfo()) {
                finish();
            }
        }

    }


    /**
     * Rebuilds DATE from mYear, mMonth and mDay and relabels the date button in the device's date
     * format.
     */
    private void updateDisplay() {

        DATE = btnDate.getText().toString();

        DecimalFormat df = new DecimalFormat("00");
        // Month and day are zero-padded to two digits, for example mMonth 0 and mDay 5 give
        // "-01-05" after the year.
        DATE = mYear+"-"+df.format(mMonth + 1)+"-"+ df.format(mDay);

        System.out.println("DATE:"+DATE);

        // The same date is formatted as dd/MM/yyyy and parsed back into a Date only so the locale
        // format can be applied to it.
        String ddp = df.format(mDay) + "/" + df.format(mMonth + 1) + "/" + mYear;
        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
        Date date=null;
        // A parse failure is ignored and leaves date null.
        try {
            date=sdf.parse(ddp);
        }catch(Exception e)
        {

        }
        // Uses the user's short date setting, so the button text may be day-first or month-first
        // depending on the device.
        String dateString = DateFormat.getDateFormat(this).format(date);

        System.out.println("Date:"+dateString);

        btnDate.setText(dateString);
        // DbPDate ends as the displayed text, replacing any database value RefreshList put there.
        DbPDate=btnDate.getText().toString();
    }


    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // The picker's month is already zero-based, matching mMonth, so no adjustment is needed
        // before updateDisplay.
        public void onDateSet(DatePicker view, int yr, int month, int day) {
            mYear = yr;
            mMonth = month;
            mDay = day;
            updateDisplay();
        }
    };
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // The picker opens at the current field values; any other id gives null, so no
                // dialog is shown.
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Loads templates, departments and questionnaires for the user and admin into the lists behind
     * the three adapters. It expects an open database and closes it at the end.
     */
    public void FILL_DATA() {
        int i;

        // templates
        templist.clear();
        List<TempGetSet> templist1 = dbAdapters.selectAllTemp(U_ID, A_ID);
        for (i = 0; i < templist1.size(); i++)
            templist.add(templist1.get(i));
        tempAdapter = new TemplateAdapter(this, R.layout.list_item, templist);

        // departments
        deptlist.clear();
        List<DeptGetSet> deptlist1 = dbAdapters.selectAllDept(U_ID, A_ID);
        for (int m = 0; m < deptlist1.size(); m++) {
            deptlist.add(deptlist1.get(m));
        }
        deptAdapter = new DepartmentAdapter(this, R.layout.list_item, deptlist);

        // questionnaires
        List<Questionair> quelist1 = dbAdapters.fillspiner(U_ID, A_ID, LangID);
        for (int k = 0; k < quelist1.size(); k++) {
            quelist.add(quelist1.get(k));
        }
        questionnireadapter = new QuestionnireAdapter(this, R.layout.list_item, quelist);
        System.out.println("TempList " + templist);
        System.out.println("DeptList " + deptlist);
        dbAdapters.close();
    }


    /**
     * Reads the project rows for this user and PrjID and fills the screen from the first one; any
     * further rows are not used.
     */
    public void RefreshList() {

        dbAdapters.openDataBase();
        mylist.clear();
        dbAdapters.openDataBase();
        List<CreateAuditGetSet> mylist1 = dbAdapters.selectCreatAudit_ByPrjID(U_ID,PrjID);

        for (int i = 0; i < mylist1.size(); i++) {
            mylist.add(mylist1.get(i));
        }
        dbAdapters.close();

        // With no row for the project, its local project and review rows are deleted, a toast is
        // shown, and the fields keep their onCreate defaults.
        if(mylist==null || mylist.size()==0)
        {
            dbAdapters.openDataBase();
            dbAdapters.delete_AuditHistory_TblProject(PrjID);
            dbAdapters.delete_AuditHistory_TblProjectReview(PrjID);
            dbAdapters.close();
            Toast.makeText(this, "Something Went Wrong! Go To WebSite!", Toast.LENGTH_SHORT).show();

        }
        else
        {
            DbTempId = mylist.get(0).getTempID();
            btnTemplate.setText(mylist.get(0).getTempName());
            DbDeptId = mylist.get(0).getDeptID();
            btnDepartment.setText(mylist.get(0).getDeptName());
            // The stored date must be at least ten characters in yyyy-MM-dd form for the
            // substrings below.
            DbPDate = mylist.get(0).getPDate();// it is string yyyy-mm-dd
            btnDate.setText(mylist.get(0).getPDate());

            System.out.println("Dbpdate is:"+DbPDate);
            // The date is split by position, for example month text "07" at characters 5 to 7
            // becomes mMonth 6 and day text "04" becomes mDay 4.
            mYear = Integer.parseInt(DbPDate.substring(0, 4)); // get year
            mMonth = Integer.parseInt(DbPDate.substring(5, 7)) - 1;
            mDay = Integer.parseInt(DbPDate.substring(8, 10)); // get day
            // Overwrites the raw database date just put on the button with the locale format and
            // rebuilds DATE from the parsed parts.
            updateDisplay();
            System.out.println("Variables are set already ::"+mYear+" "+mMonth+" "+mDay);

            // DbQid is read later by get_Section and sent as QID when continuing.
            DbQid = mylist.get(0).getQID();
            System.out.println("TItle is "+mylist.get(0).getTitle());
            btnQuestionnair.setText(mylist.get(0).getTitle());
            etAuditedBy.setText(mylist.get(0).getAuditedBy());
            tvACName.setText(mylist.get(0).getAuditorCName());
            tvCCName.setText(mylist.get(0).getClientCName());
            image_1 = mylist.get(0).getAuditorCLogo();
            image_2 = mylist.get(0).getClientCLogo();
            strPrjStatus = mylist.get(0).getStatus();
            strPrjNotes = mylist.get(0).getNotes();
            btnaudittype.setText(mylist.get(0).getAudit_type());
            btnpreaudit.setText(mylist.get(0).getPre_audit_name());
            btnqueaudit.setText(mylist.get(0).getQue_cat());
            btncategory.setText(mylist.get(0).getCat_name());
            cat_id = mylist.get(0).getCat();

            // The previous-audit id is not shown; it is only forwarded by Continue.
            pre_audit_id = mylist.get(0).getPre_audit();
            Log.d("SASA", "ASA" + pre_audit_id);

            // Only the audit type "Cyclic" shows the two extra rows; any other non-empty type
            // hides them, and an empty type leaves them hidden as set in onCreate.
            if (!TextUtils.isEmpty(mylist.get(0).getAudit_type())) {
                if (mylist.get(0).getAudit_type().equals("Cyclic")) {
                    rl_3_3.setVisibility(View.VISIBLE);
                    rl_2_3.setVisibility(View.VISIBLE);

                } else {
                    rl_3_3.setVisibility(View.GONE);
                    rl_2_3.setVisibility(View.GONE);
                }
            }

            System.out.println("strPrjStatus" + mylist.get(0).getStatus());
            System.out.println("strPrjNotes" + mylist.get(0).getNotes());

            // Only null means no logo; any non-null value, even an empty one, is labelled as
            // selected.
            if (image_1 != null) {
                tvACLogo.setText(getResources().getString(R.string.logoselected));
            } else {
                tvACLogo.setText(getResources().getString(R.string.Nologo));
            }

            if (image_2 != null) {
                tvCCLogo.setText(getResources().getString(R.string.logoselected));
            } else {
                tvCCLogo.setText(getResources().getString(R.string.Nologo));
            }

            System.out.println("Refreshlist is executed");
        }


    }

    /**
     * The checks run in this order and stop at the first failure. They compare the button text
     * against the placeholder strings, so a failure shows an alert, writes nothing and returns false.
     */
    public boolean SaveInfo() {

        // The template and department checks match the exact placeholder strings from the
        // resources, so a different label passes.
        if (btnTemplate.getText().toString().equals(getResources().getString(R.string.SelectTemplate))) {
            strAlert = getResources().getString(R.string.plSelectTemplate);
            AlertCall();
        } else if (btnDepartment.getText().toString().equals(getResources().getString(R.string.SelectDepartment))) {
            strAlert = getResources().getString(R.string.plSelectDepartment);
            AlertCall();
        } else if (etAuditedBy.getText().toString().equals("")) {
            strAlert = getResources().getString(R.string.plinsertAuditedBy);
            AlertCall();
        } else {
            // On success the template, department and questionnaire ids, the yyyy-MM-dd DATE and
            // the auditor name are written for PrjID, with the ids as RefreshList loaded them.
            dbAdapters.openDataBase();
            System.out.println("DATE_1:"+DATE);
            dbAdapters.Update_Tbl_Project(DbTempId, DbDeptId, DbQid, DATE, etAuditedBy.getText().toString(), PrjID);
            dbAdapters.close();
            return true;
        }
        return false;
    }

    /**
     * Shows strAlert in a non-cancelable dialog with one dismiss button. show returns at once, so
     * callers carry on without waiting for the user.
     */
    public void AlertCall() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditCreateAuditView.this);
        builder.setMessage(strAlert).setCancelable(false)
                .setNegativeButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                {
                                    dialog.cancel();

                                }

                            }
                        });

        AlertDialog alert = builder.create();
        alert.setTitle("NiftyIso");
        alert.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    // ============================================CUSTOM ADAPTER FOR Questionnire  DATA=======================================
    public class QuestionnireAdapter extends ArrayAdapter<Questionair> {
        private LayoutInflater layoutInflater;
        private int resource;
        /**
         * One holder field is reused across calls; each getView call sets it to the holder of the
         * row it is drawing.
         */
        private ViewHolder myHolder;

        public QuestionnireAdapter(Context context, int resource, List<Questionair> objects) {
            super(context, resource, objects);
            this.resource = resource;
            // The row layout id is kept so getView can inflate it for new rows.
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Caches the row's title view on the row itself, so a recycled row skips the findViewById
         * lookup.
         */
        public class ViewHolder {
            private TextView title;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A null convertView means a new row must be inflated and tagged with a fresh holder;
            // otherwise the recycled row's holder is reused.
            if (convertView == null) {
                convertView = layoutInflater.inflate(resource, parent, false);
                myHolder = new ViewHolder();
                // A failed lookup is only printed, leaving the title view null.
                try {
                    myHolder.title = (TextView) convertView.findViewById(R.id.tvListItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(myHolder);
            } else {
                myHolder = (ViewHolder) convertView.getTag();
            }

            // Each row shows only the questionnaire title at that position.
            Questionair p = getItem(position);
            myHolder.title.setText(p.getTitle());
            return convertView;
        }
    }
}
