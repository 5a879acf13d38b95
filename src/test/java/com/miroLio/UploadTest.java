/*
 * Checks Home's upload button end to end: a confirmation dialog, then each locally stored audit
 * sent to the test server and its local copy removed once all its answers have gone. Audits are
 * built through ManageFlow and AuditFlow. The server side is read from server.store() inside
 * synchronized blocks on the store. The last two tests follow an audit that keeps a server id in
 * SYNC_PID. A later upload completes that same server audit. An id the server does not hold stops
 * that audit's upload with an error toast.
 */
package com.miroLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.miroLio.create_audit.Audit_view_Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import auditserver.Store;

/** J12: Home > Upload sends the local audits, each under its own server id. */
public class UploadTest extends JobTestBase {

    /**
     * Resets toasts so later checks see only this upload's messages, then clicks the newest
     * dialog's positive button and idles the main looper. The network work may still be running,
     * so callers settle afterwards.
     */
    private void upload(HomeActivity home) {
        ShadowToast.reset();
        tap(home, R.id.btnUploadProject);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a server audit by its notes field, which each test keeps distinct, and returns null
     * when none matches. It holds the store's lock while it iterates the list.
     */
    private Store.Audit serverAudit(String notes) {
        synchronized (server.store()) {
            for (Store.Audit a : server.store().audits) {
                if (a.f("notes").equals(notes)) {
                    return a;
                }
            }
        }
        return null;
    }

    @Test
    public void uploadSendsEveryLocalAuditAndRemovesTheLocalCopies() throws Exception {
        ManageFlow.addTemplateAndLocation(this, "Branch Office", "Acme Ltd", "Loading Dock");
        HomeActivity home = AuditFlow.loginPaid(this);
        // Only the confirmation text is checked here. upload() later taps the button again and
        // answers the newest dialog.
        tap(home, R.id.btnUploadProject);
        assertEquals(home.getString(R.string.DiaSync),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // makeAudit returns the local project id. The second audit uses the template added above
        // with a client company and location, so its server record carries that company name and
        // ttype c, while the first has an empty ccname.
        int own = ManageFlow.makeAudit(this, home, "Head Office", "Main Warehouse", "Safety", true, true,
                "inspected every month=major");
        int client = ManageFlow.makeAudit(this, home, "Branch Office", "Loading Dock", "Housekeeping", true, false,
                "walkways=minor", "waste sorted=yes");
        upload(home);
        // Waits until both local projects have been removed.
        settle(() -> AuditFlow.project(own) == null && AuditFlow.project(client) == null);

        assertEquals(home.getString(R.string.uploadsuccess), ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertEquals(2, server.store().audits.size());
            Store.Audit a = serverAudit("Notes of Head Office");
            assertEquals("Head Office", a.f("tname"));
            assertEquals("", a.f("ccname"));
            assertEquals("0", a.f("pre_audit_id"));
            assertEquals("", a.f("option"));
            // Besides names and answers, the two makeAudit calls differ only in the last boolean:
            // true here, with status_progress 1, and false for the second, with 0.
            assertEquals("1", a.f("status_progress"));
            assertEquals("1", a.answers.get(1).answer);
            Store.Audit b = serverAudit("Notes of Branch Office");
            assertEquals("Branch Office", b.f("tname"));
            assertEquals("Loading Dock", b.f("locname"));
            assertEquals("Acme Ltd", b.f("ccname"));
            assertEquals("c", b.f("ttype"));
            assertEquals("0", b.f("status_progress"));
            assertEquals(2, b.answers.size());
            // Each audit was created under its own server id.
            assertTrue(a.id != b.id);
        }
    }

    /** An audit whose answers did not go keeps the id the server gave it, so the next upload updates that audit. */
    @Test
    public void anAuditLeftOnThePhoneIsSentAgainUnderItsServerId() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int first = ManageFlow.makeAudit(this, home, "Head Office", "Main Warehouse", "Safety", true, true,
                "inspected every month=major");
        // The second audit answers one question No with a photo from the gallery and is saved with
        // the notes Blocked exit. Its local id comes from the pager's PrjId extra.
        Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, home), "Full Audit", "Safety", true);
        int second = pager.getIntent().getIntExtra("PrjId", 0);
        View row = AuditFlow.question(pager, "emergency exits");
        AuditFlow.answerNo(row, false);
        Dialog attachments = AuditFlow.attachments(row);
        File photo = AuditFlow.pickFromGallery(pager, attachments, false);
        attachments.dismiss();
        AuditFlow.saveAudit(this, pager, true, "Blocked exit");
        // The photo's bytes are kept and the file is deleted, so this audit's answer with the
        // picture cannot be sent on the first upload.
        byte[] picture = Files.readAllBytes(photo.toPath());
        photo.delete();

        upload(home);
        // Waits for the first audit to be removed and for a second toast, the outcome for the
        // second audit.
        settle(() -> AuditFlow.project(first) == null && ShadowToast.shownToastCount() >= 2);

        Store.Audit sent = serverAudit("Blocked exit");
        // The server created the audit, and its id is stored locally as SYNC_PID, yet none of its
        // answers arrived and the local project remains.
        assertEquals(String.valueOf(sent.id), AuditFlow.project(second).getSYNC_PID());
        assertEquals(0, sent.answers.size());

        // Restoring the file lets the retry send the answers. The server still holds two audits,
        // so the retry filled the same record rather than creating a new one.
        Files.write(photo.toPath(), picture);
        upload(home);
        settle(() -> AuditFlow.project(second) == null);

        synchronized (server.store()) {
            assertEquals(2, server.store().audits.size());
            // All four answers are now on it, and the fourth holds the uploaded picture, byte for
            // byte.
            assertEquals(4, sent.answers.size());
            assertArrayEquals(picture, Files.readAllBytes(server.store().filesDir.resolve(sent.answers.get(3).image)));
            assertEquals("Blocked exit", sent.f("notes"));
        }
    }

    /** A project_json answer without a server id ends that audit's upload: no answers go and the audit stays. */
    @Test
    public void anAnswerWithoutAServerIdKeepsTheAuditOnThePhone() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int pid = ManageFlow.makeAudit(this, home, "Head Office", "Main Warehouse", "Safety", true, true,
                "inspected every month=major");
        // uploaded before, then deleted on the server
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(home);
        db.openDataBase();
        // SYNC_PID 41 names a server audit that the empty store does not have.
        db.Update_TblProjectSYNCPID(pid, "41");
        db.close();

        upload(home);
        settle(() -> !HomeActivity.dialog.isShowing());

        // The upload ends with this toast. The project keeps its SYNC_PID and all four answers
        // locally, and the server still holds no audit.
        assertEquals("Something Went Wrong Please Try Again Latter!", ShadowToast.getTextOfLatestToast());
        assertEquals("41", AuditFlow.project(pid).getSYNC_PID());
        assertEquals(4, AuditFlow.answers(pid).size());
        assertEquals(0, server.store().audits.size());
    }
}
