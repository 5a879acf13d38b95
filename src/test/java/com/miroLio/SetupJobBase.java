package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import auditserver.Store;

/** Helpers of the setup job tests (J4-J6): Home > Setup > a setup screen, its list rows and dialogs. */
public abstract class SetupJobBase extends JobTestBase {

    /** From the app's start: login, Home > Setup, then the setup dialog's button; the screen it opens. */
    protected <T extends Activity> ActivityController<T> openSetup(int button, Class<T> type) throws Exception {
        HomeActivity home = loginToHome();
        tap(home, R.id.btnSetUp);
        settle(() -> !HomeActivity.dialog.isShowing() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnTemplate) != null);
        tapIn(ShadowDialog.getLatestDialog(), button);
        return next(type);
    }

    /** The system's part of starting the activity the app started last, kept as a controller. */
    protected <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected void tapIn(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        assertTrue("not shown in the dialog", dialog.isShowing() && view.isShown());
        view.performClick();
    }

    /** The latest dialog's text field gets the text, then its submit button is tapped. */
    protected Dialog submitName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtlocname)).setText(name);
        tapIn(dialog, R.id.btnsubmit);
        return dialog;
    }

    /** The text of the subscription dialog if it is the latest dialog and shown, else null. */
    protected String subscriptionMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.tvmessage) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.tvmessage)).getText().toString();
    }

    /** Taps Yes in the delete confirmation. */
    protected void confirm() {
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The row views the list shows (none when the list is hidden). */
    protected List<View> rowViews(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<View> rows = new ArrayList<>();
        if (!list.isShown()) {
            return rows;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Makes a server entry of organisation 1 and user 7 with id 0 and the given name. */
    protected static void nameless(Store.Named entry, String name) {
        entry.id = 0;
        entry.org = "1";
        entry.uid = "7";
        entry.name = name;
        entry.created = entry.updated = "2026-01-01 00:00:00";
    }

    /**
     * Has the screen's own adapter bind the row shown at position {@code row} to the item at
     * {@code position}, as the RecyclerView does when it recycles a row on scrolling; the row's view.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected View recycle(Activity activity, int listId, int row, int position) {
        rowViews(activity, listId);
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of one view of every row. */
    protected List<String> rows(Activity activity, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rowViews(activity, listId)) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps a view of the row whose text view shows the text. */
    protected void tapRow(Activity activity, int listId, int textId, String text, int id) {
        for (View row : rowViews(activity, listId)) {
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                row.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
