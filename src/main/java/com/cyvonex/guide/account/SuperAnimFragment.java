/*
 * Base fragment for the account screens that wraps each subclass's content in a shared layout and
 * implements the animations SuperView declares. onCreateView inflates super_fragment_layout and
 * puts the subclass's view, taken from the abstract two-argument onCreateView, into
 * base_parent_view. It also adds a tap-to-hide-keyboard listener and configures the status bar.
 * Most animations are loaded from XML on first use and cached in fields until cancelAnim cancels
 * and clears them; onDestroyView calls cancelAnim. mActivity, captured in onCreate, is the context
 * for loading animations and for the input method service.
 */
package com.cyvonex.guide.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.guide.R;
import com.cyvonex.utils.ui.ImmersionHelper;

public abstract class SuperAnimFragment extends BaseFragment implements SuperView {
    public FragmentActivity mActivity;
    /**
     * Scratch buffer that startTitleAnim reuses for getLocationOnScreen; index 1 holds the screen
     * Y.
     */
    int[] location = new int[2];
    private Animation mTopAlphaShowAnim;
    private Animation mTopAlphaHideAnim;
    private Animation mCenterTranslateInAnim;
    private Animation mCenterTranslateOutAnim;
    private Animation mBottomTranslateInAnim;
    private Animation mBottomTranslateOutAnim;
    private AlphaAnimation mTitleAlphaAnim;
    private TranslateAnimation mTitleTranslateAnim;
    private AnimationSet animationSet;

    private FrameLayout mParentView;
    private View mContainerView;

    /**
     * Shared by every content view added to mParentView; it fills the parent in both directions.
     */
    private static final ViewGroup.LayoutParams LAYOUT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Subclasses build their content here; the framework receives the wrapping layout, not this
     * view.
     */
    protected abstract View onCreateView(LayoutInflater inflater,  @Nullable Bundle savedInstanceState);

