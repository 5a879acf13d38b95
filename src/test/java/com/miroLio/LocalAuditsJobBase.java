package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaRecorder;

import com.miroLio.GetSet.Managequestion;
import com.miroLio.GetSet.TblProjectReviewGetSet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import auditserver.Store;

/**
 * Local audits for the screens that read them (reports, chart, the older audit screens): the app
 * logs in and syncs its questionnaires, templates and locations from the stand-in server, then the
 * audits are written with the DatabaseHelper methods of the app's create and save paths.
 */
public abstract class LocalAuditsJobBase extends JobTestBase {
    protected static final int WORKPLACE_QID = 1;
    protected static final int FIVE_S_QID = 2;
    protected static final String[] FIVE_S = {"Sort", "Set in order", "Shine", "Standardise", "Sustain"};

    protected final Application app = RuntimeEnvironment.getApplication();

    /** Test data only: a questionnaire without sections on the server; returns it for its sections. */
    protected Store.Questionnaire serveQuestionnaire(int qid, String title) {
        Store.Questionnaire q = new Store.Questionnaire();
        q.qid = qid;
        q.org = "1";
        q.uid = "7";
        q.title = title;
        q.copyfrom = String.valueOf(qid);
        q.audittype = "1";
        q.created = q.updated = "2026-01-05 09:00:00";
        server.store().questionnaires.add(q);
        return q;
    }

    /** Test data only: a 5S questionnaire (five sections of five scored questions) on the server. */
    protected void serveFiveSQuestionnaire() {
        Store.Questionnaire q = serveQuestionnaire(FIVE_S_QID, "5S Audit");
        for (int s = 0; s < 5; s++) {
            Store.Section section = new Store.Section();
            section.sid = 11 + s;
            section.qid = FIVE_S_QID;
            section.sNo = String.valueOf(s + 1);
            section.title = FIVE_S[s];
            section.catid = "1";
            for (int k = 1; k <= 5; k++) {
                Store.Question question = new Store.Question();
                question.queId = 100 + s * 5 + k;
                question.qid = FIVE_S_QID;
                question.sid = section.sid;
                question.catid = "1";
                question.type = "1";
                question.text = FIVE_S[s] + " check " + k;
                question.cField1 = (s + 1) + "." + k;
                question.cField2 = "";
                section.questions.add(question);
            }
            q.sections.add(section);
        }
    }

    /** Logs in (questionnaires, sections, questions) and lets Manage Audit refresh templates and locations. */
    protected void loginAndSync() throws Exception {
        HomeActivity home = loginToHome();
        tap(home, R.id.btnMngAudit);
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.miroLio.CreateAudit.CreateAuditListing",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    protected DatabaseHelper openDb() {
        DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(app);
        db.openDataBase();
        return db;
    }

    /** A local audit of template 1 at location 1, as CreateAuditView inserts it; returns its PID. */
    protected int audit(int qid, String date, String preAudit, String status, String notes) {
        DatabaseHelper db = openDb();
        long pid = db.Insert_Tbl_Project(1, 1, qid, date, "Alex Morgan", "7", "1", "Full Audit", preAudit,
                "All", "0", "", "", status, notes, qid == FIVE_S_QID ? "5S Audit" : "Workplace Inspection");
        db.close();
        return (int) pid;
    }

    /** One review row per question, as the save path inserts them, with the given answer values. */
    protected void answer(int pid, int qid, String status, String comment, String none, String flag,
                          String... ynStatus) {
        DatabaseHelper db = openDb();
        List<Managequestion> questions = db.getSectionQuestion(qid, 7, 1);
        for (int i = 0; i < questions.size(); i++) {
            Managequestion q = questions.get(i);
            db.Insert_Prj_Review(pid, qid, q.QAID, q.QueID, ynStatus[Math.min(i, ynStatus.length - 1)], "0",
                    comment, status, 7, 1, none, none, none, none, flag, "true", q.QuestionID);
        }
        db.close();
    }

    /** A 5S audit whose 25 questions are answered and then scored as the 5S editors save them. */
    protected int scoredAudit(String date, String status, int... scores) {
        int pid = audit(FIVE_S_QID, date, "0", status, "Bins relabelled");
        answer(pid, FIVE_S_QID, status, "", "", null, "0");
        DatabaseHelper db = openDb();
        List<TblProjectReviewGetSet> reviews = db.selectTblPrjReview(pid);
        for (int i = 0; i < reviews.size(); i++) {
            db.Update_TblProjectReview(reviews.get(i).getPrjID(), scores[Math.min(i, scores.length - 1)], status);
        }
        db.close();
        return pid;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen for a result from the given caller, as its getCallingActivity() expects. */
    protected <T extends Activity> T startForResultFrom(Class<? extends Activity> caller, Intent intent) {
        Activity from = Robolectric.buildActivity(caller).get();
        from.startActivityForResult(intent, 0);
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        @SuppressWarnings("unchecked")
        Class<T> screen = (Class<T>) classOf(started);
        ActivityController<T> controller = Robolectric.buildActivity(screen, started);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(from, caller));
        return controller.setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the given row of the list dialog the tap opened. */
    protected void choose(Activity activity, int button, int row) {
        tap(activity, button);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(row);
    }

    protected String latestAlertMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** A gallery item (a small PNG, or a video file) and the result intent that hands it back. */
    protected Intent galleryItem(String name) throws IOException {
        return galleryItem(name, Gallery.class);
    }

    /** The same, handed back through the given provider instead. */
    protected Intent galleryItem(String name, Class<? extends Gallery> provider) throws IOException {
        File file = new File(app.getCacheDir(), name);
        if (name.endsWith(".png")) {
            ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        } else {
            java.nio.file.Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        }
        return galleryResult(file, provider);
    }

    /** The platform's recorder when the microphone cannot be had (taken by another app, or refused): start fails. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new RuntimeException("start failed.");
        }
    }
}
