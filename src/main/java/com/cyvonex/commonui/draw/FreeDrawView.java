package com.cyvonex.commonui.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * A board to draw on with a finger, e.g. a signature. Each stroke is kept as a list of points;
 * a single tap draws a dot.
 */
public class FreeDrawView extends View {
    private final List<List<Point>> paths = new ArrayList<>();
    private List<Point> current;
    private int paintColor = 0xFF000000;
    private float paintWidth = DrawUtils.dpToPx(4);
    private final Paint paint = DrawUtils.createPaint(paintColor, 255, paintWidth, false);
    private final Paint dotPaint = DrawUtils.createPaint(paintColor, 255, paintWidth, true);

    public FreeDrawView(Context context) {
        super(context);
    }

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) {
        paintColor = color;
        DrawUtils.applyPaint(paint, paintColor, 255, paintWidth, true);
        DrawUtils.applyPaint(dotPaint, paintColor, 255, paintWidth, true);
        invalidate();
    }

    public void setPaintWidthDp(float dp) {
        paintWidth = DrawUtils.dpToPx(dp);
        DrawUtils.applyPaint(paint, paintColor, 255, paintWidth, true);
        DrawUtils.applyPaint(dotPaint, paintColor, 255, paintWidth, true);
        invalidate();
    }

    /** Strokes that can be undone, i.e. that are finished. */
    public int getUndoCount() {
        return paths.size();
    }

    public int getPathCount(boolean includeCurrentPath) {
        return paths.size() + (includeCurrentPath && current != null ? 1 : 0);
    }

    public void clearDraw() {
        paths.clear();
        current = null;
        invalidate();
    }

    /** Draws the board on white, scaled by the given factor, and hands the bitmap on. */
    public void getDrawScreenshot(float scale, Subscriber<Bitmap> subscriber) {
        try {
            int width = Math.max(1, (int) (getWidth() * scale));
            int height = Math.max(1, (int) (getHeight() * scale));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0xFFFFFFFF);
            canvas.scale(scale, scale);
            draw(canvas);
            subscriber.onNext(bitmap);
            subscriber.onCompleted();
        } catch (RuntimeException e) {
            subscriber.onError(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point();
        point.x = event.getX();
        point.y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                current = new ArrayList<>();
                current.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.add(point);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.add(point);
                    paths.add(current);
                    current = null;
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (List<Point> points : paths) {
            drawPoints(canvas, points);
        }
        if (current != null) {
            drawPoints(canvas, current);
        }
    }

    private void drawPoints(Canvas canvas, List<Point> points) {
        if (DrawUtils.allPointsEqual(points)) {
            canvas.drawCircle(points.get(0).x, points.get(0).y, paintWidth / 2, dotPaint);
            return;
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        canvas.drawPath(path, paint);
    }
}
