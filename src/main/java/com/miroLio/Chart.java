/*
 * Draws a bar chart of integer scores, one bar per month label, against a vertical axis scaled to
 * 100. The constructors pick text sizes, paddings and label margins from the screen size class and
 * capture display metrics. onMeasure turns layout params and orientation into width and height,
 * and onDraw reads all of these plus the arrays given to setData. setData has to run before the
 * first draw, because onDraw indexes data by each month label's position.
 */
package com.miroLio;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Bar chart with one bar per month and a score axis. Each constructor sets context, text sizes,
 * margins and display metrics, and measuring and drawing read all of them.
 * setData must be called before the first draw.
 */
public class Chart extends View {

    Context context;
    Canvas canvas;
    /**
     * Fallback source for the sizes in getW and getH, taken from the default display in the
     * one-argument constructor and from resources in the others.
     */
    DisplayMetrics displaymetrics;
    int width, height;
    /**
     * Pixel values set per screen size class in setProperties; a size class that none of its
     * branches matches leaves them all at zero.
     */
    int XLabel_margin, YLabel_margin,bar_lbl_margin;
    int padding_left, padding_right, padding_top, padding_bottom;
    float TEXT_SIZE_1, TEXT_SIZE_2;

    private static final int Y_MAX = 100;//max no on Y axis
    int x, y;
    /**
     * Scores read in step with months, so data needs at least as many entries as months.
     */
    int data[];
    String[] months;


    public Chart(Context context) {
        super(context);
        x = y = 0;
        this.context = context;
        setProperties(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setProperties(context);
        displaymetrics = context.getResources().getDisplayMetrics();
    }


    private void setProperties(Context context) {
        // Only the size bits of screenLayout are compared, so other layout flags packed into the
        // same int do not change the branch.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

            // on a small screen device
            TEXT_SIZE_1 = 9.0f;
            TEXT_SIZE_2 = 12.0f;
            padding_left = 30;
            padding_right = 1;
            padding_bottom = 60;
            padding_top = 20;

            XLabel_margin = 12;
            YLabel_margin = 32;
            bar_lbl_margin = 15;
            System.out.println("!!!it's small");

        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

            // on a normal screen device
            TEXT_SIZE_1 = 12.0f;
            TEXT_SIZE_2 = 15.0f;
            padding_left = 38;
            padding_right = 1;
            padding_bottom = 60;
            padding_top = 20;

            XLabel_margin = 14;
            YLabel_margin = 38;
            bar_lbl_margin = 15;
            System.out.println("!!!it's Normal");

        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            // on a large screen device
            TEXT_SIZE_1 = 15.0f;
            TEXT_SIZE_2 = 18.0f;
            padding_left = 50;
            padding_right = 15;
            padding_bottom = 60;
            padding_top = 20;

            XLabel_margin = 18;
            YLabel_margin = 45;
            bar_lbl_margin = 22;
            System.out.println("!!!it's Large");

        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            // on a xlarge screen device
            TEXT_SIZE_1 = 17.0f;
            TEXT_SIZE_2 = 20.0f;
            padding_left = 50;
            padding_right = 30;
            padding_bottom = 60;
            padding_top = 20;

            XLabel_margin = 20;
            YLabel_margin = 55;
            bar_lbl_margin = 25;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size from the super call is replaced at once by setWH's values, so the
        // parent's measure specs do not limit this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setWH();
        setMeasuredDimension(width, height);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        System.out.println("on draw is being called");
        super.onDraw(canvas);
        this.canvas = canvas;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.SERIF);
        paint.setTextSize(TEXT_SIZE_1);


        float padding = 2;
        // With normal-size paddings and width 1080, orig_X is 38, orig_Y is 1020, orig_Y_MAX is 20
        // and MAX_X is 1081.
        float orig_X = x + padding_left, orig_Y =   width - padding_bottom;
        float orig_Y_MAX = y + padding_top;
        float MAX_X = width - padding_right + 2;

        //draw line
        canvas.drawLine(orig_X, orig_Y_MAX, orig_X, orig_Y, paint);
        canvas.drawLine(orig_X, orig_Y,  MAX_X,orig_Y, paint);


        // Tick spacing is a tenth of width minus both vertical paddings, in whole pixels. The tick
        // count is how many spacings fit into width minus 50. With width 1080: spacing = 1000 * 10
        // / 100 = 100, x1 = 1030 / 100 = 10, step y2 = 100 / 10 = 10.
        int boundaryspaceY = ((width - padding_bottom - padding_top) * 10) / 100;

        int x1 = (width - 50) / boundaryspaceY;
        int y2 = Y_MAX / x1;
        int val1 = y2, val2 = val1;
        System.out.println("val 1 :" + val1);

        // round the step up to the next multiple of 5 if one is within 4
        for (int i = 1; i <= 4; i++) {
            // With val1 10, none of 11 to 14 is a multiple of 5, so val2 stays 10; val1 11 would
            // become 15 and add one tick.
            int candidate = val1 + i;
            if (candidate % 5 == 0) {
                val2 = candidate;
                x1 = x1 + 1;
                System.out.println("vals 2(1) "+val2);
                break;
            }
        }

        for (int i = 1; i <= x1; i++) {
            // Tick i sits i spacings above the baseline and is labelled val2 * i; the example
            // gives ticks from 920 up to 20, labelled 10 to 100.
            float border_y_pos = orig_Y - (boundaryspaceY * i);
            canvas.drawLine(orig_X - 3, border_y_pos, orig_X + 3, border_y_pos, paint);
            paint.setColor(Color.GRAY);

            //bg color line
            paint.setAlpha(100);
            canvas.drawLine(orig_X - 5, border_y_pos, width - padding_right, border_y_pos, paint);
            // setColor also sets alpha from the color, which makes the paint opaque black again
            // after the translucent grid line.
            paint.setColor(Color.BLACK);

            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("" + (val2 * i), orig_X - 5, orig_Y + 5 - (boundaryspaceY * i), paint);
        }

        //draw bars
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);

