/*
 * Checks the actions on a server audit's row in Manage Audit. The PDF and Word report icons open
 * files from the server and can share their links by mail, and View and Edit download the audit
 * into a local copy and open the editor, together with any photo. Archiving affects only completed
 * audits, and a reused row must show its own audit's progress icon. Audits are made through the
 * app and saved online, so they sit only in the server's store until View or Edit copies them. The
 * shared helpers take the next started activity, return the newest server audit's id and read a
 * URL's body.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.MngAudit.EditCreateAuditView;
import com.miroLio.create_audit.Audit_view_Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import auditserver.Store;

/** J11: the actions of a server audit's row on Home > Manage Audit. */
public class OnlineAuditActionsTest extends JobTestBase {

    /**
     * Waits until an activity start is queued, then removes it, so the next call sees the start
     * after it.
     */
    private Intent started() throws Exception {
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** One audit saved online: 1.1 No Major, 1.2 Yes; returns its server id. */
    private int serverAudit(HomeActivity home, boolean completed) throws Exception {
        // Saved online (offline false). The monthly inspection is answered No, major, and the
        // emergency exits question Yes.
        int pid = ManageFlow.makeAudit(this, home, AuditFlow.TEMPLATE, AuditFlow.LOCATION, "Safety", false, completed,
                "inspected every month=major", "emergency exits=yes");
        // No local project exists under that id, so the audit went only to the server.
        assertNull("not uploaded", AuditFlow.project(pid));
        // The store is read under its own lock, as every test here does. The audit added last is
        // the one just saved.
        synchronized (server.store()) {
            return server.store().audits.get(server.store().audits.size() - 1).id;
        }
    }

    /**
     * Opens the mail icon's dialog and clicks one entry of its list: 0 leads to the PDF link and 1
     * to the document link, as the tests below use them.
     */
    private void mailMenu(View row, int entry) {
        row.findViewById(R.id.imgEmail).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_Dialog);
        menu.performItemClick(null, entry, entry);
    }

