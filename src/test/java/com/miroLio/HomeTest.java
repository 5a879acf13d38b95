/*
 * Checks the home screen against the local test server, after either a login or a stored session.
 * The tests cover which buttons the account's rights show, the first load filling the SQLite
 * tables that create-audit reads, and Create Audit and Archive being gated by subscription,
 * project limit and templates. Server errors and a lost network are checked to leave the static
 * HomeActivity.dialog closed, and most waits watch that dialog. The info button's mail intent is
 * checked with and without branding.
 */
package com.miroLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.miroLio.Config.Constant;
import com.miroLio.CreateAudit.CreateAuditView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/** J3 home (access rights, first load, subscription check) and J15 contact support. */
public class HomeTest extends JobTestBase {

    /**
     * The app's database file; the tests open it directly and read-only to count rows without
     * going through DatabaseHelper.
     */
    private static final String DB = "/data/data/com.miroLio/databases/Database.sqlite";

    /**
     * Counts a table's rows over a fresh read-only connection, closed in finally even if the count
     * throws.
     */
    private long rows(String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }

    private boolean shown(HomeActivity home, int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Removes and returns the next started activity's intent, so each call consumes one; null
     * means nothing was started.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A session stored by an earlier run (user 7 of organisation 1). */
    private void storeSession() {
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(RuntimeEnvironment.getApplication());
        // createDataBase runs before openDataBase so the file exists; the launch below then starts
        // with this stored login.
        db.createDataBase();
        db.openDataBase();
        db.CreateLoginEntry("7", "1", "auditor", "Alex Morgan", EMAIL, "yes", "10", "no", "");
        db.close();
    }

    /** The app started from its launcher with a stored session. */
    private HomeActivity launchHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.miroLio");
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        // The splash screen waits before moving on; advancing five seconds lets it start the home
        // screen.
        advance(5000);
        return startedNext(HomeActivity.class);
    }

    @Test
    public void firstLoadShowsTheRightsButtonsAndStoresTheQuestionnaires() throws Exception {
        HomeActivity home = loginToHome();

        assertTrue(shown(home, R.id.btnCreateAudit));
        assertTrue(shown(home, R.id.btnMngAudit));
        assertTrue(shown(home, R.id.btnManageHistory));
        assertFalse(shown(home, R.id.btnSyncData));
        // The server serves one questionnaire with two sections and six questions, and the counts
        // confirm that all of it was stored.
        assertEquals(1, rows("ManageQuestionnaire"));
        assertEquals(2, rows("Sections"));
        assertEquals(6, rows("ManageQuestionAnswer"));
        // what the create-audit pickers read: the questionnaire, and its sections by category
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(home);
        db.openDataBase();
        // fillspiners lists the questionnaires of user 7 in organisation 1, and getSction returns
        // 1 for category 2.
        assertEquals("Workplace Inspection", db.fillspiners("7", "1", 1).get(0).getTitle());
        assertEquals(1, db.getSction("2", "7", "1"));
        db.close();
    }

    /** The template step reads the logos off the main thread: the screen keeps going while a logo is on its way. */
    @Test
    public void templateLogosAreStoredWithoutHoldingTheScreen() throws Exception {
        HomeActivity home = loginToHome();
        String name = server.store().templates.get(0).auditorLogo;
        byte[] logo = Files.readAllBytes(server.store().filesDir.resolve(name));
        // asked counts down when the logo request arrives and released lets the reply go;
        // answeredInTime must be true, since the assertion message reads false as the main thread
        // having waited for the logo.
        CountDownLatch asked = new CountDownLatch(1), released = new CountDownLatch(1);
        AtomicBoolean answeredInTime = holdFile(name, asked, released);

        tap(home, R.id.btnMngAudit);
        settle(() -> asked.getCount() == 0);
        released.countDown();
        settle(() -> !HomeActivity.dialog.isShowing());
        assertTrue("the main thread waited for the logo", answeredInTime.get());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        // The stored blob must equal the logo file byte for byte.
        try (Cursor c = db.rawQuery("SELECT auditor_clogo FROM ManageTemplate", null)) {
            assertTrue(c.moveToFirst());
            assertArrayEquals(logo, c.getBlob(0));
        } finally {
            db.close();
        }
    }

