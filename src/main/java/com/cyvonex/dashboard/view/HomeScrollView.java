/*
 * Implements a pull-down container that hides a header and, above it, a refresh view behind a
 * negative top padding, and reveals them by scrolling itself to negative Y while the user drags
 * down. After initFirstChildAndRefresh adds the three children, onInterceptTouchEvent decides
 * which drags to take from the content view. onTouchEvent turns each move into a pull distance
 * (targetScrollY), damps it past the header, and hands leftover upward motion to the content view.
 * On release a rest position is picked and scrollHandler steps toward it. Until the header has
 * once settled open, its top margin follows the pull for a parallax effect.
 */
package com.cyvonex.dashboard.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cyvonex.log.Logger;
import com.cyvonex.utils.DensityUtils;

public class HomeScrollView extends RelativeLayout {

  private static final String TAG = "HomeScrollView";
  private static final int SCROLL_STEP_DELAY = 10;
  /**
   * scrollView is the content child; its own scrollY decides whether a downward drag belongs to
   * this container.
   */
  private View headerView, refreshView, scrollView;
  private RelativeLayout.LayoutParams headerViewParams, refreshViewParams,
          scrollViewParams;

  private int headerViewHeight = 0, refreshViewHeight = 0;
  private ViewConfiguration viewConfiguration;
  private int touchSlop;
  private boolean headerViewShowing = false, refreshViewShowing = false;
  private boolean handleTouchEvent = false;
  /**
   * downY is reset on every down; lastY is then advanced by each move handled in onTouchEvent.
   */
  private float downY = -1, lastY = -1;

  // for drag events
  private float targetScrollY = 0, elasticRatio = 0.5f;
  /**
   * Both flags hold the state at the end of the last settle animation; while the header was not
   * open, its margin tracks the pull, and a release inside the header zone opens it rather than
   * closing it.
   */
  private boolean headerViewShowingPrevious = false;
  private boolean refreshViewShowingPrevious = false;
  /**
   * Offset in px by which the refresh view overlaps the header, and by which the header starts
   * pushed down before any pull.
   */
  private int scrollViewOffset;
  // drag distance over which the header starts showing
  private int headerStartShowingDis = 0;
  // if over than headerAutoShowingDis, show the header
  private int headerAutoShowingDis = 0;
  /**
   * A release more than this far past the header height opens the refresh view; less settles back
   * on the header alone.
   */
  private int refreshAutoShowingDis = 0;
  /**
   * True while a settle animation runs; the handler ignores messages while it is false.
   */
  private boolean pendingScroll = false;
  /**
   * Overstretch limit, 40dp in px: the pull never exceeds header plus refresh height plus this.
   */
  private float extraDis = 0;

  /**
   * Pixels moved per handler tick, one tick every SCROLL_STEP_DELAY ms.
   */
  private static final int SCROLL_STEP = 32;

