/*
 * Tests the Archive screen against the test server from JobTestBase. Each test makes audits
 * through AuditFlow and archives them either on the phone or on the server, then opens the archive
 * and checks its two lists and their row actions. Archiving has to come before openArchive,
 * because the lists are read as the screen opens. The server's store is shared with the app's
 * requests, so reads and edits of it lock on the store. Helpers that tap rows use the newest
 * alert, toast and started intent that Robolectric recorded, so every step must settle before the
 * next one looks.
 */
package com.miroLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miroLio.AuditHistory.AuditHistoryView;
import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.CreateAudit.CreateAuditView;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.create_audit.Audit_view_Phone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import auditserver.Store;

/** J13 Home > Archive: audits archived on the phone and on the server, filters, PDF, e-mail, delete. */
public class ArchiveTest extends JobTestBase {

    private Intent next() {
        // Takes the next started intent off Robolectric's queue, so each call sees a different
        // intent. It returns null when nothing was started, which the last test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private AuditHistoryView openArchive(HomeActivity home) throws Exception {
        tap(home, R.id.btnManageHistory);
        // Peeks without taking the intent, so that startedNext below can still take it and build
        // the activity.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AuditHistoryView archive = startedNext(AuditHistoryView.class);
        // A non-null adapter on the server list shows that the server's reply has arrived and been
        // applied.
        settle(() -> serverList(archive).getAdapter() != null);
        return archive;
    }

    private static ListView localList(AuditHistoryView archive) {
        return archive.findViewById(R.id.lvLocalArchive);
    }

    private static ListView serverList(AuditHistoryView archive) {
        return archive.findViewById(R.id.lvOnlineArchive);
    }

