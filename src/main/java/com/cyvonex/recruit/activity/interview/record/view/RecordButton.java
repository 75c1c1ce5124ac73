/*
 * Draws a circular record and playback control with a time label in a band above it, and the state
 * field picks which of five looks onDraw paints. startRecord, startPlay, stopRecord, pausePlay and
 * reset switch that state. While recording or playing, a Handler message repeats every
 * PROGRESS_UPDATE_PACE ms, each time recomputing progress from startTime, reporting the elapsed
 * time to OnCntDownListener and invalidating. stopRecord, pausePlay and detaching from the window
 * remove pending messages. Playback drawing asks OnLastDurationListener for the current position,
 * so that listener has to be set before startPlay.
 */
package com.cyvonex.recruit.activity.interview.record.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvonex.recruit.R;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.time.DateUtils;

public class RecordButton extends View {

    /**
     * Values of state; onDraw paints one routine per value, and any other value draws nothing
     * beyond the base view.
     */
    public static final int STATE_RESET = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_STOP_RECORD = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_STOP_PLAY = 4;

    private static final int MSG_UPDATE_PROGRESS = 1;
    /**
     * Delay in milliseconds between progress refreshes, giving five updates a second.
     */
    private static final long PROGRESS_UPDATE_PACE = 200;

    private int state = STATE_RESET;

    private float ringStrokeWidth;
    private float cntTxtX;
    private float cntTxtY;
    private float playImgLeft;
    private float playImgTop;
    private float pauseImgLeft;
    private float pauseImgTop;

    private Paint paint;
    private TextPaint textPaint;
    private float width;
    private float height;
    /**
     * Height reserved for the time label; every vertical coordinate of the button itself is
     * shifted down by it.
     */
    private float cntTxtSpaceHeight;

    private float roundRectSideLen;
    private float roundRectCornerRadius;
    private float redHintDotCx;
    private float redHintDotCy;
    private float redHintDotRadius;
    private float centerRedCircleRadius;

    private RectF ringRectF;
    private RectF roundRectCornerRectF;
    /**
     * Wall-clock milliseconds at which startRecord ran; both progress and getLeftTime measure from
     * it.
     */
    private long startTime;
    private long maxDuration;
    private long videoDuration;
    private boolean initialized;
    /**
     * Fraction of maxDuration elapsed, clamped to 0..1, that sets the sweep of the recording ring.
     */
    private float progress = 0f;
    private Handler handler;
    private OnCntDownListener onCntDownListener;
    private OnLastDurationListener onLastDurationListener;
    /**
     * Remaining play time captured by pausePlay; it is cleared when the reset look is drawn.
     */
    private long lastDuration;

    public interface OnCntDownListener {
        /**
         * Receives the milliseconds elapsed since startTime on every progress tick.
         */
        void onCntDown(long currTime);
    }

    public interface OnLastDurationListener {
        /**
         * Returns the current playback position in milliseconds, which showVideoPlay subtracts
         * from videoDuration.
         */
        long onLastDuration();
    }

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only switches the state and redraws; the drawing pass in resetRecord is what clears
     * lastDuration and videoDuration.
     */
    public void reset() {
        state = STATE_RESET;
        invalidate();
    }

