/*
 * Shows a bar chart of audit scores by month for one chosen template and one chosen department.
 * onCreate opens the database, reads the user and admin IDs, and fills both pick lists. Each pick,
 * whether template, department or duration, calls validate_display. That method needs a real
 * template and a real department. It builds a month window, asks getBarScore for one score per
 * month, and then shows either the chart or a message. FILL_DATA closes the database when it ends,
 * so each later score query opens and closes it again.
 */
package com.miroLio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miroLio.Adapter.DepartmentAdapter;
import com.miroLio.Adapter.TemplateAdapter;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.GetSet.TempGetSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChartActivity extends Activity
{
    /**
     * Selected IDs: 0 is the ID given to the ALL entry that FILL_DATA puts at the top of each
     * list, and the dialogs overwrite these values with the picked row's ID.
     */
    public int strDeptID, strTempsID;
    Button btnTemps, btnDepts, btnDuration, btnClient, btnOwn;
    TextView Duration, AltTxt;
    Chart mChart;
    RelativeLayout main;
    String U_ID, A_ID;
    /**
     * Opened in onCreate, closed at the end of FILL_DATA, and reopened and closed again inside
     * every getBarScore call.
     */
    private DatabaseHelper dbAdapters;
    private TemplateAdapter tempAdapter;
    private DepartmentAdapter deptAdapter;
    private ArrayList<TempGetSet> templist = new ArrayList<>();
    private ArrayList<DeptGetSet> deptlist = new ArrayList<>();
    private ArrayList<CreateAuditGetSet> mylist = new ArrayList<>();
    private AuthTblGetSet auth;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        main = findViewById(R.id.main);
        btnTemps = findViewById(R.id.btnSelectTemp);
        btnDepts = findViewById(R.id.btnSelectDept);
        btnDuration = findViewById(R.id.btnSelectDuration);
        Duration = findViewById(R.id.durationlbl);
        AltTxt = findViewById(R.id.alttxt);

        strTempsID = 0;
        strDeptID = 0;

        // The database must be created and opened before selectAuthTblData and FILL_DATA run.
        dbAdapters = DatabaseHelper.getDBAdapterInstance(this);
        dbAdapters.createDataBase();
        dbAdapters.openDataBase();

        // If the auth row can't be read, the exception is swallowed, and U_ID and A_ID stay null.
        // FILL_DATA and every score query then receive those nulls as they are.
        try
        {
            auth = dbAdapters.selectAuthTblData();

            U_ID = auth.getUser_ID();

            A_ID = auth.getAdmin_ID();
        }
        catch (Exception ignored)
        {
            System.out.println("Auth data not found");
        }
        FILL_DATA();

        // The chart is built once here and is reused on every redraw: validate_display removes it,
        // fills it again and adds it back.
        mChart = new Chart(this);

        btnTemps.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The list always holds the ALL entry, so no synced template leaves only that.
                if (templist.size() == 1)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChartActivity.this);
                    builder.setMessage(getResources().getString(R.string.plsyncTemplate))
                            .setCancelable(false)
                            .setNegativeButton("Yes", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog dialog = builder.create();
                    dialog.setTitle(getString(R.string.fivesaudit));
                    dialog.show();

                }
                else
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChartActivity.this);
                    builder.setTitle(getResources().getString(R.string.SelectTemplate));
                    builder.setAdapter(tempAdapter, new DialogInterface.OnClickListener()
                    {
                        public void onClick(final DialogInterface dialog, int which)
                        {
                            // The value of which indexes templist directly, because the adapter
                            // shown in the dialog is backed by that same list; picking the ALL row
                            // at index 0 sets the ID back to 0.
                            strTempsID = templist.get(which).getTempID();
                            System.out.println("strTempID" + strTempsID);
                            btnTemps.setText(templist.get(which).getTempName());

                            validate_display();
                        }
                    }).show();

                }

            }
        });

        btnDepts.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Same check as for templates: one element means deptlist holds only the ALL entry
                // FILL_DATA adds.
                if (deptlist.size() == 1)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChartActivity.this);
                    builder.setMessage(getResources().getString(R.string.plsyncDepartment))
                            .setCancelable(false)
                            .setNegativeButton("Yes", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.setTitle(getString(R.string.fivesaudit));
                    dialog.show();

                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChartActivity.this);
                    builder.setTitle(getResources().getString(R.string.SelectDepartment));
                    builder.setAdapter(deptAdapter, new DialogInterface.OnClickListener()
                    {
                        public void onClick(final DialogInterface dialog, int which)
                        {
                            strDeptID = deptlist.get(which).getDeptID();
                            btnDepts.setText(deptlist.get(which).getDeptName());

                            validate_display();
                        }
                    }).show();
                }
            }
        });

        btnDuration.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(ChartActivity.this);
                builder.setTitle("Select Duration");
                // The third choice is the current year as plain text. validate_display matches
                // only the first two strings, so this choice falls through to its whole calendar
                // year branch.
                final String items[] = {getString(R.string.Lastsmonths), getString(R.string.Lastoyear), Calendar.getInstance().get(Calendar.YEAR) + ""};

                builder.setItems(items, new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, int which)
                    {
                        // The duration is kept only as button text, and validate_display reads it
                        // back from the button rather than from a field.
                        btnDuration.setText(items[which] + "");
                        System.out.println("duration txt is set to :::" + items[which]);
                        validate_display();
                    }

                }).show();
            }
        });
    }

    /**
     * Rebuilds both pick lists with an ALL placeholder (ID 0) first and the database rows after
     * it. It then makes new adapters over those same lists, so dialog positions line up with list
     * indices.
     */
    public void FILL_DATA()
    {

        templist.clear();
        List<TempGetSet> temp = new ArrayList<>();
        TempGetSet tempset = new TempGetSet();
        tempset.setTempID(0);
        tempset.setTempName(this.getResources().getString(R.string.ALL));
        temp.add(tempset);

        templist.add(temp.get(0));

        List<TempGetSet> templt = dbAdapters.selectAllTemp(U_ID, A_ID);
        for (int j = 0; j < templt.size(); j++)
        {
            templist.add(templt.get(j));
        }
        tempAdapter = new TemplateAdapter(this, R.layout.list_item, templist);

        deptlist.clear();
        List<DeptGetSet> alldept = new ArrayList<>();
        DeptGetSet dept = new DeptGetSet();
        dept.setDeptID(0);
        dept.setDeptName(this.getResources().getString(R.string.ALL));
        alldept.add(dept);

        deptlist.add(alldept.get(0));

        List<DeptGetSet> deptlt = dbAdapters.selectAllDept(U_ID, A_ID);

        for (int k = 0; k < deptlt.size(); k++)
        {
            deptlist.add(deptlt.get(k));
        }

        deptAdapter = new DepartmentAdapter(this, R.layout.list_item, deptlist);
        System.out.println("TempList " + templist);
        System.out.println("DeptList " + deptlist);
        // The connection closes here, which is why getBarScore must reopen it for every query.
        dbAdapters.close();
    }

    @SuppressLint("ResourceType")
    public void validate_display()
    {
        RelativeLayout.LayoutParams lyp = (RelativeLayout.LayoutParams) findViewById(R.id.note).getLayoutParams();
        // Either button still showing the ALL label means nothing specific is chosen, so the chart
        // is removed and a prompt is shown instead of querying.
        if (getString(R.string.ALL).equals(btnTemps.getText().toString()) || getString(R.string.ALL).equals(btnDepts.getText().toString()))
        {
            main.removeView(mChart);
            AltTxt.setText(getString(R.string.plsstd));
            AltTxt.setVisibility(View.VISIBLE);
            Duration.setText("");
        }
        else
        {
            AltTxt.setVisibility(View.GONE);
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH is zero based (January is 0), which matches the index into m_months
            // directly; the +1 when formatting turns it into a two digit month number.
            int present_m = now.get(Calendar.MONTH);
            int present_y = now.get(Calendar.YEAR);
            int no_of_months = 0;
            int size = 12;
            DecimalFormat mFormat = new DecimalFormat("00");
            // Three digit form of the month count: 12 becomes "012" and 6 becomes "006", and this
            // string is passed to the score query.
            DecimalFormat mFormat1 = new DecimalFormat("000");
            String m_months[] = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
            String[] given_Months;
            int[] score;
            String[] time;
            System.out.println("done");
            if (btnDuration.getText().toString().equals(getString(R.string.Lastsmonths)))
            {
                no_of_months = 6;
                System.out.println("6 months");
            }
            else if (btnDuration.getText().toString().equals(getString(R.string.Lastoyear)))
            {
                no_of_months = 12;
                System.out.println("12 months");
            }
            else
            {
                no_of_months = -1;
                System.out.println("2012");
            }

            if (no_of_months < 0)
            {
                // Calendar year mode: all twelve months of the current year, January to December,
                // are queried, including months not yet reached; size keeps its starting value of
                // 12.
                time = new String[m_months.length];
                score = new int[m_months.length];
                for (int index = 0; index < m_months.length; index++)
                {
                    time[index] = present_y + "-" + mFormat.format(index + 1);
                    score[index] = getBarScore(strTempsID, strDeptID, mFormat1.format(12), time[index]);
                }
                given_Months = m_months;
            }
            else
            {
                size = no_of_months;
                given_Months = new String[no_of_months];
                time = new String[no_of_months];
                score = new int[no_of_months];
                // Walks back from the current month and fills each array from its end, so index 0
                // ends up the oldest month and the last index the current one.
                for (int index = 0; index < no_of_months; index++)
                {
                    // months before January wrap into the previous year
                    if (present_m - index < 0)
                    {
                        // Worked case: present_m = 2 (March), six months. Index 3 gives 2-3 = -1,
                        // so the name is m_months[11] = "Dec" and the time is the previous year
                        // plus "-" + format(12) = "12". It is stored in slot 6-1-3 = 2, after Oct
                        // and Nov and before Jan, Feb and Mar.
                        given_Months[no_of_months - 1 - index] = m_months[present_m - index + 12];
                        time[no_of_months - 1 - index] = present_y - 1 + "-" + mFormat.format(present_m - index + 1 + 12);
                        score[no_of_months - 1 - index] = getBarScore(strTempsID, strDeptID, mFormat1.format(no_of_months), time[no_of_months - 1 - index]);
                    }
                    else
                    {
                        given_Months[no_of_months - 1 - index] = m_months[present_m - index];
                        time[no_of_months - 1 - index] = present_y + "-" + mFormat.format(present_m - index + 1);
                        score[no_of_months - 1 - index] = getBarScore(strTempsID, strDeptID, mFormat1.format(no_of_months), time[no_of_months - 1 - index]);
                    }
                }
            }

            System.out.println("size is ::" + time.length);
            // The chart is shown only if at least one month has a non-zero score; all zeros is
            // treated as no records.
            boolean has = false;
            for (int j = 0; j < size; j++)
            {
                System.out.println("Query para[" + j + "] =" + time[j] + " " + given_Months[j] + " " + score[j]);
                if (score[j] != 0)
                {
                    has = true;
                }
            }
            if (has)
            {
                // Label from the first and last entries, for example "Jan" plus the year taken
                // from the first four characters of time[0], up to the last month and its year.
                Duration.setText(given_Months[0] + " " + time[0].substring(0, 4) + " - " + given_Months[given_Months.length - 1] + " " + time[time.length - 1].substring(0, 4));
                // A view that already has a parent can't be added again, so the chart is detached
                // before being re-added with its new data.
                main.removeView(mChart);
                mChart.setData(score, given_Months);
                // A fixed ID lets the note view below be placed relative to the chart.
                mChart.setId(1);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                rlp.addRule(RelativeLayout.BELOW, R.id.durationlbl);
                main.addView(mChart, rlp);
                // These rules are added to the note's existing layout params, placing it under the
                // chart and against the bottom of the layout.
                lyp.addRule(RelativeLayout.BELOW, mChart.getId());
                lyp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                System.out.println("Size of chart is ::" + mChart.getHeight());
            }
            else
            {
                main.removeView(mChart);
                AltTxt.setText(getString(R.string.norecord));
                AltTxt.setVisibility(View.VISIBLE);
                Duration.setText("");
            }
        }
    }

    /**
     * Runs one score query for one month in the form "yyyy-MM". It opens the connection first
     * because FILL_DATA left it closed, and closes it again afterwards, so each redraw makes 6 or
     * 12 open and close cycles. The result is whatever selectBarScore returns, and
     * validate_display reads 0 as no data for that month.
     */
    public int getBarScore(int tempID, int deptID, String noOfTotalMonths, String given_Month)
    {
        int score = 0;
        dbAdapters.openDataBase();
        score = dbAdapters.selectBarScore(tempID, deptID, noOfTotalMonths, given_Month, U_ID);
        System.out.println("score in chart activity is" + score);
        dbAdapters.close();
        return score;
    }

}
