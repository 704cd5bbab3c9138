/*
 * Draws a grey ring with an orange arc over it that sweeps clockwise from the top by progress/max
 * of a turn, and turns the angle of a touch around the centre into progress. setProgress and
 * setMax clamp their values before invalidating, so onDraw always divides by a max of at least 1.
 * Touches go through the same setProgress.
 */
package com.valvinia.utils.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max (100 unless set). While
 * touch is enabled, dragging around the ring sets the progress.
 */
public class CircularSeekBar extends View {

    private int max = 100;
    private int progress = 0;
    private boolean isTouchEnabled = true;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularSeekBar(Context context) {
        super(context);
        init();
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This is 4dp in pixels, for example 12px at density 3. Both paints share it so the arc
        // covers the ring exactly.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(stroke);
        circlePaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#e96400"));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..max are held at the nearest end.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A zero or negative max becomes 1, and any progress above the new max is lowered to it.
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public void setIsTouchEnabled(boolean isTouchEnabled) {
        this.isTouchEnabled = isTouchEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke on each side, because a stroke is centred on its
        // path and would otherwise be clipped at the view's edges.
        float half = circlePaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(bounds, circlePaint);
        // A start of -90 degrees is the top, so progress 25 of 100 sweeps 90 degrees to three
        // o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // atan2(dx, -dy) gives the clockwise angle from straight up, because screen y
                // grows downward. A touch left of centre gives a negative angle, so -90 becomes
                // 270, which is progress 75 of 100.
                double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
                if (angle < 0) {
                    angle += 360;
                }
                setProgress((int) Math.round(angle / 360 * max));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
