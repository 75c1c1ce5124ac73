/*
 * Plays a looping video scaled to cover the whole display, with a white background until the first
 * frame renders. init reads the default display size and installs a prepared listener. When the
 * player reports a video size, that listener computes an enlarged layout size, fixes the surface
 * to it and requests layout. onMeasure then reports that size in place of the parent's spec.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.VideoView;

public class GuideVideoView extends VideoView {
  /**
   * Computed cover size, with any navigation bar height added to the height. Both stay zero until
   * the first size change, so until then onMeasure falls back to the measure spec.
   */
  private int mLayoutWidth;
  private int mLayoutHeight;

  private int screenWidth;
  private int screenHeight;
  private float ratioW;
  private float ratioH;
  private int mVideoRealWidth;
  private int mVideoRealHeight;

  public interface VideoStartPlayListener {
    void videoStartPlay();
  }

  private VideoStartPlayListener videoStartPlayListener;

  public GuideVideoView(Context context) {
    this(context, null);
  }

  public GuideVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GuideVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setBackgroundColor(Color.WHITE);
    init();
  }

  private void init() {
    final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    screenWidth = windowManager.getDefaultDisplay().getWidth();
    screenHeight = windowManager.getDefaultDisplay().getHeight();
    setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(final MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
          @Override
          public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();

            // Dividing by the smaller ratio scales the video until both sides reach at least the
            // screen size. Example: a 1920x1080 video on a 1080x2340 screen gives ratioW about
            // 1.78 and ratioH about 0.46, so the layout is roughly 4160x2340 plus the bar height,
            // and the width overflows.
            ratioW = ((float) videoWidth) / ((float) screenWidth);
            ratioH = ((float) videoHeight) / ((float) screenHeight);
            float ratio = Math.min(ratioW, ratioH);

            int lw = (int) Math.ceil(((float) videoWidth) / ratio);
            int lh = (int) Math.ceil(((float) videoHeight) / ratio) + getNavigationBarHeight(windowManager);

            mLayoutWidth = lw;
            mLayoutHeight = lh;

            if (mLayoutWidth != 0 && mLayoutHeight != 0) {
              SurfaceHolder holder = getHolder();
              holder.setFixedSize(mLayoutWidth, mLayoutHeight);
              requestLayout();
            }
          }
        });

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
          @Override
          public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // The first rendered frame swaps the white background for transparent and notifies the
            // listener, if one is set; every info event is reported as handled.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
              setBackgroundColor(Color.TRANSPARENT);
              if (videoStartPlayListener != null) {
                videoStartPlayListener.videoStartPlay();
              }
            }
            return true;
          }
        });
      }
    });
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Once either computed size is positive, the parent's spec is ignored entirely, so the view
    // can be measured larger than its parent.
    if (mLayoutWidth > 0 || mLayoutHeight > 0) {
      setMeasuredDimension(mLayoutWidth, mLayoutHeight);
      return;
    }

    // With a suggested size of zero, an unspecified spec measures as zero, while exact and at-most
    // specs take the spec size.
    int width = getDefaultSize(0, widthMeasureSpec);
    int height = getDefaultSize(0, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  public void setVideoUriAndStart(Uri video) {
    setVideoURI(video);
    start();
  }

  /**
   * Re-reads the display size and reinstalls the prepared listener before starting, so later
   * sizing uses the current screen.
   */
  public void restructure() {
    init();
    start();
  }

  public void setVideoStartPlayListener(VideoStartPlayListener videoStartPlayListener) {
    this.videoStartPlayListener = videoStartPlayListener;
  }

  private int getNavigationBarHeight(WindowManager windowManager) {
    // Returns zero when no bar is detected; otherwise it returns the platform's
    // navigation_bar_height dimension in pixels.
    if (!isNavigationBarShow(windowManager)) return 0;
    Resources resources = getContext().getResources();
    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    return resources.getDimensionPixelSize(resourceId);
  }

  private boolean isNavigationBarShow(WindowManager windowManager) {
    // From API 17, a real display height that differs from the usable height counts as a visible
    // bar. Earlier devices count as having one when they have neither a permanent menu key nor a
    // back key.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      Display display = windowManager.getDefaultDisplay();
      Point size = new Point();
      Point realSize = new Point();
      display.getSize(size);
      display.getRealSize(realSize);
      return realSize.y != size.y;
    } else {
      boolean menu = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
      boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
      return !(menu || back);
    }
  }
}
