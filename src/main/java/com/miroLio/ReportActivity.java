/*
 * Lets the user pick a template, a department and a date range, then builds a delimited report
 * file from the matching audit rows and hands it to a send chooser. onCreate reads the stored user
 * and admin ids, and FILL_DATA uses them to load the lists behind the two picker dialogs. The two
 * date buttons show the range, and their text is also what gets queried and parsed. Validate_n_gen
 * checks the choices, fills mylist through RefreshList and passes that list to genReport, whose
 * file is attached to an ACTION_SEND intent.
 */
package com.miroLio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.miroLio.Adapter.DepartmentAdapter;
import com.miroLio.Adapter.TemplateAdapter;
import com.miroLio.CreateAudit.genReport;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.GetSet.TempGetSet;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportActivity extends Activity implements View.OnClickListener {

    /**
     * The text of fdate and todate holds the chosen dates in yyyy-MM-dd form and is read back as
     * query and parse input, so these buttons also carry the date state.
     */
    Button fdate, todate, PSV, TSV, template, department;
    private DepartmentAdapter deptAdapter;
    private TemplateAdapter tempAdapter;
    private ArrayList<TempGetSet> templist = new ArrayList<>();
    private ArrayList<DeptGetSet> deptlist = new ArrayList<>();
    /**
     * Holds the report rows filled by RefreshList; Validate_n_gen hands this same list to
     * genReport.
     */
    private ArrayList<CreateAuditGetSet> mylist = new ArrayList<>();

    private DatabaseHelper dbAdapters;
    private AuthTblGetSet auth;
    /**
     * Set from the stored auth row in onCreate and used to filter the template, department and
     * report queries; they stay null if that row cannot be read.
     */
    String U_ID,A_ID;
    /**
     * Zero means nothing has been chosen yet, and Validate_n_gen refuses to build a report while
     * either id is zero.
     */
    int DbTempId = 0,DbDeptId=0;
    static final int DATE_DIALOG_1 = 1;
    static final int DATE_DIALOG_2 = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        dbAdapters   = DatabaseHelper.getDBAdapterInstance(this);//DB

        try {
            // A failure here is only printed, so the activity carries on and later queries may
            // fail instead.
            dbAdapters.createDataBase();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // Any failure while reading the auth row is swallowed, leaving U_ID and A_ID null.
        try{
            dbAdapters.openDataBase();
            auth = dbAdapters.selectAuthTblData();
            dbAdapters.close();
            U_ID = auth.getUser_ID();
            A_ID = auth.getAdmin_ID();
        }catch(Exception e){
            System.out.println("Auth data not found");
        }

        template = (Button) findViewById(R.id.button2);
        template.setOnClickListener(this);

        department = (Button) findViewById(R.id.button3);
        department.setOnClickListener(this);

        PSV = (Button) findViewById(R.id.PSV);
        PSV.setOnClickListener(this);

        TSV = (Button) findViewById(R.id.TSV);
        TSV.setOnClickListener(this);

        fdate = (Button) findViewById(R.id.strtDate);
        fdate.setOnClickListener(this);

        todate = (Button) findViewById(R.id.toDate);
        todate.setOnClickListener(this);

        // Must run after U_ID and A_ID are set, because it uses them as query filters, and before
        // any dialog opens, because it builds the adapters those dialogs use.
        FILL_DATA();
//        initializing the date variables to current date to set as default
        final Calendar c = Calendar.getInstance();
        // Both dates start at today, and the from-date text is written straight away so the button
        // shows a value that can be queried.
        fyear= tyear = c.get(Calendar.YEAR);
        fmonth= tmonth = c.get(Calendar.MONTH);
        fday= tday = c.get(Calendar.DAY_OF_MONTH);
//        DB format for date; months are 0-based in java, so 1 is added when displaying.
        updateDDisplay(fdate, fyear, fmonth, fday);
        // Starts the to-date one month ahead of the from-date, so the default range spans a
        // month; December rolls into January of the next year.
        tmonth = (tmonth + 1) % 12;
        if (tmonth == 0) tyear++;
        updateDDisplay(todate, tyear, tmonth, tday);
    }

    /**
     * Year, 0-based month and day of each date, kept apart from the button text so that every
     * picker reopens on the last date chosen.
     */
    int fyear, fmonth, fday, tmonth, tyear, tday;

    /**
     * Stores the from-date the picker returns and rewrites fdate's text, which is what the report
     * query and the validation read.
     */
    private DatePickerDialog.OnDateSetListener fDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    fyear = year;
                    fmonth = monthOfYear;
                    fday = dayOfMonth;

                    updateDDisplay(fdate, fyear, fmonth, fday);
                }
            };

    /**
     * Same as the from-date listener, but for the to-date and the todate button.
     */
    private DatePickerDialog.OnDateSetListener tDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    tyear = year;
                    tmonth = monthOfYear;
                    tday = dayOfMonth;

                    updateDDisplay(todate,tyear, tmonth, tday);
                }
            };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button2: {
                // An empty list means no templates came back for this user, so a hint to sync is
                // shown instead of an empty dialog.
                if (templist.size() == 0) {
                    AlertCall(getString(R.string.plsyncTemplate));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.Template));
                    builder.setAdapter(tempAdapter,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is a position in tempAdapter, and tempAdapter is
                                    // backed by templist, so the same index picks the template id
                                    // and name.
                                    DbTempId = templist.get(which).getTempID();
                                    template.setText(templist.get(which).getTempName().toString());
                                }
                            }).show();
                }
            }
            break;

            case R.id.button3: {
                if (deptlist.size() == 0) {
                    AlertCall(getString(R.string.plsyncDepartment));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.Department));
                    builder.setAdapter(deptAdapter,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The index maps straight into deptlist, because deptAdapter
                                    // was built on that list.
                                    DbDeptId = deptlist.get(which).getDeptID();
                                    department.setText(deptlist.get(which).getDeptName().toString());
                                }
                            }).show();
                }
            }
            break;

            case R.id.PSV:
                // The argument is the field separator: "|" here and a tab for TSV.
                Validate_n_gen("|");
                break;

            case R.id.TSV:
                Validate_n_gen("\t");
                break;

            case R.id.strtDate:
                // Opens on the last stored from-date, so repeated picks start where the user left
                // off.
                new DatePickerDialog(this,
                        fDateSetListener, fyear, fmonth, fday).show();
                break;

            case R.id.toDate:
                new DatePickerDialog(this,
                        tDateSetListener, tyear, tmonth, tday).show();
                break;
        }
    }

    /**
     * The button text is also the date string passed to the report query and parsed again in
     * Validate_n_gen. Month and day are padded like the stored PDate, so month index 2 and day 5
     * in year Y give "Y-03-05".
     */
    private void updateDDisplay(TextView dateView,int year, int month, int day) {
//        since we have to display in yyyy-mm-dd format. showing the date to view with the required date format only.
        DecimalFormat nft = new DecimalFormat("00");

        dateView.setText(new StringBuilder().append(year).append("-")
                .append(nft.format(month+1)).append("-").append(nft.format(day)));
    }

    /**
     * Clears each list before refilling it, so calling this again does not duplicate entries, and
     * then builds fresh adapters over those lists.
     */
    public void FILL_DATA() {
        dbAdapters.openDataBase();
        int i;
        templist.clear();
        List<TempGetSet> list = dbAdapters.selectAllTemp(U_ID,A_ID);
        for (i = 0; i < list.size(); i++) {
            templist.add(list.get(i));
        }
        tempAdapter = new TemplateAdapter(this, R.layout.list_item, templist);

        deptlist.clear();
        List<DeptGetSet> dlist = dbAdapters.selectAllDept(U_ID,A_ID);
        for (i = 0; i < dlist.size(); i++) {
            deptlist.add(dlist.get(i));
        }
        deptAdapter = new DepartmentAdapter(this, R.layout.list_item, deptlist);

        System.out.println("TempList " + templist.size());
        System.out.println("DeptList " + deptlist.size());

        dbAdapters.close();
    }

    /* Reloads the report rows for the selected template, department and date range */
    public List<CreateAuditGetSet> RefreshList(int templateId, int deptId) {
        // The dates go to the query as the button strings in yyyy-MM-dd form. mylist is cleared
        // first so rows from an earlier report do not pile up. The field itself is returned, so
        // the caller sees mylist.
        int i;
        mylist.clear();
        dbAdapters.openDataBase();
        List<CreateAuditGetSet> list = dbAdapters.selectReport_Listing(templateId, deptId, fdate.getText().toString(), todate.getText().toString(), U_ID);
        for (i = 0; i < list.size(); i++) {
            mylist.add(list.get(i));
        }
        System.out.println("Project Returned " + mylist.size());
        dbAdapters.close();

        return mylist;
    }

    private void AlertCall(String check) {
        // Shows check as a modal message titled with the app string; setCancelable(false) means
        // only the OK button dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(check)
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.setTitle(getResources().getString(R.string.fivesaudit));
        alert11.show();
    }

    private void Validate_n_gen(String format) {
        Date fdate1 = null, todate1 = null;

        // This pattern matches the text written by updateDDisplay, so a date such as "2020-03-05"
        // parses back to the chosen day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            fdate1 = sdf.parse(fdate.getText().toString());
            todate1 = sdf.parse(todate.getText().toString());
        } catch (ParseException e) {
            System.out.println("Exception while parsing date");
            e.printStackTrace();
            todate1 = null;
        }

        // Checks run in this order: template, then department, then range. A to-date equal to the
        // from-date passes, because compareTo returns 0 and only a negative result is rejected.
        if (DbTempId == 0) {
            AlertCall(getString(R.string.plSelectTemplate));
        } else if (DbDeptId == 0) {
            AlertCall(getString(R.string.plSelectDepartment));
        } else if (todate1.compareTo(fdate1) < 0) {
            AlertCall(getString(R.string.diadate));
        } else {
            // RefreshList fills mylist as it returns, and that list is what genReport reads next.
            if(RefreshList(DbTempId,DbDeptId).size()==0){
                AlertCall(getString(R.string.norecord));
            }else {
                genReport gen = new genReport(this, mylist, format);
                File attFile = gen.generate();

                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fivesreport));
                email.putExtra(Intent.EXTRA_TEXT, "");
                // The generated file is attached by its content URI from the app's FileProvider,
                // and the chooser lets the user pick the mail app.
                email.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", attFile));
                startActivity(Intent.createChooser(email, getResources().getString(R.string.sendmail)));
            }
        }
    }
}