    @Test
    public void onlyTheNamedRightsShowButtonsAndSetupEntries() throws Exception {
        // The rights are replaced by just manage_audit and location, so home shows only Manage
        // Audit and setup shows only Location.
        server.account(EMAIL).rights.clear();
        server.account(EMAIL).rights.addAll(Arrays.asList("manage_audit", "location"));
        HomeActivity home = loginToHome();

        assertTrue(shown(home, R.id.btnMngAudit));
        assertFalse(shown(home, R.id.btnCreateAudit));
        assertFalse(shown(home, R.id.btnManageHistory));

        tap(home, R.id.btnSetUp);
        // Setup first waits for the progress dialog to close; the setup dialog is then the latest
        // one shown.
        settle(() -> !HomeActivity.dialog.isShowing());
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue(setup.isShowing());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.btnLocation).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.btnTemplate).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.btnCategories).getVisibility());
    }

    @Test
    public void aServerErrorOrNoNetworkLoadsNothingAndLeavesNoProgressUp() throws Exception {
        storeSession();
        // A base URL under an unknown path makes every request fail; the load must store nothing
        // and still close the progress dialog.
        Constant.MAIN_URL = server.baseUrl() + "gone/";
        HomeActivity failed = launchHome();
        settle(() -> !HomeActivity.dialog.isShowing());
        assertFalse(shown(failed, R.id.btnMngAudit));
        assertEquals(0, rows("ManageQuestionnaire"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app shows the not-connected alert instead of loading and
        // leaves the progress dialog closed.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = launchHome();
        settle();
        assertEquals(home.getString(R.string.notconnected),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(HomeActivity.dialog.isShowing());
        assertFalse(shown(home, R.id.btnCreateAudit));

        // the profile needs the network too
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap(home, R.id.btnUsrProfile);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(next());
    }

    @Test
    public void anUnpaidAccountIsStoppedAtCreateAndArchive() throws Exception {
        HomeActivity home = loginToHome();

        tap(home, R.id.btnCreateAudit);
        // The subscription dialog closes on its OK button, and Archive gets its own expiry
        // message; neither starts an activity.
        Dialog stop = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.error_account_subscription),
                ((TextView) stop.findViewById(R.id.tvmessage)).getText().toString());
        stop.findViewById(R.id.btnok).performClick();
        assertFalse(stop.isShowing());

        tap(home, R.id.btnManageHistory);
        assertEquals("Subscription is Expired. You can not Archive audit.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvmessage)).getText().toString());
        settle();
        assertFalse(HomeActivity.dialog.isShowing());
        assertNull(next());
    }

    @Test
    public void aPaidAccountOpensCreateAudit() throws Exception {
        payAccount();
        HomeActivity home = loginToHome();

        tap(home, R.id.btnCreateAudit);
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(CreateAuditView.class.getName(), next().getComponent().getClassName());
        assertFalse(HomeActivity.dialog.isShowing());
    }

    @Test
    public void createAuditStopsAtTheProjectLimitAndWithoutTemplates() throws Exception {
        payAccount();
        // An applied project limit of 0 stops Create Audit with the exceed alert; its negative
        // button opens the pricing page through ACTION_VIEW.
        server.account(EMAIL).applyLimit = "yes";
        server.account(EMAIL).limit = "0";
        HomeActivity home = loginToHome();

        tap(home, R.id.btnCreateAudit);
        settle(() -> !HomeActivity.dialog.isShowing());
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.exceed), shadowOf(limit).getMessage().toString());
        limit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent plans = next();
        assertEquals(Intent.ACTION_VIEW, plans.getAction());
        assertEquals("http://audit-app.example/PricingPlan", plans.getDataString());

        synchronized (server.store()) {
            // Clearing the server's templates under its lock makes the next tap end on the
            // sync-template alert; the wait checks that a new alert replaced the limit one.
            server.store().templates.clear();
        }
        tap(home, R.id.btnCreateAudit);
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != limit && !HomeActivity.dialog.isShowing());
        assertEquals(home.getString(R.string.plsyncTemplate),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(next());
    }

    @Test
    public void infoMailsSupportWithTheFooterUnlessBrandingIsNo() throws Exception {
        HomeActivity home = loginToHome();

        tap(home, R.id.btnInfo);
        // Info starts a chooser wrapping an ACTION_SEND mail to two support addresses, with the
        // inquiry subject and a Powered by footer.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@audit-app.example", "support@audit-app.example"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(home.getString(R.string.inquiry), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Powered by"));

        // an account without branding logs in again: no footer
        server.account(EMAIL).branding = "no";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, PASSWORD);
        tap(login, R.id.btnLogin);
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        HomeActivity unbranded = startedNext(HomeActivity.class);
        settle(() -> !HomeActivity.dialog.isShowing());
        tap(unbranded, R.id.btnInfo);
        Intent plain = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("", plain.getStringExtra(Intent.EXTRA_TEXT));
    }
}