    public SuperAnimFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity() gives the host here.
        mActivity = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.super_fragment_layout, container, false);
        mParentView = mContainerView.findViewById(R.id.base_parent_view);
        View contentView = this.onCreateView(inflater, savedInstanceState);
        // Detaches contentView if it is already a child of mParentView, before it is added below.
        if (contentView != null){
            mParentView.removeView(contentView);
        }
        mParentView.addView(contentView, LAYOUT_PARAMS);
        // Tapping empty space in the parent view hides the soft keyboard.
        mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
            }
        });
        // Reconfigures the host activity's status bar each time this fragment's view is created.
        ImmersionHelper.immersionBar(getActivity())
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        return mContainerView;
    }


    /**
     * This base shows no network-error view; both callbacks do nothing.
     */
    @Override
    public void showNetworkErrorView() {
    }

    @Override
    public void hideNetworkErrorView() {

    }

    @Override
    public void startTopAlphaShowAnim(View view) {
        // The cached animation is reused on every call; clearAnimation drops whatever the view was
        // running before the new one is set and started.
        if(mTopAlphaShowAnim==null){
            mTopAlphaShowAnim= AnimationUtils.loadAnimation(mActivity,R.anim.top_alpha_show_anim);
        }
        view.clearAnimation();
        view.setAnimation(mTopAlphaShowAnim);
        mTopAlphaShowAnim.start();
    }

    @Override
    public void startTopAlphaHideAnim(View view) {
        if(mTopAlphaHideAnim==null){
            mTopAlphaHideAnim=AnimationUtils.loadAnimation(mActivity,R.anim.top_alpha_hide_anim);
        }
        view.clearAnimation();
        view.setAnimation(mTopAlphaHideAnim);
        mTopAlphaHideAnim.start();
    }

    @Override
    public void startTitleAnim(View lastView, final View currentView, boolean showORHide) {
        // With show, the view starts offset by lastY − curY and moves to its own place while
        // fading from 0 to 1; hide does the reverse. For example, with lastView at Y=300 and
        // currentView at Y=500, show moves from −200 to 0, and hide moves from 0 to −200.
        lastView.getLocationOnScreen(location);
        float deltaLastY = location[1];
        // This call overwrites location, which is why lastView's Y had to be copied out first.
        currentView.getLocationOnScreen(location);
        float deltaCurY = location[1];
        float titleFromYDelta=showORHide?deltaLastY - deltaCurY :0;
        float titleToYDelta=showORHide?0 : deltaLastY - deltaCurY ;
        float fromAlpha=showORHide?0:1;
        float toAlpha=showORHide?1:0;
        final boolean finalShowORHide = showORHide;
        // Each call builds a new set and replaces the field, so cancelAnim reaches only the latest
        // one. Passing true makes both children share the set's interpolator.
        animationSet=new AnimationSet(true);
        //titleAnim
        mTitleTranslateAnim = new TranslateAnimation(0,0,titleFromYDelta,titleToYDelta);
        mTitleTranslateAnim.setDuration(250);
        mTitleAlphaAnim=new AlphaAnimation(fromAlpha,toAlpha);
        mTitleAlphaAnim.setDuration(250);
        animationSet.addAnimation(mTitleAlphaAnim);
        animationSet.addAnimation(mTitleTranslateAnim);
        // Keeps the end transform, so a shown title stays in place and opaque after the animation.
        animationSet.setFillAfter(true);
        //注册监听切换可见性
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A shown view becomes visible as the animation starts. A hidden view is set GONE
                // only at the end, so its fade-out can be seen.
                if(finalShowORHide){
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!finalShowORHide) {
                    currentView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        currentView.startAnimation(animationSet);
    }

    @Override
    public void startBottomTranslateInAnim(View view) {
        // Loaded once, then reused like the top animations.
        if (mBottomTranslateInAnim == null) {
            mBottomTranslateInAnim = AnimationUtils.loadAnimation(mActivity, R.anim.in_from_bottom_anim);
        }
        view.clearAnimation();
        view.setAnimation(mBottomTranslateInAnim);
        mBottomTranslateInAnim.start();
    }

    @Override
    public void startBottomTranslateOutAnim(View view) {
        if (mBottomTranslateOutAnim == null) {
            mBottomTranslateOutAnim = AnimationUtils.loadAnimation(mActivity, R.anim.out_to_bottom_anim);
        }
        view.clearAnimation();
        view.setAnimation(mBottomTranslateOutAnim);
        mBottomTranslateOutAnim.start();
    }

    @Override
    public void startCenterTranslateInAnim(View view, long duration) {
        // Unlike the other loaders, this one reloads on every call, so each call gets a fresh
        // animation. duration is the start delay, not the length: 300 waits 300 ms before moving.
        mCenterTranslateInAnim = AnimationUtils.loadAnimation(mActivity, R.anim.in_from_right_anim);
        view.clearAnimation();
        mCenterTranslateInAnim.setStartOffset(duration);
        view.setAnimation(mCenterTranslateInAnim);
        mCenterTranslateInAnim.startNow();
    }

    @Override
    public void startCenterTranslateOutAnim(View view, long duration) {
        startCenterTranslateOutAnim(view,duration,null);
    }

    /**
     * A listener is set only when it is non-null, so one set by an earlier call stays on the
     * cached animation when a later call passes null.
     */
    public void startCenterTranslateOutAnim(View view, long duration, Animation.AnimationListener listener) {
        if (mCenterTranslateOutAnim == null) {
            mCenterTranslateOutAnim = AnimationUtils.loadAnimation(mActivity, R.anim.out_to_right_anim);
        }
        if(listener != null){
            mCenterTranslateOutAnim.setAnimationListener(listener);
        }
        // As with the in animation, duration only delays the start.
        mCenterTranslateOutAnim.setStartOffset(duration);
        view.clearAnimation();
        view.setAnimation(mCenterTranslateOutAnim);
        mCenterTranslateOutAnim.startNow();
    }


    /**
     * Cancels and nulls each animation so that the next start call reloads it from XML.
     */
    @Override
    public void cancelAnim() {
        if (mCenterTranslateInAnim != null) {
            mCenterTranslateInAnim.cancel();
            mCenterTranslateInAnim = null;
        }
        if (mCenterTranslateOutAnim != null) {
            mCenterTranslateOutAnim.cancel();
            mCenterTranslateOutAnim = null;
        }
        if (mTopAlphaShowAnim != null) {
            mTopAlphaShowAnim.cancel();
            mTopAlphaShowAnim = null;
        }
        if (mTopAlphaHideAnim != null) {
            mTopAlphaHideAnim.cancel();
            mTopAlphaHideAnim = null;
        }
        if (mBottomTranslateInAnim != null) {
            mBottomTranslateInAnim.cancel();
            mBottomTranslateInAnim = null;
        }
        if (mBottomTranslateOutAnim != null) {
            mBottomTranslateOutAnim.cancel();
            mBottomTranslateOutAnim = null;
        }
        if (mTitleAlphaAnim != null) {
            mTitleAlphaAnim.cancel();
            mTitleAlphaAnim = null;
        }
        if (mTitleTranslateAnim != null) {
            mTitleTranslateAnim.cancel();
            mTitleTranslateAnim = null;
        }
        if (animationSet != null) {
            animationSet.cancel();
            animationSet = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the cached animations along with the view that used them.
        cancelAnim();
    }


    /**
     * Needs onCreateView to have run, because mParentView supplies the window token.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mParentView.getWindowToken(), 0);
    }


}
