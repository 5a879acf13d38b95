/*
 * Covers the profile screen opened from Home. It shows the user's name, email and picture. Logout
 * clears the local auth row and the server's tokens and leads to a login that works again. Its
 * back button and the back key both return home. Each test starts from loginToHome. The error test
 * points Constant.MAIN_URL at a missing path and then stops the server, showing that failures keep
 * the user signed in.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroLio.Config.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J14: the user profile (name, email, picture), logout and the way back home. */
public class UserProfileTest extends JobTestBase {

    /**
     * Opening the profile finishes Home, and startedNext builds the profile from the queued
     * intent.
     */
    private UserProfileActivity openProfile() throws Exception {
        HomeActivity home = loginToHome();
        tap(home, R.id.btnUsrProfile);
        assertTrue(home.isFinishing());
        return startedNext(UserProfileActivity.class);
    }

    private String text(UserProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /**
     * Signed in locally means selectAuthTblData finds a row. After logout it returns null.
     */
    private boolean signedInLocally() {
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(RuntimeEnvironment.getApplication());
        db.openDataBase();
        boolean in = db.selectAuthTblData() != null;
        db.close();
        return in;
    }

    @Test
    public void profileShowsTheUserAndLogoutEndsTheSession() throws Exception {
        UserProfileActivity profile = openProfile();
        ImageView picture = profile.findViewById(R.id.imgProfilePic);
        // settle waits for the picture's drawable before the text fields are read.
        settle(() -> picture.getDrawable() != null);

        assertEquals("Alex Morgan", text(profile, R.id.fname));
        assertEquals(EMAIL, text(profile, R.id.eid));

        tap(profile, R.id.btnLogout);
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(profile.isFinishing());
        assertFalse(signedInLocally());
        synchronized (server.store()) {
            // Logout also leaves the server without any token.
            assertTrue(server.store().tokens.isEmpty());
        }
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // FLAG_ACTIVITY_CLEAR_TOP on the login intent drops the screens above login from the back
        // stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // J2 from logout: the login screen signs in again
        LoginActivity again = startedNext(LoginActivity.class);
        type(again, R.id.etEmail, EMAIL);
        type(again, R.id.etPassword, PASSWORD);
        tap(again, R.id.btnLogin);
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        startedNext(HomeActivity.class);
        assertTrue(signedInLocally());
    }

    @Test
    public void backAndTheBackKeyReturnHome() throws Exception {
        UserProfileActivity profile = openProfile();
        settle();

        tap(profile, R.id.backhome);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(profile.isFinishing());

        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // home again: the rights are asked again, the first load is not repeated
        synchronized (server.store()) {
            server.store().questionnaires.clear();
        }
        HomeActivity again = startedNext(HomeActivity.class);
        settle(() -> !HomeActivity.dialog.isShowing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnCreateAudit).getVisibility());
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(again);
        db.openDataBase();
        // fillspiner for user 7 and admin 1 returns a single entry, the questionnaire stored on
        // the first visit.
        assertEquals(1, db.fillspiner("7", "1", 1).size());
        db.close();
    }

    @Test
    public void serverErrorsLeaveTheUserSignedInWithAMessage() throws Exception {
        HomeActivity home = loginToHome();
        // The bad URL makes the profile load fail with Not Found, and the name field stays empty.
        Constant.MAIN_URL = server.baseUrl() + "gone/";
        tap(home, R.id.btnUsrProfile);
        UserProfileActivity profile = startedNext(UserProfileActivity.class);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(profile, R.id.fname));

        // With the server stopped, logout fails with a second toast. The local auth row stays, no
        // activity is queued and the profile stays open.
        server.stop();
        tap(profile, R.id.btnLogout);
        settle(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(signedInLocally());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(profile.isFinishing());
    }
}
