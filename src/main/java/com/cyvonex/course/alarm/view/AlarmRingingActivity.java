/*
 * Shows a full-screen alarm screen above the lock screen and lets the user stop the alarm by
 * dragging the ringing image down. It binds to the ringing service, which receives the current
 * alarm and calls back when the alarm completes. A drag that reaches the slide threshold plays a
 * color animation on the stop circle, then a fade-out of the backgrounds and texts, then stops the
 * alarm and routes to the alarm list, finishing on arrival. The animating flag keeps these
 * animations from overlapping, and the destroyed and alarmChanged flags tell each cancel listener
 * whether to restore its views.
 */
package com.cyvonex.course.alarm.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.course.R;
import com.cyvonex.lib_alarm.format.AlarmReceiverManager;
import com.cyvonex.lib_alarm.format.WindowHelper;
import com.cyvonex.lib_alarm.format.TimeFormatter;
import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.lib_alarm.ring.AlarmRingingService;
import com.cyvonex.log.Logger;
import com.cyvonex.utils.ui.ImmersionHelper;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.page.PageTracker;

@Route(path = "/course/alarm_ringing")
public class AlarmRingingActivity extends BaseActivity implements AlarmRingingService.AlarmCompletedListener {
    public static final String TAG = "AlarmRingingActivity";
    public static final int closeAlarm = 10000;

    private AudioManager audioManager;
    private Alarm alarm;

    private ImageView bgImage1;
    private ImageView bgImage2;
    private ImageView bgImage3;
    private ImageView bgImage4;
    private TextView timeText1;
    private TextView timeText2;
    private TextView noticeText;
    private ImageView ringingImage;
    private View touchView;
    private AlarmRingingArrowView arrowView;
    private View stopButtonLayout;
    private ColorCircleView stopCircleView;
    private ImageView stopIconView;

    /**
     * Set once a different alarm is read from an intent; the animation cancel listeners then put
     * their views back at rest instead of just dropping their listeners.
     */
    private boolean alarmChanged;

    /**
     * True only between onServiceConnected and unbinding or disconnection; a finished slide or a
     * back press only closes the screen while it is set, and otherwise they rebind.
     */
    private boolean serviceBound;
    /**
     * Set by onDestroy and by closeAndNavigate before animations are cancelled, so cancel
     * listeners only remove themselves and restore nothing.
     */
    private boolean destroyed;
    private AlarmRingingService ringingService;
    private Handler handler;
    /**
     * Pixel sizes from initSizes: the 160dp drag needed to stop the alarm, and the 34dp and 66dp
     * stop-circle sizes whose ratio is the largest scale applied.
     */
    private int maxSlideDistance;
    private int smallCircleSize;
    private int largeCircleSize;

    /**
     * Set when the color or reset animation starts and cleared when it ends or is cancelled; it
     * stays set from the color animation through the whole dismiss animation, so onDown refuses
     * touches meanwhile.
     */
    private boolean animating;
    private AnimatorSet fadeOutAnimator;
    private ObjectAnimator colorAnimator;
    private AnimatorSet resetAnimator;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AlarmDebug", "closeAlarmRunnable onCreate");
        WindowHelper.showOverLockScreen(getWindow());
        setContentView(R.layout.activity_alarm_ringing);
        ImmersionHelper.immersionBar(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initViews();
        initSizes();

        handler = new Handler();
        // Registered here and unregistered in onDestroy; it re-arms the lock and ringtone when the
        // screen goes off mid-ring.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // The connection callback is delivered on the main thread after onCreate returns, so
        // handleIntent below has already filled the alarm field that onServiceConnected hands to
        // the service.
        bindRingingService();
        // The launch intent goes through the same path as later intents from onNewIntent.
        handleIntent(getIntent());
        PageTracker.trackCoursePageView(this, "alarm_ringing");
    }

    private void initViews() {
        bgImage1 = findViewById(R.id.iv_alarm_ringing_bg_1);
        bgImage2 = findViewById(R.id.iv_alarm_ringing_bg_2);
        bgImage3 = findViewById(R.id.iv_alarm_ringing_bg_3);
        bgImage4 = findViewById(R.id.iv_alarm_ringing_bg_4);
        timeText1 = findViewById(R.id.tv_alarm_time_1);
        timeText2 = findViewById(R.id.tv_alarm_time_2);
        noticeText = findViewById(R.id.tv_alarm_ringing_notice);
        ringingImage = findViewById(R.id.iv_alarm_ringing);
        touchView = findViewById(R.id.view_alarm_ringing_touch);
        touchView.setOnTouchListener(touchListener);

        arrowView = findViewById(R.id.view_alarm_ringing_arrow);
        stopButtonLayout = findViewById(R.id.rl_btn_stop_ringing);
        stopCircleView = findViewById(R.id.view_stop_ringing_bg);
        stopIconView = findViewById(R.id.iv_stop_ringing_icon);
        // Stays hidden until onDown accepts a touch on the ringing image, and is hidden again when
        // the reset animation ends.
        stopButtonLayout.setVisibility(View.GONE);
    }

