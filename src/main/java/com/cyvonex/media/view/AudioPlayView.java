/*
 * A voice-message bar that plays an audio file through AudioPlayer and draws a rounded background,
 * a round play/pause button and a row of animated bars. A tap on the button calls startPlay or
 * stopPlay, and each of those also starts or stops a Timer. While isPlaying is true, each Timer
 * tick builds a new list of bar heights and posts it to myHandler. The handler swaps it into
 * pointerHeights and calls invalidate, so onDraw redraws the bars from the new list. The button
 * bounds used for hit-testing are only set during drawing, so taps before the first draw miss.
 */
package com.cyvonex.media.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvonex.media.R;
import com.cyvonex.media.audio_player.AudioPlayer;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayView extends View {

    private static final String TAG = "VoicePlayView";

    private Context mContext;
    /* 默认宽度 */
    private int DEFAULT_WIDTH;
    /* 默认高度 */
    private int DEFAULT_HEIGHT;
    /* 默认背景半径 */
    private int DEFAULT_ICON_RADIUS;
    /* 默认按钮大小 */
    private int DEFAULT_BUTTON_RADIUS;
    /* 默认按钮距离左侧距离 */
    private int PLAY_BUTTON_PADDING;
    /* 默认矩形圆角 */
    private int POINTER_RADIUS;
    /* 默认每个声音条宽度 */
    private int DEFAULT_POINTER_WIDTH;
    /* 默认每个声音条间距 */
    private int DEFAULT_POINTER_PADDING;
    /* 默认声音条个数 */
    private int DEFAULT_POINTER_NUM = 15;
    /* 默认声音条最大最小高度 */
    private int DEFAULT_POINTER_MAX_HEIGHT = 28;
    /**
     * Bar heights here and in pointerHeights are in dp and are only turned into pixels in
     * drawPointer.
     */
    private int DEFAULT_POINTER_MIN_HEIGHT = 8;
    /* 默认声音条刷新时间，单位ms */
    private int DEFAULT_POINTER_SPEED = 30;
    /* 声音条高度变化基数 */
    private int POINTER_BASE_HEIGHT = 10;

    /* 背景颜色 */
    private int playingIconBgColor;
    /* 背景半径 */
    private int playingIconRadius;
    /* 声音条颜色 */
    private int playingPointerColor;
    /* 声音条宽度 */
    private int playingPointerWidth;
    /* 声音条最大最小高度 */
    private int playingPointerMaxHeight;
    private int playingPointerMinHeight;
    /* 声音条个数 */
    private int playingPointerNum;
    /* 声音条间距 */
    private int playingPointerPadding;
    /* 声音刷新时间 */
    private int playingPointerSpeed;
    /* 播放按钮半径 */
    private int playingButtonRadius;
    /* 播放按钮颜色 */
    private int playingButtonNormalColor;
    /* 是否可以点击停止 */
    private boolean playingButtonUnCanStop;
    /* 播放按钮不可点击的颜色 */
    private int playingButtonUnClickColor;

    /* 默认切记高度个数值 */
    private int DEFAULT_POINTER_HEIGHT_NUM;
    /* 声音条高度集合 */
    private ArrayList<Float> pointerHeights = new ArrayList<>();

    /* 背景画笔 */
    private Paint bgPaint;
    /* 声音条画笔 */
    private Paint pointerPaint;
    /* 播放按钮画笔 */
    private Paint btnContentPaint;
    /* 播放按钮背景画笔 */
    private Paint btnBgPaint;
    /* 画布标识 */
    private int layerId;
    /* 播放按钮path */
    private Path startBtnPath;
    /* 矩形实例 */
    private RectF rectF;
    /* 当前状态 */
    private boolean isPlaying = false;
    /* 当前状态-是否可以点击 */
    private boolean isClickable = true;
    /* 计时器 */
    private Timer timer;

    /**
     * Last touch position from ACTION_DOWN or ACTION_MOVE; ACTION_UP uses it for the hit test, not
     * the UP event's own position.
     */
    private int actionX;
    private int actionY;

    /* 播放按钮相对父控件的起始坐标 */
    private int btLeft;
    /**
     * Set in drawButtonBackground on every draw and read by onTouchEvent, so they stay zero until
     * the first draw.
     */
    private int btRight;
    private int btTop;
    private int btBottom;

    /**
     * Sine phase in radians, advanced by 0.1 on each timer tick so the wave shifts along the bars.
     */
    private float phase = 0f;
    private String path;
    /**
     * True before the first play and after playback completes; pausePlay and resumePlay do nothing
     * while it is true.
     */
    private boolean isCompleted = true;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so TimerTask
     * results are applied on that thread and not on the Timer thread.
     */
    Handler myHandler = new Handler() {  //创建一个handler类
        @Override
        public void handleMessage(Message msg) {   //定义一个解析消息的方法
            super.handleMessage(msg);
            pointerHeights.clear();
            // The incoming list replaces the field outright; each message carries a new list from
            // generatePointerHeight.
            pointerHeights = (ArrayList<Float>) msg.obj;
            invalidate();
        }
    };

    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // 使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Fixed sizes are converted from dp once here; the default view is 187x44 dp, used by
        // onMeasure for wrap_content.
        DEFAULT_WIDTH = DensityUtils.dp2px(mContext, 187f);
        DEFAULT_HEIGHT = DensityUtils.dp2px(mContext, 44f);
        DEFAULT_ICON_RADIUS = DensityUtils.dp2px(mContext, 22f);
        DEFAULT_BUTTON_RADIUS = DensityUtils.dp2px(mContext, 16f);
        PLAY_BUTTON_PADDING = DensityUtils.dp2px(mContext, 14f);
        POINTER_RADIUS = DensityUtils.dp2px(mContext, 2f);
        DEFAULT_POINTER_WIDTH = DensityUtils.dp2px(mContext, 3f);
        DEFAULT_POINTER_PADDING = DensityUtils.dp2px(mContext, 4f);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.playingIconAttr);
        //对于每个自定义属性都可以提供一个默认值，以避免在使用属性的时候并没有声明的情况。
        playingIconBgColor = typedArray.getColor(R.styleable.playingIconAttr_playingIconBgColor, Color.parseColor("#FEE6DC"));
        playingIconRadius = typedArray.getInt(R.styleable.playingIconAttr_playingIconRadius, DEFAULT_ICON_RADIUS);
        playingPointerColor = typedArray.getColor(R.styleable.playingIconAttr_pointerColor, Color.parseColor("#FF6600"));
        playingPointerWidth = typedArray.getInt(R.styleable.playingIconAttr_pointerWidth, DEFAULT_POINTER_WIDTH);
        playingPointerMaxHeight = typedArray.getInt(R.styleable.playingIconAttr_pointerMaxHeight, DEFAULT_POINTER_MAX_HEIGHT);
        playingPointerMinHeight = typedArray.getInt(R.styleable.playingIconAttr_pointerMinHeight, DEFAULT_POINTER_MIN_HEIGHT);
        playingPointerNum = typedArray.getInt(R.styleable.playingIconAttr_pointerNum, DEFAULT_POINTER_NUM);
        playingPointerSpeed = typedArray.getInt(R.styleable.playingIconAttr_pointerSpeed, DEFAULT_POINTER_SPEED);
        playingPointerPadding = typedArray.getInt(R.styleable.playingIconAttr_pointerPadding, DEFAULT_POINTER_PADDING);
        playingButtonRadius = typedArray.getInt(R.styleable.playingIconAttr_buttonRadius, DEFAULT_BUTTON_RADIUS);
        playingButtonNormalColor = typedArray.getColor(R.styleable.playingIconAttr_buttonNormalColor, Color.parseColor("#FF6600"));
        // The attribute buttonCanStop is stored as playingButtonUnCanStop: when true the button
        // shows pause while playing and a tap stops playback; when false it turns grey and further
        // taps are ignored until stop() runs.
        playingButtonUnCanStop = typedArray.getBoolean(R.styleable.playingIconAttr_buttonCanStop, true);
        playingButtonUnClickColor = typedArray.getColor(R.styleable.playingIconAttr_buttonUnClickColor, Color.parseColor("#C8CCD1"));

        initView();
    }

    private void initView(){
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(playingIconBgColor); // 背景颜色
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(playingPointerColor);
        btnContentPaint = new Paint();
        btnContentPaint.setAntiAlias(true);
        btnContentPaint.setStyle(Paint.Style.FILL);
        btnContentPaint.setColor(Color.WHITE);

        btnBgPaint = new Paint();
        btnBgPaint.setAntiAlias(true);
        btnBgPaint.setStyle(Paint.Style.FILL);
        // Seed heights in dp shown before any playback; drawPointer repeats them across all bars.
        pointerHeights.add(8f);
        pointerHeights.add(18f);
        pointerHeights.add(15f);
        pointerHeights.add(28f);
        DEFAULT_POINTER_HEIGHT_NUM = pointerHeights.size();
        rectF = new RectF();
        startBtnPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST (wrap_content) falls back to the defaults; when both modes are EXACTLY or
        // UNSPECIFIED, the size set by super.onMeasure stays.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, heightVal);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthVal, DEFAULT_HEIGHT);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Opens an offscreen layer the size of the view; drawBackground restores to this count, so
        // the button and bars are drawn after that restore.
        layerId = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
        drawBackground(canvas);
        drawButtonBackground(canvas);
        // The pause icon is only shown when playback can be stopped; otherwise the play triangle
        // stays while playing, on a grey background.
        if (isPlaying && playingButtonUnCanStop) {
            drawStopButton(canvas);
        } else {
            drawStartButton(canvas);
        }
        drawPointer(canvas);
    }

    /**
     * 背景
     */
    private void drawBackground(Canvas canvas) {
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(rectF, playingIconRadius, playingIconRadius, bgPaint);
        // Restores to the count saved in onDraw, ending the layer opened there before the button
        // and bars are drawn.
        canvas.restoreToCount(layerId);
    }

    /**
     * 播放按钮背景
     */
    private void drawButtonBackground(Canvas canvas) {
        btnBgPaint.setColor(playingButtonNormalColor);
        if (isPlaying && !playingButtonUnCanStop) {
            btnBgPaint.setColor(playingButtonUnClickColor);
        }
        btLeft = PLAY_BUTTON_PADDING;
        // Vertically centres the button; its left edge sits PLAY_BUTTON_PADDING from the view's
        // left edge.
        btTop = (getHeight() / 2 - playingButtonRadius);
        btRight = btLeft + playingButtonRadius * 2;
        btBottom = btTop + playingButtonRadius * 2;
        canvas.drawCircle(btLeft + playingButtonRadius, btTop + playingButtonRadius, playingButtonRadius, btnBgPaint);
    }

    /**
     * 播放按钮
     */
    private void drawStartButton(Canvas canvas) {
        float centerX = btLeft + playingButtonRadius;
        float centerY = btTop + playingButtonRadius;

        // Shifts the triangle left of the circle centre by an amount scaled from the button
        // radius.
        float offset = (float) Math.atan(30) * (playingButtonRadius / 6);
        float itemHeight = playingButtonRadius / 2;

        startBtnPath.moveTo(centerX - offset, centerY - itemHeight);
        // The tip sits three quarters of a radius right of the left edge; with a 48 px radius,
        // 48/4*3 = 36 px, using integer division.
        startBtnPath.lineTo(centerX + playingButtonRadius / 4 * 3 - offset, centerY);
        startBtnPath.lineTo(centerX - offset, centerY + itemHeight);
        startBtnPath.close();
        canvas.drawPath(startBtnPath, btnContentPaint);

        canvas.restoreToCount(layerId);
    }

    /**
     * 暂停按钮
     */
    private void drawStopButton(Canvas canvas) {
        int pointerWidth = DensityUtils.dp2px(mContext, 3f);
        int pointerHeight = DensityUtils.dp2px(mContext, 16f);
        int padding = DensityUtils.dp2px(mContext, 4f);

        // Two bars with a gap between them, centred on the button: the left bar starts width plus
        // half the gap left of centre, and the right bar starts at left + width + gap. For 3 dp
        // bars and a 4 dp gap, the pair spans 10 dp.
        int left = btLeft + playingButtonRadius - pointerWidth - padding / 2;
        int top = btTop + (playingButtonRadius * 2 - pointerHeight) / 2;
        int radius = DensityUtils.dp2px(mContext, 1f);
        rectF.set(left, top, left + pointerWidth, top + pointerHeight);
        canvas.drawRoundRect(rectF, radius, radius, btnContentPaint);
        rectF.set(left + pointerWidth + padding, top, left + padding + pointerWidth * 2, top + pointerHeight);
        canvas.drawRoundRect(rectF, radius, radius, btnContentPaint);

        canvas.restoreToCount(layerId);
    }

    /**
     * 声音刷新效果
     */
    private void drawPointer(Canvas canvas) {
        for (int i = 0; i < playingPointerNum; i++) {
            // With 15 bars and 4 heights, the pattern repeats: bar 5 uses height 1, bar 8 uses
            // height 0, and so on.
            int index = i % pointerHeights.size();
            float measuredHeight = DensityUtils.dp2px(mContext, pointerHeights.get(index));
            // Bars start past the button, at twice the padding plus the button diameter. With the
            // defaults that is 28 + 32 = 60 dp, and each bar adds 7 dp: bar 14 spans 158 to 161
            // dp, inside the 187 dp default width.
            float left = PLAY_BUTTON_PADDING * 2 + playingButtonRadius * 2 + (playingPointerWidth + playingPointerPadding) * i;
            float top = (getHeight() - measuredHeight) / 2;
            rectF.set(left, top, playingPointerWidth + left, measuredHeight + top);
            canvas.drawRoundRect(rectF, POINTER_RADIUS, POINTER_RADIUS, pointerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                actionX = (int) event.getX();
                actionY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Strict comparisons, so a release exactly on the button's bounding box edge is
                // not a hit; the box is the square around the circle.
                if (actionX > btLeft && actionX < btRight && actionY > btTop && actionY < btBottom) {
                    if (isClickable) {
                        if (isPlaying) {
                            stopPlay();
                        } else {
                            startPlay();
                        }
                    }
                    // When the button cannot stop playback, every hit disables further taps;
                    // stop() is the only place that sets isClickable back to true.
                    if (!playingButtonUnCanStop) {
                        isClickable = false;
                    }
                }
                break;
            default:
                break;
        }
        // Consumes all touch events so that ACTION_UP is delivered after ACTION_DOWN.
        return true;
    }

    private void start() {
        // Guarded by isPlaying, so a second call while animating does not create a second Timer.
        if (!isPlaying) {
            if (timer != null){
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask(){
                @Override
                public void run() {
                    // Ticks that run while isPlaying is false post nothing; the task is scheduled
                    // before the flag is set.
                    if (isPlaying) {
                        Message message = new Message();
                        message.obj = generatePointerHeight();
                        if (myHandler!=null){
                            myHandler.sendMessage(message);
                        }
                    }
                }
            }, 0, playingPointerSpeed);
            isPlaying = true;
        }
    }

    private ArrayList<Float> generatePointerHeight() {
        ArrayList<Float> arrayList = new ArrayList<>();

        for (int i = 0; i < DEFAULT_POINTER_HEIGHT_NUM; i++) {
            // Height is |sin(phase + i)| * 2 * base + min. At phase 0 with the defaults, i = 0..3
            // gives 8, about 24.8, 26.2 and 10.8 dp. The top value, 28, equals the default
            // maximum, so the clamp only takes effect when pointerMaxHeight is set lower.
            float resultHeight = (float) Math.abs(Math.sin(phase + i));
            float finalHeight = POINTER_BASE_HEIGHT * resultHeight * 2 + playingPointerMinHeight;
            if (finalHeight > playingPointerMaxHeight) {
                arrayList.add((float) playingPointerMaxHeight);
            } else {
                arrayList.add(finalHeight);
            }
        }
        phase = (float) (phase + 0.1);
        return arrayList;
    }

    private void stop() {
        isPlaying = false;
        // Re-enables taps that onTouchEvent disabled when the button cannot stop playback.
        isClickable = true;
        invalidate();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (myHandler!=null){
            // Messages created with new Message() have what 0, so this drops height updates that
            // are already queued and not yet handled.
            myHandler.removeMessages(0);
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void startPlay() {
        // With no path set, nothing plays and the animation does not start.
        if (!TextUtils.isEmpty(path)) {
            isCompleted = false;
            AudioPlayer.play(path, null, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On natural completion the player is stopped and the animation reset;
                    // isCompleted then blocks pausePlay and resumePlay until the next startPlay.
                    stopPlay();
                    isCompleted = true;
                }
            });
            start();
        }
    }

    public void stopPlay() {
        AudioPlayer.stop();
        stop();
    }

    /**
     * Releases the shared player and stops the animation, but leaves isCompleted unchanged.
     */
    public void releasePlay() {
        AudioPlayer.release();
        stop();
    }

    public void resumePlay() {
        if (!isCompleted) {
            AudioPlayer.resume();
            start();
        }
    }

    public void pausePlay() {
        if (!isCompleted) {
            AudioPlayer.pause();
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops audio, the Timer and pending height messages when the view leaves the window;
        // isClickable is left as it is.
        super.onDetachedFromWindow();
        AudioPlayer.stop();
        if (timer !=null){
            timer.cancel();
            timer = null;
        }
        if (myHandler !=null){
            myHandler.removeMessages(0);
        }
        isPlaying = false;
    }


}
