/*
 * Drives Audit_view_Phone through AuditFlow and ManageFlow against the in-process audit server
 * that JobTestBase provides, then checks the result in the local project tables (AuditFlow.project
 * and AuditFlow.answers) or in the server's Store. Each test logs in, creates an audit to get a
 * pager activity and its "PrjId" extra, answers questions, and calls AuditFlow.saveAudit, which
 * returns the Intent started next, or null when the screen stays. The server Store is read and
 * changed under its own lock because the server thread writes to it too. Two tests repoint
 * Constant.MAIN_URL, which ApiClient reads each time it builds a client.
 */
package com.miroLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miroLio.Config.Constant;
import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.create_audit.Audit_Save_Fragment;
import com.miroLio.create_audit.Audit_view_Phone;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import auditserver.Store;

/** J8: answering on Audit_view_Phone's pager, the save page, saving locally or online, Back. */
public class AnswerAuditTest extends JobTestBase {

    /**
     * Local save: the project row takes status "1" and the notes, and one answer row per question
     * of the category, in question order (index 0 is "Fire extinguishers", 1 the monthly check, 2
     * the signed tag, 3 the exits).
     */
    @Test
    public void answersSavedLocallyGoToTheProjectAndTheManageAuditsScreenOpens() throws Exception {
        Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, AuditFlow.loginPaid(this)),
                "Full Audit", "Safety", true);
        int pid = pager.getIntent().getIntExtra("PrjId", 0);
        // The first question's answer area starts hidden; only what the later steps touch is
        // checked after saving.
        assertEquals(View.GONE, AuditFlow.question(pager, "Fire extinguishers").findViewById(R.id.ll_answer).getVisibility());
        View monthly = AuditFlow.question(pager, "inspected every month");
        // As the asserts below show, answering No stores YNStatus "1", with problem 0 when the
        // second argument is true (major) and 1 when it is false (minor); Yes stores "0".
        AuditFlow.answerNo(monthly, true);
        AuditFlow.comment(monthly, "Tag missing");
        Dialog attachments = AuditFlow.attachments(monthly);
        AuditFlow.pickFromGallery(pager, attachments, false, Documents.class); // no file path: not taken
        File photo = AuditFlow.pickFromGallery(pager, attachments, false);
        File clip = AuditFlow.pickFromGallery(pager, attachments, true);
        // Voice, record and stop leave an .mp3 path under Constant.audiodir; the two ticked boxes
        // become the option string "1,5," below, each code followed by a comma.
        attachments.findViewById(R.id.btn_voice).performClick();
        attachments.findViewById(R.id.btn_record).performClick();
        attachments.findViewById(R.id.btn_stop).performClick();
        attachments.findViewById(R.id.btn_more).performClick();
        attachments.findViewById(R.id.chk_capa).performClick();
        attachments.findViewById(R.id.chk_dc).performClick();
        attachments.dismiss();
        AuditFlow.answerNo(AuditFlow.question(pager, "tag signed"), false);
        AuditFlow.question(pager, "emergency exits").findViewById(R.id.rbYes).performClick();

        Intent next = AuditFlow.saveAudit(this, pager, true, "Two findings");

        CreateAuditGetSet project = AuditFlow.project(pid);
        assertEquals("1", project.getStatus());
        assertEquals("Two findings", project.getNotes());
        List<TblProjectReviewGetSet> answers = AuditFlow.answers(pid);
        assertEquals(4, answers.size());
        TblProjectReviewGetSet q2 = answers.get(1);
        assertEquals("1", q2.getYNStatus());
        assertEquals(0, q2.getProblem());
        assertEquals("Tag missing", q2.getComment());
        assertEquals(photo.getAbsolutePath(), q2.getImage());
        assertEquals(clip.getAbsolutePath(), q2.getVideo());
        assertEquals(Constant.audiodir.getAbsolutePath(), new File(q2.getAudio()).getParent());
        assertTrue(q2.getAudio().endsWith(".mp3"));
        // capa gives code 1 and dc code 5, in the order they were ticked.
        assertEquals("1,5,", q2.getOption());
        assertEquals("1", answers.get(2).getYNStatus());
        assertEquals(1, answers.get(2).getProblem());
        assertEquals("0", answers.get(3).getYNStatus());
        // The save returns an Intent for CreateAuditListing and finishes the pager; starting that
        // intent with setup() and settling checks the listing can open from it.
        assertEquals(CreateAuditListing.class.getName(), next.getComponent().getClassName());
        assertTrue(pager.isFinishing());
        Robolectric.buildActivity(CreateAuditListing.class, next).setup();
        settle();
    }

    /**
     * Online save: a success toast, the local project and its answers removed, and one audit on
     * the server holding both answers and the uploaded files.
     */
    @Test
    public void answersSavedOnlineReachTheServerWithTheirFilesAndLeaveNoLocalCopy() throws Exception {
        Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, AuditFlow.loginPaid(this)),
                "Full Audit", "Housekeeping", false);
        int pid = pager.getIntent().getIntExtra("PrjId", 0);
        View walkways = AuditFlow.question(pager, "walkways");
        AuditFlow.answerNo(walkways, false);
        AuditFlow.comment(walkways, "Wet floor");
        Dialog attachments = AuditFlow.attachments(walkways);
        File photo = AuditFlow.pickFromGallery(pager, attachments, false);
        File clip = AuditFlow.pickFromGallery(pager, attachments, true);
        attachments.findViewById(R.id.chk_ofi).performClick();
        attachments.dismiss();

        Intent next = AuditFlow.saveAudit(this, pager, false, "Spill near the dock");

        // These three lines show the local copy is gone only after the server accepted the audit;
        // the failure test below shows it kept otherwise.
        assertEquals(pager.getString(R.string.createsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(CreateAuditListing.class.getName(), next.getComponent().getClassName());
        assertNull(AuditFlow.project(pid));
        assertEquals(0, AuditFlow.answers(pid).size());
        synchronized (server.store()) {
            assertEquals(1, server.store().audits.size());
            Store.Audit audit = server.store().audits.get(0);
            // Header fields as the server received them; Housekeeping goes up as categoryid "2",
            // and the audit-level option is empty since only an answer had a box ticked.
            assertEquals("Head Office", audit.f("tname"));
            assertEquals("Main Warehouse", audit.f("locname"));
            assertEquals("0", audit.f("status_progress"));
            assertEquals("Spill near the dock", audit.f("notes"));
            assertEquals("1", audit.f("audit_type"));
            assertEquals("", audit.f("option"));
            assertEquals("2", audit.f("categoryid"));
            assertEquals(2, audit.answers.size());
            Store.Answer answer = audit.answers.get(0);
            assertEquals("1", answer.answer);
            assertEquals("1", answer.problem);
            assertEquals("Wet floor", answer.comment);
            // On the server the ofi box arrives as "2", with no trailing comma.
            assertEquals("2", answer.option);
            // Files are compared byte for byte with what the server wrote under its filesDir, so
            // the upload must carry the whole picked photo and clip.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(server.store().filesDir.resolve(answer.image)));
            assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(server.store().filesDir.resolve(answer.video)));
            // The second Housekeeping question was never touched and still goes up with answer
            // "0".
            assertEquals("0", audit.answers.get(1).answer);
        }
    }

    /** A follow-up of a server audit whose answers the server lists last question first is saved locally. */
    @Test
    public void aFollowUpOfAnswersListedLastQuestionFirstIsSaved() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        // Builds a server audit with three answered questions in the given question=severity form.
        ManageFlow.makeAudit(this, home, AuditFlow.TEMPLATE, AuditFlow.LOCATION, "Safety", false, true,
                "inspected every month=major", "tag signed=minor", "emergency exits=minor");
        synchronized (server.store()) {
            // Reversing the stored list makes the server list these answers last question first
            // when the follow-up loads them.
            Collections.reverse(server.store().audits.get(0).answers);
        }
        Audit_view_Phone followUp = AuditFlow.followUpOfFirstAudit(this, home);
        int pid = followUp.getIntent().getIntExtra("PrjId", 0);

        Intent next = AuditFlow.saveAudit(this, followUp, true, "Second visit");

        assertEquals(CreateAuditListing.class.getName(), next.getComponent().getClassName());
        // All three answers are still saved, one each, whatever order the server gave them in.
        assertEquals(3, AuditFlow.answers(pid).size());
        assertEquals("Second visit", AuditFlow.project(pid).getNotes());
    }

    /**
     * Ticking a box twice removes its code: capa then dc twice leaves "1,", and tm twice leaves an
     * empty string; the recorded audio is kept either way.
     */
    @Test
    public void untickingAnOptionRemovesItsCode() throws Exception {
        Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, AuditFlow.loginPaid(this)),
                "Full Audit", "Safety", true);
        int pid = pager.getIntent().getIntExtra("PrjId", 0);
        View monthly = AuditFlow.question(pager, "inspected every month");
        AuditFlow.answerNo(monthly, false);
        Dialog attachments = AuditFlow.attachments(monthly);
        attachments.findViewById(R.id.btn_record).performClick();
        attachments.findViewById(R.id.btn_stop).performClick();
        attachments.findViewById(R.id.chk_capa).performClick();
        attachments.findViewById(R.id.chk_dc).performClick();
        attachments.findViewById(R.id.chk_dc).performClick();
        attachments.dismiss();
        attachments = AuditFlow.attachments(AuditFlow.question(pager, "tag signed"));
        attachments.findViewById(R.id.chk_tm).performClick();
        attachments.findViewById(R.id.chk_tm).performClick();
        attachments.dismiss();

        AuditFlow.saveAudit(this, pager, false, "");

        List<TblProjectReviewGetSet> answers = AuditFlow.answers(pid);
        assertEquals("1,", answers.get(1).getOption());
        assertTrue(answers.get(1).getAudio().endsWith(".mp3"));
        assertEquals("", answers.get(2).getOption());
    }

    @Test
    public void thePagerShowsFourSectionsAPageAndTheSavePageLast() throws Exception {
        // Adds four sections (sid 3 to 6) to questionnaire "1", each with one yes/no question,
        // under catid "1" so they join the Safety audit's one existing section, which makes five
        // in all.
        synchronized (server.store()) {
            Store.Questionnaire questionnaire = server.store().questionnaire("1");
            for (int sid = 3; sid <= 6; sid++) {
                Store.Section section = new Store.Section();
                section.sid = sid;
                section.qid = 1;
                section.sNo = String.valueOf(sid);
                section.title = "Area " + sid;
                section.catid = "1";
                Store.Question question = new Store.Question();
                question.queId = 10 + sid;
                question.qid = 1;
                question.sid = sid;
                question.catid = "1";
                question.type = "1";
                question.text = "Is area " + sid + " tidy?";
                question.cField1 = sid + ".1";
                question.cField2 = "";
                section.questions.add(question);
                questionnaire.sections.add(section);
            }
        }
        Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, AuditFlow.loginPaid(this)),
                "Full Audit", "Safety", true);
        ViewPager viewPager = pager.findViewById(R.id.pager);

        // Five sections at four a page give two question pages, plus the save page: 3 pages, with
        // 4 and then 1 section headers.
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(4, sectionHeaders(page(pager, 0)));
        assertEquals(1, sectionHeaders(page(pager, 1)));
        assertEquals("Fire safety", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
        AuditFlow.answerNo(AuditFlow.question(pager, "inspected every month"), true);
        // One tap on tvright after answering lands on item 2, the Audit_Save_Fragment; advance
        // lets the scroll animation run.
        pager.findViewById(R.id.tvright).performClick();
        advance(1000);
        assertEquals(2, viewPager.getCurrentItem());
        assertTrue(page(pager, 2) instanceof Audit_Save_Fragment);
        viewPager.computeScroll();
        viewPager.computeScroll(); // as the next frames would draw it: the scroll ends and page 0 is left
        advance(100);
        // Page 0's view is destroyed once it is out of the pager's reach, so the checks below
        // prove answers are restored when it is rebuilt.
        assertNull(page(pager, 0).getView());
        // Going back to page 0 rebuilds it: No and Major are checked again for the monthly check,
        // and the exits question, untouched in this test, shows Yes.
        pager.findViewById(R.id.tvleft).performClick();
        advance(1000);
        assertEquals(0, viewPager.getCurrentItem());
        View monthly = AuditFlow.question(pager, "inspected every month");
        assertTrue(((RadioButton) monthly.findViewById(R.id.rbNo)).isChecked());
        assertTrue(((RadioButton) monthly.findViewById(R.id.rbMajor)).isChecked());
        assertTrue(((RadioButton) AuditFlow.question(pager, "emergency exits").findViewById(R.id.rbYes)).isChecked());
    }

    /**
     * Back asks with the auditsave message; the negative button keeps both the screen and the
     * local project, the positive one finishes the screen and deletes the project.
     */
    @Test
    public void backAsksFirstAndOkDropsTheLocalCopy() throws Exception {
        Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, AuditFlow.loginPaid(this)),
                "Full Audit", "Safety", false);
        int pid = pager.getIntent().getIntExtra("PrjId", 0);

        pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pager.getString(R.string.auditsave), shadowOfAlert(ask));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(100);
        assertFalse(pager.isFinishing());
        assertNotNull(AuditFlow.project(pid));

        pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
        assertTrue(pager.isFinishing());
        assertNull(AuditFlow.project(pid));
    }

    /** A call that fails, and one answered without a project id, both keep the audit on the phone. */
    @Test
    public void aFailedUploadOrOneAnsweredWithoutAProjectIdKeepsTheAnswersOnThePhone() throws Exception {
        Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, AuditFlow.loginPaid(this)),
                "Full Audit", "Housekeeping", false);
        int pid = pager.getIntent().getIntExtra("PrjId", 0);
        AuditFlow.answerNo(AuditFlow.question(pager, "walkways"), true);
        // Port 0 lets the system pick a free port; this server answers every /api/ call with HTTP
        // 200 and an isError body.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/api/", ex -> {
            byte[] body = "{\"isError\":true,\"message\":\"Audit not saved\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        try {
            // First a URL where the connection should fail, then the refusing server; both must
            // end the same way.
            for (String url : new String[]{"http://127.0.0.1:1/api/", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/api/"}) {
                // Takes effect on the save's next request because ApiClient builds a new Retrofit
                // client, with MAIN_URL as base, on each call.
                Constant.MAIN_URL = url;
                // A null result means no next screen was started; the toast, the unfinished pager
                // and the unchanged local notes and answer show nothing was dropped.
                assertNull(AuditFlow.saveAudit(this, pager, false, "No signal"));

                assertEquals("Something Went Wrong Please Try Again Latter!", ShadowToast.getTextOfLatestToast());
                assertFalse(pager.isFinishing());
                assertEquals("No signal", AuditFlow.project(pid).getNotes());
                assertEquals("1", AuditFlow.answers(pid).get(0).getYNStatus());
            }
        } finally {
            // Stopped in finally so a failed assertion does not leave the server bound.
            refusing.stop(0);
        }
    }

    /**
     * FragmentPagerAdapter tags each fragment it adds as "android:switcher:" plus the pager's view
     * id and the position, so this finds a page only while the pager holds it.
     */
    private static Fragment page(Audit_view_Phone pager, int position) {
        return pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** The section headers of a question page: its direct TextView children (rows are layouts). */
    private static int sectionHeaders(Fragment page) {
        ViewGroup sections = page.getView().findViewById(R.id.ll_sections);
        int headers = 0;
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof TextView) {
                headers++;
            }
        }
        return headers;
    }

    /**
     * Reads the message text through Robolectric's shadow of the dialog.
     */
    private static String shadowOfAlert(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
