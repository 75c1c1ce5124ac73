/*
 * Runs the full-screen slide viewer. A ViewPager shows one page per slide, and a
 * PPTControlPresenter overlay, inflated from a ViewStub on first need, shows the title and
 * thumbnails. updateData feeds main-image URLs to the pager adapter and hands the same deck to the
 * overlay. Pager and overlay stay in step: swiping selects the thumbnail, a thumbnail tap moves
 * the pager, and taps on a page toggle the overlay. The pager adapter and the overlay are created
 * lazily, and only while a view is attached, because they need its activity.
 */
package com.cyvonex.classppt.controller;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.cyvonex.classppt.R;
import com.cyvonex.classppt.iinterface.IBindData;
import com.cyvonex.classppt.iinterface.IControlView;
import com.cyvonex.classppt.iinterface.IRootView;
import com.cyvonex.classppt.model.Page;
import com.cyvonex.classppt.model.SlideDeck;
import com.cyvonex.classppt.mvp.BasePresenter;
import com.cyvonex.classppt.ui.ViewPagerFix;
import com.cyvonex.classppt.ui.adapter.PPTPagerAdapter;
import com.cyvonex.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PPTRootPresenter extends BasePresenter<IRootView> implements IBindData, IControlView {
    private ViewGroup container;
    private ViewPagerFix pager;


    private PPTPagerAdapter pagerAdapter;
    private PPTControlPresenter controlPresenter;

    private String title;

    /**
     * -1 means no frame range has been set; the values go to the pager adapter when it is created
     * or when setRange changes them.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;


    /**
     * A thumbnail tap goes through select, which moves the pager and highlights the thumbnail; the
     * back button asks the attached view to finish.
     */
    private PPTControlPresenter.ControlCallback controlCallback = new PPTControlPresenter.ControlCallback() {
        @Override
        public void onItemChanged(int position) {
            select(position);
        }

        @Override
        public void onFinish() {
            if (view != null) {
                view.onFinish();
            }
        }
    };

    /**
     * A refresh tap first shows the overlay, then reloads the page only when a network is
     * available; otherwise a toast is shown and the page is left as it is.
     */
    private PPTPagerAdapter.OnItemClickListener pagerCallback = new PPTPagerAdapter.OnItemClickListener() {
        @Override
        public void onItemRefreshClick(int position) {
            if (!isAttached()) {
                return;
            }
            showControl();

            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(), getContext().getString(R.string.classppt_refresh_page_network_error_notice), Toast.LENGTH_SHORT).show();
                return;
            }

            PPTPagerAdapter adapter = getPagerAdapter();
            if (adapter != null) {
                adapter.reloadPage(position);
            }
        }

        @Override
        public void onItemContentClick(int position) {
            toggleControl();
        }
    };

    /**
     * Only a confirmed single tap, one not part of a double tap, toggles the overlay; every method
     * returns false, so the event is not consumed.
     */
    private GestureDetector.OnDoubleTapListener gestureListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            toggleControl();
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };

    /**
     * dragging is true only while the user drags the pager; edgeNoticeShown limits the edge toast
     * to one per drag.
     */
    private boolean dragging = false;
    private boolean edgeNoticeShown = false;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any user drag hides the overlay. A zero pixel offset at position 0 or at the last
            // index means the drag cannot move further, so the matching toast is shown once.
            // Example: with 5 pages, dragging forward on page 4 reports position 4 and offset 0.
            // With a single page both checks match position 0, and the last-page notice wins
            // because it is checked first.
            if (dragging) {
                hideControl();

                PPTPagerAdapter adapter = getPagerAdapter();
                if (adapter == null) {
                    return;
                }

                if (position == adapter.getCount() - 1 && positionOffsetPixels == 0 && !edgeNoticeShown) {
                    Toast.makeText(getContext(), getContext().getString(R.string.classppt_reach_last_page_notice), Toast.LENGTH_SHORT).show();
                    edgeNoticeShown = true;
                } else if (position == 0 && positionOffsetPixels == 0 && !edgeNoticeShown) {
                    Toast.makeText(getContext(), getContext().getString(R.string.classppt_reach_first_page_notice), Toast.LENGTH_SHORT).show();
                    edgeNoticeShown = true;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the thumbnail strip in step with swipes and calls resetScale for the newly
            // selected page.
            PPTControlPresenter controlPresenter = getControlPresenter();
            if (controlPresenter != null) {
                controlPresenter.select(position);
            }
            PPTPagerAdapter adapter = getPagerAdapter();
            if (adapter != null) {
                adapter.resetScale(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle or settling ends the drag and re-arms the edge notice for the next one.
            if (state != ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = false;
                edgeNoticeShown = false;
                return;
            }
            dragging = true;
        }
    };


    public PPTRootPresenter(Context context, ViewGroup container) {
        super(context);

        this.container = container;
    }

    @Override
    public void attachView(IRootView iView) {
        super.attachView(iView);
        // initViews must come first so pager exists; an adapter or overlay not created yet picks
        // up the activity when it is created.
        initViews();
        if (pagerAdapter != null) {
            pagerAdapter.setActivity(iView.onGetActivity());
        }
        if (controlPresenter != null) {
            controlPresenter.attachView(iView);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (controlPresenter != null) {
            controlPresenter.detachView();
        }
        if (pagerAdapter != null) {
            pagerAdapter.clearActivity();
        }
    }

    /**
     * Inflates once: a non-null pager means the layout is already added, so re-attaching neither
     * duplicates it nor registers the page listener twice.
     */
    private void initViews() {
        if (pager != null) {
            return;
        }
        LayoutInflater.from(container.getContext()).inflate(R.layout.classppt_root_layout, container);
        pager = container.findViewById(R.id.classppt_content_pager);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    private PPTPagerAdapter getPagerAdapter() {
        ensurePagerAdapter();
        return pagerAdapter;
    }

    private void ensurePagerAdapter() {
        if (!isAttached()) {
            return;
        }
        if (pagerAdapter != null) {
            return;
        }

        pagerAdapter = new PPTPagerAdapter(container.getContext());
        // The stored frame range is applied before the adapter is set on the pager.
        pagerAdapter.setFrameSize(rangeStart, rangeEnd);
        pagerAdapter.setActivity(view.onGetActivity());
        pagerAdapter.setOnItemClickListener(pagerCallback);
        pagerAdapter.setOnDoubleTapListener(gestureListener);
        pager.setAdapter(pagerAdapter);
    }

    private PPTControlPresenter getControlPresenter() {
        ensureControlPresenter();
        return controlPresenter;
    }

    /**
     * A ViewStub can be inflated only once, so the null check must stay ahead of inflate. The
     * stored title is applied here because setTitle may have run before the overlay existed.
     */
    private void ensureControlPresenter() {
        if (!isAttached()) {
            return;
        }

        if (controlPresenter != null) {
            return;
        }

        ViewStub controlStub = container.findViewById(R.id.classppt_control_layout);
        ViewGroup controlContainer = (ViewGroup) controlStub.inflate();
        controlPresenter = new PPTControlPresenter(getContext(), controlContainer);
        controlPresenter.setCallback(controlCallback);
        controlPresenter.attachView(view);

        controlPresenter.setTitle(title);
    }


    @Override
    public void updateData(SlideDeck deck) {
        // One inner list of main-image URLs per page keeps list index equal to page index, and
        // empty pages still add an empty list. The overlay gets the raw deck and builds its
        // thumbnail lists itself. While detached neither the pager nor the overlay changes.
        List<List<String>> itemList = new ArrayList<>();
        PPTPagerAdapter adapter = getPagerAdapter();
        if (adapter != null) {
            if (deck != null) {
                List<String> subItem;
                Page page;
                for (int i = 0; i < deck.getPageCount(); ++i) {
                    subItem = new ArrayList<>();
                    page = deck.getPage(i);
                    if (page != null) {
                        for (int j = 0; j < page.getMainUrlCount(); ++j) {
                            String url = page.getMainUrl(j);
                            if (url != null) {
                                subItem.add(url);
                            }
                        }
                    }
                    itemList.add(subItem);
                }
            }
            adapter.setItems(itemList);
        }

        PPTControlPresenter controlPresenter = getControlPresenter();
        if (controlPresenter != null) {
            controlPresenter.updateData(deck);
        }
    }

    public void requestData() {
        if (view != null) {
            view.onRequestData();
        }
    }

    /**
     * The title is kept so an overlay created later receives it; an overlay that already exists is
     * updated at once.
     */
    public void setTitle(String t) {
        title = t;

        if (controlPresenter != null) {
            controlPresenter.setTitle(title);
        }
    }

    /**
     * A repeat of the current range is ignored; a new one is stored and pushed to an existing
     * adapter, or used when the adapter is created.
     */
    public void setRange(int start, int end) {
        if (rangeEnd == end && rangeStart == start) {
            return;
        }
        rangeStart = start;
        rangeEnd = end;

        if (pagerAdapter != null) {
            pagerAdapter.setFrameSize(rangeStart, rangeEnd);
        }
    }


    /**
     * Each of these three creates the overlay on first use if a view is attached; while detached
     * they do nothing and isControlShowing reports false.
     */
    @Override
    public void showControl() {
        PPTControlPresenter controlPresenter = getControlPresenter();
        if (controlPresenter == null) {
            return;
        }
        controlPresenter.showControl();
    }

    @Override
    public void hideControl() {
        PPTControlPresenter controlPresenter = getControlPresenter();
        if (controlPresenter == null) {
            return;
        }
        controlPresenter.hideControl();
    }

    @Override
    public boolean isControlShowing() {
        PPTControlPresenter controlPresenter = getControlPresenter();
        if (controlPresenter == null) {
            return false;
        }
        return controlPresenter.isControlShowing();
    }

    @Override
    public void select(int index) {
        // setCurrentItem fires onPageSelected when the page changes, and that also selects the
        // thumbnail, so the strip can be told twice.
        pager.setCurrentItem(index);
        PPTControlPresenter controlPresenter = getControlPresenter();
        if (controlPresenter != null) {
            controlPresenter.select(index);
        }
    }

    private void toggleControl() {
        if (isControlShowing()) {
            hideControl();
        } else {
            showControl();
        }
    }
}
