/*
 * A FrameLayout that stacks a header above a ListView and slides the header in or out with a 200
 * ms translation animation as the user drags down or up. setHeaderViewAndListView puts both views
 * into the inflated containers, measures the header's height and parks the header off-screen
 * above. onInterceptTouchEvent takes over a vertical drag only when the header is fully closed and
 * the finger moves down, or fully open and the finger moves up. onTouchEvent then starts
 * showHeader or hideHeader once the drag passes twice the system touch slop.
 * setupWithSwipeRefreshLayout stops pull-to-refresh from starting while the header is closed or
 * the list is scrolled.
 */
package com.cyvonex.commonui.listview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvonex.commonui.R;
import com.cyvonex.utils.DensityUtils;

public class StickyHeaderListView extends FrameLayout {
    private static final String TAG = "StickyHeaderListView";

    private FrameLayout headerViewContainer;
    private FrameLayout listViewContainer;

    private ListView listView;
    private View headerView;
    
    //tracking motion
    private float oldY;
    /**
     * oldY is the reference point of the drag; it moves forward when a step passes the slop or
     * when interception is declined.
     */
    private float currY;
    //if it is animating
    boolean isInAnimation = false;

    /**
     * Header height in px; the header rests at translationY -headerViewHeight when closed and at 0
     * when open.
     */
    private int headerViewHeight;
    private int touchSlop;

    public StickyHeaderListView(Context context) {
        super(context);
        init(context);
    }

    public StickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickyHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    	LayoutInflater.from(context).inflate(R.layout.commonui_sticky_header_listview, this,true);

        headerViewContainer = (FrameLayout) findViewById(R.id.fl_header_container);
        listViewContainer = (FrameLayout) findViewById(R.id.fl_listview_container);

        ViewConfiguration config = ViewConfiguration.get(context);
        // Doubling the slop makes a drag travel further before the header reacts.
        touchSlop = config.getScaledTouchSlop()*2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Until a header is set, touch handling is left to FrameLayout.
        if (headerView == null) {
            return super.onInterceptTouchEvent(ev);
        }

        currY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the flag, so returns from this method start out false.
                isInAnimation = false;
                oldY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Interception happens only at the fully closed or fully open rest positions,
                // which these checks compare exactly. Mid-animation neither holds, so oldY follows
                // the finger and the list keeps the events.
                if (currY > oldY) {
                    // Motion down.
                    //if header view has closed, intercept event
                    if (headerViewContainer.getTranslationY()
                            == -headerViewHeight) {
                        return true;
                    } else {
                        oldY = currY;
                    }
                } else if (currY < oldY) {
                    // Motion up.
                    //if header view has opened, intercept event
                    if (headerViewContainer.getTranslationY() == 0) {
                        return true;
                    } else {
                        oldY = currY;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Otherwise the events go to the list, unless an animation already started in this
        // gesture.
        return isInAnimation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        currY = event.getY();
        //if moved
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (currY > oldY) {
                // motion down
            	if ((currY-oldY)<touchSlop) {
					return true;
				}
            	
                // Only the first threshold crossing in a gesture starts an animation.
                if (!isInAnimation) {
                    showHeader();
                    isInAnimation = true;
                }
                oldY = currY;

            } else if (currY < oldY) {
                // motion up
            	if((oldY-currY)<touchSlop){
            		return true;
            	}
            	
                if (!isInAnimation) {
                    hideHeader();
                    isInAnimation = true;
                }
                oldY = currY;
            }
        }
        // Always consumes the event, so once intercepted, the rest of the gesture stays here.
        return true;
    }

    public void setHeaderViewAndListView(View header, ListView listView) {

        // Both containers are emptied first, so calling again replaces the views instead of
        // stacking them.
        headerViewContainer.removeAllViews();
        if (header != null) {
            headerViewContainer.addView(header);
        }

        listViewContainer.removeAllViews();
        if (listView != null) {
            listViewContainer.addView(listView);
        }

        this.headerView = header;
        this.listView = listView;

        
        if (header != null) {
        	// A header that has not been measured yet reports 0, so it is measured against the
        	// screen width with unlimited height.
        	if (header.getMeasuredHeight()!=0) {
				headerViewHeight = header.getMeasuredHeight();
			}else {
	            // measure header view manually
	            int headerWidthSpec = MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(getContext()), MeasureSpec.AT_MOST);
	            int headerHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	            header.measure(headerWidthSpec, headerHeightSpec);
	            headerViewHeight = header.getMeasuredHeight();
        	}
		}else {
			headerViewHeight = 0;
		}


        // Resets both layers, which closes the header even if it was open.
        setInitTranslationY();
    }

    //set init position of each layer
    private void setInitTranslationY() {
        headerViewContainer.setTranslationY(-headerViewHeight);
        listViewContainer.setTranslationY(0);
    }

    //show header animation
    private void showHeader() {
        ObjectAnimator headerObjectAnimator = ObjectAnimator.ofFloat(headerViewContainer, "translationY", 0);
        // The list moves down by the header height so the open header does not cover it.
        ObjectAnimator listViewObjectAnimator = ObjectAnimator.ofFloat(listViewContainer, "translationY", headerViewHeight);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(headerObjectAnimator, listViewObjectAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    //   hide header animation
    private void hideHeader() {
        ObjectAnimator headerObjectAnimator = ObjectAnimator.ofFloat(headerViewContainer, "translationY", -headerViewHeight);
        ObjectAnimator listViewObjectAnimator = ObjectAnimator.ofFloat(listViewContainer, "translationY", 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(headerObjectAnimator, listViewObjectAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    public void setupWithSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // Returning true tells SwipeRefreshLayout the child can still scroll up, which
                // blocks the refresh pull. A closed header therefore blocks refresh, and the first
                // downward drag opens the header instead.
                if (headerView == null || listView == null) {
                    if (headerView != null) {
                        return headerViewContainer.getTranslationY() == -headerViewHeight;
                    }
                    if (listView != null) {
                        return canListViewScrollUp(listView);
                    }
                    return false;
                }
                return headerViewContainer.getTranslationY()
                        == -headerViewHeight || canListViewScrollUp(listView);
            }
        });
    }

    private static boolean canListViewScrollUp(ListView listView) {
        // Counts as scrolled if the list is past item 0, or if item 0 is shown but its top sits
        // above the top padding; an empty list reports false.
        boolean canScroll = listView.getFirstVisiblePosition() > 0;
        if (!canScroll && listView.getChildCount() > 0) {
            View firstChild = listView.getChildAt(0);
            int top = firstChild.getTop();
            int paddingTop = listView.getPaddingTop();
            canScroll = top < paddingTop;
        }
        return canScroll;
    }
}
