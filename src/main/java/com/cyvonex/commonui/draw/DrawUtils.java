/*
 * Static helpers that build and configure anti-aliased Paint objects for drawing, test whether a
 * list of Points all sit at one position, and convert between dp and px with the system display
 * density. createPaint chains newPaint and setupPaint. setupPaint picks a fill or stroke style
 * before it sets width, colour and alpha. applyPaint only updates colour, alpha and, optionally,
 * width on an existing Paint.
 */
package com.cyvonex.commonui.draw;

import android.content.res.Resources;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.util.List;

public class DrawUtils {


    /**
     * 检测 Point.x和Point.y 是否全部相等
     * @param pointList 存放位置信息的集合
     * @return true 全部都相等
     */
    static boolean allPointsEqual(@NonNull List<Point> pointList) {
        // An empty list returns false, so a true result always means at least one point exists.
        if (pointList.size() == 0) {
            return false;
        }
        if (pointList.size() == 1) {
            return true;
        }
        // Compares each point with the one before it; equality carries along the chain, so
        // matching neighbours means all points match. For example (1,2),(1,2),(3,2) fails at index
        // 2.
        for (int x = 1; x < pointList.size(); x++) {
            if (!(pointList.get(x - 1).x == pointList.get(x).x && pointList.get(x - 1).y == pointList.get(x).y)) {
                return false;
            }
        }
        return true;
    }

    static Paint createPaint(int color, int alpha, float mStrokeWidth, boolean fill) {
        Paint p = newPaint();
        setupPaint(p, color, alpha, mStrokeWidth, fill);
        return p;
    }


    static Paint newPaint() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    static void setupPaint(Paint paint, int color, int alpha, float mStrokeWidth, boolean fill) {
        if (fill) {
            setFillStyle(paint);
        } else {
            setStrokeStyle(paint);
        }
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(color);
        // Alpha is set after the colour because setColor also replaces the alpha channel; swapping
        // the two would drop the alpha argument.
        paint.setAlpha(alpha);
    }
    static void setFillStyle(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
    }


    static void setStrokeStyle(Paint paint) {
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(  new ComposePathEffect(
                        new CornerPathEffect(100f),
                        new CornerPathEffect(100f)));
        paint.setStyle(Paint.Style.STROKE);
    }

    static void applyPaint(Paint paint, int mColor, int mAlpha, float mStrokeWidth, boolean withStrokeWidth) {
        paint.setColor(mColor);
        // Same ordering as in setupPaint: alpha must follow setColor or it is overwritten.
        paint.setAlpha(mAlpha);
        if (withStrokeWidth) {
            paint.setStrokeWidth(mStrokeWidth);
        }
    }


    /**
     * dp转px
     */
    public static float dpToPx(float dp) {
        // Reads the system resources, so the density is that of the default display rather than of
        // any Context; with density 2.0, 8dp becomes 16px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dp * scale;
    }

    public static float pxToDp(float px) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Inverse of dpToPx; with density 2.0, 16px becomes 8dp.
        return px / scale;
    }


}
