package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miroLio.GetSet.AuthTblGetSet;
import com.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1 start and J2 login, from the launcher activity against the stand-in server. */
public class StartAndLoginTest extends JobTestBase {

    private void launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.miroLio");
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        advance(5000);
    }

    @Test
    public void freshStartShowsLogin_aGoodLoginStoresTheSessionAndOpensHome() throws Exception {
        launch();
        LoginActivity login = startedNext(LoginActivity.class);

        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, PASSWORD);
        tap(login, R.id.btnLogin);
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent home = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(home.getBooleanExtra("Loading", false));
        assertTrue(login.isFinishing());
        SharedPreference session = new SharedPreference(login);
        assertFalse(session.isUserLogedOut());
        assertEquals("Subscription is expired", session.getMessage());
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(login);
        db.openDataBase();
        AuthTblGetSet auth = db.selectAuthTblData();
        db.close();
        assertEquals("7", auth.getUser_ID());
        assertEquals("1", auth.getAdmin_ID());
        startedNext(HomeActivity.class);
        settle(() -> !HomeActivity.dialog.isShowing());
        assertEquals("7", HomeActivity.UID);
        assertEquals("1", HomeActivity.Admin_ID);
    }

    @Test
    public void aStoredSessionStartsAtHome() throws Exception {
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        db.CreateLoginEntry("7", "1", "auditor", "Ann Auditor", EMAIL, "yes", "10", "no", "token");
        db.close();

        launch();
        HomeActivity home = startedNext(HomeActivity.class);
        settle(() -> !HomeActivity.dialog.isShowing());
        assertEquals("7", HomeActivity.UID);
        assertFalse(home.isFinishing());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLoginWithAMessage() throws Exception {
        launch();
        LoginActivity login = startedNext(LoginActivity.class);

        tap(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.plEnterEmail), ShadowToast.getTextOfLatestToast());

        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, "not-the-password");
        tap(login, R.id.btnLogin);
        settle(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals(login.getString(R.string.plEnterEmail)));
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("password"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(new SharedPreference(login).isUserLogedOut());
    }
}