  /**
   * Animates this view's scrollY toward -targetScrollY by re-posting itself until within one step,
   * then snaps, fixes the header margin, updates the showing flags and notifies the listeners.
   */
  private Handler scrollHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (pendingScroll) {
        Logger.i(TAG, "targetScrollY " + targetScrollY + " scrollY " + getScrollY());
        // scrollY is zero or negative while pulled, so magnitudes are compared; the first branch
        // moves further down, the second moves back up.
        if (Math.abs(targetScrollY) - Math.abs(getScrollY()) > SCROLL_STEP) {
          // scroll smoothly
          scrollTo(0, -Math.abs(getScrollY()) - SCROLL_STEP);
        } else if (Math.abs(getScrollY()) - Math.abs(targetScrollY) > SCROLL_STEP){
          scrollTo(0, -Math.abs(getScrollY()) + SCROLL_STEP);
        } else {
          // Within one step of the target, so jump exactly onto it and end the animation.
          scrollTo(0, (int) -targetScrollY);
          // Resets the header margin to its rest value when closing after it was open, or to its
          // final value when opening it for the first time.
          if (headerViewShowingPrevious) {
            if (targetScrollY == 0) {
              headerViewParams.topMargin = refreshViewHeight - scrollViewOffset;
              headerView.setLayoutParams(headerViewParams);
            }
          } else {
            if (targetScrollY == headerViewHeight) {
              headerViewParams.topMargin = refreshViewHeight;
              headerView.setLayoutParams(headerViewParams);
            }
          }

          pendingScroll = false;
          // Above the header height means the refresh view is open; any smaller positive pull
          // means only the header is.
          if (targetScrollY > headerViewHeight) {
            headerViewShowing = true;
            refreshViewShowing = true;
            if (onRefreshListener != null) {
              onRefreshListener.onRefreshing();
            }
          } else if (targetScrollY > 0) {
            headerViewShowing = true;
            refreshViewShowing = false;
            if (onHeaderShowListener != null) {
              onHeaderShowListener.onHeaderShow();
            }
          } else {
            headerViewShowing = false;
            refreshViewShowing = false;
            if (onHeaderShowListener != null) {
              onHeaderShowListener.onHeaderHide();
            }
          }
          // Recorded only when an animation ends, so later drags and releases see where the view
          // last settled.
          headerViewShowingPrevious = headerViewShowing;
          refreshViewShowingPrevious = refreshViewShowing;
          return;
        }

        // Same parallax mapping as in onTouchEvent; e.g. header 300, refresh 150, offset 30 gives
        // a start distance of 100, so a pull of 50 sets margin 150-30-100+30*50/100 = 35, a pull
        // of 200 gives 50+100*100/200 = 100, and a pull of 300 gives 150.
        if (!headerViewShowingPrevious) {
          float currScrollY = -getScrollY();
          if (currScrollY <= headerStartShowingDis) {
            headerViewParams.topMargin = (int) (refreshViewHeight - scrollViewOffset - headerStartShowingDis + scrollViewOffset * currScrollY / headerStartShowingDis);
            Logger.i(TAG, "top margin " + headerViewParams.topMargin + " currScrollY " + currScrollY);
          } else if (currScrollY <= headerViewHeight) {
            headerViewParams.topMargin = (int) (refreshViewHeight - headerStartShowingDis + (currScrollY - headerStartShowingDis) * headerStartShowingDis / (headerViewHeight - headerStartShowingDis));
            Logger.i(TAG, "top margin " + headerViewParams.topMargin + " currScrollY " + currScrollY);
          } else {
            headerViewParams.topMargin = refreshViewHeight;
            Logger.i(TAG, "top margin " + headerViewParams.topMargin + " currScrollY " + currScrollY);
          }
        }

        headerView.setLayoutParams(headerViewParams);
        // Re-posts only while unfinished; the finishing branch returns before reaching here.
        if (pendingScroll) {
          sendEmptyMessageDelayed(0, SCROLL_STEP_DELAY);
        }
      }
    }
  };

  private OnRefreshListener onRefreshListener;
  private OnHeaderShowListener onHeaderShowListener;

  public HomeScrollView(Context context) {
    super(context);
    init(context);
  }

  public HomeScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    viewConfiguration = ViewConfiguration.get(context);
    touchSlop = viewConfiguration.getScaledTouchSlop();
    // Converted once here because onTouchEvent caps every pull with it.
    extraDis = DensityUtils.dpToPx(context, 40);
    // Being clickable makes super.onTouchEvent consume the down, so this view keeps receiving a
    // gesture that no child took.
    this.setClickable(true);
  }

  /**
   * Inflates the three layouts with this view as parent for their layout params but unattached,
   * then passes them on in the other overload's order: refresh, header, scroll.
   */
  public void initFirstChildAndRefresh(@LayoutRes int headerLayoutId, @LayoutRes int refreshLayoutId, @LayoutRes int scrollLayoutId, int offset) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    initFirstChildAndRefresh(inflater.inflate(refreshLayoutId, this, false), inflater.inflate(headerLayoutId, this, false), inflater.inflate(scrollLayoutId, this, false), offset);
  }

  /**
   * Must run once before any touch, show or hide call, since those use the child references,
   * params and heights set here.
   */
  public void initFirstChildAndRefresh(@NonNull View refreshView, @NonNull View headerView, @NonNull View scrollView, int offset) {

    scrollViewOffset = DensityUtils.dpToPx(getContext(), offset);

    // Unspecified specs give each view its natural content height, which fixes every threshold
    // below.
    int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    headerView.measure(widthSpec, heightSpec);
    refreshView.measure(widthSpec, heightSpec);
    headerViewHeight = headerView.getMeasuredHeight();
    refreshViewHeight = refreshView.getMeasuredHeight();
    Logger.i(TAG, "headerViewHeight " + headerViewHeight);
    Logger.i(TAG, "refreshViewHeight " + refreshViewHeight);

    // With a header height of 300 and a refresh height of 150, the start and auto-show distances
    // are 100 and the refresh auto-show distance is 100.
    headerStartShowingDis = headerViewHeight/3;
    headerAutoShowingDis = headerViewHeight/3;
    refreshAutoShowingDis = refreshViewHeight * 2 / 3;

    // Negative padding equal to the content's top margin puts the content's top at this view's
    // top, so header and refresh sit above the visible area until scrollY goes negative; e.g.
    // 300+150-30 = 420.
    this.setPadding(0, -(headerViewHeight + refreshViewHeight - scrollViewOffset), 0, 0);

    scrollViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    scrollViewParams.topMargin = headerViewHeight + refreshViewHeight - scrollViewOffset;
    addView(scrollView, scrollViewParams);
    this.scrollView = scrollView;

    headerViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    headerViewParams.topMargin = refreshViewHeight - scrollViewOffset;
    addView(headerView, headerViewParams);
    this.headerView = headerView;

    // No top margin, so it starts at the padded top; added last, it is drawn above the header
    // where they overlap.
    refreshViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    addView(refreshView, refreshViewParams);
    this.refreshView = refreshView;
  }

  /**
   * Jumps to the open header without animating and without calling listeners.
   */
  public void showHeaderAndHideRefresh() {
    targetScrollY = headerViewHeight;
    scrollTo(0, -headerViewHeight);
    headerViewParams.topMargin = refreshViewHeight;
    headerView.setLayoutParams(headerViewParams);
    headerViewShowing = true;
  }

  /**
   * Jumps closed without animating; clearing the previous flag makes the next drag move the header
   * margin again.
   */
  public void hideHeader() {
    targetScrollY = 0;
    scrollTo(0, 0);
    headerViewParams.topMargin = refreshViewHeight - scrollViewOffset;
    headerView.setLayoutParams(headerViewParams);
    headerViewShowing = false;
    headerViewShowingPrevious = false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Decides interception only; the dragging itself happens in onTouchEvent.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        Logger.i(TAG, "down Y " + ev.getY());
        // lastY is set only here, so the first move handled in onTouchEvent measures its delta
        // from the down point, touch slop included.
        downY = ev.getY();
        lastY = downY;
        handleTouchEvent = false;
        return false;
      case MotionEvent.ACTION_MOVE:
        // move slightly, not handle this event
        if (Math.abs(ev.getY() - downY) < touchSlop) {
          return false;
        }

        // drag header/refresh view, so intercept it
        if (ev.getY() - downY <= 0) {
          if (!headerViewShowing && !refreshViewShowing) {
            // don't handle this event, otherwise will eat click event
            handleTouchEvent = false;
            return false;
          }

          // dragging
          if (headerViewShowing || refreshViewShowing) {
            handleTouchEvent = true;
            return true;
          }
        } else {
          // A downward drag is taken only when the content is at its top; otherwise the content
          // scrolls back up itself.
          if (scrollView.getScrollY() == 0) {
            handleTouchEvent = true;
            return true;
          } else {
            handleTouchEvent = false;
            return false;
          }

        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Intercepting the up while dragging keeps the content from treating the release as a
        // click.
        if (scrollView.getScrollY() == 0 && handleTouchEvent) {
          handleTouchEvent = false;
          return true;
        } else {
          handleTouchEvent = false;
          return false;
        }
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float nestedScrollY = 0;

    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        float deltaY = event.getY() - lastY;
        lastY = event.getY();
        // Every move starts from the current pull, so drags continue smoothly from where an
        // animation or jump left the view.
        targetScrollY = -getScrollY();

        // Past header plus refresh: downward moves count at half rate; upward moves first undo the
        // half-rate part at double speed, then move 1:1 through the header, and any rest scrolls
        // the content. E.g. header 300, pull 500 and 100 up gives 450, while 500 up gives
        // 300-(500-400) = 200.
        if (targetScrollY >= headerViewHeight + refreshViewHeight) {
          Logger.i(TAG, "\u4e8c\u8005\u90fd\u663e\u793a\uff0c\u5e76\u4e14\u8fc7\u5ea6\u62c9\u4f38\u4e86");
          if (deltaY >= 0) {
            Logger.i(TAG, "\u5411\u4e0b\u62c9");
            targetScrollY = Math.min(targetScrollY + deltaY * elasticRatio, headerViewHeight + refreshViewHeight + extraDis);
          } else {
            Logger.i(TAG, "\u5411\u4e0a\u62c9");
            float roundDis = -deltaY;
            if (roundDis <= ((targetScrollY - headerViewHeight) / elasticRatio)) {
              Logger.i(TAG, "refreshViewHeight \u4e4b\u5185");
              targetScrollY -= roundDis * elasticRatio;
            } else if (roundDis <= (headerViewHeight + (targetScrollY - headerViewHeight) / elasticRatio)) {
              Logger.i(TAG, "headerViewHeight \u4e4b\u5185");
              targetScrollY = headerViewHeight - (roundDis - (targetScrollY - headerViewHeight) / elasticRatio);
            } else {
              Logger.i(TAG, "scrollView \u4e4b\u5185");
              nestedScrollY = roundDis - (targetScrollY - headerViewHeight) / elasticRatio - headerViewHeight;
              targetScrollY = 0;
            }
          }
        } else if (targetScrollY >= headerViewHeight) {
          // Same rules as the band above, applied while the refresh view is partly shown.
          Logger.i(TAG, "\u663e\u793a\u4e86 headerView\uff0c\u6b63\u8981\u663e\u793a refreshView");
          if (deltaY >= 0) {
            Logger.i(TAG, "\u5411\u4e0b\u62c9");
            targetScrollY = Math.min(targetScrollY + deltaY * elasticRatio, headerViewHeight + refreshViewHeight + extraDis);
          } else {
            Logger.i(TAG, "\u5411\u4e0a\u62c9");
            float roundDis = -deltaY;
            if (roundDis <= ((targetScrollY - headerViewHeight) / elasticRatio)) {
              Logger.i(TAG, "refreshViewHeight \u4e4b\u5185");
              targetScrollY -= roundDis * elasticRatio;
            } else if (roundDis <= (headerViewHeight + (targetScrollY - headerViewHeight) / elasticRatio)) {
              Logger.i(TAG, "headerViewHeight \u4e4b\u5185");
              targetScrollY = headerViewHeight - (roundDis - (targetScrollY - headerViewHeight) / elasticRatio);
            } else {
              Logger.i(TAG, "scrollView \u4e4b\u5185");
              nestedScrollY = roundDis - (targetScrollY - headerViewHeight) / elasticRatio - headerViewHeight;
              targetScrollY = 0;
            }
          }
        } else if (targetScrollY >= 0) {
          // Inside the header band, moves count 1:1 up to the header height and at half rate
          // beyond it; e.g. header 300, pull 250 and 80 down gives 300+30*0.5 = 315. Upward moves
          // past 0 scroll the content.
          Logger.i(TAG, "\u6b63\u8981\u663e\u793a headerView");
          if (deltaY >= headerViewHeight - targetScrollY) {
            Logger.i(TAG, "refreshViewHeight \u4e4b\u5185");
            targetScrollY = Math.min(headerViewHeight + (deltaY - (headerViewHeight - targetScrollY)) * elasticRatio, headerViewHeight + refreshViewHeight + extraDis);
          } else if (deltaY >= 0) {
            Logger.i(TAG, "headerViewHeight \u4e4b\u5185");
            targetScrollY += deltaY;
          } else {
            float roundDis = -deltaY;
            Logger.i(TAG, "\u5411\u4e0a\u62c9");
            if (roundDis <= targetScrollY) {
              Logger.i(TAG, "headerViewHeight \u4e4b\u5185");
              targetScrollY -= roundDis;
            } else {
              Logger.i(TAG, "scrollView \u4e4b\u5185");
              nestedScrollY = roundDis - targetScrollY;
              targetScrollY = 0;
            }
          }
        } else {
          // Reached only when this view's scrollY is positive; the pull restarts at 0 from the
          // content's current offset.
          Logger.i(TAG, "scrollY = 0, nestedScrollY != 0");
          targetScrollY = 0;
          nestedScrollY = scrollView.getScrollY();

          if (deltaY >= 0) {
            Logger.e(TAG, "dispatch touch event error!!! please check your code!!!");
          } else {
            float roundDis = -deltaY;
            if (roundDis <= nestedScrollY) {
              Logger.e(TAG, "dispatch touch event error!!! please check your code!!!");
            } else if (roundDis <= headerViewHeight + nestedScrollY) {
              Logger.i(TAG, "headerViewHeight \u4e4b\u5185");
              targetScrollY = roundDis - nestedScrollY;
              nestedScrollY = 0;
            } else {
              Logger.i(TAG, "refreshViewHeight \u4e4b\u5185");
              targetScrollY = Math.min(headerViewHeight + (roundDis - nestedScrollY - headerViewHeight) * elasticRatio, headerViewHeight + refreshViewHeight + extraDis);
              nestedScrollY = 0;
            }
          }
        }

        Logger.i(TAG, "move Y " + event.getY() + " scrollY " + getScrollY() + " to scroll Y -" + targetScrollY + " nestedScrollY " + nestedScrollY);
        // Skips layout work when the pull is unchanged.
        if (targetScrollY != -getScrollY()) {

          scrollTo(0, (int) -targetScrollY);

          // Parallax mapping: the margin rises with the pull and reaches refreshViewHeight at the
          // full header height.
          if (!headerViewShowingPrevious) {
            if (targetScrollY <= headerStartShowingDis) {
              headerViewParams.topMargin = (int) (refreshViewHeight - scrollViewOffset - headerStartShowingDis + targetScrollY * scrollViewOffset / headerStartShowingDis);
              Logger.i(TAG, "a top margin " + headerViewParams.topMargin + " target scroll y " + targetScrollY);
            } else if (targetScrollY <= headerViewHeight) {
              headerViewParams.topMargin = (int) (refreshViewHeight - headerStartShowingDis + (targetScrollY - headerStartShowingDis) * headerStartShowingDis / (headerViewHeight - headerStartShowingDis));
              Logger.i(TAG, "b top margin " + headerViewParams.topMargin + " target scroll y " + targetScrollY);
            } else {
              headerViewParams.topMargin = refreshViewHeight;
            }
          }

          headerView.setLayoutParams(headerViewParams);

          // Updated on every move so onInterceptTouchEvent can see whether the header or refresh
          // view is shown during the drag.
          if (targetScrollY > headerViewHeight) {
            headerViewShowing = true;
            refreshViewShowing = true;
          } else if (targetScrollY > 0) {
            headerViewShowing = true;
            refreshViewShowing = false;
          } else {
            headerViewShowing = false;
            refreshViewShowing = false;
          }
        }

        // With no branch setting it, nestedScrollY is 0, so this also holds the content at its top
        // while the container is pulled.
        if (nestedScrollY != scrollView.getScrollY()) {
          scrollView.scrollTo(0, (int) nestedScrollY);
        }
        break;
      case MotionEvent.ACTION_UP: {
        targetScrollY = -getScrollY();
        // Snaps to the nearest rest position; with header 300 and refresh 150, a release at 350
        // settles on 300 and one at 420 opens fully to 450.
        if (targetScrollY <= headerAutoShowingDis) {
          targetScrollY = 0;
        } else if (targetScrollY <= headerViewHeight) {
          if (headerViewShowingPrevious) {
            targetScrollY = 0;
          } else {
            targetScrollY = headerViewHeight;
          }
        } else if (targetScrollY <= headerViewHeight + refreshAutoShowingDis) {
          targetScrollY = headerViewHeight;
        } else {
          targetScrollY = headerViewHeight + refreshViewHeight;
        }
        // The animation runs on the handler, so release handling returns at once.
        pendingScroll = true;
        scrollHandler.sendEmptyMessage(0);
        break;
      }
    }
    return super.onTouchEvent(event);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Drops queued animation steps so none run on a detached view.
    scrollHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void scrollTo(int x, int y) {
    super.scrollTo(x, y);
    // Reports how far into the refresh view the pull reaches; e.g. y -375 with header 300 and
    // refresh 150 gives 0.5, and overstretch can push it above 1.
    if (Math.abs(y) > headerViewHeight) {
      if (onRefreshListener != null) {
        onRefreshListener.onRefreshDrag((float) (Math.abs(y) - headerViewHeight) / refreshViewHeight );
      }
    }
  }

  /**
   * onRefreshDrag fires on every scroll past the header, from drags and animation steps alike;
   * onRefreshing fires once an animation settles with the refresh view open.
   */
  public interface OnRefreshListener {
    // ratio of the drag distance past the header to the refresh view height
    void onRefreshDrag(float ratio);
    void onRefreshing();
  }

  /**
   * Fired only when a settle animation ends, not by showHeaderAndHideRefresh or hideHeader.
   */
  public interface OnHeaderShowListener {
    void onHeaderShow();
    void onHeaderHide();
  }

  public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
    this.onRefreshListener = onRefreshListener;
  }

  public void setOnHeaderShowListener(OnHeaderShowListener onHeaderShowListener) {
    this.onHeaderShowListener = onHeaderShowListener;
  }

}
