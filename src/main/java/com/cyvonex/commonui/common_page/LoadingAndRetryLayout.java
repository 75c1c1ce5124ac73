/*
 * Builds a page frame: an optional toolbar on top, a vertical container holding the content, and
 * loading, empty and network-error overlays that wait as ViewStubs until first shown or fetched.
 * PageController calls setPageController once, which adds these parts in a fixed order. After
 * that, each show call hides the other overlays and makes its own visible, while the content stays
 * underneath. The toolbar's left and right extension containers hold menu views, and its title
 * view shows the page title.
 */
package com.cyvonex.commonui.common_page;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cyvonex.commonui.R;
import com.cyvonex.utils.network.NetworkUtils;

class LoadingAndRetryLayout extends RelativeLayout {

    private TextView mTitle;
    private View mToolBarLayout;
    private LinearLayout mLeftExtensionView;
    private LinearLayout mRightExtensionView;
    private View mContentView;
    private View mLoadingView;
    private ViewStub mLoadingViewStub;
    private View mEmptyView;
    private ViewStub mEmptyViewStub;
    private View mNetworkErrorView;
    private ViewStub mNetworkErrorViewStub;
    /**
     * Set once the error view's click listeners are attached; inflating through
     * getNetworkErrorView leaves it false, so the listeners are still added on the first show.
     */
    private boolean mNetworkErrorViewReady;
    private PageController mPageController;
    /**
     * Vertical container filling this layout; it holds the content view and is the part moved
     * below the toolbar.
     */
    private LinearLayout mParentView;

    public LoadingAndRetryLayout(Context context) {
        this(context, null);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        mParentView = new LinearLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        mParentView.setOrientation(LinearLayout.VERTICAL);
        addView(mParentView, params);
    }

    void setPageController(@NonNull PageController pageController) {
        mPageController = pageController;
        this.setBackgroundColor(getResources().getColor(mPageController.backgroundColorId));
        // The toolbar goes in first so its id exists for the BELOW rules of the content and
        // overlays; the stubs come after the content container, and because later RelativeLayout
        // children draw on top, each overlay covers the content.
        addToolbar();
        addContentView();
        addLoadingView();
        addEmptyView();
        addNetworkErrorView();
    }

    void addToolbar() {
        // A zero id means no toolbar, so the title and extension fields stay null and setTitle
        // does nothing.
        if (mPageController.toolBarLayoutId == 0)
            return;
        mToolBarLayout = LayoutInflater.from(mPageController.context).inflate(mPageController.toolBarLayoutId, this, false);
        // This fixed id is what the BELOW rules of the other children point at.
        mToolBarLayout.setId(R.id.common_tool_bar);
        addView(mToolBarLayout);

        // Looked up while only the toolbar holds views here, so these ids must come from the
        // toolbar layout.
        mLeftExtensionView = findViewById(R.id.leftExtension);
        mRightExtensionView = findViewById(R.id.rightExtension);
        mTitle = findViewById(R.id.title);
    }

