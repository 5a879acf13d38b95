/*
 * Drives the icons of a local audit's row on the Manage Audit list through the app's own screens
 * and checks what they leave behind. Each test logs in as a paid account, builds local audits with
 * the flow helpers, opens the list and taps a row. It then checks the activities started, the
 * report files written under the app's external "Reports" folder, the local database and the
 * server's store. Reports are made off the main thread and start their viewer from the main
 * looper, so the tests wait for a started activity before reading a file.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.MngAudit.EditCreateAuditView;
import com.miroLio.create_audit.Audit_view_Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import auditserver.Store;

/** J10: the actions of a local audit's row on Home > Manage Audit. */
public class LocalAuditActionsTest extends JobTestBase {

    /**
     * Question text fragments used two ways: as answer keys for makeAudit in the form
     * "fragment=choice", with an optional "|comment", and as the strings searched for in the
     * reports.
     */
    private static final String MONTHLY = "inspected every month", TAG = "tag signed", EXITS = "emergency exits";
    /**
     * The comment given to the TAG question's minor answer; the filter test expects it in a report
     * exactly when that question is listed.
     */
    private static final String TAG_COMMENT = "Re-tagged on 12/05 by the supplier";

    /**
     * getNextStartedActivity removes the intent it returns, so a later assertNull on next() only
     * sees activities started after this call.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets a report task (background thread, then the main looper) finish; returns what it started. */
    private Intent reportStarted() throws Exception {
        // peekNextStartedActivity leaves the intent queued, so the condition can be polled; next()
        // then takes it off, so the following report's wait does not see this one.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /**
     * The report's path: the external "Reports" folder, a fixed name prefix, then the audit's pid
     * and the extension. The FileProvider Uris asserted below use the "reports" path for these
     * same file names.
     */
    private File report(CreateAuditListing list, int pid, String ext) {
        return new File(list.getExternalFilesDir("Reports"), "Report_7_" + pid + ext);
    }

    /**
     * Taps the latest alert's positive button and drains the main looper, so the button's handler
     * has run before the next step; archiving needs two of these in a row.
     */
    private void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One local audit of the seeded template: 1.1 No Major, 1.1.a No Minor with a comment, 1.2 Yes. */
    private int localAudit(HomeActivity home, boolean completed) throws Exception {
        // completed=false leaves the audit in progress (status "0", as the archive test checks);
        // the answers give 1.1 Major, 1.1.a Minor with TAG_COMMENT, and 1.2 Yes.
        return ManageFlow.makeAudit(this, home, AuditFlow.TEMPLATE, AuditFlow.LOCATION, "Safety", true, completed,
                MONTHLY + "=major", TAG + "=minor|" + TAG_COMMENT, EXITS + "=yes");
    }

    /**
     * The view path must show the stored answers; the edit path must save over the same project,
     * so the list still holds exactly one row afterwards.
     */
    @Test
    public void viewAndEditOpenTheAuditAndAnEditSavesOverIt() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int pid = localAudit(home, false);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);

        ManageFlow.localRow(list, 0).findViewById(R.id.imgView).performClick();
        EditCreateAuditView view = startedNext(EditCreateAuditView.class);
        view.findViewById(R.id.btnContinue).performClick();
        Audit_view_Phone pages = startedNext(Audit_view_Phone.class);
        settle();
        // The major answer of MONTHLY shows as the No radio button checked.
        assertTrue(((RadioButton) AuditFlow.question(pages, MONTHLY).findViewById(R.id.rbNo)).isChecked());

        // The list is opened again so the edit starts from a freshly built row.
        list = ManageFlow.openManageAudits(this, home);
        ManageFlow.localRow(list, 0).findViewById(R.id.imgEdit).performClick();
        EditCreateAuditView edit = startedNext(EditCreateAuditView.class);
        edit.findViewById(R.id.btnContinue).performClick();
        Audit_view_Phone pager = startedNext(Audit_view_Phone.class);
        // The edit screen hands the pager the stored status and notes as extras; saving as
        // completed with new notes must turn them into "1" and "Fixed on the spot".
        assertEquals("0", pager.getIntent().getStringExtra("PrjStatus"));
        assertEquals("Notes of Head Office", pager.getIntent().getStringExtra("PrjNotes"));
        settle();
        ManageFlow.answer(pager, MONTHLY + "=yes");
        AuditFlow.saveAudit(this, pager, true, "Fixed on the spot");

