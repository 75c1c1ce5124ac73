/*
 * Slide page view that stacks a zoomable PhotoView, a loading view and an error view from one
 * layout and shows one of them at a time. setDisplayFrame sizes the loading and error views to a
 * 4:3 box, the show methods switch visibility and attach click handlers, and clicks are forwarded
 * to an OnViewClickListener.
 */
package com.cyvonex.classppt.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvonex.classppt.R;

import uk.co.senab.photoview.PhotoView;

public class PPTImageView extends RelativeLayout {

    private static final String TAG = PPTImageView.class.getSimpleName();

    private PhotoView mPhotoView;
    private View mLoadingView;
    private View mErrorView;
    /**
     * Both start at -1, so a first setDisplayFrame(-1, -1) returns early and keeps the inflated
     * layout params.
     */
    private int mDisplayHeight = -1;
    private int mDisplayWidth = -1;
    private OnViewClickListener mOnViewClickListener;

    public PPTImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.classppt_page_content_layout, this);

        mPhotoView = (PhotoView) findViewById(R.id.classppt_page_content_image);
        // Zoom is capped at twice the fitted size.
        mPhotoView.setMaximumScale(2);

        mLoadingView = findViewById(R.id.classppt_page_content_loading_layout);
        mErrorView = findViewById(R.id.classppt_page_content_error_layout);
    }

    public void setDisplayFrame(int displayWidth, int displayHeight) {
        // Repeating the same size does nothing.
        if (mDisplayHeight == displayHeight && mDisplayWidth == displayWidth) return;
        mDisplayWidth = displayWidth;
        mDisplayHeight = displayHeight;
        RelativeLayout.LayoutParams loadingLp = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
        // Only the sign of the width is checked; the box width comes from the height at 4:3. For a
        // height of 600 the views become 800 wide and centred horizontally.
        if (mDisplayHeight >= 0 && mDisplayWidth >= 0) {
            loadingLp.height = mDisplayHeight;
            loadingLp.width = (int) ((float) mDisplayHeight / 3f * 4f);
            loadingLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            loadingLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            loadingLp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        RelativeLayout.LayoutParams errorLp = (RelativeLayout.LayoutParams) mErrorView.getLayoutParams();
        if (mDisplayHeight >= 0 && mDisplayWidth >= 0) {
            errorLp.height = mDisplayHeight;
            errorLp.width = (int) ((float) mDisplayHeight / 3f * 4f);
            errorLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            errorLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            errorLp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    /**
     * Tapping the error view asks the listener to refresh.
     */
    private OnClickListener mOnRefreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnViewClickListener != null) mOnViewClickListener.onRefreshClick(v);
        }
    };

    /**
     * Tapping the loading view reports a content click, the same as tapping the image.
     */
    private OnClickListener mOnLoadingClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnViewClickListener != null) mOnViewClickListener.onContentClick(v);
        }
    };

    private OnClickListener mOnContentClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnViewClickListener != null) mOnViewClickListener.onContentClick(v);
        }
    };

    /**
     * Only one of the three views is visible after each show call; each call also attaches that
     * view's click handler.
     */
    public void showContent(Drawable drawable) {
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mPhotoView.setVisibility(VISIBLE);
        mPhotoView.setImageDrawable(drawable);
        mPhotoView.setOnClickListener(mOnContentClickListener);
    }

    public void showLoading() {
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingView.setOnClickListener(mOnLoadingClickListener);
        mPhotoView.setVisibility(GONE);
    }

    public void showError() {
        mErrorView.setVisibility(VISIBLE);
        mErrorView.setOnClickListener(mOnRefreshClickListener);
        mLoadingView.setVisibility(GONE);
        mPhotoView.setVisibility(GONE);
    }

    public void setDefaultScale() {
        // Resets the zoom to scale 1.
        mPhotoView.setScale(1);
    }

    /**
     * Double taps go to the PhotoView, not to this layout.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        mPhotoView.setOnDoubleTapListener(onDoubleTapListener);
    }

    public interface OnViewClickListener {
        void onRefreshClick(View view);

        void onContentClick(View view);
    }
}
