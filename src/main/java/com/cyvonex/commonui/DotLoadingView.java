/*
 * Plays a staggered fade across the dots in an inflated container and restarts it each time it
 * ends, for as long as the view is shown. init sets a layout animation whose delay spreads the
 * start across the children. showDotLoadingView starts it and installs an end listener that
 * restarts it. hideDotLoadingView sets the stop flag that listener checks, then hides the view.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class DotLoadingView extends LinearLayout {

    private LinearLayout linearLayout;

    private boolean isAnimationStoped = false;

    public DotLoadingView(Context context) {
        this(context, null);
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dot, this);
        linearLayout = (LinearLayout) findViewById(R.id.dot_container);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dot_alpha_anim);
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(animation);
        // The delay is a fraction of the animation's duration per child. Example: a 600 ms fade
        // starts each dot 180 ms after the previous one.
        layoutAnimationController.setDelay(0.3f);
        layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        linearLayout.setLayoutAnimation(layoutAnimationController);
    }

    public void showDotLoadingView() {
        isAnimationStoped = false;
        setVisibility(View.VISIBLE);
        linearLayout.startLayoutAnimation();
        // Replaced on every show. Each end restarts the whole sequence, so the animation loops
        // until the flag is set.
        linearLayout.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this check, the loop would keep restarting even while the view is gone.
                if (isAnimationStoped) {
                    return;
                }
                linearLayout.startLayoutAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public void hideDotLoadingView() {
        // An animation already running finishes, but its end callback no longer restarts it.
        isAnimationStoped = true;
        setVisibility(View.GONE);
    }

}