    private static View row(ListView list, int position) {
        // No view is passed for reuse, so the adapter supplies the row itself. Clicks on it run
        // whatever handlers the adapter gave that position.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Answers an alert's button and lets its handler run. */
    private static void answer(int button) {
        // Always answers the newest alert. When a handler opens a second alert, a second call
        // answers that one.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(button).performClick();
        // Idling the main looper runs work the click posted, such as opening a follow-up dialog or
        // showing a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A location another user of the organisation added on the server. */
    private void addServerLocation(String name) {
        // Locks the store, as every other store access in these tests does, while the app's
        // requests may be reading it.
        synchronized (server.store()) {
            Store.Named location = server.store().newLocation();
            // Organisation "1" makes the location show up in the app's location picker, which the
            // filter test checks.
            location.org = "1";
            location.uid = "7";
            location.name = name;
            location.created = location.updated = "2026-01-05 09:00:00";
        }
    }

    /**
     * Makes a completed audit of the seeded template at the location through the app, kept on the
     * phone (offline) or uploaded, and returns the manage-audits screen that saving opens.
     */
    private CreateAuditListing makeAudit(HomeActivity home, String location, boolean offline) throws Exception {
        CreateAuditView create = AuditFlow.openCreateAudit(this, home);
        AuditFlow.fillCreate(this, create, "Full Audit", "Safety", offline);
        AuditFlow.pick(create, R.id.btnDepartment, location);
        Audit_view_Phone pager = AuditFlow.save(this, create);
        AuditFlow.answerNo(AuditFlow.question(pager, "inspected every month"), true);
        Intent listing = AuditFlow.saveAudit(this, pager, true, "Seen at " + location);
        // Saving a completed audit leads to Manage Audits. Robolectric only records the start, so
        // the activity is built here from the recorded intent.
        assertEquals(CreateAuditListing.class.getName(), listing.getComponent().getClassName());
        CreateAuditListing manage = Robolectric.buildActivity(CreateAuditListing.class, listing).setup().get();
        settle(() -> ((ListView) manage.findViewById(R.id.ll_audit_list)).getAdapter() != null);
        return manage;
    }

    /** Manage Audits: archives the first audit kept on the phone (two confirmations, it was never uploaded). */
    private void archiveOnPhone(CreateAuditListing manage) throws Exception {
        // The row's archive icon, followed by the two confirmations that a never-uploaded audit
        // asks for.
        row(manage.getListView(), 0).findViewById(R.id.imgArchive).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The list empties only if it held just this one audit, so callers archive right after
        // making it.
        settle(() -> manage.getListView().getAdapter().getCount() == 0);
    }

    /** Manage Audits: moves the first server audit to the server's archive. */
    private void archiveOnServer(CreateAuditListing manage) throws Exception {
        ListView online = manage.findViewById(R.id.ll_audit_list);
        row(online, 0).findViewById(R.id.imgArchive).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // getTextOfLatestToast is null until some toast shows, which is why it is checked before
        // equals.
        settle(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(manage.getString(R.string.audit_move_to_archive)));
    }

    @Test
    public void archivedAuditsOfThePhoneAndTheServerAreListedAndTheirActionsWork() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        CreateAuditListing manage = makeAudit(home, AuditFlow.LOCATION, true);
        // The project id is read before archiving, because archiving empties the list.
        int pid = ((CreateAuditGetSet) manage.getListView().getAdapter().getItem(0)).getPID();
        archiveOnPhone(manage);
        archiveOnServer(makeAudit(home, AuditFlow.LOCATION, false));
        String serverId;
        synchronized (server.store()) {
            serverId = String.valueOf(server.store().audits.get(0).id);
        }

        AuditHistoryView archive = openArchive(home);

        assertEquals(1, localList(archive).getAdapter().getCount());
        View local = row(localList(archive), 0);
        assertEquals("Head Office", text(local, R.id.tvTemp_Data));
        assertEquals("Main Warehouse", text(local, R.id.tvDept_Data));
        assertEquals("Workplace Inspection", text(local, R.id.tvQues_title));
        // The phone row shows the stored type text, while the server row shows the app's
        // full_audit string.
        assertEquals("Full Audit", text(local, R.id.tvAuditType));
        assertEquals(1, serverList(archive).getAdapter().getCount());
        View online = row(serverList(archive), 0);
        assertEquals("Head Office", text(online, R.id.tvTemp_Data));
        assertEquals("Main Warehouse", text(online, R.id.tvDept_Data));
        assertEquals(archive.getString(R.string.full_audit), text(online, R.id.tvAuditType));

        // the server audit's PDF opens in the app's viewer, made now by the server
        online.findViewById(R.id.imgPdf).performClick();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Pdf_Web_View_Activity viewer = startedNext(Pdf_Web_View_Activity.class);
        String url = shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl();
        // For example, a base URL ending in "api/" with audit id 1 should load the same URL ending
        // in "files/Report_1_all.pdf".
        assertEquals(server.baseUrl().replace("api/", "files/Report_" + serverId + "_all.pdf"), url);
        // The file in the server's files dir shows that the report was produced when the PDF was
        // asked for.
        assertTrue(Files.isRegularFile(server.store().filesDir.resolve("Report_" + serverId + "_all.pdf")));

        // its e-mail goes through a chooser
        online.findViewById(R.id.imgEmail).performClick();
        // The viewer intent was already taken by startedNext, so this one is the chooser.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(archive.getString(R.string.fivesreport), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // the phone's archived audit: its PDF and e-mail are the report written when it was archived
        File report = new File(archive.getExternalFilesDir("Reports"), "Report_7_" + pid + ".pdf");
        // File.length returns 0 for a missing file, so this checks both that the report exists and
        // that it has content.
        assertTrue(report.length() > 0);
        // The view intent and the mail intent must both carry this FileProvider Uri rather than a
        // file path.
        Uri reportUri = FileProvider.getUriForFile(archive, "com.miroLio.fileprovider", report);
        local.findViewById(R.id.imgPdf).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(reportUri, view.getData());
        local.findViewById(R.id.imgEmail).performClick();
        mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(reportUri, mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // delete: "Yes" is the server row's negative button, the phone row's positive one
        online.findViewById(R.id.imgDelete).performClick();
        // Negative is "Yes" for server rows.
        answer(DialogInterface.BUTTON_NEGATIVE);
        settle(() -> serverList(archive).getAdapter().getCount() == 0);
        assertEquals(archive.getString(R.string.archive_deleted), ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertTrue(server.store().audits.isEmpty());
        }
        // No settle is needed: the phone deletion has finished by the time the next line runs, and
        // the row, project and answers are gone.
        local.findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, localList(archive).getAdapter().getCount());
        assertNull(AuditFlow.project(pid));
        assertEquals(0, AuditFlow.answers(pid).size());
    }

    /** Picks a filter entry on the archive screen and waits until the server list is reloaded. */
    private List<String> filter(AuditHistoryView archive, int button, String entry) throws Exception {
        // Waiting for a different adapter object assumes that each reload sets a fresh adapter.
        ListAdapter before = serverList(archive).getAdapter();
        List<String> entries = AuditFlow.pick(archive, button, entry);
        settle(() -> serverList(archive).getAdapter() != before);
        return entries;
    }

    private static int[] counts(AuditHistoryView archive) {
        // Returns the local count first, then the server count.
        return new int[]{localList(archive).getAdapter().getCount(), serverList(archive).getAdapter().getCount()};
    }

    @Test
    public void theTemplateAndLocationFiltersNarrowBothLists() throws Exception {
        // Added before login so that the app loads the location with the others.
        addServerLocation("Loading Dock");
        HomeActivity home = AuditFlow.loginPaid(this);
        archiveOnPhone(makeAudit(home, AuditFlow.LOCATION, true));
        archiveOnServer(makeAudit(home, "Loading Dock", false));
        AuditHistoryView archive = openArchive(home);
        assertArrayEquals(new int[]{1, 1}, counts(archive));

        assertEquals(Arrays.asList("All", "Main Warehouse", "Loading Dock"),
                filter(archive, R.id.btnSelectDept, "Loading Dock"));
        // The phone audit is at Main Warehouse, so the Loading Dock filter leaves no phone rows
        // and one server row.
        assertArrayEquals(new int[]{0, 1}, counts(archive));
        assertEquals("Loading Dock", text(row(serverList(archive), 0), R.id.tvDept_Data));
        filter(archive, R.id.btnSelectDept, AuditFlow.LOCATION);
        assertArrayEquals(new int[]{1, 0}, counts(archive));
        assertEquals(Arrays.asList("All", "Head Office"), filter(archive, R.id.btnSelectTemp, AuditFlow.TEMPLATE));
        // The location filter stays, so picking the only template changes nothing.
        assertArrayEquals(new int[]{1, 0}, counts(archive));
        // the template alone
        filter(archive, R.id.btnSelectDept, "All");
        // With the template still chosen and the location back to All, both archived audits show
        // again.
        assertArrayEquals(new int[]{1, 1}, counts(archive));
    }

    @Test
    public void aRowAlreadyDeletedOnTheServerIsRefusedAndKept() throws Exception {
        HomeActivity home = AuditFlow.loginPaid(this);
        archiveOnServer(makeAudit(home, AuditFlow.LOCATION, false));
        AuditHistoryView first = openArchive(home);
        // The second screen loads before the first one deletes, so it keeps showing the audit.
        AuditHistoryView second = openArchive(home);
        row(serverList(first), 0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        settle(() -> serverList(first).getAdapter().getCount() == 0);

        // the second screen still shows the deleted audit; "No" keeps it without asking the server
        View stale = row(serverList(second), 0);
        // Clearing toasts makes the null check below mean that "No" gave no toast.
        ShadowToast.reset();
        stale.findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertNull(ShadowToast.getLatestToast());
        stale.findViewById(R.id.imgDelete).performClick();
        // "Yes" sends the delete, and the server refuses it because the audit is already gone.
        answer(DialogInterface.BUTTON_NEGATIVE);
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(second.getString(R.string.archive_not_deleted), ShadowToast.getTextOfLatestToast());
        // A refused delete keeps the row on this screen.
        assertEquals(1, serverList(second).getAdapter().getCount());
        ShadowToast.reset();
        stale.findViewById(R.id.imgPdf).performClick();
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        // A missing PDF shows a toast and starts no viewer.
        assertNull(next());
    }
}