    /**
     * Sending the message at once runs the first update immediately, and the handler then reposts
     * it until removed.
     */
    public void startRecord(long maxDuration) {
        state = STATE_RECORDING;
        startTime = System.currentTimeMillis();
        this.maxDuration = maxDuration;
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Queued ticks are removed first, so one final handleProgress delivers the last elapsed time
     * and nothing runs after it.
     */
    public void stopRecord() {
        state = STATE_STOP_RECORD;
        handler.removeCallbacksAndMessages(null);
        handleProgress();
    }

    public void startPlay() {
        state = STATE_PLAYING;
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    /**
     * Stores the remaining time, e.g. videoDuration 30000 and currentTime 12000 leaves 18000 for
     * showPauseStyle to display.
     */
    public void pausePlay(long currentTime) {
        state = STATE_STOP_PLAY;
        lastDuration = videoDuration - currentTime;
        handler.removeCallbacksAndMessages(null);
        invalidate();
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case STATE_RESET:
                resetRecord(canvas);
                break;
            case STATE_RECORDING:
                updateRecordProgress(canvas);
                break;
            case STATE_STOP_RECORD:
                showRecordComplete(canvas);
                break;
            case STATE_PLAYING:
                showVideoPlay(canvas);
                break;
            case STATE_STOP_PLAY:
                showPauseStyle(canvas);
                break;
        }
    }

    /**
     * The initialized flag keeps this to one run per instance; all sizes are given in dp and
     * converted to pixels.
     */
    private void init() {
        if (!initialized) {
            paint = new Paint();
            paint.setAntiAlias(true);
            // A Handler built without a Looper binds to the Looper of the thread that constructs
            // this view.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_UPDATE_PROGRESS) {
                        handleProgress();
                        // Reposting after each tick keeps the loop running until
                        // removeCallbacksAndMessages(null) clears it.
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_UPDATE_PACE);
                    }
                }
            };
            cntTxtSpaceHeight = DensityUtils.dpToPx(getContext(), 32);
            playImgLeft = DensityUtils.dpToPx(getContext(), 27);
            playImgTop = DensityUtils.dpToPx(getContext(), 20) + cntTxtSpaceHeight;
            pauseImgLeft = DensityUtils.dpToPx(getContext(), 26);
            pauseImgTop = DensityUtils.dpToPx(getContext(), 22) + cntTxtSpaceHeight;
            width = DensityUtils.dpToPx(getContext(), 74);
            // 106dp minus the 32dp label band leaves a 74dp by 74dp square for the button.
            height = DensityUtils.dpToPx(getContext(), 106) - cntTxtSpaceHeight;
            centerRedCircleRadius = DensityUtils.dpToPx(getContext(), 16);
            roundRectSideLen = DensityUtils.dpToPx(getContext(), 28);
            roundRectCornerRadius = DensityUtils.dpToPx(getContext(), 6);
            ringStrokeWidth = DensityUtils.dpToPx(getContext(), 5);
            // Centres the 28dp square in that square: (74 - 28) / 2 = 23dp from its left and top
            // edges.
            float rectLeft = (width - roundRectSideLen) / 2f;
            float rectTop = (height - roundRectSideLen) / 2f;
            roundRectCornerRectF = new RectF(rectLeft, rectTop + cntTxtSpaceHeight,
                    rectLeft + roundRectSideLen, rectTop + roundRectSideLen + cntTxtSpaceHeight);
            // Inset by half the stroke width so the 5dp ring stroke stays inside the button area.
            ringRectF = new RectF(ringStrokeWidth / 2f, ringStrokeWidth / 2f + cntTxtSpaceHeight,
                    width - ringStrokeWidth / 2f, height - ringStrokeWidth / 2f + cntTxtSpaceHeight);
            redHintDotCx = DensityUtils.dpToPx(getContext(), 6);
            redHintDotCy = DensityUtils.dpToPx(getContext(), 10);
            redHintDotRadius = DensityUtils.dpToPx(getContext(), 4);
            cntTxtX = DensityUtils.dpToPx(getContext(), 14);
            cntTxtY = DensityUtils.dpToPx(getContext(), 16);
            initialized = true;
        }
    }

    /**
     * With maxDuration 60000 and 15000 ms elapsed, progress is 0.25, so the ring sweeps 90
     * degrees.
     */
    private void handleProgress() {
        long elapse = System.currentTimeMillis() - startTime;
        progress = elapse / (float) maxDuration;
        progress = Math.min(1f, Math.max(0f, progress));
        if (onCntDownListener != null) {
            onCntDownListener.onCntDown(elapse);
        }
        invalidate();
    }

    private void resetRecord(Canvas canvas) {
        lastDuration = 0;
        videoDuration = 0;
        showTxtBg(canvas);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 16));
        textPaint.setColor(Color.WHITE);
        // Before recording, the label shows the full maxDuration.
        canvas.drawText(DateUtils.formatDuration(maxDuration), cntTxtX, cntTxtY, textPaint);
        paint.setColor(0xD4FFFFFF);
        paint.setStyle(Paint.Style.FILL);
        // The radius takes the smaller half-side so the circle fits the button area; both are 37dp
        // here.
        canvas.drawCircle(width / 2f, height / 2f + cntTxtSpaceHeight, Math.min(width / 2f, height / 2f), paint);
        paint.setColor(0xFFF85415);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2f, height / 2f + cntTxtSpaceHeight, centerRedCircleRadius, paint);
    }

    private void updateRecordProgress(Canvas canvas) {
        showTxtBg(canvas);
        long leftTime = getLeftTime();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 16));
        textPaint.setColor(Color.WHITE);
        // The label gets leftTime plus one second, e.g. 4300 ms left is formatted as 5300.
        canvas.drawText(DateUtils.formatDuration(leftTime + 1000), cntTxtX, cntTxtY, textPaint);
        // The red hint dot appears once fewer than 5500 ms remain.
        if (leftTime < 5500) {
            paint.setColor(0xFFF85415);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(redHintDotCx, redHintDotCy, redHintDotRadius, paint);

        }
        paint.setColor(0xD4FFFFFF);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2f, height / 2f + cntTxtSpaceHeight, Math.min(width / 2f, height / 2f), paint);
        paint.setColor(0xFFF85415);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(roundRectCornerRectF, roundRectCornerRadius, roundRectCornerRadius, paint);
        paint.setColor(0x99F85415);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringStrokeWidth);
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise by 360 times progress.
        canvas.drawArc(ringRectF, -90, 360 * progress, false, paint);
    }

    private void showPauseStyle(Canvas canvas) {
        paint.setColor(0xD4FFFFFF);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2f, height / 2f + cntTxtSpaceHeight, Math.min(width / 2f, height / 2f), paint);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.recruit_ic_play), playImgLeft, playImgTop, paint);
        showTxtBg(canvas);
        // lastDuration is negative when the pause position passed videoDuration; clamping treats
        // that case as finished.
        long leftTime = Math.max(0, lastDuration);
        if (leftTime == 0) {
            handler.removeCallbacksAndMessages(null);
            // This draws the completed look over the play icon, with videoDuration as the label.
            showRecordComplete(canvas);
        } else {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 16));
            textPaint.setColor(Color.WHITE);
            canvas.drawText(DateUtils.formatDuration(leftTime), cntTxtX, cntTxtY, textPaint);
        }
    }

    private void showRecordComplete(Canvas canvas) {
        paint.setColor(0xD4FFFFFF);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2f, height / 2f + cntTxtSpaceHeight, Math.min(width / 2f, height / 2f), paint);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.recruit_ic_play), playImgLeft, playImgTop, paint);
        showTxtBg(canvas);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 16));
        textPaint.setColor(Color.WHITE);
        canvas.drawText(DateUtils.formatDuration(videoDuration), cntTxtX, cntTxtY, textPaint);
    }

    /**
     * The label background runs from 20 px to 35 px short of the measured width and is 20dp tall;
     * these pixel offsets and the 20 px corner radii are not density-scaled.
     */
    private void showTxtBg(Canvas canvas) {
        paint.setColor(0x80000000);
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        rectF.left = 20;
        rectF.top = 0;
        rectF.right = getWidth() - 35;
        rectF.bottom = DensityUtils.dpToPx(getContext(), 20);
        canvas.drawRoundRect(rectF, 20, 20, paint);
    }

    private void showVideoPlay(Canvas canvas) {
        paint.setColor(0xD4FFFFFF);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2f, height / 2f + cntTxtSpaceHeight, Math.min(width / 2f, height / 2f), paint);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.recruit_ic_pause), pauseImgLeft, pauseImgTop, paint);
        showTxtBg(canvas);
        // Calls the listener without a null check; e.g. a 30000 ms video at position 12000 shows
        // 18000, and values below zero are clamped to 0.
        long leftTime = Math.max(0, videoDuration - onLastDurationListener.onLastDuration());
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 16));
        textPaint.setColor(Color.WHITE);
        canvas.drawText(DateUtils.formatDuration(leftTime), cntTxtX, cntTxtY, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the tick loop so no queued message keeps invalidating a view that has left the
        // window.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Measured from startTime, e.g. maxDuration 60000 started 45000 ms ago gives 15000, and it
     * stays at 0 once the time has run out.
     */
    public long getLeftTime() {
        return Math.max(0, maxDuration - (System.currentTimeMillis() - startTime));
    }

    public void setOnLastDurationListener(OnLastDurationListener onLastDurationListener) {
        this.onLastDurationListener = onLastDurationListener;
    }

    public void setOnCntDownListener(OnCntDownListener onCntDownListener) {
        this.onCntDownListener = onCntDownListener;
    }

    public int getState() {
        return state;
    }
}
