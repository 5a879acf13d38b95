/*
 * Checks the two 5S editors on a scored 5S audit. They must show the stored scores, the section
 * sub-totals and the grand total, update these when a score changes, and on save store the scores,
 * the Completed status and the notes. openScoredAudit serves the 5S questionnaire, logs in and
 * syncs, writes a local audit scored with SCORES, and builds the intent the editors read. It also
 * sets pid, which assertSaved uses afterwards. completeAndSave drives the back key to the summary
 * page and saves from there.
 */
package com.miroLio.MngAudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.LocalAuditsJobBase;
import com.miroLio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * J18: the 5S editors (tablet EditAuditViews, phone EditAuditViewsPhone) of a scored audit: the
 * stored 0-4 scores, the section sub-totals and the grand total, and the save.
 */
public class EditAuditViewsTest extends LocalAuditsJobBase {
    /** Each section stored as 4, 3, 2, 1, 0: sub-totals of 10, a grand total of 50. */
    private static final int[] SCORES = new int[25];

    static {
        // 4 - i % 5 scores each five-question section 4, 3, 2, 1, 0. That sums to 10 per section
        // and 50 over the five sections.
        for (int i = 0; i < 25; i++) {
            SCORES[i] = 4 - i % 5;
        }
    }

    /**
     * Set by openScoredAudit and read by assertSaved, so each test must open the audit before it
     * asserts.
     */
    private int pid;

    /**
     * This has to run before the screen starts, because the audit and its reviews must already be
     * in the database when the editor loads them.
     */
    private Intent openScoredAudit(Class<? extends Activity> screen) throws Exception {
        serveFiveSQuestionnaire();
        loginAndSync();
        pid = scoredAudit("2026-03-14", "In Progress", SCORES);
        return new Intent(app, screen).putExtra("PrjId", pid).putExtra("PrjStatus", "In Progress")
                .putExtra("QID", FIVE_S_QID).putExtra("DeptName", "Main Warehouse").putExtra("PDate", "2026-03-14")
                .putExtra("AuditedBy", "Alex Morgan").putExtra("PrjNotes", "Bins relabelled");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Back shows the summary page with the status radios, the notes and the save button. */
    private void completeAndSave(Activity screen, View completed, String notes) {
        // On these editors, back opens the summary page instead of leaving. The isShown check
        // proves the page came up.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(completed.isShown());
        completed.performClick();
        ((EditText) screen.findViewById(R.id.etNotes)).setText(notes);
        tap(screen, R.id.btnSaveReview);
        // The toast and the finishing screen show that the save path ran to its end.
        assertEquals(app.getString(R.string.AuditSaved), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /**
     * changed holds pairs of question index and new score; every other question must still hold
     * its SCORES value. For example, (4, 4, 10, 1) means question 5 now scores 4 and question 11
     * scores 1. If an index repeats, the later pair wins.
     */
    private void assertSaved(int... changed) {
        DatabaseHelper db = openDb();
        List<TblProjectReviewGetSet> rows = db.selectTblPrjReview(pid);
        for (int i = 0; i < 25; i++) {
            int expected = SCORES[i];
            for (int c = 0; c < changed.length; c += 2) {
                expected = changed[c] == i ? changed[c + 1] : expected;
            }
            // Compares review row i with question i, so it relies on the rows coming back in the
            // order answer() inserted them.
            assertEquals("score of question " + (i + 1), expected, rows.get(i).getAnswer());
        }
        assertEquals("Completed", db.selectstatus(pid));
        assertEquals("Moved the bins", db.selectTblProjectData(pid));
        db.close();
    }

    @Test
    public void tabletEditorShowsStoredScoresTotalsThemAndSavesTheChangedOnes() throws Exception {
        EditAuditViews screen = start(EditAuditViews.class, openScoredAudit(EditAuditViews.class));
        // Child 1 of a question row holds the score radios. The radio at index 4 is checked for
        // the stored score of 4, so a radio's index is its score.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) screen.ll_1.getChildAt(0)).getChildAt(0);
        ViewGroup scores = (ViewGroup) firstRow.getChildAt(1);
        assertTrue(((RadioButton) scores.getChildAt(4)).isChecked());
        assertEquals("Sub Total: 10", screen.st_1.getText().toString());
        assertEquals("Grand Total 50", text(screen, R.id.tvMainTotal));

        ViewGroup lastOfFirst = (ViewGroup) ((ViewGroup) screen.ll_1.getChildAt(4)).getChildAt(0);
        ((ViewGroup) lastOfFirst.getChildAt(1)).getChildAt(4).performClick();
        ViewGroup firstOfThird = (ViewGroup) ((ViewGroup) screen.ll_3.getChildAt(0)).getChildAt(0);
        ((ViewGroup) firstOfThird.getChildAt(1)).getChildAt(1).performClick();
        // Section 1 went from 10 - 0 + 4 = 14, and section 3 from 10 - 4 + 1 = 7. The grand total
        // is 50 + 4 - 3 = 51.
        assertEquals("Sub Total: 14", screen.st_1.getText().toString());
        assertEquals("Sub Total: 7", screen.st_3.getText().toString());
        assertEquals("Grand Total 51", text(screen, R.id.tvMainTotal));

        completeAndSave(screen, screen.rbCompleted, "Moved the bins");
        // Index 4 is the last question of section 1 and index 10 the first of section 3.
        assertSaved(4, 4, 10, 1);
    }

    @Test
    public void phoneEditorScoresInTheDialogTotalsAndSaves() throws Exception {
        EditAuditViewsPhone screen = start(EditAuditViewsPhone.class, openScoredAudit(EditAuditViewsPhone.class));
        // On the phone, child 1 of a question row is a button that shows the score. The last
        // question of section 1 was stored as 0.
        Button lastOfFirst = (Button) ((ViewGroup) screen.ll_1.getChildAt(4)).getChildAt(1);
        assertEquals("0", lastOfFirst.getText().toString());
        assertEquals("Sub Total: 10", text(screen, R.id.tvS_1));
        assertEquals("Grand Total  - 50", text(screen, R.id.tvMainTotal));

        lastOfFirst.performClick();
        Dialog score = ShadowDialog.getLatestDialog();
        // The score dialog's radios have ids 0 to 4, equal to the score. Picking 3 in place of 0
        // gives a sub-total of 10 + 3 = 13 and a grand total of 53.
        assertTrue(((RadioButton) score.findViewById(0)).isChecked());
        score.findViewById(3).performClick();
        assertEquals("3", lastOfFirst.getText().toString());
        assertEquals("Sub Total: 13", text(screen, R.id.tvS_1));
        assertEquals("Grand Total  - 53", text(screen, R.id.tvMainTotal));

        completeAndSave(screen, screen.rbCompleted, "Moved the bins");
        // After saving, the phone editor also starts the listing.
        assertEquals("com.miroLio.CreateAudit.CreateAuditListing",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertSaved(4, 3);
    }
}
