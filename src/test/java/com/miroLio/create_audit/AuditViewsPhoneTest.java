/*
 * Starts AuditViewsPhone for a result from CreateAuditView or EditCreateAuditView, with the extras
 * built by extras(), and checks what it shows and what it saves. Question rows are reached through
 * view ids derived from their qaid. Answers are read from the public ans, rg_array and audio_ar
 * arrays, indexed by qaid, and the flipper vf holds the pages. Every save goes through the back
 * key and the summary page, must lead to CreateAuditListing, and is then read back through
 * DatabaseHelper. The tests pass que_cat Select for a new audit, All for an edit, and No with an
 * earlier pre_audit_id for a copy.
 */
package com.miroLio.create_audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miroLio.CreateAudit.CreateAuditView;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.LocalAuditsJobBase;
import com.miroLio.MngAudit.EditCreateAuditView;
import com.miroLio.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * J18: the older yes/no audit screen, started for a result by CreateAuditView (new audit, copy of
 * an earlier audit) or by another screen (edit), with the extras it reads.
 */
public class AuditViewsPhoneTest extends LocalAuditsJobBase {

    /**
     * Every extra the screen reads. Callers vary PrjId, pre_audit_id and que_cat, and may override
     * catid or QID with a later putExtra, which replaces the earlier value.
     */
    private Intent extras(int prjId, String preAuditId, String queCat) {
        return new Intent(app, AuditViewsPhone.class)
                .putExtra("PrjId", prjId).putExtra("QID", WORKPLACE_QID).putExtra("catid", "0")
                .putExtra("pre_audit_id", preAuditId).putExtra("que_cat", queCat)
                .putExtra("PrjStatus", "In Progress").putExtra("DeptName", "Main Warehouse")
                .putExtra("PDate", "2026-03-14").putExtra("AuditedBy", "Alex Morgan");
    }

    /** The stored audit in the screen's own words: answers Yes/Minor/Major, "null" for nothing. */
    private int answeredAudit(String notes) {
        // Returns the local project id. The edit, attachment and copy tests open this project to
        // see its stored answers.
        int pid = audit(WORKPLACE_QID, "2026-03-14", "0", "In Progress", notes);
        answer(pid, WORKPLACE_QID, "In Progress", "null", "null", "true", "Yes", "Yes", "Minor", "Yes", "Major", "Yes");
        return pid;
    }

    private void tapRadio(AuditViewsPhone screen, int qaid, int button) {
        // The view with id qaid + 15000 opens the question's comment dialog, and its parent's
        // first child is the question's yes/no RadioGroup. In these tests, button 0 sets Yes and
        // button 1 shows the rg_array group with Minor selected. In that group, id 1 gives Major.
        RadioGroup yesNo = (RadioGroup) ((ViewGroup) screen.findViewById(qaid + 15000).getParent()).getChildAt(0);
        yesNo.findViewById(button).performClick();
    }

