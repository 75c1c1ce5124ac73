package com.cyvonex.media.recorder.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The record button: a round button that turns into a square while recording, with a ring that
 * fills up as the recording nears its maximum length.
 */
public class VideoRecordButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator progressAnimator;
    private float progress;
    private boolean recording;

    public VideoRecordButton(Context context) {
        this(context, null);
    }

    public VideoRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the recording state; the ring fills over the given maximum length in ms. */
    public void startRecord(int maxDurationMs) {
        recording = true;
        progress = 0;
        cancelProgress();
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(Math.max(maxDurationMs, 1));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
        invalidate();
    }

    /** Leaves the recording state and keeps the ring where it stopped. */
    public void stopRecord() {
        recording = false;
        cancelProgress();
        invalidate();
    }

    /** Back to the idle button with an empty ring. */
    public void reset() {
        stopRecord();
        progress = 0;
        invalidate();
    }

    private void cancelProgress() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, size / 2 - stroke, paint);
        paint.setColor(0xFFF85415);
        rect.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        canvas.drawArc(rect, -90, 360 * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        float inner = size / 2 - stroke * 2.5f;
        if (recording) {
            canvas.drawRect(cx - inner / 2, cy - inner / 2, cx + inner / 2, cy + inner / 2, paint);
        } else {
            canvas.drawCircle(cx, cy, inner, paint);
        }
    }
}
