package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miroLio.CreateAudit.CreateAuditView;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.create_audit.Audit_Load_Question;
import com.miroLio.create_audit.Audit_view_Phone;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The steps a user takes to make an audit through the app, for job tests: log in with a paid
 * account, Home > Create Audit, the pickers, Save; then, on Audit_view_Phone's pager, answers,
 * comments, gallery attachments and the save page. The test plays the gallery through
 * {@link JobTestBase.Gallery}. Typical use:
 * <pre>
 *   HomeActivity home = AuditFlow.loginPaid(this);
 *   Audit_view_Phone pager = AuditFlow.createAudit(this, AuditFlow.openCreateAudit(this, home), "Full Audit", "Safety", true);
 *   AuditFlow.answerNo(AuditFlow.question(pager, "inspected every month"), true);
 *   AuditFlow.saveAudit(this, pager, true, "notes");   // local: TblProject/TblProjectReview; online: uploaded
 * </pre>
 */
public final class AuditFlow {
    public static final String TEMPLATE = "Head Office", LOCATION = "Main Warehouse", QUESTIONNAIRE = "Workplace Inspection";

    private AuditFlow() {
    }

    /** Makes the seeded account paid and logs in from the launcher; returns Home. */
    public static HomeActivity loginPaid(JobTestBase t) throws Exception {
        t.payAccount();
        return t.loginToHome();
    }

    /** Taps Home > Create Audit and returns the create screen. */
    public static CreateAuditView openCreateAudit(JobTestBase t, HomeActivity home) throws Exception {
        t.tap(home, R.id.btnCreateAudit);
        t.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return t.startedNext(CreateAuditView.class);
    }

    /** Home > Create Audit with the seeded template, location and questionnaire and a follow-up audit type, its previous audits loaded. */
    public static CreateAuditView openFollowUp(JobTestBase t, HomeActivity home) throws Exception {
        CreateAuditView create = openCreateAudit(t, home);
        pick(create, R.id.btnTemplate, TEMPLATE);
        pick(create, R.id.btnDepartment, LOCATION);
        pick(create, R.id.btnselectQuestionary, QUESTIONNAIRE);
        pick(create, R.id.btnselectAudittype, "Follow-up Audit");
        loaded(t);
        return create;
    }

