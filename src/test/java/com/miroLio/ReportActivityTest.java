/*
 * Drives the report screen from seeded audits to the mailed file. Each test picks the first
 * template and location offered and sets a start and end date through the date dialogs. It then
 * presses the PSV or TSV button and checks either the alert the screen shows or the mailed file.
 * mailedReport takes the send intent the app started and reads the attached file back. The
 * assertions therefore cover the order of the validation rules as well as the rows and columns of
 * the export.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

/** J16: the report of local audits by template, location and dates, e-mailed as a PSV or TSV file. */
public class ReportActivityTest extends LocalAuditsJobBase {
    /**
     * Read once from the real clock, so the seeded audit dates and the dates set in the dialogs
     * fall in the same year.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    private ReportActivity openReport() {
        return start(ReportActivity.class, new Intent(app, ReportActivity.class));
    }

    /**
     * Taps the date button and fills in the dialog it opens. The month is zero-based as in
     * Calendar, so month 2 with days 1 and 31 spans March. Idling the main looper lets the
     * positive click reach the screen before the next step.
     */
    private void pickDate(ReportActivity report, int button, int month, int day) {
        tap(report, button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started activity, so each call consumes one mailing. That activity must be a
     * chooser around a send intent whose stream is the named file under the file provider's
     * reports path. The file is then read through the content resolver as UTF-8 lines.
     */
    private List<String> mailedReport(String name) throws Exception {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.fivesreport), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse("content://com.miroLio.fileprovider/reports/" + name), stream);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getContentResolver().openInputStream(stream), StandardCharsets.UTF_8))) {
            return in.lines().collect(Collectors.toList());
        }
    }

    @Test
    public void marchAuditsOfTheChosenTemplateAndLocationAreMailedAsPsvAndTsv() throws Exception {
        serveFiveSQuestionnaire();
        loginAndSync();
        // Only the first audit falls in March; the May audit must be left out of the range picked
        // below.
        scoredAudit(year + "-03-14", "1", 4, 3, 2);
        scoredAudit(year + "-05-20", "1", 1);
        ReportActivity report = openReport();

        choose(report, R.id.button2, 0);
        choose(report, R.id.button3, 0);
        assertEquals("Head Office", ((Button) report.findViewById(R.id.button2)).getText().toString());
        assertEquals("Main Warehouse", ((Button) report.findViewById(R.id.button3)).getText().toString());
        pickDate(report, R.id.strtDate, 2, 1);
        pickDate(report, R.id.toDate, 2, 31);

        tap(report, R.id.PSV);
        List<String> psv = mailedReport("Report_CSV.csv");
        // Row 0 is the header and row 1 opens the single audit's block. Rows 2 to 26 hold its 25
        // checks and row 27 holds the notes, so 28 lines in all show the May audit was excluded.
        assertEquals("NO|CHECK ITEM|DESCRIPTION|SCORE", psv.get(0));
        assertEquals("Audit", psv.get(1));
        assertEquals("1|\"\"|\"Sort check 1\"|4", psv.get(2));
        assertEquals("3|\"\"|\"Sort check 3\"|2", psv.get(4));
        assertEquals("25|\"\"|\"Sustain check 5\"|2", psv.get(26));
        assertEquals("Notes:|\"Bins relabelled\"|Audited By|Alex Morgan", psv.get(27));
        assertEquals(28, psv.size());

        tap(report, R.id.TSV);
        List<String> tsv = mailedReport("Report_CSV.tsv");
        // The same choices give the same rows, with tabs in place of bars.
        assertEquals("2\t\"\"\t\"Sort check 2\"\t3", tsv.get(3));
        assertEquals(28, tsv.size());
    }

    @Test
    public void missingChoicesReversedDatesAndEmptyRangesAreRefusedInThatOrder() throws Exception {
        serveFiveSQuestionnaire();
        loginAndSync();
        scoredAudit(year + "-09-30", "1", 2);
        ReportActivity report = openReport();

        // Each press trips one rule at a time, in this order: no template, then no location, then
        // reversed dates, then an empty range.
        tap(report, R.id.PSV);
        assertEquals(app.getString(R.string.plSelectTemplate), latestAlertMessage());
        choose(report, R.id.button2, 0);
        tap(report, R.id.TSV);
        assertEquals(app.getString(R.string.plSelectDepartment), latestAlertMessage());
        choose(report, R.id.button3, 0);
        // Zero-based months make this October 1 to September 30, which is reversed. October 1 to
        // 31 is in order but misses the September 30 audit, so no record is found and nothing is
        // mailed.
        pickDate(report, R.id.strtDate, 9, 1);
        pickDate(report, R.id.toDate, 8, 30);
        tap(report, R.id.PSV);
        assertEquals(app.getString(R.string.diadate), latestAlertMessage());
        pickDate(report, R.id.strtDate, 9, 1);
        pickDate(report, R.id.toDate, 9, 31);
        tap(report, R.id.PSV);
        assertEquals(app.getString(R.string.norecord), latestAlertMessage());
        assertFalse(shadowOf(app).getNextStartedActivity() != null);

        // Moving the start back to September 30 takes the audit in, so this press mails it.
        pickDate(report, R.id.strtDate, 8, 30);
        tap(report, R.id.PSV);
        assertTrue(mailedReport("Report_CSV.csv").contains("25|\"\"|\"Sustain check 5\"|2"));
    }

    @Test
    public void theDefaultToDateOfADecemberDayIsInJanuaryOfTheNextYear() throws Exception {
        loginAndSync();
        Calendar december = new GregorianCalendar(2026, Calendar.DECEMBER, 17);
        ReportActivity report;
        // CALLS_REAL_METHODS keeps the other statics of Calendar real, and only getInstance
        // returns the fixed December day. The static mock lasts only for the try block, so only
        // the screen's creation sees it.
        try (MockedStatic<Calendar> today = Mockito.mockStatic(Calendar.class, Mockito.CALLS_REAL_METHODS)) {
            today.when(Calendar::getInstance).thenReturn(december);
            report = openReport();
        }
        assertEquals("2026-12-17", ((Button) report.findViewById(R.id.strtDate)).getText().toString());
        // The default end date is one month after the start, so a December start rolls into
        // January with the year counted up.
        assertEquals("2027-01-17", ((Button) report.findViewById(R.id.toDate)).getText().toString());
    }
}