    /**
     * ISO-8859-1 maps each byte to one char, so binary bodies such as the PDF or the photo compare
     * byte for byte.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void pdfOpensTheServersReportAndItsLinkGoesByMail() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int id = serverAudit(home, true);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        View row = ManageFlow.onlineRow(list, 0);

        // The major non-compliance choice of the PDF filter dialog picks the report file with the
        // "_major" suffix, which the app shows in its web viewer.
        ManageFlow.report(row, R.id.imgPdf, R.id.btn_non_com_ma);
        Intent viewer = started();
        assertEquals(Pdf_Web_View_Activity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getBooleanExtra("WebViewData", false));
        String url = viewer.getStringExtra("PdfUrl");
        // The expected link is the test server's base URL with "api/" swapped for "files/",
        // followed by the report name built from the audit id and the choice.
        assertEquals(server.baseUrl().replace("api/", "files/Report_" + id + "_major.pdf"), url);
        // The "%PDF" header shows that the link serves a real PDF.
        assertTrue(fetch(url).startsWith("%PDF"));

        mailMenu(row, 0);
        // The All choice in the mail flow sends the "_all" report, hence the swap from major to
        // all in the expected link.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_all).performClick();
        // The started intent wraps the ACTION_SEND in EXTRA_INTENT, and the mail is read from
        // there.
        Intent mail = ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject names the auditor and the questionnaire.
        assertEquals("Alex Morgan has Shared Workplace Inspection Audit Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(url.replace("major", "all")));
    }

    @Test
    public void docOpensTheServersDocumentAndItsLinkGoesByMail() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        serverAudit(home, true);
        // Two audits are made, and the in-progress one made last is expected at row 0.
        int id = serverAudit(home, false);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        View row = ManageFlow.onlineRow(list, 0);

        row.findViewById(R.id.imgDoc).performClick();
        Intent viewer = started();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The document opens in an outside viewer through ACTION_VIEW with the Word type, rather
        // than in the app's PDF viewer.
        assertEquals("application/msword", viewer.getType());
        String url = viewer.getDataString();
        assertEquals(server.baseUrl().replace("api/", "files/Report_" + id + "_all.doc"), url);
        assertTrue(fetch(url).contains("Are the fire extinguishers inspected every month?"));
        // No filter dialog is left open after the document opens.
        assertFalse(list.dialogs.isShowing());

        // Entry 1 mails the same document link straight away; the check after it shows no dialog
        // stays open.
        mailMenu(row, 1);
        Intent mail = ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(url));
        assertFalse(list.dialogs.isShowing());
    }

    @Test
    public void viewAndEditDownloadTheAuditIntoALocalCopyAndOpenIt() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int id = serverAudit(home, true);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);

        ManageFlow.onlineRow(list, 0).findViewById(R.id.imgView).performClick();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        EditCreateAuditView view = startedNext(EditCreateAuditView.class);
        assertEquals(id, view.getIntent().getIntExtra("PrjId", 0));
        assertTrue(view.getIntent().getBooleanExtra("IsViewOnline", false));
        // The local copy is stored under the server's id, and the template and notes made above
        // carry over into it.
        CreateAuditGetSet copy = AuditFlow.project(id);
        assertEquals("Head Office", copy.getTempName());
        assertEquals("Notes of Head Office", copy.getNotes());
        List<TblProjectReviewGetSet> answers = AuditFlow.answers(id);
        // The local copy holds four review rows, and the second keeps the stored status "1".
        assertEquals(4, answers.size());
        assertEquals("1", answers.get(1).getYNStatus());
        // Opening the audit finishes the listing, so it is opened again for Edit.
        assertTrue(list.isFinishing());

        list = ManageFlow.openManageAudits(this, home);
        ManageFlow.onlineRow(list, 0).findViewById(R.id.imgEdit).performClick();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        EditCreateAuditView edit = startedNext(EditCreateAuditView.class);
        // Edit passes the id as "PrjID" with "isOnline", while View uses "PrjId" with
        // "IsViewOnline".
        assertEquals(id, edit.getIntent().getIntExtra("PrjID", 0));
        assertTrue(edit.getIntent().getBooleanExtra("isOnline", false));
        assertEquals("Main Warehouse", ((android.widget.Button) edit.findViewById(R.id.btnDepartment)).getText().toString());
        // Still four rows after the second download, so the copy does not duplicate answers.
        assertEquals(4, AuditFlow.answers(id).size());
    }

    /** Edit of an audit without notes, after one with notes from the same list: its copy has no notes. */
    @Test
    public void anAuditWithoutNotesEditedAfterOneWithNotesGetsNone() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        // The first audit made; its server notes are cleared below, while the second keeps "Notes
        // of Head Office".
        int bare = serverAudit(home, true);
        serverAudit(home, true);
        synchronized (server.store()) {
            server.store().audit("1", String.valueOf(bare)).fields.put("notes", "");
        }
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        // Row 0 is the newer audit with notes and row 1 the bare one. Editing them in that order
        // checks that the notes from the first edit do not leak into the second copy.
        for (int row = 0; row < 2; row++) {
            ManageFlow.onlineRow(list, row).findViewById(R.id.imgEdit).performClick();
            // Takes each start off the queue, so the second wait sees the second edit.
            started();
        }
        // The check relies on the server giving the second audit the next id after the first.
        assertEquals("Notes of Head Office", AuditFlow.project(bare + 1).getNotes());
        assertEquals("", AuditFlow.project(bare).getNotes());
    }

    @Test
    public void viewOfAnAuditWithAPhotoOpensItAndKeepsThePathThePhotoIsDownloadedTo() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, home), "Full Audit", "Safety", false);
        View monthly = AuditFlow.question(pager, "inspected every month");
        AuditFlow.answerNo(monthly, true);
        Dialog attachments = AuditFlow.attachments(monthly);
        // Attaches a gallery picture to the No answer, so the saved audit carries a photo.
        File picture = AuditFlow.pickFromGallery(pager, attachments, false);
        attachments.dismiss();
        AuditFlow.saveAudit(this, pager, true, "Tag missing");
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);

        ManageFlow.onlineRow(list, 0).findViewById(R.id.imgView).performClick();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        startedNext(EditCreateAuditView.class);
        // The local copy is project 1, the only audit made here, and its second review row holds
        // the photo path.
        String photo = AuditFlow.answers(1).get(1).getImage();
        DownloadManager.Request request = shadowOf((DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        // The first download request must write to the same path the local copy stores, and
        // fetching its URI must return the picked file's bytes.
        assertEquals(shadowOf(request).getDestination().getPath(), photo);
        assertEquals(new String(Files.readAllBytes(picture.toPath()), StandardCharsets.ISO_8859_1),
                fetch(shadowOf(request).getUri().toString()));
    }

    @Test
    public void moveToArchiveArchivesACompletedAuditOnTheServer() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int open = serverAudit(home, false);
        int done = serverAudit(home, true);
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        ListView online = list.findViewById(R.id.ll_audit_list);
        // The completed audit, made last, is at row 0, and the in-progress one at row 1.
        assertEquals(String.valueOf(done), ((com.miroLio.GetSet.OnlineAudit.ResultItem) online.getAdapter().getItem(0)).getId());

        // Archiving the in-progress audit only shows the info message; nothing is sent to the
        // server.
        ManageFlow.onlineRow(list, 1).findViewById(R.id.imgArchive).performClick();
        assertEquals(list.getString(R.string.In_progress_info_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ManageFlow.onlineRow(list, 0).findViewById(R.id.imgArchive).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted, then waits for the archive toast and for both
        // lists to reload.
        shadowOf(Looper.getMainLooper()).idle();
        settle(() -> list.getString(R.string.audit_move_to_archive).equals(ShadowToast.getTextOfLatestToast()));
        ManageFlow.settled(this, list);

        // On the server, only the completed audit is flagged archived.
        synchronized (server.store()) {
            assertTrue(server.store().audit("1", String.valueOf(done)).archived);
            assertFalse(server.store().audit("1", String.valueOf(open)).archived);
        }
        // The reloaded list leaves out the archived audit and keeps only the open one.
        assertEquals(1, online.getAdapter().getCount());
        assertEquals(String.valueOf(open), ((com.miroLio.GetSet.OnlineAudit.ResultItem) online.getAdapter().getItem(0)).getId());
    }

    /** A row the list reuses for another audit shows that audit's progress icon, even after one without a progress value. */
    @Test
    public void aReusedRowShowsTheProgressIconOfItsAudit() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        int id = serverAudit(home, false);
        synchronized (server.store()) {
            // A second audit is added as a copy of the first, with the same creation time, but
            // with an empty progress value.
            Store.Audit a = server.store().audit("1", String.valueOf(id)), older = server.store().newAudit();
            older.org = a.org;
            older.uid = a.uid;
            older.created = older.updated = a.created;
            older.fields.putAll(a.fields);
            older.fields.put("status_progress", "");
        }
        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        ListView online = list.findViewById(R.id.ll_audit_list);
        // The two audits share a creation time, so their order is not fixed. blank is the position
        // of the audit without a progress value: 0 if item 0's value is empty, otherwise 1.
        int blank = ((com.miroLio.GetSet.OnlineAudit.ResultItem) online.getAdapter().getItem(0)).getStatusPrograse().isEmpty() ? 0 : 1;
        View row = ManageFlow.onlineRow(list, blank);
        // A row whose audit has no progress value hides the icon.
        assertEquals(View.GONE, row.findViewById(R.id.img_progress).getVisibility());

        // Passing that row back as the recycled view for the other audit must make the icon
        // visible again.
        View reused = online.getAdapter().getView(1 - blank, row, online);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.img_progress).getVisibility());
    }
}
