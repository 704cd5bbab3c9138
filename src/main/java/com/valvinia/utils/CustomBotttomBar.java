/*
 * Draws a bottom navigation bar as a white shape whose top edge dips into a curved notch at its
 * centre. onSizeChanged recomputes the notch from the current width and rebuilds mPath. onDraw
 * fills that path over the transparent background. Until the first size change the path is empty
 * and nothing is filled.
 */
package com.valvinia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class CustomBotttomBar extends BottomNavigationView {
    Paint mPaint;  // the paint of the canvas
    Path mPath;  //the path of the canvas
    private int CURVE_CIRCLE_RADIUS = 88;  //the default radius

    private int mNavigationBarWidth;
    private int mNavigationBarHeight;
    private Point mFirstCurveStartPoint = new Point();
    private Point mFirstCurveEndPoint = new Point();
    private Point mFirstCurveControlPoint1 = new Point();
    private Point mFirstCurveControlPoint2 = new Point();

    private Point mSecondCurveStartPoint = new Point();
    private Point mSecondCurveEndPoint = new Point();
    private Point mSecondCurveControlPoint1 = new Point();
    private Point mSecondCurveControlPoint2 = new Point();
    public CustomBotttomBar(Context context) {
        super(context);
        init();
    }

    public CustomBotttomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBotttomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPath= new Path();
        mPaint= new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);
        // The transparent background means only the filled path shows, which leaves the notch
        // see-through.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    // Builds the bar outline with a curved notch cut into the middle of the top edge.
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        mNavigationBarWidth = getWidth();
        mNavigationBarHeight = getHeight();
        // The radius scales with the width and replaces the default. All arithmetic here uses
        // integer division.
        CURVE_CIRCLE_RADIUS=mNavigationBarWidth/12;

        // For a width of 1080 the radius is 90. The notch starts at x = 540 - 180 - 30 = 330,
        // bottoms out at (540, 90 + 22 = 112) and ends at x = 540 + 180 + 30 = 750, so it is 420
        // px wide and 112 px deep.
        mFirstCurveStartPoint.set((mNavigationBarWidth/2)-(CURVE_CIRCLE_RADIUS*2)
                -(CURVE_CIRCLE_RADIUS/3),0);

        mFirstCurveEndPoint.set(mNavigationBarWidth/2,
                CURVE_CIRCLE_RADIUS +(CURVE_CIRCLE_RADIUS/4));

        // This assigns the same Point object, so the second curve always starts exactly where the
        // first one ends.
        mSecondCurveStartPoint =mFirstCurveEndPoint;

        mSecondCurveEndPoint.set((mNavigationBarWidth/2)+(CURVE_CIRCLE_RADIUS*2)
                +(CURVE_CIRCLE_RADIUS/3),0);

        // For a width of 1080 the control points land at (442, 0), (450, 112), (630, 112) and
        // (638, 0). This keeps each curve flat where it meets the top edge and at the bottom of
        // the notch.
        mFirstCurveControlPoint1.set(mFirstCurveStartPoint.x+CURVE_CIRCLE_RADIUS
                +(CURVE_CIRCLE_RADIUS/4),mFirstCurveStartPoint.y);

        mFirstCurveControlPoint2.set(mFirstCurveEndPoint.x - (CURVE_CIRCLE_RADIUS*2)+CURVE_CIRCLE_RADIUS,mFirstCurveEndPoint.y);

        mSecondCurveControlPoint1.set(mSecondCurveStartPoint.x+(CURVE_CIRCLE_RADIUS*2)
                -(CURVE_CIRCLE_RADIUS),mSecondCurveStartPoint.y);
        mSecondCurveControlPoint2.set(mSecondCurveEndPoint.x-  (CURVE_CIRCLE_RADIUS+
                (CURVE_CIRCLE_RADIUS/4)),mSecondCurveEndPoint.y);

        // The path is rebuilt from scratch on every size change. It runs along the top edge, down
        // and up through the two curves, then around the right, bottom and left edges.
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(mFirstCurveStartPoint.x, mFirstCurveStartPoint.y);
        mPath.cubicTo(mFirstCurveControlPoint1.x, mFirstCurveControlPoint1.y,
                mFirstCurveControlPoint2.x, mFirstCurveControlPoint2.y, mFirstCurveEndPoint.x, mFirstCurveEndPoint.y);
        mPath.cubicTo(mSecondCurveControlPoint1.x, mSecondCurveControlPoint1.y,
                mSecondCurveControlPoint2.x, mSecondCurveControlPoint2.y, mSecondCurveEndPoint.x, mSecondCurveEndPoint.y);
        mPath.lineTo(mNavigationBarWidth, 0);
        mPath.lineTo(mNavigationBarWidth, mNavigationBarHeight);
        mPath.lineTo(0, mNavigationBarHeight);
        mPath.close();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath,mPaint);

    }


}
