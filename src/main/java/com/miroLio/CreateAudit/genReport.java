/*
 * Builds a delimited text report of audit answers and writes it to one file in the app's external
 * files area. For each audit in olist, generate loads that audit's question rows into mylist and
 * its review answers into reviewlist, then appends a header, one numbered row per review answer
 * and a notes line to data. All report text is held in data and written with a single call at the
 * end. data is never cleared, so a second generate call on the same instance writes the earlier
 * text again, ahead of the new text. The database is opened in generate, then reopened and closed
 * by each fill method.
 */
package com.miroLio.CreateAudit;

import android.content.Context;

import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.QuestionnaireGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class genReport {

    Context context;
    private List<CreateAuditGetSet> olist = new ArrayList<CreateAuditGetSet>();
    /**
     * Accumulates the whole report across all audits before anything is written.
     */
    private String data = "";
    private String ext, delim;
    private ArrayList<TblProjectReviewGetSet> reviewlist = new ArrayList<>();
    private ArrayList<QuestionnaireGetSet> mylist = new ArrayList<>();
    private DatabaseHelper dbAdapters;

    public genReport(Context context, CreateAuditGetSet cges, String d) {
        this.olist.add(cges);
        this.context = context;
        delim = d;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up in the
     * report.
     */
    public genReport(Context context, List<CreateAuditGetSet> cges, String d) {
        this.olist = cges;
        this.context = context;
        delim = d;
    }

    /**
     * Returns the written file, or null if the stream cannot be opened or the write fails.
     */
    public File generate() {
        dbAdapters = DatabaseHelper.getDBAdapterInstance(context);
        dbAdapters.createDataBase();
        dbAdapters.openDataBase();


        // "|" gives ".csv" and a tab gives ".tsv"; any other delimiter leaves ext null, which
        // concatenation writes as "null" in the file name.
        if (delim.equals("|")) {

            ext = ".csv";
        } else if (delim.equals("\t")) {
            ext = ".tsv";

        }


        // The name is fixed, and FileOutputStream without append truncates, so each run replaces
        // the previous report of the same extension.
        File file = new File(context.getExternalFilesDir(context.getString(R.string.Reports)), "Report_CSV" + ext);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        for (int i = 0; i < olist.size(); i++) {
            // Both fill calls run before any row is built because the row loop reads mylist and
            // reviewlist; UID and SuperAdminID become strings through "" + concatenation.
            FILL_ARRAY_DATA(olist.get(i).getQID(), "" + olist.get(i).getUID(), "" + olist.get(i).getSuperAdminID());
            FILL_REVIEW_DATA(olist.get(i).getPID());
            // With "|" this appends the line NO|CHECK ITEM|DESCRIPTION|SCORE followed by a line
            // reading Audit.
            data += "NO" + delim + "CHECK ITEM" + delim + "DESCRIPTION" + delim + "SCORE" + "\n" + "Audit" + "\n";
            // Rows pair the j-th question with the j-th review answer by position. Both queries
            // must therefore return rows in matching order, and mylist needs at least
            // reviewlist.size() entries. With "|", the first row reads 1|"item"|"text"|answer.
            // A double quote inside a quoted field is doubled.
            for (int j = 1; j <= reviewlist.size(); j++) {
                data += j + delim + "\"" + ("" + mylist.get(j - 1).getCheckItem()).replace("\"", "\"\"") + "\"" + delim + "\"" + ("" + mylist.get(j - 1).getDescription()).replace("\"", "\"\"") + "\"" + delim + reviewlist.get(j - 1).getAnswer() + "\n";
            }
            // Notes is quoted with doubled inner quotes, and a null note prints as "null";
            // AuditedBy is written unquoted.
            data += "Notes:" + delim + "\"" + ("" + olist.get(i).getNotes()).replace("\"", "\"\"") + "\"" + delim + "Audited By" + delim + olist.get(i).getAuditedBy() + "\n";
        }


        try {
            // getBytes uses the platform default charset.
            fos.write(data.getBytes());
            fos.close();
            return file;
        } catch (IOException e1) {
            // After a failed write the stream is still closed, and the method falls through to
            // return null.
            e1.printStackTrace();
            try {
                fos.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        return null;
    }

    // Review
    public void FILL_REVIEW_DATA(int pid) {
        // Clearing first keeps the previous audit's answers out of this audit's rows.
        reviewlist.clear();
        dbAdapters.openDataBase();
        List<TblProjectReviewGetSet> l = dbAdapters.selectTblPrjReview(pid);
        for (int i = 0; i < l.size(); i++) {
            reviewlist.add(l.get(i));
        }

        System.out.println("size is   ::: Review list" + reviewlist.size());

        // Closes the database, which is why FILL_ARRAY_DATA and the next call here reopen it.
        dbAdapters.close();
    }

    //  Questions
    public void FILL_ARRAY_DATA(int qid, String UID, String SuperAdminID) {
        // Clearing first keeps the previous audit's questions out of this audit's rows; the rows
        // come back in whatever order selectAllQuestionAnswer returns them.
        mylist.clear();
        dbAdapters.openDataBase();
        List<QuestionnaireGetSet> l = dbAdapters.selectAllQuestionAnswer(qid, UID, SuperAdminID);
        for (int i = 0; i < l.size(); i++) {
            mylist.add(l.get(i));
        }
        System.out.println("size is :" + mylist.size());

        dbAdapters.close();
    }
}