        assertEquals("1", AuditFlow.project(pid).getStatus());
        assertEquals("Fixed on the spot", AuditFlow.project(pid).getNotes());
        assertEquals("0", AuditFlow.answers(pid).get(1).getYNStatus());
        list = ManageFlow.openManageAudits(this, home);
        assertEquals(1, list.getListView().getAdapter().getCount());
    }

    /** Save, back and Continue of an edit without an auditor each show the alert and keep the screen and the stored audit. */
    @Test
    public void anEditWithoutAnAuditorStaysOpenUntilOneIsTyped() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int pid = localAudit(home, false);
        ManageFlow.localRow(ManageFlow.openManageAudits(this, home), 0).findViewById(R.id.imgEdit).performClick();
        EditCreateAuditView edit = startedNext(EditCreateAuditView.class);
        // Clearing the auditor field is what makes every exit below show the alert.
        type(edit, R.id.etAuditedBy, "");

        // Save, back and Continue each must be stopped by the same alert; s names the failing step
        // in the assertion messages.
        Runnable[] steps = {() -> tap(edit, R.id.btnSaveAudit), edit::onBackPressed, () -> tap(edit, R.id.btnContinue)};
        for (int s = 0; s < steps.length; s++) {
            steps[s].run();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(alert.isShowing());
            assertEquals(edit.getString(R.string.plinsertAuditedBy), shadowOf(alert).getMessage().toString());
            // The negative button only dismisses: the screen stays open, nothing is started and
            // the stored auditor keeps its earlier value.
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertFalse("finishing after step " + s, edit.isFinishing());
            assertNull("started after step " + s, next());
            assertEquals("Ann Auditor", AuditFlow.project(pid).getAuditedBy());
        }
        // With a name typed, Save closes the screen and stores the new name.
        type(edit, R.id.etAuditedBy, "Bob Checker");
        tap(edit, R.id.btnSaveAudit);
        assertTrue(edit.isFinishing());
        assertEquals("Bob Checker", AuditFlow.project(pid).getAuditedBy());
    }

    @Test
    public void pdfAndDocReportsOpenInAViewerAndGoByMailAsAttachments() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int pid = localAudit(home, true);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        View row = ManageFlow.localRow(list, 0);

        // The PDF opens through ACTION_VIEW with a file-provider Uri and a read grant, and the
        // written file must hold the question text.
        ManageFlow.report(row, R.id.imgPdf, R.id.btn_all);
        Intent pdf = reportStarted();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals(Uri.parse("content://com.miroLio.fileprovider/reports/Report_7_" + pid + ".pdf"), pdf.getData());
        assertTrue((pdf.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(ManageFlow.pdfText(report(list, pid, ".pdf")).contains("Are the fire extinguishers inspected every month?"));

        // The DOC choice writes an .html file and opens it as text/html.
        ManageFlow.report(row, R.id.imgDoc, R.id.btn_all);
        Intent doc = reportStarted();
        assertEquals("text/html", doc.getType());
        assertEquals(Uri.parse("content://com.miroLio.fileprovider/reports/Report_7_" + pid + ".html"), doc.getData());
        assertTrue(read(report(list, pid, ".html")).contains("Are the emergency exits free of obstructions?"));

        // Menu entry 0 mails the PDF and entry 1 a .doc file; each is a chooser wrapping
        // ACTION_SEND with the shared subject, and the attached file must be non-empty.
        for (int entry = 0; entry < 2; entry++) {
            row.findViewById(R.id.imgEmail).performClick();
            ListView menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_Dialog);
            menu.performItemClick(null, entry, entry);
            Intent chooser = reportStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals("Alex Morgan has Shared Workplace Inspection Audit Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            String file = "Report_7_" + pid + (entry == 0 ? ".pdf" : ".doc");
            assertEquals(Uri.parse("content://com.miroLio.fileprovider/reports/" + file), mail.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(report(list, pid, entry == 0 ? ".pdf" : ".doc").length() > 0);
        }
    }

    @Test
    public void archiveMarksTheTappedAuditAndAnAuditInProgressStays() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int older = localAudit(home, true);
        int newer = localAudit(home, true);
        int open = localAudit(home, false);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        assertEquals(3, list.getListView().getAdapter().getCount());
        // The tapped audit's PID is read from the adapter rather than assumed, since the list
        // order is not fixed here; the checks below branch on whether it was the older or the
        // newer audit.
        int tapped = ((com.miroLio.GetSet.CreateAuditGetSet) list.getListView().getAdapter().getItem(1)).getPID();

        ManageFlow.localRow(list, 1).findViewById(R.id.imgArchive).performClick();
        // Archiving asks for two confirmations in a row.
        yes();
        yes();
        // The list shrinks to 2 once the archived row leaves it.
        settle(() -> list.getListView().getAdapter().getCount() == 2);

        // Only the tapped audit turns "Archive"; the other completed one stays "1", and archiving
        // leaves a non-empty PDF report of the tapped one.
        assertEquals("Archive", status(tapped));
        assertEquals("1", status(tapped == older ? newer : older));
        assertTrue(report(list, tapped, ".pdf").length() > 0);

        // The in-progress audit's row is found by PID, for the same reason.
        int openRow = 0;
        while (((com.miroLio.GetSet.CreateAuditGetSet) list.getListView().getAdapter().getItem(openRow)).getPID() != open) {
            openRow++;
        }
        // An audit still in progress gets the info alert instead of a confirmation, and its status
        // stays "0".
        ManageFlow.localRow(list, openRow).findViewById(R.id.imgArchive).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.In_progress_info_message), shadowOf(info).getMessage().toString());
        assertEquals("0", status(open));
    }

    @Test
    public void uploadSendsTheAuditAndRemovesTheLocalCopy() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int pid = localAudit(home, true);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);

        // The upload icon; the wait ends on the success toast, then the list is left to settle.
        ManageFlow.localRow(list, 0).findViewById(R.id.img_download).performClick();
        settle(() -> list.getString(R.string.createsuccess).equals(ShadowToast.getTextOfLatestToast()));
        ManageFlow.settled(this, list);

        // The local project is gone, the local list is empty and the server list shows one row.
        assertNull(AuditFlow.project(pid));
        assertEquals(0, list.getListView().getAdapter().getCount());
        assertEquals(1, ((ListView) list.findViewById(R.id.ll_audit_list)).getAdapter().getCount());
        // The store is read under its own lock, since the server's threads write to it.
        synchronized (server.store()) {
            Store.Audit audit = server.store().audits.get(0);
            assertEquals("0", audit.f("pre_audit_id"));
            assertEquals("", audit.f("option"));
            assertEquals("1", audit.f("status_progress"));
            // Four answers arrive; the one at index 1 carries answer "1" and problem "0".
            assertEquals(4, audit.answers.size());
            assertEquals("1", audit.answers.get(1).answer);
            assertEquals("0", audit.answers.get(1).problem);
        }
    }

    /** A project_json answer without a server id (the audit's server copy is gone) ends the upload: no answers go and the audit stays. */
    @Test
    public void anUploadAnsweredWithoutAServerIdKeepsTheAudit() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int pid = localAudit(home, true);
        // A sync PID of 41 is written straight into the project before uploading; the database is
        // opened and closed around the update.
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(home);
        db.openDataBase();
        db.Update_TblProjectSYNCPID(pid, "41");
        db.close();
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);

        // Cleared first so the wait below ends only on this upload's toast.
        ShadowToast.reset();
        ManageFlow.localRow(list, 0).findViewById(R.id.img_download).performClick();
        settle(() -> ShadowToast.getLatestToast() != null);

        // On this failure the progress dialog is closed, all 4 local answers remain and the store
        // still has no audits.
        assertEquals("Something Went Wrong Please Try Again Latter!", ShadowToast.getTextOfLatestToast());
        assertFalse(list.dialogs.isShowing());
        assertEquals(4, AuditFlow.answers(pid).size());
        assertEquals(0, server.store().audits.size());
    }

    /** The five filter choices of the PDF and of the DOC: which answers each report lists, with their comments. */
    @Test
    public void eachOfTheFiveFiltersListsItsAnswers() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int pid = localAudit(home, true);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        View row = ManageFlow.localRow(list, 0);
        // choices and listed run in parallel: listed[c] names the questions filter c must show.
        // With EXITS answered yes, MONTHLY major and TAG minor, these are all three, the yes one,
        // both non-yes ones, the minor one and the major one.
        int[] choices = {R.id.btn_all, R.id.btn_com, R.id.btn_non_com, R.id.btn_non_com_mi, R.id.btn_non_com_ma};
        String[][] listed = {{MONTHLY, TAG, EXITS}, {EXITS}, {MONTHLY, TAG}, {TAG}, {MONTHLY}};

        for (int c = 0; c < choices.length; c++) {
            ManageFlow.report(row, R.id.imgPdf, choices[c]);
            reportStarted();
            String pdf = ManageFlow.pdfText(report(list, pid, ".pdf"));
            ManageFlow.report(row, R.id.imgDoc, choices[c]);
            reportStarted();
            String doc = read(report(list, pid, ".html"));
            // Every question is checked both ways: present when listed, absent otherwise, in both
            // the PDF and the DOC.
            for (String question : new String[]{MONTHLY, TAG, EXITS}) {
                boolean expected = java.util.Arrays.asList(listed[c]).contains(question);
                assertEquals("PDF, choice " + c + ", " + question, expected, pdf.contains(question));
                assertEquals("DOC, choice " + c + ", " + question, expected, doc.contains(question));
            }
            // The comment must appear exactly when its question does.
            assertEquals("PDF comment, choice " + c, pdf.contains(TAG), pdf.contains(TAG_COMMENT));
            assertEquals("DOC comment, choice " + c, doc.contains(TAG), doc.contains(TAG_COMMENT));
        }
    }

    /** A report longer than one page, made twice in a row from the same list. */
    @Test
    public void aReportLongerThanOnePageKeepsEveryRowOnItsPages() throws Exception {
        // Adds 57 questions to the first section of questionnaire "1" under the store's lock,
        // before logging in. Their ids run 101 to 157 and their numbers 1.3.1 to 1.3.57; the 57th
        // has type "2", which the check below treats as a heading.
        synchronized (server.store()) {
            Store.Section fire = server.store().questionnaire("1").sections.get(0);
            for (int i = 1; i <= 57; i++) {
                Store.Question q = new Store.Question();
                q.queId = 100 + i;
                q.qid = 1;
                q.sid = 1;
                q.catid = "1";
                q.type = i == 57 ? "2" : "1";
                q.text = "Is fire door " + i + " closed?";
                q.cField1 = "1.3." + i;
                q.cField2 = "";
                fire.questions.add(q);
            }
        }
        HomeActivity home = AuditFlow.loginPaid(this);
        String[] answers = new String[56];
        // Even doors are answered yes and odd ones minor; for example door 4 gives "fire door 4
        // closed=yes" and door 3 "fire door 3 closed=minor".
        for (int i = 1; i <= 56; i++) {
            answers[i - 1] = "fire door " + i + " closed=" + (i % 2 == 0 ? "yes" : "minor");
        }
        int pid = ManageFlow.makeAudit(this, home, AuditFlow.TEMPLATE, AuditFlow.LOCATION, "Safety", true, true, answers);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        View row = ManageFlow.localRow(list, 0);

        // The same row makes the report twice under one file name. With all, every door is listed;
        // with the second choice only even doors are, so door 3 is missing and door 4 present.
        for (int choice : new int[]{R.id.btn_all, R.id.btn_com}) {
            ManageFlow.report(row, R.id.imgPdf, choice);
            assertEquals(Uri.parse("content://com.miroLio.fileprovider/reports/Report_7_" + pid + ".pdf"), reportStarted().getData());
            List<List<ManageFlow.PdfLine>> pages = ManageFlow.pdfPages(report(list, pid, ".pdf"));
            assertTrue(pages.size() >= 3);
            String text = ManageFlow.pdfText(report(list, pid, ".pdf"));
            for (int i = 1; i <= 56; i++) {
                assertEquals(choice == R.id.btn_all || i % 2 == 0, text.contains("Is fire door " + i + " closed?"));
            }
            // a heading, on a continuation page
            assertTrue(text.contains("Is fire door 57 closed?"));
            for (List<ManageFlow.PdfLine> page : pages) {
                for (ManageFlow.PdfLine line : page) {
                    // Every text line on every page must have a y strictly between 0 and 842.
                    assertTrue("off the page: " + line, line.y > 0 && line.y < 842);
                }
            }
        }
    }

    /** Words longer than a line, in a question and in a comment, wrap instead of stopping the PDF. */
    @Test
    public void longWordsInQuestionsAndCommentsWrap() throws Exception {
        // Two long unbroken strings: one goes into the fourth question of the first section, the
        // other into the major answer's comment.
        String register = "https://intranet.example.com/registers/fire-extinguisher-inspections";
        String link = "http://intranet.example.com/policies/fire-safety.pdf";
        synchronized (server.store()) {
            server.store().questionnaire("1").sections.get(0).questions.get(3).text = "Is the register at " + register + " kept?";
        }
        HomeActivity home = AuditFlow.loginPaid(this);
        int pid = ManageFlow.makeAudit(this, home, AuditFlow.TEMPLATE, AuditFlow.LOCATION, "Safety", true, true,
                MONTHLY + "=major|See " + link, "register at=yes");
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);

        ManageFlow.report(ManageFlow.localRow(list, 0), R.id.imgPdf, R.id.btn_all);

        assertEquals(Uri.parse("content://com.miroLio.fileprovider/reports/Report_7_" + pid + ".pdf"), reportStarted().getData());
        // Newlines are removed so a string wrapped over several lines still matches whole; the
        // test also fails if no PDF viewer was started.
        String text = ManageFlow.pdfText(report(list, pid, ".pdf")).replace("\n", "");
        assertTrue(text.contains(register));
        assertTrue(text.contains(link));
    }

    /**
     * Reads the status of the first row that selctTblprjct_data returns for the pid, opening and
     * closing the database around the lookup.
     */
    private static String status(int pid) {
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(RuntimeEnvironment.getApplication());
        db.openDataBase();
        String status = db.selctTblprjct_data(pid).get(0).getStatus();
        db.close();
        return status;
    }

    /**
     * Reads a report file whole as UTF-8 text, for the HTML checks.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
