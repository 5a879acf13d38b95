/*
 * Runs the location setup screen against the test server. Each test opens it from the app's start,
 * adds, renames or deletes through the list's controls and dialogs, and compares the rows shown
 * with the locations the store holds for organisation 1 and user 7. Without payment every action
 * ends in the subscription dialog. Empty or blank names are refused, and a row bound to a nameless
 * location shows no text.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.miroLio.AddSetUp.AddLocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import auditserver.Store;

/** J5: Home > Setup > Location: list, add, edit, delete against the stand-in server. */
public class SetupLocationsTest extends SetupJobBase {

    /**
     * Assigned in each test after the screen opens; shown reads its rows.
     */
    private AddLocationActivity screen;

    private List<String> shown() {
        return rows(screen, R.id.rvAddLocation, R.id.tvLocName);
    }

    /** The names the server lists for the seeded organisation 1 and user 7. */
    private List<String> onServer() {
        // Walks the store under its monitor, since the server changes the same lists while
        // answering.
        List<String> names = new ArrayList<>();
        synchronized (server.store()) {
            for (Store.Named n : server.store().locations) {
                if (n.org.equals("1") && n.uid.equals("7")) {
                    names.add(n.name);
                }
            }
        }
        return names;
    }

    @Test
    public void listAddEditDelete() throws Exception {
        // The paid state lets the add, edit and delete reach the server.
        payAccount();
        screen = openSetup(R.id.btnLocation, AddLocationActivity.class).get();
        assertEquals(Arrays.asList("Main Warehouse"), shown());

        tap(screen, R.id.imgplus);
        // The spaces around the typed name must not reach the server, as the next assertion shows.
        submitName(" Loading Dock ");
        settle(() -> shown().contains("Loading Dock"));
        assertEquals(Arrays.asList("Main Warehouse", "Loading Dock"), onServer());

        // The renamed location keeps its position after the first one on both sides.
        tapRow(screen, R.id.rvAddLocation, R.id.tvLocName, "Loading Dock", R.id.imgedit);
        submitName("Goods In");
        settle(() -> shown().contains("Goods In"));
        assertEquals(Arrays.asList("Main Warehouse", "Goods In"), shown());
        assertEquals(Arrays.asList("Main Warehouse", "Goods In"), onServer());

        // Deleting the first location leaves only the renamed one once the success toast has
        // appeared.
        tapRow(screen, R.id.rvAddLocation, R.id.tvLocName, "Main Warehouse", R.id.imgDelete);
        confirm();
        settle(() -> "Location Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Goods In"), shown());
        assertEquals(Arrays.asList("Goods In"), onServer());
    }

    @Test
    public void unpaidAccountGetsTheSubscriptionDialogForAddEditAndDelete() throws Exception {
        screen = openSetup(R.id.btnLocation, AddLocationActivity.class).get();

        tap(screen, R.id.imgplus);
        assertEquals("Subscription is Expired. you can not Add Location.", subscriptionMessage());
        tapRow(screen, R.id.rvAddLocation, R.id.tvLocName, "Main Warehouse", R.id.imgedit);
        assertEquals("Subscription is Expired. you can not edit Location.", subscriptionMessage());
        tapRow(screen, R.id.rvAddLocation, R.id.tvLocName, "Main Warehouse", R.id.imgDelete);
        // Each of the three actions shows the dialog instead of acting.
        assertEquals("Subscription is Expired. you can not delete Location.", subscriptionMessage());

        // Runs out pending work so the unchanged list and store are not checked too early.
        settle();
        assertEquals(Arrays.asList("Main Warehouse"), shown());
        assertEquals(Arrays.asList("Main Warehouse"), onServer());
    }

    @Test
    public void emptyAndBlankNamesAreRefused() throws Exception {
        payAccount();
        screen = openSetup(R.id.btnLocation, AddLocationActivity.class).get();

        tap(screen, R.id.imgplus);
        // An empty name leaves the dialog showing with an error on its field.
        Dialog dialog = submitName("");
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.edtlocname)).getError());

        ((EditText) dialog.findViewById(R.id.edtlocname)).setError(null);
        // The old error is removed first, so the blank name must set a new one itself.
        submitName("   ");
        settle();
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.edtlocname)).getError());
        assertEquals(Arrays.asList("Main Warehouse"), shown());
        assertEquals(Arrays.asList("Main Warehouse"), onServer());
    }

    @Test
    public void aRecycledRowBoundToALocationWithoutNameAndIdShowsNoNameAndNoNumber() throws Exception {
        synchronized (server.store()) {
            nameless(server.store().newLocation(), "null"); // the text the app treats as no name
        }
        screen = openSetup(R.id.btnLocation, AddLocationActivity.class).get();
        // The extra location's name shows as empty and lists after the seeded one.
        assertEquals(Arrays.asList("Main Warehouse", ""), shown());
        assertEquals("1", text(rowViews(screen, R.id.rvAddLocation).get(0), R.id.tvcount));

        // Rebinding the first row, numbered 1, to the nameless location must clear its name and
        // its number.
        View row = recycle(screen, R.id.rvAddLocation, 0, 1);
        assertEquals("", text(row, R.id.tvLocName));
        assertEquals("", text(row, R.id.tvcount));
    }
}
