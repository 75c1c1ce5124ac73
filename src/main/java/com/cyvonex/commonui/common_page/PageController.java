/*
 * Public entry to the loading and retry page: a Builder collects the context, layout ids, listener
 * and background color, and build creates a LoadingAndRetryLayout that lays itself out from those
 * values. Callers add the view from getView to their screen, then call the show, hide, menu and
 * title methods, which all forward to that layout.
 */
package com.cyvonex.commonui.common_page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cyvonex.commonui.R;

public class PageController {
    /**
     * Package-private so LoadingAndRetryLayout reads them directly from the controller; a layout
     * id of 0 means that part is left out.
     */
    final Context context;
    final int toolBarLayoutId;
    final int contentLayoutId;
    final View contentView;
    final int loadingLayoutId;
    final int emptyLayoutId;
    final int networkErrorLayoutId;
    final OnNetworkErrorListener listener;
    final int backgroundColorId;
    private final LoadingAndRetryLayout layout;

    public PageController(Builder builder) {
        context = builder.context;
        toolBarLayoutId = builder.toolBarLayoutId;
        contentLayoutId = builder.contentLayoutId;
        contentView = builder.contentView;
        loadingLayoutId = builder.loadingLayoutId;
        emptyLayoutId = builder.emptyLayoutId;
        networkErrorLayoutId = builder.networkErrorLayoutId;
        listener = builder.listener;
        backgroundColorId = builder.backgroundColorId;
        // setPageController must run after every field is assigned, since it reads them while
        // adding the toolbar, content and stubs.
        layout = new LoadingAndRetryLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setPageController(this);
    }

    /**
     * Does nothing when the loading layout id is 0, because no stub was added.
     */
    public void showLoading(boolean canClick) {
        layout.showLoadingView(canClick);
    }

    /**
     * The text in loadingTip is replaced only when the tip is non-empty.
     */
    public void showLoading(String tip) {
        layout.showLoadingView(tip);
    }

    public void hideLoading() {
        layout.hideLoadingView();
    }

    /**
     * Hides loading and empty first; a refresh tap reaches the Builder's listener only when a
     * network is available.
     */
    public void showNetworkError() {
        layout.showNetworkErrorView();
    }

    public void hideNetworkError() {
        layout.hideNetworkErrorView();
    }

    public void showEmpty() {
        layout.showEmptyView();
    }

    public void hideEmpty() {
        layout.hideEmptyView();
    }

    public View getToolBarLayout() {
        return layout.getToolBarLayout();
    }

    public View getContentView() {
        // Null until content is given through the Builder or addContentView.
        return layout.getContentView();
    }

    /**
     * Inflates the empty overlay's stub on the first call.
     */
    public View getEmptyView() {
        return layout.getEmptyView();
    }

    public View getNetworkErrorView() {
        return layout.getNetworkErrorView();
    }
    public View getParentView() {
        return layout.getParentView();
    }

    /**
     * The root view to add to a screen; the toolbar, content and overlays all live inside it.
     */
    public View getView() {
        return layout;
    }

    public void addLeftMenu(View menuView) {
        layout.addLeftMenu(menuView);
    }

    public View addLeftMenu(View menuView, View.OnClickListener listener) {
        return layout.addLeftMenu(menuView, listener);
    }

    /**
     * Appends a text menu on the right without removing the existing ones.
     */
    public void addMenu(String title, View.OnClickListener listener) {
        layout.addMenu(title, listener);
    }

    public void addMenu(@LayoutRes int layoutId, View.OnClickListener listener) {
        layout.addMenu(layoutId, listener);
    }

    public View addMenu(View menuView) {
        return layout.addMenu(menuView);
    }

    public View addMenu(View menuView, View.OnClickListener listener) {
        return layout.addMenu(menuView, listener);
    }

    public void removeAllMenus() {
        layout.removeAllMenus();
    }

    public void setTitle(CharSequence title) {
        layout.setTitle(title);
    }
    public void setTitleVisibility(boolean visibility) {
        layout.setTitleVisibility(visibility);
    }

    public void displayArrow(boolean isShowArrow, String backTitle, View.OnClickListener onClickListener) {
        layout.displayArrow(isShowArrow, backTitle, onClickListener);
    }

    public void setLeftExtensionViewEnable(boolean isEnable) {
        layout.setLeftExtensionViewEnable(isEnable);
    }

    /**
     * Replaces the current content with this view, whatever the Builder's content layout was.
     */
    public void addContentView(View onlyContentView) {
        layout.addContentView(onlyContentView);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public final static class Builder {
        private Context context;
        /**
         * Toolbar, loading and network error layouts have defaults, while content and empty stay 0
         * and are skipped unless set.
         */
        private int toolBarLayoutId = R.layout.tool_bar_layout;
        private int contentLayoutId;
        private View contentView;
        private int loadingLayoutId = R.layout.view_loading;
        private int emptyLayoutId;
        private int networkErrorLayoutId = R.layout.view_network_error;
        private OnNetworkErrorListener listener;
        private int backgroundColorId = R.color.background;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setToolBarLayout(@LayoutRes int layoutId) {
            this.toolBarLayoutId = layoutId;
            return this;
        }

        public Builder setContentLayout(@LayoutRes int layoutId) {
            this.contentLayoutId = layoutId;
            return this;
        }

        public Builder setEmptyLayout(@LayoutRes int layoutId) {
            this.emptyLayoutId = layoutId;
            return this;
        }

        public Builder setNetworkErrorLayout(@LayoutRes int layoutId) {
            this.networkErrorLayoutId = layoutId;
            return this;
        }

        /**
         * Without a listener, refresh taps only run the network check and detect taps do nothing.
         */
        public Builder setListener(@NonNull OnNetworkErrorListener listener) {
            this.listener = listener;
            return this;
        }

        public PageController build() {
            // Each call creates a new controller and a new layout.
            return new PageController(this);
        }
    }

}
