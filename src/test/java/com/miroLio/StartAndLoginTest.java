/*
 * Drives the app from the launcher splash through login and checks where each path lands. A first
 * start reaches LoginActivity. A good login stores the session in SharedPreference and the auth
 * table, then opens HomeActivity. A stored auth row skips login. Empty fields, a wrong password,
 * server errors or no network all keep the login screen. The permission tests deny RECORD_AUDIO
 * and both storage permissions, then follow the splash through the system prompt or the app's
 * settings page until granting them lets it go on. Checks read the intents queued on the shadow
 * application: peekNextStartedActivity leaves an intent queued for startedNext, and
 * getNextStartedActivity removes it, so the order of these calls matters.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.miroLio.Config.Constant;
import com.miroLio.GetSet.AuthTblGetSet;
import com.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** J1 start and J2 login, from the launcher activity against the stand-in server. */
public class StartAndLoginTest extends JobTestBase {
    /**
     * Path of the app's SQLite file. The permission test checks that it does not exist before the
     * permissions are granted and does exist afterwards.
     */
    private static final String DB = "/data/data/com.miroLio/databases/Database.sqlite";
    /**
     * The three permissions in the order the splash requests them. The permission test compares
     * the requested array to this one element by element, so the order matters.
     */
    private static final String[] NEEDED = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Builds SplashScreen with the package's launcher intent and runs it through setup(), which
     * covers create, start and resume. It then calls advance(5000), after which callers expect the
     * splash's next activity to be queued.
     */
    private void launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.miroLio");
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        advance(5000);
    }

    /** Starts the splash with the permissions denied, as on a first start; it asks for them. */
    private SplashScreen splashWithoutPermissions() {
        // Denying has to come before setup(), because the permission request is already recorded
        // right after setup() returns.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(NEEDED);
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    /** The splash showed its hint and opened the app's settings page; granted there, back goes to login. */
    private void grantInSettings(SplashScreen splash) {
        // Expects the storage hint toast to be the latest one. getNextStartedActivityForResult
        // then takes the settings intent off the queue, so later checks see only what follows it.
        assertEquals(splash.getString(R.string.storage_permission), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(SplashScreen.SettingPermissionCode, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The data URI names this package, so the intent opens the app's own details page in
        // system settings.
        assertEquals("package:com.miroLio", settings.intent.getDataString());
        // Granting happens before the result is delivered. The result is RESULT_CANCELED, as
        // backing out of settings would give, so going on to login depends on the re-checked
        // permissions and not on the result code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NEEDED);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        advance(5000);
        startedNext(LoginActivity.class);
    }

    @Test
    public void freshStartShowsLogin_aGoodLoginStoresTheSessionAndOpensHome() throws Exception {
        launch();
        LoginActivity login = startedNext(LoginActivity.class);

        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, PASSWORD);
        tap(login, R.id.btnLogin);
        // The login goes over the network, so settle polls until some activity has been queued
        // instead of checking at once.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // peek leaves the intent queued. Its Loading extra is true, and startedNext below builds
        // HomeActivity from the same intent.
        assertTrue(next.getBooleanExtra("Loading", false));
        assertTrue(login.isFinishing());
        SharedPreference session = new SharedPreference(login);
        assertFalse(session.isUserLogedOut());
        // The session keeps the login's message, and HomeActivity shows the same text in its
        // message field at the end of the test.
        assertEquals("Subscription is expired", session.getMessage());
        // The auth row written at login holds user id 7 and admin id 1, which HomeActivity's
        // static fields must match below.
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(login);
        db.openDataBase();
        AuthTblGetSet auth = db.selectAuthTblData();
        db.close();
        assertEquals("7", auth.getUser_ID());
        assertEquals("1", auth.getAdmin_ID());
        HomeActivity home = startedNext(HomeActivity.class);
        // HomeActivity shows a static dialog while it loads. Waiting until the dialog is no longer
        // showing means the static UID, Admin_ID, Branding, LIMIT and APPLY_LIMIT fields are read
        // after loading.
        settle(() -> !HomeActivity.dialog.isShowing());
        assertEquals("7", HomeActivity.UID);
        assertEquals("1", HomeActivity.Admin_ID);
        assertEquals("yes", HomeActivity.Branding);
        assertEquals("10", HomeActivity.LIMIT);
        assertEquals("no", HomeActivity.APPLY_LIMIT);
        assertEquals("Subscription is expired", home.message);
    }

    @Test
    public void aStoredSessionStartsAtHome() throws Exception {
        // Creating the database with an auth entry before launch gives the splash a session to
        // find. The entry carries user id 7, admin id 1, the display name and branding yes, and
        // the splash passes these to HomeActivity as extras instead of opening login.
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        db.CreateLoginEntry("7", "1", "auditor", "Ann Auditor", EMAIL, "yes", "10", "no", "token");
        db.close();

        launch();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("Ann Auditor", next.getStringExtra("Username"));
        assertEquals("1", next.getStringExtra("Admin_ID"));
        assertEquals("yes", next.getStringExtra("Branding"));
        assertTrue(next.getBooleanExtra("Loading", false));
        HomeActivity home = startedNext(HomeActivity.class);
        settle(() -> !HomeActivity.dialog.isShowing());
        assertEquals("7", HomeActivity.UID);
        // Home stays open, so a stored session needs no login step.
        assertFalse(home.isFinishing());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLoginWithAMessage() throws Exception {
        launch();
        LoginActivity login = startedNext(LoginActivity.class);

        // The checks run in a fixed order. With both fields empty, the email prompt comes first;
        // with only the email filled, the password prompt follows.
        tap(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.plEnterEmail), ShadowToast.getTextOfLatestToast());
        type(login, R.id.etEmail, EMAIL);
        tap(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.plEnterPassword), ShadowToast.getTextOfLatestToast());

        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, "not-the-password");
        tap(login, R.id.btnLogin);
        settle(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals(login.getString(R.string.plEnterEmail)));
        // Only checks that the server's reply mentions password, ignoring case, not its full text.
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("password"));
        // No activity was queued, and the session stays logged out.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(new SharedPreference(login).isUserLogedOut());
    }

    @Test
    public void withoutPermissionsTheSplashAsksFirstAndGoesOnOnceGranted() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        SplashScreen splash = splashWithoutPermissions();
        // The request is made during setup. Advancing another 5000 shows the splash does not go on
        // by itself while the permissions are missing.
        advance(5000);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(SplashScreen.RequestPermissionCode, asked.requestCode);
        assertEquals(Arrays.asList(NEEDED), Arrays.asList(asked.requestedPermissions));
        // Robolectric starts the system prompt as an activity with this action. Taking it off the
        // queue lets the next peek prove that nothing else was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", app.getNextStartedActivity().getAction());
        assertNull(app.peekNextStartedActivity());
        // There is no database file yet, so the database is not created before the permissions are
        // granted.
        assertFalse(new File(DB).exists());

        app.grantPermissions(NEEDED);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so all three are granted. The
        // callback is called directly, as the system would call it after the prompt.
        splash.onRequestPermissionsResult(SplashScreen.RequestPermissionCode, NEEDED, new int[]{0, 0, 0});
        advance(5000);
        startedNext(LoginActivity.class);
        // Once the permissions are granted, the splash goes on to login and the database file now
        // exists.
        assertTrue(new File(DB).exists());

        // denied before: a hint, then the app's settings page; coming back re-checks
        app.denyPermissions(NEEDED);
        // A rationale flag of true for RECORD_AUDIO marks an earlier refusal. A new splash then
        // shows the hint and opens settings instead of prompting, which grantInSettings checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        grantInSettings(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    @Test
    public void aRefusalWithoutHintOpensTheSettingsPageInsteadOfAskingAgain() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        SplashScreen splash = splashWithoutPermissions();
        // Kept so the test can later compare identity with the last request.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        Intent prompt = app.getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.getAction());

        // the system's answer to the prompt: all refused
        shadowOf(splash).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", NEEDED)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1, -1}));
        // The -1 results are PackageManager.PERMISSION_DENIED. assertSame on the very same request
        // object shows no second requestPermissions call followed the refusal. With no rationale
        // set, the splash goes straight to the settings page.
        assertSame("the permissions were asked again", asked, shadowOf(splash).getLastRequestedPermission());
        grantInSettings(splash);
    }

    @Test
    public void aServerErrorOrNoNetworkKeepsTheLoginScreen() throws Exception {
        launch();
        LoginActivity login = startedNext(LoginActivity.class);
        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, PASSWORD);

        // Pointing MAIN_URL at a path the server does not serve makes the login fail, and the
        // latest toast is Not Found.
        Constant.MAIN_URL = server.baseUrl() + "gone/";
        tap(login, R.id.btnLogin);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the request gets no response. Waiting for the second toast
        // makes sure this failure's message is the one read.
        server.stop();
        tap(login, R.id.btnLogin);
        settle(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Something Went Wrong Please Try Again Latter!", ShadowToast.getTextOfLatestToast());

        // With no active network, the alert with the notconnected text is already there without
        // settle, so this check does not wait on any request.
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.notconnected),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // None of the three failures queued an activity or signed the user in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(new SharedPreference(login).isUserLogedOut());
    }
}
