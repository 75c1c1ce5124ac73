/*
 * Wraps a subclass's content in a page built by PageController, which supplies the toolbar and the
 * loading, network-error and empty states. onCreateView builds the controller through the
 * overridable initPageBuilder, sending retry to onRetry and network detection to the router. It
 * then inserts the view from the subclass's two-argument onCreateView and returns the controller's
 * root. Most other methods forward to mPageController, so they need onCreateView to have run
 * first; setTitle alone checks for null.
 */
package com.cyvonex.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.common_page.OnNetworkErrorListener;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.utils.ui.ImmersionHelper;

public abstract class SuperFragment extends BaseFragment {

    protected PageController mPageController;

    protected View mToolBarLayout;

    private View contentView;

    public abstract void onRetry();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initPageBuilder receives the builder with the listener already set, so overrides add
        // options on top of it before build().
        mPageController = initPageBuilder(
                PageController.builder(getContext())
                        .setListener(new OnNetworkErrorListener() {
                            @Override
                            public void onRetry() {
                                SuperFragment.this.onRetry();
                            }

                            @Override
                            public void onNetworkDetect() {
                                Router.getInstance().build("/detect/system_detect").navigation();
                            }
                        })
        ).build();
        // Stored so that immersionInit can use the toolbar as the immersion title bar.
        mToolBarLayout = mPageController.getToolBarLayout();
        // Subclass content is created without the container; the controller attaches it instead.
        contentView = onCreateView(inflater, savedInstanceState);
        mPageController.addContentView(contentView);
        // The fragment's root is the controller's page, not the subclass's content view.
        return mPageController.getView();
    }

    protected abstract View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState);

    public void setTitle(CharSequence charSequence) {
        if (mPageController != null) {
            mPageController.setTitle(charSequence);
        }
    }

    @Override
    protected void immersionInit() {
        // The base call applies the plain bar first; this second init adds the toolbar as the
        // title bar and a dark status-bar font.
        super.immersionInit();
        ImmersionHelper.immersionBar(getActivity())
                .titleBar(mToolBarLayout)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    public void addLeftMenu(View view) {
        mPageController.addLeftMenu(view);
    }

    public void displayArrow() {
        // Shows the arrow with an empty title and the default back action.
        this.displayArrow("");
    }

    public void displayArrow(String title) {
        this.displayArrow(true, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing is skipped when the fragment has no activity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    public void displayArrow(boolean visible, String content, View.OnClickListener onClickListener) {
        mPageController.displayArrow(visible, content, onClickListener);
    }

    public void setLeftExtensionViewEnable(boolean visibility) {
        mPageController.setLeftExtensionViewEnable(visibility);
    }

    public void showLoadingView() {
        this.showLoadingView(false);
    }

    public void showLoadingView(boolean hideContent) {
        mPageController.showLoading(hideContent);
    }

    public void hideLoadingView() {
        mPageController.hideLoading();
    }

    public void addMenu(String title, View.OnClickListener listener) {
        mPageController.addMenu(title, listener);
    }

    public void addMenu(@LayoutRes int layoutResId, View.OnClickListener listener) {
        mPageController.addMenu(layoutResId, listener);
    }

    public View addMenu(View view) {
        return mPageController.addMenu(view);
    }

    public View addMenu(View view, View.OnClickListener listener) {
        return mPageController.addMenu(view, listener);
    }

    public void removeAllMenus() {
        mPageController.removeAllMenus();
    }

    public void showNetworkErrorView() {
        mPageController.showNetworkError();
    }

    public void hideNetworkErrorView() {
        mPageController.hideNetworkError();
    }

    public void showEmptyView() {
        mPageController.showEmpty();
    }

    public void hideEmptyView() {
        mPageController.hideEmpty();
    }

    @NonNull
    protected PageController.Builder initPageBuilder(@NonNull PageController.Builder builder) {
        return builder;
    }
}
