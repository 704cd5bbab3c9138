/*
 * Stand-in for the CircleProgress library's DonutProgress (com.github.lzyzsd.circleprogress); the
 * served version lacks setProgress(float), which the app calls. A ring whose coloured part is
 * progress out of max, with the progress written in the middle.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int finishedStrokeColor = Color.parseColor("#4285F4");
    private int max = 100;
    private float progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    /**
     * Only plain View attributes are used here, while the library also reads its own XML
     * attributes for colours, max, progress and text.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.DKGRAY);
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        ring.setStrokeWidth(stroke);
        box.set(stroke, stroke, size - stroke, size - stroke);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(box, 0, 360, false, ring);
        ring.setColor(finishedStrokeColor);
        canvas.drawArc(box, -90, 360 * progress / max, false, ring);
        text.setTextSize(size / 4);
        String label = progress == (int) progress ? String.valueOf((int) progress) : String.valueOf(progress);
        canvas.drawText(label, size / 2, (size - text.ascent() - text.descent()) / 2, text);
    }
}