    /** Back shows the summary page with the status radios, the notes and the save button. */
    private void backToSummaryAndSave(AuditViewsPhone screen, View status, String notes) throws Exception {
        // Back from the question page shows Save Audit First and brings up the summary page, where
        // the status radio must be visible. Saving must start CreateAuditListing and finish the
        // screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Save Audit First", ShadowToast.getTextOfLatestToast());
        assertTrue(status.isShown());
        status.performClick();
        ((EditText) screen.findViewById(R.id.etNotes)).setText(notes);
        tap(screen, R.id.btnSaveReview);
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.miroLio.CreateAudit.CreateAuditListing",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns the status and the notes, read fresh, with the database opened and closed on each
     * call.
     */
    private String[] project(int pid) {
        DatabaseHelper db = openDb();
        String[] statusAndNotes = {db.selectstatus(pid), db.selectTblProjectData(pid)};
        db.close();
        return statusAndNotes;
    }

    /**
     * Review rows by position. In these tests the index is qaid minus one, so qaid 5 is index 4.
     */
    private List<TblProjectReviewGetSet> reviews(int pid) {
        DatabaseHelper db = openDb();
        List<TblProjectReviewGetSet> rows = db.selectTblPrjReview(pid);
        db.close();
        return rows;
    }

    @Test
    public void newAuditShowsEverySectionDefaultsToYesAndSavesStatusAndNotes() throws Exception {
        loginAndSync();
        int pid = audit(WORKPLACE_QID, "2026-03-14", "0", "0", "");
        AuditViewsPhone screen = startForResultFrom(CreateAuditView.class, extras(pid, "0", "Select"));

        // The flipper has two children, with child 1 showing at the start. qaid 1 has no row,
        // while 2 to 6 do, each preset to Yes with its severity group hidden.
        assertEquals(2, screen.vf.getChildCount());
        assertEquals(1, screen.vf.getDisplayedChild());
        assertNull(screen.findViewById(1 + 15000));
        for (int qaid = 2; qaid <= 6; qaid++) {
            assertTrue(screen.findViewById(qaid + 15000).isShown());
            assertEquals("Yes", screen.ans[qaid]);
            assertEquals(View.GONE, screen.rg_array[qaid].getVisibility());
        }
        tapRadio(screen, 4, 1);
        assertEquals(View.VISIBLE, screen.rg_array[4].getVisibility());
        assertEquals("Minor", screen.ans[4]);

        // The rbCompleted radio is stored as the status Complete.
        backToSummaryAndSave(screen, screen.rbCompleted, "Exit 2 blocked by pallets");
        assertEquals("Complete", project(pid)[0]);
        assertEquals("Exit 2 blocked by pallets", project(pid)[1]);
    }

    @Test
    public void newAuditSavesItsAnswersAndEditShowsThem() throws Exception {
        loginAndSync();
        int pid = audit(WORKPLACE_QID, "2026-03-14", "0", "0", "");
        AuditViewsPhone screen = startForResultFrom(CreateAuditView.class, extras(pid, "0", "Select"));
        tapRadio(screen, 4, 1);
        // Picks Major in qaid 4's severity group, then types a comment in its dialog, and button2
        // keeps it.
        screen.rg_array[4].findViewById(1).performClick();
        screen.findViewById(4 + 15000).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.editText1)).setText("Exit 2 blocked");
        comment.findViewById(R.id.button2).performClick();
        tapRadio(screen, 6, 1);
        backToSummaryAndSave(screen, screen.rbIProgress, "First walk");

