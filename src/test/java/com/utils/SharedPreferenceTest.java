/*
 * Checks, under Robolectric, that a SharedPreference session reads as logged out before any save
 * and logged in after saveLoginDetails, and that the stored message and token can be read back.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session store that login writes and the subscription check reads. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    @Test
    public void savedSessionIsLoggedInAndKeepsTheMessage_anEmptyKeyLogsOut() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreference session = new SharedPreference(context);
        assertTrue(session.isUserLogedOut());

        session.saveLoginDetails("tok", "1", "7", "auditor", "Ann", "a@example.com", "yes", "10", "no",
                "Subscription is expired");
        assertFalse(session.isUserLogedOut());
        // A fresh instance on the same context reads the saved message, so the saved values
        // outlive the object that saved them.
        assertEquals("Subscription is expired", new SharedPreference(context).getMessage());
        assertEquals("tok", new SharedPreference(context).getToken());

        // Saving again with the eighth and last arguments empty is expected to return the session
        // to logged out.
        session.saveLoginDetails("tok", "1", "7", "auditor", "Ann", "a@example.com", "yes", "", "no", "");
        assertTrue(session.isUserLogedOut());
    }
}