    /** Taps a picker button, chooses the row showing text (none if null); returns every row's text. */
    public static List<String> pick(Activity activity, int button, String text) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_Dialog);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.tvListItem))).getText().toString());
        }
        if (text != null) {
            assertTrue(text + " not in " + rows, rows.contains(text));
            int at = rows.indexOf(text);
            list.performItemClick(null, at, list.getItemIdAtPosition(at));
        }
        return rows;
    }

    /** Fills the create screen as fillCreate does, taps Save; returns the started pager. */
    public static Audit_view_Phone createAudit(JobTestBase t, CreateAuditView create, String auditType,
                                               String category, boolean offline) throws Exception {
        fillCreate(t, create, auditType, category, offline);
        return save(t, create);
    }

    /**
     * Picks the seeded template, location and questionnaire, the audit type and category, types
     * the auditor and chooses offline ("Yes") or online ("No"), without saving.
     */
    public static void fillCreate(JobTestBase t, CreateAuditView create, String auditType, String category,
                                  boolean offline) throws Exception {
        pick(create, R.id.btnTemplate, TEMPLATE);
        pick(create, R.id.btnDepartment, LOCATION);
        pick(create, R.id.btnselectQuestionary, QUESTIONNAIRE);
        pick(create, R.id.btnselectAudittype, auditType);
        loaded(t);
        pick(create, R.id.btnselectCat, category);
        t.type(create, R.id.etAuditedBy, "Ann Auditor");
        create.findViewById(offline ? R.id.radioButton1 : R.id.radioButton2).performClick();
    }

    /** Waits until the app's server calls end: no progress dialog shows (e.g. after picking a follow-up). */
    public static void loaded(JobTestBase t) throws Exception {
        t.settle(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Taps Save after the 3-second guard and returns the pager it starts. */
    public static Audit_view_Phone save(JobTestBase t, CreateAuditView create) throws Exception {
        t.advance(3000);
        create.findViewById(R.id.btnSaveAudit).performClick();
        t.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Audit_view_Phone pager = t.startedNext(Audit_view_Phone.class);
        t.settle();
        return pager;
    }

    /** A follow-up of the first server audit (Safety, by Bob Checker, conformance type one), saved; returns its pager. */
    public static Audit_view_Phone followUpOfFirstAudit(JobTestBase t, HomeActivity home) throws Exception {
        CreateAuditView create = openFollowUp(t, home);
        pick(create, R.id.btnselectPreAudit, "Audit id-1 Ann Auditor");
        pick(create, R.id.btnselectCat, "Safety");
        t.type(create, R.id.etAuditedBy, "Bob Checker");
        create.findViewById(R.id.radioButton1).performClick();
        return save(t, create);
    }

    /** The texts of the questions on the pager's built pages, in page order. */
    public static List<String> shownQuestions(Audit_view_Phone pager) {
        List<String> texts = new ArrayList<>();
        for (TextView question : questionTexts(pager)) {
            texts.add(question.getText().toString());
        }
        return texts;
    }

    /** The row of the question whose text contains words, on any built page of the pager. */
    public static View question(Audit_view_Phone pager, String words) {
        for (TextView question : questionTexts(pager)) {
            if (question.getText().toString().contains(words)) {
                return (View) question.getParent();
            }
        }
        throw new AssertionError("no question shows " + words);
    }

    private static List<TextView> questionTexts(Audit_view_Phone pager) {
        List<TextView> found = new ArrayList<>();
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (f instanceof Audit_Load_Question && f.getView() != null) {
                collect(f.getView(), found);
            }
        }
        return found;
    }

    private static void collect(View v, List<TextView> found) {
        if (v.getId() == R.id.tvQuestion) {
            found.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** Answers the row No, then Major or Minor. */
    public static void answerNo(View row, boolean major) {
        row.findViewById(R.id.rbNo).performClick();
        row.findViewById(major ? R.id.rbMajor : R.id.rbMinor).performClick();
    }

    /** Writes a comment through the row's comment dialog. */
    public static void comment(View row, String text) {
        row.findViewById(R.id.btnComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText1)).setText(text);
        dialog.findViewById(R.id.button2).performClick();
    }

    /** Opens the row's attachment dialog (after pending work, such as a closed dialog's, has run) and returns it. */
    public static Dialog attachments(View row) {
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.btnAttach).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Plays the gallery: taps the dialog's add-photo (or add-video) button and hands back a
     * content Uri of a file the test wrote, as the gallery app would.
     */
    public static File pickFromGallery(Audit_view_Phone pager, Dialog attachments, boolean video) throws Exception {
        return pickFromGallery(pager, attachments, video, JobTestBase.Gallery.class);
    }

    /** The same, handed back through the given provider instead. */
    public static File pickFromGallery(Audit_view_Phone pager, Dialog attachments, boolean video,
                                       Class<? extends JobTestBase.Gallery> provider) throws Exception {
        File file = File.createTempFile(video ? "clip" : "photo", video ? ".mp4" : ".png");
        if (video) {
            Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        } else {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        attachments.findViewById(video ? R.id.btn_addvideo : R.id.btn_addimage).performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(video ? Intent.ACTION_GET_CONTENT : Intent.ACTION_PICK, asked.getAction());
        shadowOf(pager).receiveResult(asked, Activity.RESULT_OK, JobTestBase.galleryResult(file, provider));
        return file;
    }

    /**
     * Goes to the save page, sets the status and notes, taps Save & EXIT and lets the save (and
     * upload) settle; returns the intent of the screen the app started next (null if none).
     */
    public static Intent saveAudit(JobTestBase t, Audit_view_Phone pager, boolean completed, String notes) throws Exception {
        pager.findViewById(R.id.tvright).performClick();
        t.advance(1000);
        View page = pager.findViewById(R.id.btnSaveReview).getRootView();
        page.findViewById(completed ? R.id.rbCompleted : R.id.rbIProgress).performClick();
        ((EditText) page.findViewById(R.id.etNotes)).setText(notes);
        ShadowToast.reset();
        page.findViewById(R.id.btnSaveReview).performClick();
        t.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The local project row (TblProject with its template and location names), or null. */
    public static CreateAuditGetSet project(int pid) {
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(RuntimeEnvironment.getApplication());
        db.openDataBase();
        List<CreateAuditGetSet> rows = db.selectSingleProjects("7", String.valueOf(pid));
        db.close();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The local answer rows (TblProjectReview) of a project. */
    public static List<TblProjectReviewGetSet> answers(int pid) {
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(RuntimeEnvironment.getApplication());
        db.openDataBase();
        List<TblProjectReviewGetSet> rows = db.selectTblPrjReview(pid);
        db.close();
        return rows;
    }

}