        // Reopened for edit, the screen shows the saved answers: qaid 5 Yes, qaid 6 with Minor (id
        // 0), qaid 4 with Major, and the typed comment back in the dialog.
        AuditViewsPhone edit = startForResultFrom(EditCreateAuditView.class, extras(pid, "0", "All"));
        assertEquals("Yes", edit.ans[5]);
        assertEquals(View.GONE, edit.rg_array[5].getVisibility());
        assertEquals(View.VISIBLE, edit.rg_array[6].getVisibility());
        assertTrue(((RadioButton) edit.rg_array[6].findViewById(0)).isChecked());
        assertEquals(View.VISIBLE, edit.rg_array[4].getVisibility());
        assertTrue(((RadioButton) edit.rg_array[4].findViewById(1)).isChecked());
        edit.findViewById(4 + 15000).performClick();
        assertEquals("Exit 2 blocked",
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText1)).getText().toString());
    }

    @Test
    public void startWithTheSecondCategoryShowsItsSections() throws Exception {
        loginAndSync();
        int pid = audit(WORKPLACE_QID, "2026-03-14", "0", "0", "");
        AuditViewsPhone screen = startForResultFrom(CreateAuditView.class,
                extras(pid, "0", "Select").putExtra("catid", "2"));

        // With catid 2, a header with id 1 + 6000 shows 2 in its third child. Only questions 5 and
        // 6 are shown, and qaid 4 has no view.
        ViewGroup header = screen.findViewById(1 + 6000);
        assertTrue(header.isShown());
        assertEquals("2", ((TextView) header.getChildAt(2)).getText().toString());
        assertNull(screen.findViewById(4 + 15000));
        assertTrue(screen.findViewById(5 + 15000).isShown());
        assertTrue(screen.findViewById(6 + 15000).isShown());
    }

    @Test
    public void editSavesChangedAnswersAndTheTypedComment() throws Exception {
        loginAndSync();
        int pid = answeredAudit("First walk");
        AuditViewsPhone screen = startForResultFrom(EditCreateAuditView.class, extras(pid, "0", "All"));
        // Edit loads the stored notes, and qaid 3's severity group is visible from its stored
        // answer.
        assertEquals("First walk", ((EditText) screen.findViewById(R.id.etNotes)).getText().toString());
        assertEquals(View.VISIBLE, screen.rg_array[3].getVisibility());

        // qaid 2 goes to Major, qaid 3 back to Yes, and qaid 4 gets a comment. Reopening the
        // dialog shows the text is kept before saving.
        tapRadio(screen, 2, 1);
        screen.rg_array[2].findViewById(1).performClick();
        tapRadio(screen, 3, 0);
        screen.findViewById(4 + 15000).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.editText1)).setText("Tag not signed");
        comment.findViewById(R.id.button2).performClick();
        screen.findViewById(4 + 15000).performClick();
        assertEquals("Tag not signed",
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText1)).getText().toString());

        backToSummaryAndSave(screen, screen.rbCompleted, "Second walk");
        List<TblProjectReviewGetSet> rows = reviews(pid);
        // qaid 5 was not touched and keeps its stored Major. Its comment is the string null, which
        // the screen stores for no value.
        assertEquals("Major", rows.get(1).getYNStatus());
        assertEquals("Yes", rows.get(2).getYNStatus());
        assertEquals("Tag not signed", rows.get(3).getComment());
        assertEquals("Major", rows.get(4).getYNStatus());
        assertEquals("null", rows.get(4).getComment());
        assertEquals("Complete", project(pid)[0]);
        assertEquals("Second walk", project(pid)[1]);
    }

    @Test
    public void attachmentDialogKeepsThePickedImageAndVideoTheTickedOptionsAndADeletedRecording() throws Exception {
        loginAndSync();
        int pid = answeredAudit("First walk");
        AuditViewsPhone screen = startForResultFrom(EditCreateAuditView.class, extras(pid, "0", "All"));

        // The view with id 5 + 16000 opens qaid 5's attachment dialog. The btn_image, btn_video
        // and btn_voice buttons show their sections, and the add buttons start pickers whose
        // results go to the screen.
        screen.findViewById(5 + 16000).performClick();
        Dialog attach = ShadowDialog.getLatestDialog();
        attach.findViewById(R.id.btn_image).performClick();
        assertEquals(View.VISIBLE, attach.findViewById(R.id.rl_image).getVisibility());
        attach.findViewById(R.id.btn_addimage).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Two results arrive for the same pick, the first through Documents.class. Only exit2.png
        // is saved, so the second replaces the first. The video picks below work the same way.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, galleryItem("exit1.png", Documents.class));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, galleryItem("exit2.png"));

        attach.findViewById(R.id.btn_video).performClick();
        attach.findViewById(R.id.btn_addvideo).performClick();
        Intent getVideo = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getVideo.getAction());
        shadowOf(screen).receiveResult(getVideo, Activity.RESULT_OK, galleryItem("exit1.mp4", Documents.class));
        shadowOf(screen).receiveResult(getVideo, Activity.RESULT_OK, galleryItem("exit2.mp4"));

        attach.findViewById(R.id.btn_voice).performClick();
        attach.findViewById(R.id.btn_record).performClick();
        // Pressing record a second time releases the first MediaRecorder. Stop leaves a path in
        // audio_ar[5], and cancel deletes the recording, so the row stores null.
        ShadowMediaRecorder first = shadowOf(screen.mRecorder);
        attach.findViewById(R.id.btn_record).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, first.getState());
        attach.findViewById(R.id.btn_stop).performClick();
        assertNotNull(screen.audio_ar[5]);
        attach.findViewById(R.id.btn_cancel_audio).performClick();
        assertEquals("Audio Deleted", ShadowToast.getTextOfLatestToast());

        attach.findViewById(R.id.btn_more).performClick();
        // Ticking chk_capa and chk_tm is saved as the option 1,3.
        attach.findViewById(R.id.chk_capa).performClick();
        attach.findViewById(R.id.chk_tm).performClick();
        // Cancelling the dialog keeps what was picked. Idling runs its pending callbacks before
        // the save.
        attach.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        backToSummaryAndSave(screen, screen.rbIProgress, "First walk");
        TblProjectReviewGetSet row = reviews(pid).get(4);
        assertTrue(row.getImage().endsWith("exit2.png"));
        assertTrue(row.getVideo().endsWith("exit2.mp4"));
        assertEquals("null", row.getAudio());
        assertEquals("1,3", row.getOption());
        assertEquals("In Progress", project(pid)[0]);
    }

    @Test
    public void copyShowsOnlyTheEarlierAuditsNoAnswersAndSavesTheNewAudit() throws Exception {
        loginAndSync();
        // The copy is a new project whose pre_audit_id names the earlier one. It shows the earlier
        // notes and only questions 3 and 5, and saving leaves the earlier project's notes
        // unchanged.
        int earlier = answeredAudit("Pallets in exit 2");
        int pid = audit(WORKPLACE_QID, "2026-04-14", String.valueOf(earlier), "0", "");
        AuditViewsPhone screen = startForResultFrom(CreateAuditView.class, extras(pid, String.valueOf(earlier), "No"));

        assertEquals("Pallets in exit 2", ((EditText) screen.findViewById(R.id.etNotes)).getText().toString());
        assertNull(screen.findViewById(2 + 15000));
        assertNotNull(screen.findViewById(3 + 15000));
        assertNull(screen.findViewById(4 + 15000));
        assertNotNull(screen.findViewById(5 + 15000));

        backToSummaryAndSave(screen, screen.rbCompleted, "Exit 2 clear now");
        assertEquals("Complete", project(pid)[0]);
        assertEquals("Exit 2 clear now", project(pid)[1]);
        assertEquals("Pallets in exit 2", project(earlier)[1]);
    }

    @Test
    public void aQuestionnaireWithoutSectionsOpensWithOnlyTheSavePage() throws Exception {
        // Questionnaire 3 is served without sections, so the flipper has only the summary page and
        // no row with id 1 + 5000 exists.
        serveQuestionnaire(3, "Fire Drill");
        loginAndSync();
        int pid = audit(3, "2026-03-14", "0", "0", "");
        AuditViewsPhone screen = startForResultFrom(CreateAuditView.class, extras(pid, "0", "Select").putExtra("QID", 3));

        assertEquals(1, screen.vf.getChildCount());
        assertNull(screen.findViewById(1 + 5000));
        backToSummaryAndSave(screen, screen.rbCompleted, "No checks yet");
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aRecordingThatCannotStartLeavesNoAudioPath() throws Exception {
        // The BusyMicrophone shadow keeps recording from starting. After record and stop,
        // audio_ar[5] holds the string null and no path.
        loginAndSync();
        int pid = answeredAudit("First walk");
        AuditViewsPhone screen = startForResultFrom(EditCreateAuditView.class, extras(pid, "0", "All"));
        screen.findViewById(5 + 16000).performClick();
        Dialog attach = ShadowDialog.getLatestDialog();
        attach.findViewById(R.id.btn_voice).performClick();
        attach.findViewById(R.id.btn_record).performClick();
        attach.findViewById(R.id.btn_stop).performClick();
        assertEquals("null", screen.audio_ar[5]);
    }
}