        // The division is done in integers before the float assignment: 1041 / 12 months gives 86
        // px per bar. An empty months array makes it throw ArithmeticException.
        float width_of_each_bar = ((width - padding_left - padding_right) / months.length);

        for (int i = 1; i <= months.length; i++) {

            paint.setColor(Color.GRAY);
            paint.setShadowLayer(2, 5, 4, Color.DKGRAY);
            // Integer arithmetic keeps bars on the tick scale: a score of 45 with spacing 100 and
            // step 10 rises 450 px.
            float rect_height_fron_bottom = ((data[i - 1] * boundaryspaceY)/val2);//for y
            float heightRect = (orig_Y - (rect_height_fron_bottom));//for y

            canvas.drawRect((orig_X + (width_of_each_bar * (i - 1)) + padding), heightRect, orig_X + (width_of_each_bar * i) - padding, orig_Y, paint);
            paint.setColor(Color.BLACK);
            // The shadow is set anew for each bar and cleared here, so month labels are drawn
            // without it.
            paint.clearShadowLayer();

            canvas.drawText((months[i - 1]), (orig_X + (width_of_each_bar * i) - (width_of_each_bar / 2)), orig_Y + bar_lbl_margin, paint);
        }

        paint.setTextSize(TEXT_SIZE_2);

        //x-label
        canvas.drawText(context.getString(R.string.Months), width / 2, orig_Y + YLabel_margin, paint);

        Path x_lbl_axis = new Path();
        // A vertical path at x = 0 running from y = width up to the top, so the score title reads
        // bottom to top, offset XLabel_margin from the path.
        x_lbl_axis.moveTo(0, width);
        x_lbl_axis.lineTo(0, 0);
        canvas.drawTextOnPath(context.getString(R.string.Score), x_lbl_axis, 0, XLabel_margin, paint);
        System.out.println("2 width ::" + width + " height ::" + height);
    }

    protected void setData(int[] data, String[] months) {
        // The fields keep references to the caller's arrays, so later changes to them show on the
        // next draw; no redraw is requested here.
        this.data = data;
        this.months = months;
    }


    private void setWH() {
        // In landscape the sides swap, so width comes from the layout height. Any other
        // orientation value leaves width and height as they were.
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            width = getW();
            height = getH();

        } else if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            width = getH();
            height = getW();
        }

    }

    private int getW() {
        // WRAP_CONTENT and MATCH_PARENT both fall back to the full display width, and any other
        // value is used as an explicit pixel width. Layout params must already be set when the
        // view is measured.
        return getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT ? displaymetrics.widthPixels :
                (getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ?
                        displaymetrics.widthPixels : getLayoutParams().width);
    }

    private int getH() {
        // MATCH_PARENT gives the display height and an explicit value is used as is, while
        // WRAP_CONTENT takes the display width.
        return getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ? displaymetrics.widthPixels :
                (getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT ?
                        displaymetrics.heightPixels : getLayoutParams().height);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
    }
}
