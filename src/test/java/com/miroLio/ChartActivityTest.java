/*
 * Drives the audit chart screen under Robolectric. Scored audits are stored a set number of months
 * back, then the template, location and duration pickers are chosen in that order. The tests then
 * check the chart's per-month values, its month labels, whether it is attached to the screen, and
 * the duration label. All dates come from the running clock, so each expected label is computed
 * with the same month arithmetic used to store the audits. The last test checks the chart view on
 * its own, measured and drawn onto a bitmap.
 */
package com.miroLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** J17: the chart of the monthly best audit score of one template at one location. */
public class ChartActivityTest extends LocalAuditsJobBase {

    /**
     * Formats the day that lies the given number of months before today as yyyy-MM-dd in the US
     * locale; Calendar.add rolls the year back too, so eight months before March lands in July of
     * the previous year.
     */
    private static String monthsAgo(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -months);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /**
     * Gives the US short month name for the same offset, so expected labels follow whatever month
     * the test runs in.
     */
    private static String monthName(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsAgo);
        return new SimpleDateFormat("MMM", Locale.US).format(c.getTime());
    }

    @Test
    public void lastSixMonthsShowTheBestScoreOfEachMonth() throws Exception {
        serveFiveSQuestionnaire();
        loginAndSync();
        // Scores map so that 4 is 100 (3 gives 75, 2 gives 50), and the current month must show
        // 50, the better of 2 and 1. The row with Archive in place of 1 scores 4 but must not lift
        // the month to 100.
        scoredAudit(monthsAgo(0), "1", 2);
        scoredAudit(monthsAgo(0), "1", 1);
        scoredAudit(monthsAgo(0), "Archive", 4);
        scoredAudit(monthsAgo(2), "1", 3);
        ChartActivity chart = start(ChartActivity.class, new Intent(app, ChartActivity.class));

        // With only the template chosen, the alternative text still shows the plsstd string; the
        // location pick is what fills the chart.
        choose(chart, R.id.btnSelectTemp, 1);
        assertEquals(app.getString(R.string.plsstd), ((TextView) chart.findViewById(R.id.alttxt)).getText().toString());
        choose(chart, R.id.btnSelectDept, 1);
        // Duration index 0 is six months, oldest first: index 3 is two months ago (score 3, so 75)
        // and index 5 is the current month (50).
        choose(chart, R.id.btnSelectDuration, 0);

        assertArrayEquals(new int[]{0, 0, 0, 75, 0, 50}, chart.mChart.data);
        assertArrayEquals(new String[]{monthName(5), monthName(4), monthName(3), monthName(2), monthName(1), monthName(0)},
                chart.mChart.months);
        assertSame(chart.main, chart.mChart.getParent());
        // The duration label runs from five months back to now, each month paired with the year
        // cut from the first four characters of the formatted date.
        assertEquals(monthName(5) + " " + monthsAgo(5).substring(0, 4) + " - " + monthName(0) + " " + monthsAgo(0).substring(0, 4),
                chart.Duration.getText().toString());
    }

    @Test
    public void aYearShowsOlderAuditsThatSixMonthsLeaveOut() throws Exception {
        serveFiveSQuestionnaire();
        loginAndSync();
        scoredAudit(monthsAgo(8), "1", 4);
        ChartActivity chart = start(ChartActivity.class, new Intent(app, ChartActivity.class));
        choose(chart, R.id.btnSelectTemp, 1);
        choose(chart, R.id.btnSelectDept, 1);

        // Six months leaves out the eight-month-old audit, so the chart is detached and the
        // no-record text takes its place.
        choose(chart, R.id.btnSelectDuration, 0);
        assertNull(chart.mChart.getParent());
        assertEquals(app.getString(R.string.norecord), chart.AltTxt.getText().toString());

        // Index 1 is twelve months; oldest first, the slot for eight months ago is 11 - 8 = 3, and
        // it holds 100 for score 4.
        choose(chart, R.id.btnSelectDuration, 1);
        assertEquals(12, chart.mChart.data.length);
        assertEquals(100, chart.mChart.data[3]);
        assertEquals(monthName(8), chart.mChart.months[3]);
        assertSame(chart.main, chart.mChart.getParent());
    }

    @Test
    public void aChartDeclaredInALayoutMeasuresAndDraws() {
        // Builds the chart from an attribute set, as layout inflation would, inside a bare
        // activity rather than the chart screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Chart chart = new Chart(activity, Robolectric.buildAttributeSet().build());
        chart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        chart.setData(new int[]{0, 0, 0, 75, 0, 50}, new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun"});

        // Even with UNSPECIFIED specs the chart must report the display width and the 600-pixel
        // height from its layout params; drawing onto a bitmap of that size must not throw.
        chart.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, chart.getMeasuredWidth());
        assertEquals(600, chart.getMeasuredHeight());
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