    void addContentView() {
        // With neither a view nor a layout id there is no content, and the parent container stays
        // empty.
        if (mPageController.contentLayoutId == 0 && mPageController.contentView == null)
            return;

        // Removing the old content keeps the container to a single child when content is set
        // again.
        if (mContentView != null) {
            mParentView.removeView(mContentView);
        }

        // A supplied view takes priority over the layout id.
        if (mPageController.contentView != null) {
            mContentView = mPageController.contentView;
        }else if(mPageController.contentLayoutId != 0){

            // Inflated with no parent, so the root's own layout params are dropped and replaced by
            // MATCH_PARENT below.
            mContentView = LayoutInflater.from(mPageController.context).inflate(mPageController.contentLayoutId, null);
        }

        mParentView.addView(mContentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT));
        if (mToolBarLayout != null) {
            // The rule goes on the container's RelativeLayout params, set in initView, so the
            // whole content area starts under the toolbar.
            LayoutParams params = (LayoutParams) mParentView.getLayoutParams();
            params.addRule(BELOW, mToolBarLayout.getId());
        }
    }

    /**
     * Swaps in the given view as content regardless of the controller's content settings.
     */
    void addContentView(@NonNull View contentView) {
        if (mContentView != null) {
           mParentView.removeView(mContentView);
        }
        mContentView = contentView;

        mParentView.addView(mContentView, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT));

        if (mToolBarLayout != null) {
            LayoutParams params = (LayoutParams) mParentView.getLayoutParams();
            params.addRule(BELOW, mToolBarLayout.getId());
        }
    }

    void addLoadingView() {
        if (mPageController.loadingLayoutId == 0)
            return;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        if (mToolBarLayout != null) {
            params.addRule(BELOW, mToolBarLayout.getId());
        }
        // A stub has no views of its own; the overlay is only built when it is first shown or
        // fetched.
        mLoadingViewStub = new ViewStub(mPageController.context);
        mLoadingViewStub.setLayoutResource(mPageController.loadingLayoutId);
        addView(mLoadingViewStub, params);
    }

    void addEmptyView() {
        if (mPageController.emptyLayoutId == 0)
            return;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        if (mToolBarLayout != null) {
            params.addRule(BELOW, mToolBarLayout.getId());
        }
        mEmptyViewStub = new ViewStub(mPageController.context);
        mEmptyViewStub.setLayoutResource(mPageController.emptyLayoutId);
        addView(mEmptyViewStub, params);
    }

    void addNetworkErrorView() {
        if (mPageController.networkErrorLayoutId == 0)
            return;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        if (mToolBarLayout != null) {
            params.addRule(BELOW, mToolBarLayout.getId());
        }
        mNetworkErrorViewStub = new ViewStub(mPageController.context);
        mNetworkErrorViewStub.setLayoutResource(mPageController.networkErrorLayoutId);
        addView(mNetworkErrorViewStub, params);
    }

    /**
     * When canClick is true the overlay is clickable, so it absorbs taps and the content beneath
     * cannot be touched while loading.
     */
    void showLoadingView(boolean canClick) {
        if (mLoadingViewStub == null)
            return;
        hideNetworkErrorView();
        hideEmptyView();
        if (mLoadingView == null) {
            // A ViewStub can be inflated only once because inflating removes it from its parent,
            // so the inflated view is kept and reused.
            mLoadingView = mLoadingViewStub.inflate();
        }
        mLoadingView.setClickable(canClick);
        mLoadingView.setVisibility(VISIBLE);
    }

    void showLoadingView(String tip) {
        if (mLoadingViewStub == null)
            return;
        hideNetworkErrorView();
        hideEmptyView();
        if (mLoadingView == null) {
            mLoadingView = mLoadingViewStub.inflate();
        }
        mLoadingView.setClickable(true);
        // The loading layout must contain a TextView with id loadingTip; a null or empty tip keeps
        // whatever text it already shows.
        TextView tipView=(TextView) mLoadingView.findViewById(R.id.loadingTip);
        if ( !TextUtils.isEmpty(tip)){
            tipView.setText(tip);
        }
        mLoadingView.setVisibility(VISIBLE);
    }

    void hideLoadingView() {
        // Before the first show the view is null and hiding does nothing.
        if (mLoadingView != null)
            mLoadingView.setVisibility(GONE);
    }

    void showNetworkErrorView() {
        if (mNetworkErrorViewStub == null)
            return;
        hideLoadingView();
        hideEmptyView();
        // Click listeners are attached only here, on first show.
        if (!mNetworkErrorViewReady) {
            if (mNetworkErrorView == null)
                mNetworkErrorView = mNetworkErrorViewStub.inflate();
            mNetworkErrorViewReady = true;
            mNetworkErrorView.setClickable(true);
            View button = mNetworkErrorView.findViewById(R.id.refresh);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry listener is called only when NetworkUtils reports an available
                    // network; otherwise a long toast asks the user to check the connection.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        if (mPageController.listener != null) {
                            mPageController.listener.onRetry();
                        }
                    }else{
                        Toast.makeText(getContext(),"Please check your internet and try again.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // The error layout must contain both refresh and system_detect_btn; the detect button
            // calls the listener without checking the network.
            mNetworkErrorView.findViewById(R.id.system_detect_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPageController.listener != null) {
                        mPageController.listener.onNetworkDetect();
                    }

                }
            });
        }
        mNetworkErrorView.setVisibility(VISIBLE);
    }

    void hideNetworkErrorView() {
        if (mNetworkErrorView != null)
            mNetworkErrorView.setVisibility(GONE);
    }

    /**
     * Only the overlays are hidden; the content is never hidden itself, so clearing the overlays
     * reveals it.
     */
    void showContentView() {
        hideEmptyView();
        hideLoadingView();
        hideNetworkErrorView();
    }

    void showEmptyView() {
        if (mEmptyViewStub == null)
            return;
        hideLoadingView();
        hideNetworkErrorView();
        if (mEmptyView == null) {
            mEmptyView = mEmptyViewStub.inflate();
        }
        mEmptyView.setClickable(true);
        mEmptyView.setVisibility(VISIBLE);
    }

    void hideEmptyView() {
        if (mEmptyView != null)
            mEmptyView.setVisibility(GONE);
    }

    View getToolBarLayout() {
        return mToolBarLayout;
    }

    View getContentView() {
        return mContentView;
    }

    /**
     * Inflates the stub on the first call so callers can reach the overlay's views before showing
     * it.
     */
    View getLoadingView() {
        if (mLoadingView == null)
            mLoadingView = mLoadingViewStub.inflate();
        return mLoadingView;
    }

    View getEmptyView() {
        if (mEmptyView == null)
            mEmptyView = mEmptyViewStub.inflate();
        return mEmptyView;
    }

    /**
     * Inflating here attaches no click listeners; showNetworkErrorView still adds them on its
     * first run.
     */
    View getNetworkErrorView() {
        if (mNetworkErrorView == null)
            mNetworkErrorView = mNetworkErrorViewStub.inflate();
        return mNetworkErrorView;
    }

    View getParentView(){
        return mParentView;
    }

    void addLeftMenu(View view) {
        removeAllLeftMenus();
        mLeftExtensionView.addView(view);
    }

    void addLeftMenu(String title, View.OnClickListener listener) {
        removeAllLeftMenus();
        // Inflating with a root attaches the menu to the left container and returns that
        // container, so findViewById searches it; clearing first makes the new menu the only
        // match. The listener is set on the container, so the whole left area takes the tap.
        View view = LayoutInflater.from(mPageController.context).inflate(R.layout.view_menu, mLeftExtensionView);
        TextView menu = view.findViewById(R.id.menu);
        menu.setText(title);
        mLeftExtensionView.setOnClickListener(listener);
    }

    void addLeftMenu(@LayoutRes int layoutId, View.OnClickListener listener) {
        removeAllLeftMenus();
        // Inflate with a root returns the root, so the listener is set on the left container, not
        // on the inflated view.
        LayoutInflater.from(mPageController.context).inflate(layoutId, mLeftExtensionView).setOnClickListener(listener);
    }

    View addLeftMenu(View menuView, View.OnClickListener listener) {
        removeAllLeftMenus();
        mLeftExtensionView.addView(menuView);
        mLeftExtensionView.setOnClickListener(listener);
        return menuView;
    }

    void addMenu(String title, View.OnClickListener listener) {
        // Existing menus are kept; since inflate returns the container, the new item is fetched as
        // its last child, e.g. with two menus present it is child index 2.
        LayoutInflater.from(mPageController.context).inflate(R.layout.view_menu, mRightExtensionView);
        View view = mRightExtensionView.getChildAt(mRightExtensionView.getChildCount() - 1);
        TextView menu = view.findViewById(R.id.menu);
        menu.setText(title);
        menu.setOnClickListener(listener);
    }

    void addMenu(@LayoutRes int layoutId, View.OnClickListener listener) {
        // As in the left variant, the listener lands on the right container, and existing menus
        // are kept.
        LayoutInflater.from(mPageController.context).inflate(layoutId, mRightExtensionView).setOnClickListener(listener);
    }

    View addMenu(View view) {
        // Unlike the string and layout variants, the overloads that take a view clear the right
        // menus first.
        removeAllMenus();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        mRightExtensionView.addView(view, params);
        return view;
    }

    View addMenu(View menuView, View.OnClickListener listener) {
        removeAllMenus();
        menuView.setOnClickListener(listener);
        mRightExtensionView.addView(menuView);
        return menuView;
    }

    View addMenu(View menuView1, View.OnClickListener listener1, View menuView2, View.OnClickListener listener2) {
        removeAllMenus();
        menuView1.setOnClickListener(listener1);
        mRightExtensionView.addView(menuView1);
        menuView2.setOnClickListener(listener2);
        mRightExtensionView.addView(menuView2);

        // Only the first view is returned; each listener stays on its own view.
        return menuView1;
    }

    void removeAllMenus() {
        mRightExtensionView.removeAllViews();
    }

    void removeAllLeftMenus() {
        mLeftExtensionView.removeAllViews();
    }

    void setTitle(CharSequence title) {
        if (mTitle != null)
            mTitle.setText(title);
    }

    void setTitleVisibility(boolean visibility) {
        if (mTitle != null){
            mTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces the left menus with the back-arrow layout; the whole left container takes the
     * click, the arrow is shown or gone per isShowArrow, and the back title is always made
     * visible.
     */
    void displayArrow(boolean isShowArrow, String backTitle, View.OnClickListener onClickListener) {
        LayoutInflater myInflater = LayoutInflater.from(mPageController.context);
        View myLayout = myInflater.inflate(R.layout.view_default_back_arrow, null);
        mLeftExtensionView.removeAllViews();
        mLeftExtensionView.addView(myLayout);
        mLeftExtensionView.setOnClickListener(onClickListener);

        if (isShowArrow) {
            myLayout.findViewById(R.id.arrow).setVisibility(VISIBLE);
        }else{
            myLayout.findViewById(R.id.arrow).setVisibility(GONE);
        }

        TextView textViewTitle = myLayout.findViewById(R.id.backTitle);
        textViewTitle.setVisibility(VISIBLE);
        textViewTitle.setText(backTitle);
    }

    void setLeftExtensionViewEnable(boolean enable) {
        // Only the container is disabled; ViewGroup.setEnabled does not reach children, and a
        // disabled view does not run its own click listener.
        mLeftExtensionView.setEnabled(enable);
    }
}