    private void initSizes() {
        // A release after dragging at least this far stops the alarm; shorter drags spring back.
        maxSlideDistance = DensityUtils.dp2px(this, 160.0F);
        smallCircleSize = DensityUtils.dp2px(this, 34.0F);
        largeCircleSize = DensityUtils.dp2px(this, 66.0F);
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Release decides the outcome. onScroll may already have completed the slide, in which
            // case the animating guard makes this second call do nothing.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (ringingImage.getTranslationY() >= maxSlideDistance) {
                    onSlideComplete();
                } else {
                    playResetAnimation();
                }
                return false;
            } else {
                // When onDown rejects a touch, false is returned for ACTION_DOWN, so the framework
                // stops sending this view the rest of that gesture.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        }
    };

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Accepts the touch only if its y lies between the image's translation offset and that
            // offset plus the image height plus 10px, and no animation is running.
            if (e.getY() < ringingImage.getTranslationY()
                    || e.getY() > ringingImage.getTranslationY() + ringingImage.getHeight() + 10
                    || animating) {
                return false;
            }
            stopCircleView.setColor("#E1E3E7");
            stopButtonLayout.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current one, so a downward move is negative
            // and negating it adds to the current offset; e.g. offset 40 and a 10px move down
            // gives 50. Upward drags clamp at 0.
            float y = ringingImage.getTranslationY() + (-distanceY);
            if (y < 0) {
                y = 0;
            }
            float rate = y / maxSlideDistance;
            // At the threshold every view is pinned to its end state (image and arrows hidden,
            // circle and icon at about 66/34 ≈ 1.94 times) before completing, and false is
            // returned.
            if (rate >= 1) {
                ringingImage.setTranslationY(maxSlideDistance);
                ringingImage.setAlpha(0f);
                arrowView.setAlpha(0f);
                float ratio = (float) largeCircleSize / (float) smallCircleSize;
                stopCircleView.setScaleX(ratio);
                stopCircleView.setScaleY(ratio);
                stopIconView.setScaleX(ratio);
                stopIconView.setScaleY(ratio);
                onSlideComplete();
                return false;
            }
            // Below the threshold the image fades with rate, the arrows fade twice as fast and are
            // gone at half way, and the circle grows linearly from 34dp to 66dp; at rate 0.5 the
            // scale is (34 + 16) / 34 ≈ 1.47.
            ringingImage.setTranslationY(y);
            ringingImage.setAlpha(1 - rate);
            arrowView.setAlpha(Math.max(1 - rate * 2f, 0f));
            float stoppingRate = (smallCircleSize + (largeCircleSize - smallCircleSize) * rate) / (float) smallCircleSize;
            stopCircleView.setScaleX(stoppingRate);
            stopCircleView.setScaleY(stoppingRate);
            stopIconView.setScaleX(stoppingRate);
            stopIconView.setScaleY(stoppingRate);
            return true;
        }
    };

    private void onSlideComplete() {
        if (animating) {
            return;
        }
        // Without a bound service the alarm cannot be stopped yet, so it rebinds and springs the
        // image back; the user slides again once connected.
        if (serviceBound) {
            playColorAnimation();
        } else {
            bindRingingService();
            playResetAnimation();
        }
    }

    private void playColorAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        // Animates the stop circle's color property from grey to yellow over 500ms; its end starts
        // the dismiss animation.
        colorAnimator = ObjectAnimator.ofObject(stopCircleView, "color", new ColorEvaluator(), "#E1E3E7", "#FCB91A");
        colorAnimator.setDuration(500);
        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                if (destroyed) {
                    // 界面销毁了
                    colorAnimator.removeAllListeners();
                } else if (alarmChanged) {
                    // 闹钟被抢占了
                    stopCircleView.setColor("#E1E3E7");
                    ringingImage.setAlpha(1f);
                    colorAnimator.removeAllListeners();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playDismissAnimation();
            }
        });
        colorAnimator.start();
    }

    private void playDismissAnimation() {
        ringingImage.setVisibility(View.GONE);
        ringingImage.setAlpha(1f);
        arrowView.stopAnim();
        // Slides background 1 left by its width, 2 right by its width, 3 to the right screen edge
        // and 4 down by its height, fading all of them together with the texts and stop button
        // over one second.
        ObjectAnimator right = ObjectAnimator.ofFloat(bgImage1, "translationX", -bgImage1.getWidth());
        ObjectAnimator fade1 = ObjectAnimator.ofFloat(bgImage1, "alpha", 0);
        ObjectAnimator left = ObjectAnimator.ofFloat(bgImage2, "translationX", bgImage2.getWidth());
        ObjectAnimator fade2 = ObjectAnimator.ofFloat(bgImage2, "alpha", 0);
        ObjectAnimator left2 = ObjectAnimator.ofFloat(bgImage3, "translationX", DensityUtils.getScreenWidth(this) - bgImage3.getLeft());
        ObjectAnimator fade3 = ObjectAnimator.ofFloat(bgImage3, "alpha", 0);
        ObjectAnimator down = ObjectAnimator.ofFloat(bgImage4, "translationY", bgImage4.getHeight());
        ObjectAnimator fade5 = ObjectAnimator.ofFloat(bgImage4, "alpha", 0);

        ObjectAnimator fadeText3 = ObjectAnimator.ofFloat(timeText1, "alpha", 0);
        ObjectAnimator fadeText4 = ObjectAnimator.ofFloat(timeText2, "alpha", 0);
        ObjectAnimator fadeText5 = ObjectAnimator.ofFloat(noticeText, "alpha", 0);
        ObjectAnimator fadeText6 = ObjectAnimator.ofFloat(stopButtonLayout, "alpha", 0);

        fadeOutAnimator = new AnimatorSet();
        fadeOutAnimator.play(right).with(fade1).with(left).with(fade2).with(left2).with(fade3)
                .with(down).with(fade5).with(fadeText3).with(fadeText4).with(fadeText5).with(fadeText6);
        fadeOutAnimator.setDuration(1000);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // With destroyed set the listeners are dropped so onAnimationEnd does not call
                // closeAndNavigate; after an alarm change the faded views are put back to full
                // opacity.
                animating = false;
                if (destroyed) {
                    // 界面销毁了
                    fadeOutAnimator.removeAllListeners();
                } else if (alarmChanged) {
                    bgImage1.setTranslationX(0);
                    bgImage1.setAlpha(1);
                    bgImage2.setTranslationX(0);
                    bgImage2.setAlpha(1);
                    bgImage3.setTranslationX(0);
                    bgImage3.setAlpha(1);
                    bgImage4.setTranslationX(0);
                    bgImage4.setAlpha(1);
                    timeText1.setAlpha(1);
                    timeText2.setAlpha(1);
                    noticeText.setAlpha(1);
                    stopButtonLayout.setAlpha(1);
                    fadeOutAnimator.removeAllListeners();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending normally clears the guard, stops the alarm and leaves the screen.
                animating = false;
                closeAndNavigate();
            }
        });
        fadeOutAnimator.start();
    }

    private void playResetAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        // Over 300ms returns the image to offset 0 and full opacity, the circle and icon to scale
        // 1 and the arrows to full opacity, from wherever the drag left them.
        ObjectAnimator reset = ObjectAnimator.ofFloat(ringingImage, "translationY", 0);
        ObjectAnimator fade = ObjectAnimator.ofFloat(ringingImage, "alpha", 1);
        reset.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator stopScaleX = ObjectAnimator.ofFloat(stopCircleView, "scaleX", 1);
        ObjectAnimator stopScaleY = ObjectAnimator.ofFloat(stopCircleView, "scaleY", 1);
        ObjectAnimator iScaleX = ObjectAnimator.ofFloat(stopIconView, "scaleX", 1);
        ObjectAnimator iScaleY = ObjectAnimator.ofFloat(stopIconView, "scaleY", 1);

        ObjectAnimator fadeArrow = ObjectAnimator.ofFloat(arrowView, "alpha", 1);

        resetAnimator = new AnimatorSet();
        resetAnimator.play(reset).with(fade).with(stopScaleX).with(stopScaleY).with(iScaleX).with(iScaleY).with(fadeArrow);
        resetAnimator.setDuration(300);
        resetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                if (destroyed) {
                    // 界面销毁了
                    resetAnimator.removeAllListeners();
                } else if (alarmChanged) {
                    ringingImage.setTranslationY(0);
                    ringingImage.setAlpha(1);
                    stopCircleView.setScaleX(1);
                    stopCircleView.setScaleY(1);
                    stopIconView.setScaleX(1);
                    stopIconView.setScaleY(1);
                    arrowView.setAlpha(1);
                    resetAnimator.removeAllListeners();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The stop button is hidden only once the spring-back finishes; an onDown during
                // the animation is refused by the guard.
                animating = false;
                stopButtonLayout.setVisibility(View.GONE);
            }
        });
        resetAnimator.start();
    }

    private void cancelAnimations() {
        // Only running animators are cancelled, so their cancel listeners fire only for animations
        // actually in progress; the arrow loop's pending step is also cleared.
        if (colorAnimator != null && colorAnimator.isRunning()) {
            colorAnimator.cancel();
        }
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
        arrowView.stopAnim();
        if (resetAnimator != null && resetAnimator.isRunning()) {
            resetAnimator.cancel();
        }
    }

    private void bindRingingService() {
        // BIND_AUTO_CREATE creates the service if needed; this can be called again from a slide or
        // back press while still unbound.
        bindService(new Intent(this, AlarmRingingService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Intents without extras leave the current alarm and screen untouched.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // Setting the app class loader lets the bundle unparcel the Alarm class.
        extras.setClassLoader(getClassLoader());
        Alarm alarm = extras.getParcelable("alarm");
        // An alarm equal to the one already shown is ignored, so a repeated intent does not
        // interrupt a slide in progress.
        if (this.alarm != null && this.alarm.equals(alarm)) {
            return;
        }
        this.alarm = alarm;
        timeText1.setText(TimeFormatter.formatCurrentTime());
        timeText2.setText(TimeFormatter.formatCurrentDate());
        // Set before cancelAnimations so the cancel listeners restore their views rather than
        // leave them mid-animation; the lines after put every slide-related view back at rest and
        // restart the arrows.
        alarmChanged = true;
        cancelAnimations();
        ringingImage.setVisibility(View.VISIBLE);
        ringingImage.setTranslationY(0);
        ringingImage.setAlpha(1f);
        stopCircleView.setScaleX(1);
        stopCircleView.setScaleY(1);
        stopIconView.setScaleX(1);
        stopIconView.setScaleY(1);
        stopButtonLayout.setVisibility(View.GONE);
        arrowView.setAlpha(1f);
        arrowView.startAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
        Logger.i(TAG, "Entered onDestroy!");
        try {
            // unregisterReceiver throws if the receiver is not registered; the catch keeps
            // teardown going.
            unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before cancelling so cancel listeners only drop themselves instead of touching
        // views.
        destroyed = true;
        try {
            cancelAnimations();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The alarm is stopped whenever the screen is destroyed while bound, then the service is
        // unbound.
        if (serviceBound) {
            if (ringingService != null) {
                ringingService.stopAlarm();
            }
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            serviceBound = false;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers this activity for completion callbacks and hands over the current alarm
            // with this class; serviceBound is set only here.
            AlarmRingingService.LocalBinder localBinder = (AlarmRingingService.LocalBinder) service;
            ringingService = localBinder.getService();
            ringingService.setCompletedListener(AlarmRingingActivity.this);
            ringingService.markAlarm(alarm, AlarmRingingActivity.class);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the reference so isRingingInProgress, closeAndNavigate and onDestroy skip the
            // service; slides and back presses then rebind.
            ringingService = null;
            serviceBound = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the alarm stream, with the system volume UI and a feedback sound, and
        // are consumed so the default handling does not run.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Logger.i(TAG, "onBackPressed");
        // Back closes the screen only when bound; otherwise it starts a bind and the user must
        // press back again after the connection.
        if (serviceBound) {
            closeAndNavigate();
        } else {
            Logger.i(TAG, "service not bind, wait...");
            bindRingingService();
        }
    }

    @Override
    public void onAlarmCompleted() {
        // Called by the service when the alarm completes, closing the screen the same way as a
        // finished slide.
        closeAndNavigate();
    }

    private boolean isRingingInProgress() {
        // With no service it reports ringing, so a screen-off still refreshes the lock.
        if (ringingService == null) {
            return true;
        }
        return ringingService.isRinging();
    }

    private void closeAndNavigate() {
        // Setting destroyed first makes the cancel listeners only drop themselves; finish runs
        // only after the router reports arrival at the alarm list.
        destroyed = true;
        cancelAnimations();
        if (ringingService != null) {
            ringingService.stopAlarm();
        }
        Router.getInstance().build("/course/alarms").navigation(AlarmRingingActivity.this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });

    }

    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the screen goes off mid-ring the ringing is stopped, the lock is released and
            // acquired again, and the ringtone is replayed; each service call is skipped if no
            // service is connected.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (isRingingInProgress()) {
                    // do lock and loop
                    if (ringingService != null) {
                        ringingService.stopRinging();
                    }
                    // 重新申请释放锁
                    AlarmReceiverManager.getInstance(getApplicationContext()).releaseLock();
                    AlarmReceiverManager.getInstance(getApplicationContext()).acquireLock();
                    if (ringingService != null) {
                        ringingService.playRingtone();
                    }
                }
            }
        }
    };

}
