/*
 * Exercises the create-audit screen end to end against the local test server. Pickers are filled
 * through AuditFlow helpers, and Save either opens the question pager or shows an alert naming the
 * first missing pick. The tests then read back the local project row, the pager's intent extras
 * and the server's records. The follow-up tests first save an audit to the server or keep it on
 * the phone, then open a follow-up and check how the previous audit's answers, attachments and
 * upload carry over. Save ignores a second tap within three seconds, so each refusal check
 * advances the clock first.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.CreateAudit.CreateAuditView;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.MngAudit.EditCreateAuditView;
import com.miroLio.create_audit.Audit_view_Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import auditserver.Store;

/** J7: Home > Create Audit, its pickers, its refusals, Save, and the follow-up audit. */
public class CreateAuditTest extends JobTestBase {

    @Test
    public void createListsTheServerPicksSavesTheProjectAndOpensThePager() throws Exception {
        // Only a paid login reaches this screen; each pick returns the options its dialog listed,
        // and those are fixed by the server's data.
        CreateAuditView create = AuditFlow.openCreateAudit(this, AuditFlow.loginPaid(this));

        assertEquals(Arrays.asList("Head Office"), AuditFlow.pick(create, R.id.btnTemplate, "Head Office"));
        assertEquals(Arrays.asList("Main Warehouse"), AuditFlow.pick(create, R.id.btnDepartment, "Main Warehouse"));
        assertEquals(Arrays.asList("Workplace Inspection"),
                AuditFlow.pick(create, R.id.btnselectQuestionary, "Workplace Inspection"));
        // The audit type options come from the app's resources, not from the server.
        assertEquals(Arrays.asList(create.getResources().getStringArray(R.array.audittype)),
                AuditFlow.pick(create, R.id.btnselectAudittype, "Full Audit"));
        // The category list puts All ahead of the server's categories, so Housekeeping sits at
        // position 2.
        assertEquals(Arrays.asList("All", "Safety", "Housekeeping"), AuditFlow.pick(create, R.id.btnselectCat, "Housekeeping"));
        type(create, R.id.etAuditedBy, "Ann Auditor");
        create.findViewById(R.id.radioButton1).performClick();
        // The picker's month is zero-based, so month 2 set here is stored as 03 in the project
        // row.
        create.findViewById(R.id.btnDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 2, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Audit_view_Phone pager = AuditFlow.save(this, create);

        Intent extras = pager.getIntent();
        // PrjId in the pager's intent is the id of the local project row that Save created, read
        // back through AuditFlow.project.
        CreateAuditGetSet row = AuditFlow.project(extras.getIntExtra("PrjId", 0));
        assertEquals("Head Office", row.getTempName());
        assertEquals("Main Warehouse", row.getDeptName());
        assertEquals("Workplace Inspection", row.getTitle());
        assertEquals("Ann Auditor", row.getAuditedBy());
        assertEquals("Full Audit", row.getAudit_type());
        // The row keeps the category both as its id, the string 2, and as its name; the intent
        // passes the same id as catid.
        assertEquals("2", row.getCat());
        assertEquals("Housekeeping", row.getCat_name());
        assertEquals("2026-03-09", row.getPDate());
        assertEquals(1, extras.getIntExtra("QID", 0));
        assertEquals("2", extras.getStringExtra("catid"));
        assertEquals(7, extras.getIntExtra("U_ID", 0));
        assertEquals("Main Warehouse", extras.getStringExtra("DeptName"));
        assertEquals("Yes", extras.getStringExtra("UserMode"));
        // auditViewType is read with true as the default, so only an extra actually set to false
        // passes.
        assertFalse(extras.getBooleanExtra("auditViewType", true));
        // The create screen finishes once the pager starts, and the pager shows only the chosen
        // section's questions, numbered by section.
        assertTrue(create.isFinishing());
        assertEquals(Arrays.asList("2.1 Are the walkways clean and marked?", "2.2 Is waste sorted into the labelled bins?"),
                AuditFlow.shownQuestions(pager));
    }

    @Test
    public void categoryAllOpensEverySectionAndItsAnswersComeBackForEdit() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        // Category All stores 0 as its id and opens every section, which gives six questions here.
        Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, home), "Full Audit", "All", true);
        int pid = pager.getIntent().getIntExtra("PrjId", 0);
        assertEquals("0", AuditFlow.project(pid).getCat());
        assertEquals(6, AuditFlow.shownQuestions(pager).size());
        // Each answer names a question fragment and an answer kind, with an optional comment after
        // a bar.
        ManageFlow.answer(pager, "inspected every month=major", "walkways=minor|Wet floor");
        AuditFlow.saveAudit(this, pager, false, "Every area");

        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        // Editing the first local row goes through the edit screen and back into the pager.
        ManageFlow.localRow(list, 0).findViewById(R.id.imgEdit).performClick();
        startedNext(EditCreateAuditView.class).findViewById(R.id.btnContinue).performClick();
        Audit_view_Phone edit = startedNext(Audit_view_Phone.class);
        settle();
        // The pager must restore each answer: major on the monthly check, No with minor on the
        // walkways, and Yes on the question left unanswered.
        View monthly = AuditFlow.question(edit, "inspected every month");
        assertTrue(((RadioButton) monthly.findViewById(R.id.rbMajor)).isChecked());
        View walkways = AuditFlow.question(edit, "walkways");
        assertTrue(((RadioButton) walkways.findViewById(R.id.rbNo)).isChecked());
        assertTrue(((RadioButton) walkways.findViewById(R.id.rbMinor)).isChecked());
        assertTrue(((RadioButton) AuditFlow.question(edit, "waste sorted").findViewById(R.id.rbYes)).isChecked());
    }

    @Test
    public void eachMissingPickIsRefusedWithItsMessage() throws Exception {
        // A category with no section is added under the store's lock, because the server thread
        // reads the same store; choosing it later triggers the last refusal.
        synchronized (server.store()) {
            Store.Named empty = server.store().newCategory();
            empty.org = "1";
            empty.uid = "7";
            empty.name = "Electrical";
            empty.created = empty.updated = "2026-01-05 09:00:00";
        }
        CreateAuditView create = AuditFlow.openCreateAudit(this, AuditFlow.loginPaid(this));

        // With nothing picked, Save names the template first; the refusals below follow the
        // screen's order of checks, one pick at a time.
        assertEquals(create.getString(R.string.plSelectTemplate), refusal(create));
        // Right after a refusal, a further tap falls inside the three-second guard, so the dialog
        // count must not change.
        int shown = ShadowDialog.getShownDialogs().size();
        create.findViewById(R.id.btnSaveAudit).performClick();
        assertEquals("a second tap within 3 s does nothing", shown, ShadowDialog.getShownDialogs().size());
        AuditFlow.pick(create, R.id.btnTemplate, AuditFlow.TEMPLATE);
        assertEquals(create.getString(R.string.plSelectDepartment), refusal(create));
        AuditFlow.pick(create, R.id.btnDepartment, AuditFlow.LOCATION);
        assertEquals(create.getString(R.string.plSelectQuestionnaire), refusal(create));
        AuditFlow.pick(create, R.id.btnselectQuestionary, AuditFlow.QUESTIONNAIRE);
        assertEquals(create.getString(R.string.plSelect_Audittype), refusal(create));

        // A follow-up needs a previous audit; with none saved, its picker shows the no-project
        // alert and Save refuses on that field.
        AuditFlow.pick(create, R.id.btnselectAudittype, "Follow-up Audit");
        AuditFlow.loaded(this);
        create.findViewById(R.id.btnselectPreAudit).performClick();
        assertEquals(create.getString(R.string.noProjectavailable), alertText());
        assertEquals(create.getString(R.string.plSelect_preaudit), refusal(create));

        // Switching back to a full audit drops the previous-audit check, so the next refusal is
        // about the category.
        AuditFlow.pick(create, R.id.btnselectAudittype, "Full Audit");
        assertEquals(create.getString(R.string.plSelect_cat), refusal(create));
        AuditFlow.pick(create, R.id.btnselectCat, "Electrical");
        assertEquals(create.getString(R.string.plinsertAuditedBy), refusal(create));
        type(create, R.id.etAuditedBy, "Ann Auditor");
        // With every field set, the chosen category having no section is the final refusal; no
        // activity starts and no project row is written.
        assertEquals(create.getString(R.string.msg_no_section), refusal(create));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNull(AuditFlow.project(1));
    }

    @Test
    public void anUnpaidAccountGetsTheSubscriptionMessage() throws Exception {
        // This login skips the paid setup, so Create Audit stops at the subscription dialog and
        // starts nothing.
        HomeActivity home = loginToHome();
        tap(home, R.id.btnCreateAudit);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.error_account_subscription),
                ((TextView) dialog.findViewById(R.id.tvmessage)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aFollowUpListsLocalAndServerAuditsAndStartsFromTheServerAuditsAnswers() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        // The first audit gets No with major on the monthly check, a comment and two gallery
        // attachments, and a second question is also answered No.
        Audit_view_Phone first = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, home), "Full Audit", "Safety", false);
        View monthly = AuditFlow.question(first, "inspected every month");
        AuditFlow.answerNo(monthly, true);
        AuditFlow.comment(monthly, "Tag missing");
        Dialog attachments = AuditFlow.attachments(monthly);
        AuditFlow.pickFromGallery(first, attachments, false);
        AuditFlow.pickFromGallery(first, attachments, true);
        attachments.dismiss();
        AuditFlow.answerNo(AuditFlow.question(first, "emergency exits"), false);
        AuditFlow.saveAudit(this, first, true, "First visit");
        // A second audit is kept on the phone; its PrjId is needed to recognise it in the
        // follow-up picker.
        Audit_view_Phone local = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, home), "Full Audit", "Safety", true);
        int localPid = local.getIntent().getIntExtra("PrjId", 0);
        AuditFlow.saveAudit(this, local, false, "Kept on the phone");

        CreateAuditView create = AuditFlow.openFollowUp(this, home);
        // The previous-audit picker lists local audits ahead of server ones, each labelled Audit
        // id- followed by its id and the auditor.
        assertEquals(Arrays.asList("Audit id-" + localPid + " Ann Auditor", "Audit id-1 Ann Auditor"),
                AuditFlow.pick(create, R.id.btnselectPreAudit, "Audit id-1 Ann Auditor"));
        // After a server audit is picked, the question-category button reads No.
        assertEquals("No", ((Button) create.findViewById(R.id.btnselectQueCat)).getText().toString());
        AuditFlow.pick(create, R.id.btnselectCat, "Safety");
        type(create, R.id.etAuditedBy, "Bob Checker");
        Audit_view_Phone followUp = AuditFlow.save(this, create);

        // Four answers are copied from the server audit: index 1 is the monthly check with
        // YNStatus 1, its comment, and a video path under the public Download folder; index 3
        // carries problem 1.
        List<TblProjectReviewGetSet> copied = AuditFlow.answers(1);
        assertEquals(4, copied.size());
        assertEquals("1", copied.get(1).getYNStatus());
        assertEquals("Tag missing", copied.get(1).getComment());
        assertTrue(copied.get(1).getVideo().startsWith("/storage/emulated/0/Download/IsoAudit/Video/"));
        // Exactly one DownloadManager request is queued, and its destination ends with the stored
        // video path minus the /storage/emulated/0 prefix, so the file lands where the answer
        // points.
        DownloadManager downloads = (DownloadManager) create.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(new java.io.File(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath()).getPath()
                .endsWith(copied.get(1).getVideo().substring("/storage/emulated/0".length())));
        assertEquals(1, copied.get(3).getProblem());
        // Only the Safety section's two questions show, and the monthly one comes back as No with
        // major.
        assertEquals(Arrays.asList("1.1 Are the fire extinguishers inspected every month?",
                "1.2 Are the emergency exits free of obstructions?"), AuditFlow.shownQuestions(followUp));
        View again = AuditFlow.question(followUp, "inspected every month");
        assertTrue(((RadioButton) again.findViewById(R.id.rbNo)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rbMajor)).isChecked());

        // Saving the follow-up returns to the audit listing.
        Intent next = AuditFlow.saveAudit(this, followUp, false, "Second visit");
        assertEquals(CreateAuditListing.class.getName(), next.getComponent().getClassName());
        // The server's second audit records type 2, previous audit 1 and option 1, with two
        // answers: the copied comment stays, and only the second answer has problem 1.
        synchronized (server.store()) {
            Store.Audit audit = server.store().audits.get(1);
            assertEquals("2", audit.f("audit_type"));
            assertEquals("1", audit.f("pre_audit_id"));
            assertEquals("1", audit.f("option"));
            assertEquals("Bob Checker", audit.f("auditedby"));
            assertEquals(2, audit.answers.size());
            assertEquals("Tag missing", audit.answers.get(0).comment);
            assertEquals("0", audit.answers.get(0).problem);
            assertEquals("1", audit.answers.get(1).problem);
        }
        // The audit kept on the phone is untouched by the follow-up.
        assertEquals("Kept on the phone", AuditFlow.project(localPid).getNotes());
    }

    @Test
    public void pickingALocalPreviousAuditUploadsItFirst() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        Audit_view_Phone local = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, home), "Full Audit", "Safety", true);
        int localPid = local.getIntent().getIntExtra("PrjId", 0);
        AuditFlow.answerNo(AuditFlow.question(local, "emergency exits"), false);
        AuditFlow.saveAudit(this, local, true, "On the phone");

        CreateAuditView create = AuditFlow.openFollowUp(this, home);
        // Picking a local audit asks to upload it first; confirming sends it and ends with the
        // create-success toast.
        AuditFlow.pick(create, R.id.btnselectPreAudit, "Audit id-" + localPid + " Ann Auditor");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to upload Data?", ((TextView) ask.findViewById(R.id.tvAlertTitle)).getText().toString());
        // The toast shadow is reset so the wait below ends on this upload's toast and not on an
        // earlier one.
        ShadowToast.reset();
        ask.findViewById(R.id.ok).performClick();
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(create.getString(R.string.createsuccess), ShadowToast.getTextOfLatestToast());

        synchronized (server.store()) {
            // The upload becomes server audit 0 with its notes and four answers, the fourth
            // answered 1; the local project and its answers are then deleted.
            Store.Audit audit = server.store().audits.get(0);
            assertEquals("On the phone", audit.f("notes"));
            assertEquals(4, audit.answers.size());
            assertEquals("1", audit.answers.get(3).answer);
        }
        assertNull(AuditFlow.project(localPid));
        assertEquals(0, AuditFlow.answers(localPid).size());
        // The reload of the server audits shares the upload's progress dialog, which the upload closes.
        Field previousAudits = CreateAuditView.class.getDeclaredField("previousAudits");
        previousAudits.setAccessible(true);
        // The private list is read by reflection, and waiting until it fills marks the end of the
        // reload; after that only the uploaded server audit is listed.
        settle(() -> !((List<?>) previousAudits.get(create)).isEmpty());
        assertEquals(Arrays.asList("Audit id-1 Ann Auditor"), AuditFlow.pick(create, R.id.btnselectPreAudit, null));
    }

    /**
     * A local follow-up picked as previous audit: an answer without a server id (its server copy
     * is gone) keeps it; then it goes with its own conformance type and previous audit.
     */
    @Test
    public void aLocalFollowUpIsUploadedWithItsConformanceTypeAndPreviousAudit() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        Audit_view_Phone first = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, home), "Full Audit", "Safety", false);
        AuditFlow.answerNo(AuditFlow.question(first, "emergency exits"), false);
        AuditFlow.saveAudit(this, first, true, "First visit");
        Audit_view_Phone followUp = AuditFlow.followUpOfFirstAudit(this, home);
        int pid = followUp.getIntent().getIntExtra("PrjId", 0);
        AuditFlow.saveAudit(this, followUp, true, "Second visit");
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(home);
        db.openDataBase();
        // Update_TblProjectSYNCPID gives the saved follow-up a sync id of 41 before it is picked
        // as the previous audit.
        db.Update_TblProjectSYNCPID(pid, "41");
        db.close();

        CreateAuditView create = AuditFlow.openFollowUp(this, home);
        // The first round expects the failure toast and the second expects success. After each
        // round the progress dialog must be closed and the sync id is set back to 0 before the
        // next pick.
        for (String reply : new String[]{"Something Went Wrong Please Try Again Latter!", create.getString(R.string.createsuccess)}) {
            AuditFlow.pick(create, R.id.btnselectPreAudit, "Audit id-" + pid + " Bob Checker");
            ShadowToast.reset();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            settle(() -> ShadowToast.getLatestToast() != null);
            assertEquals(reply, ShadowToast.getTextOfLatestToast());
            assertFalse(create.dialogs.isShowing());
            db.openDataBase();
            db.Update_TblProjectSYNCPID(pid, "0");
            db.close();
        }
        synchronized (server.store()) {
            // Only two server audits exist at the end: the first visit and the uploaded follow-up,
            // which keeps option 1 and previous audit 1.
            assertEquals(2, server.store().audits.size());
            Store.Audit audit = server.store().audits.get(1);
            assertEquals("Second visit", audit.f("notes"));
            assertEquals("1", audit.f("option"));
            assertEquals("1", audit.f("pre_audit_id"));
        }
        // Once uploaded, the follow-up is gone from the phone.
        assertNull(AuditFlow.project(pid));
    }

    /** Lets the 3-second guard pass, taps Save and returns the message of the alert it shows. */
    private String refusal(CreateAuditView create) {
        advance(3000);
        create.findViewById(R.id.btnSaveAudit).performClick();
        return alertText();
    }

    /**
     * Reads the title text view of the newest dialog, which is where these alerts put their
     * message.
     */
    private static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertTitle)).getText().toString();
    }
}
