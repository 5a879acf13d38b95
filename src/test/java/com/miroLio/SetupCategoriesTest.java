/*
 * Runs the category setup screen against the test server. Each test opens the screen from the
 * app's start and acts through its plus, edit and delete controls and their dialogs. It then
 * compares the names the list shows with the names the server store holds for organisation 1 and
 * user 7. A paid account changes both sides, an unpaid one changes neither, and names with no text
 * keep the dialog open. A rebound row must drop what it showed before.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.miroLio.AddSetUp.AddCategoriesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import auditserver.Store;

/** J6: Home > Setup > Categories: list, add, edit, delete against the stand-in server. */
public class SetupCategoriesTest extends SetupJobBase {

    /**
     * Set by each test once the screen is open; shown reads its list.
     */
    private AddCategoriesActivity screen;

    private List<String> shown() {
        return rows(screen, R.id.rvAddCategories, R.id.tvLocName);
    }

    /** The names the server lists for the seeded organisation 1 and user 7. */
    private List<String> onServer() {
        // The store is read under its own monitor, which the server holds while answering, so a
        // list is never read mid-change.
        List<String> names = new ArrayList<>();
        synchronized (server.store()) {
            for (Store.Named n : server.store().categories) {
                if (n.org.equals("1") && n.uid.equals("7")) {
                    names.add(n.name);
                }
            }
        }
        return names;
    }

    @Test
    public void listAddEditDelete() throws Exception {
        // Paying lifts the subscription check that the unpaid test relies on.
        payAccount();
        screen = openSetup(R.id.btnCategories, AddCategoriesActivity.class).get();
        assertEquals(Arrays.asList("Safety", "Housekeeping"), shown());

        tap(screen, R.id.imgplus);
        // The name is typed with spaces around it, and the server must hold it trimmed.
        submitName(" Lifting Gear ");
        settle(() -> shown().contains("Lifting Gear"));
        assertEquals(Arrays.asList("Safety", "Housekeeping", "Lifting Gear"), onServer());

        // Renaming keeps the category in its place, so the new name stays last on screen and on
        // the server.
        tapRow(screen, R.id.rvAddCategories, R.id.tvLocName, "Lifting Gear", R.id.imgedit);
        submitName("Ladders");
        settle(() -> shown().contains("Ladders"));
        assertEquals(Arrays.asList("Safety", "Housekeeping", "Ladders"), shown());
        assertEquals(Arrays.asList("Safety", "Housekeeping", "Ladders"), onServer());

        // The delete runs only after the confirmation, and the toast marks that the server's
        // answer has been handled.
        tapRow(screen, R.id.rvAddCategories, R.id.tvLocName, "Safety", R.id.imgDelete);
        confirm();
        settle(() -> "Categories Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Housekeeping", "Ladders"), shown());
        assertEquals(Arrays.asList("Housekeeping", "Ladders"), onServer());
    }

    @Test
    public void unpaidAccountGetsTheSubscriptionDialogForAddEditAndDelete() throws Exception {
        screen = openSetup(R.id.btnCategories, AddCategoriesActivity.class).get();

        tap(screen, R.id.imgplus);
        assertEquals("Subscription is Expired. you can not Add Category.", subscriptionMessage());
        tapRow(screen, R.id.rvAddCategories, R.id.tvLocName, "Safety", R.id.imgedit);
        assertEquals("Subscription is Expired. you can not edit Category.", subscriptionMessage());
        tapRow(screen, R.id.rvAddCategories, R.id.tvLocName, "Safety", R.id.imgDelete);
        // Only the start of the delete message is pinned down.
        assertTrue(subscriptionMessage().startsWith("Subscription is Expired. you can not delete"));

        // Lets any work the taps might have started run out before checking that nothing changed.
        settle();
        assertEquals(Arrays.asList("Safety", "Housekeeping"), shown());
        assertEquals(Arrays.asList("Safety", "Housekeeping"), onServer());
    }

    @Test
    public void emptyAndBlankNamesAreRefused() throws Exception {
        payAccount();
        screen = openSetup(R.id.btnCategories, AddCategoriesActivity.class).get();

        tap(screen, R.id.imgplus);
        // An empty name keeps the dialog open and puts this error text on the field.
        Dialog dialog = submitName("");
        assertTrue(dialog.isShowing());
        assertEquals("Please Enter Category Name", ((EditText) dialog.findViewById(R.id.edtlocname)).getError().toString());

        ((EditText) dialog.findViewById(R.id.edtlocname)).setError(null);
        // The error is cleared first, so the error seen afterwards is a new one; a name of spaces
        // counts as empty.
        submitName("   ");
        settle();
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.edtlocname)).getError());
        assertEquals(Arrays.asList("Safety", "Housekeeping"), shown());
        assertEquals(Arrays.asList("Safety", "Housekeeping"), onServer());
    }

    @Test
    public void aRecycledRowBoundToACategoryWithoutNameAndIdShowsNoNameAndNoNumber() throws Exception {
        synchronized (server.store()) {
            // A category with id 0 and an empty name is added before the screen loads, so it lists
            // third.
            nameless(server.store().newCategory(), "");
        }
        screen = openSetup(R.id.btnCategories, AddCategoriesActivity.class).get();
        assertEquals(Arrays.asList("Safety", "Housekeeping", ""), shown());
        assertEquals("1", text(rowViews(screen, R.id.rvAddCategories).get(0), R.id.tvcount));

        // Row 0 shows the first category and the number 1. Rebinding that row to the nameless
        // category must blank both texts rather than keep the old ones.
        View row = recycle(screen, R.id.rvAddCategories, 0, 2);
        assertEquals("", text(row, R.id.tvLocName));
        assertEquals("", text(row, R.id.tvcount));
    }
}
