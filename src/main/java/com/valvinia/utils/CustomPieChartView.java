/*
 * Draws a pie chart whose wedges are sized in proportion to the values in data and colored from c,
 * with an optional filled circle over the center that turns the pie into a ring. onMeasure sizes
 * the view, square by default, and stores the size that initRectF turns into three bounding boxes;
 * onDraw calls initRectF again before it draws. A touch-down is turned into an angle around the
 * center and mapped to a wedge index by sectortype. That index becomes the highlighted wedge,
 * which is drawn larger with a white inner arc, and it is passed to the registered ActionCallback.
 */
package com.valvinia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomPieChartView extends View {

    protected final float DPTOPX_SCALE = this.getResources()
            .getDisplayMetrics().density;
    protected final float MIN_TOUCH_TARGET_DP = 48;
    /**
     * Size in pixels stored by onMeasure; it stays 0 until the first measure pass, and rectF and
     * the inner circle's radius are derived from it.
     */
    protected float mCircleWidth;
    protected float mCircleHeight;
    private Paint piePaint;
    private Paint slicePaint;
    private Paint islicePaint;
    private RectF rectF = new RectF();
    private RectF rectF2 = new RectF();
    private RectF rectF3 = new RectF();
    private float[] data = new float[]{30, 60, 90, 100, 150};
    private boolean incircleShow = true;
    /**
     * Canvas angle in degrees, 0 at 3 o'clock and growing clockwise, where the first wedge starts.
     * onDraw advances it by every sweep, so after a full pass it has grown by 360 and the next
     * pass starts at the same visual angle.
     */
    float sliceStartPoint = 180;
    Path circlePath = new Path();
    private int[] values = new int[]{30, 60, 90, 100, 150};
    /**
     * Colors matched to data by index; onDraw handles data longer than this array.
     */
    private int[] c = new int[]{Color.parseColor("#e96400"), Color.BLUE, Color.RED, Color.CYAN, Color.GREEN};
    private int valuesLength = 5;
    private float incircleRadius = 100;
    /**
     * Insets rectF3 by 1.5 times this value, and shortens the inner circle's radius by 2 times it.
     */
    private float circlethickness = 30;
    private int incircleColor = Color.WHITE;
    float extraangle = 0;
    ActionCallback actionCallback;
    boolean mMaintainEqualCircle = true;
    /**
     * Index of the highlighted wedge; -1, or any index past the last wedge, highlights none.
     */
    private int currentsector = 0;

    public CustomPieChartView(Context context) {
        super(context);
        initPaint();
    }

    public CustomPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomPieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public CustomPieChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    /**
     * Builds the two paints reused on every draw; colors are set per wedge in onDraw, so only
     * style and smoothing are fixed here.
     */
    void initPaint() {
        valuesLength = data.length;
        slicePaint = new Paint();
        slicePaint.setAntiAlias(true);
        slicePaint.setDither(true);
        slicePaint.setStyle(Paint.Style.FILL);
        islicePaint = new Paint();
        islicePaint.setAntiAlias(true);
        islicePaint.setDither(true);
        islicePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.data != null) {
            // Rebuilt here too, so a circlethickness change made since the last measure reaches
            // rectF3.
            initRectF();
            // With the default data (sum 430) the sweeps are about 25.1, 50.2, 75.3, 83.7 and
            // 125.6 degrees, adding up to 360.
            float[] angles = scale();
            for (int i = 0; i < data.length; i++) {
                if(i < c.length) {
                    slicePaint.setColor(c[i]);
                } else {
                    // Past the end of c the colors alternate between c[0] and c[1], so c needs at
                    // least two entries once data is longer than it.
                    slicePaint.setColor(c[i%2]);
                }

                islicePaint.setColor(Color.WHITE);

                // The selected sector is drawn enlarged with a white inner arc
                if (i == currentsector) {
                    // Trimmed 2 degrees at each end and drawn on both rectF and the larger rectF2
                    // (the full bounds), so the selected wedge sticks out 10px past the others
                    // with a visible gap on both sides.
                    canvas.drawArc(rectF, sliceStartPoint + 2, angles[i] -4, true, slicePaint);
                    canvas.drawArc(rectF2, sliceStartPoint + 2, angles[i] -4, true, slicePaint);
                    // White wedge covering the inner part, inset 1.5 times circlethickness and
                    // trimmed 1 degree at each end.
                    canvas.drawArc(rectF3, sliceStartPoint + 1, angles[i] - 2, true, islicePaint);
                }
                else
                {
                    canvas.drawArc(rectF, sliceStartPoint, angles[i], true, slicePaint);
                }

                // The next wedge begins where this one ends; this changes the field itself, not a
                // local copy.
                sliceStartPoint += angles[i];
            }

            if (incircleShow) {
                Paint incirclePaint = new Paint();
                incirclePaint.setColor(incircleColor);
                incirclePaint.setStyle(Paint.Style.FILL);
                incirclePaint.setAntiAlias(true);
                // Radius is half the width minus twice circlethickness: a 400px view with
                // thickness 30 gets 140, leaving a 50px band of the 190px-radius pie visible.
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), mCircleWidth / 2 - circlethickness * 2, incirclePaint);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getDefaultSize takes the spec size for AT_MOST and EXACTLY, and the suggested minimum
        // only for UNSPECIFIED.
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        if (mMaintainEqualCircle) {
            int min = Math.min(width, height);
            setMeasuredDimension(min, min);
        } else {
            setMeasuredDimension(width, height);
        }

        // Raw sizes are stored first, then reduced to the smaller side below so drawing matches
        // the square measured size.
        mCircleHeight = height;
        mCircleWidth = width;

        if (mMaintainEqualCircle)
            mCircleHeight = mCircleWidth = Math.min(mCircleHeight, mCircleWidth);

        initRectF();
    }

    void initRectF() {
        // rectF is inset 10px on every side, rectF2 fills the bounds, and rectF3 is inset 1.5
        // times circlethickness (45px at the default 30). The right edge comes from mCircleHeight
        // and the bottom from mCircleWidth, which are equal when the circle is kept equal.
        rectF.set(10, 10, mCircleHeight - 10, mCircleWidth - 10);
        rectF2.set(0, 0, mCircleHeight, mCircleWidth);
        rectF3.set(circlethickness * 3 / 2, circlethickness * 3 / 2, mCircleHeight - circlethickness * 3 / 2, mCircleWidth - circlethickness * 3 / 2);
    }

    /**
     * Turns each value into its share of 360 degrees; for a nonzero total the sweeps sum to 360,
     * and a zero total gives NaN sweeps.
     */
    private float[] scale() {
        float[] result = new float[data.length];
        float total = getTotal();
        for (int i = 0; i < data.length; i++) {
            result[i] = data[i] / total * 360.0f;
        }
        return result;
    }

    /**
     * Also changes how many wedges sectortype searches; null data makes onDraw draw nothing.
     */
    public void setData(float[] data) {
        this.data = data;
        invalidate();
    }

    public void setColor(int[] value) {
        this.c = value;
        invalidate();
    }

    /**
     * sectortype reads the same field, so touches map onto wedges laid out from this new origin.
     */
    public void setStartAngle(float startAngle) {
        this.sliceStartPoint = startAngle;
        invalidate();
    }

    public void setShowIncircle(boolean bool) {
        this.incircleShow = bool;
        invalidate();
    }

    public void setCirclethickness(float value) {
        this.circlethickness = value;
        invalidate();
    }

    public void setIncircleColor(int color) {
        this.incircleColor = color;
        invalidate();
    }

    private float getTotal() {
        float total = 0;

        for (float i : data) {
            total += i;
        }
        return total;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        // The center is taken as the midpoint of rectF, measured from the view origin.
        float cx = rectF.right + rectF.left;
        cx = cx * 0.5f;
        float cy = rectF.bottom + rectF.top;
        cy = cy * 0.5f;

        // Offset from the center, with y growing downward as in view coordinates.
        float xv = x - cx;
        float yv = y - cy;
        // Touch angle in degrees, shifted into the range 0..360
        float angle = (float) Math.atan2(yv, xv);
        // atan2 returns -π..π with 0 pointing right; adding π moves 0 to the left, so a touch
        // straight below the center (atan2 gives π/2) becomes 270.
        double angle2 = (angle + Math.PI) * 180 / Math.PI;
        // The cast truncates, so 269.9 becomes 269.
        int touchAngle = (int) angle2;
        int sectorSlectedIndex = sectortype(touchAngle);

        // Only the down event selects and reports; returning true consumes it so the rest of the
        // gesture is delivered to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch outside every wedge stores -1, which clears the highlight.
            SelectSector(sectorSlectedIndex);
            if (actionCallback != null) {
                actionCallback.TouchResult(event, sectorSlectedIndex);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    // Returns the index of the sector containing the given angle, or -1
    int sectortype(int x) {
        // Walks the wedges from 0 in drawing order. Both bounds are inclusive, so an angle on a
        // border picks the earlier wedge. The result is -1 only when the angles don't cover x,
        // e.g. NaN angles.
        // x is first made relative to the start angle, where the first wedge begins.
        float a = ((x + 180 - sliceStartPoint) % 360 + 360) % 360;
        // The +180 undoes the shift made in onTouchEvent, giving canvas angles again. With
        // defaults, a touch straight below gives x = 270, a = (270 + 180 - 180) mod 360 = 270; the
        // running ends are 25.1, 75.3, 150.7, 234.4 and 360, so index 4 is returned.
        float start = 0;
        for (int i = 0; i < scale().length; i++) {
            float end = start + scale()[i];
            if ((start <= a) && (a <= end)) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /**
     * Highlights a wedge from code as well as from touch; it does not notify actionCallback.
     */
    public void SelectSector(int currentsector) {
        this.currentsector = currentsector;
        invalidate();
    }

    /**
     * Holds one listener; each call replaces the previous one, and null stops notifications.
     */
    public void ActionListener(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * Receives the raw down event and the index from sectortype, -1 when no wedge matched.
     */
    interface ActionCallback {
        void TouchResult(MotionEvent event, int sectorSlectedIndex);
    }
}
