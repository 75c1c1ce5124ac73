package com.cyvonex.base.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.common_page.OnNetworkErrorListener;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.log.Logger;
import com.cyvonex.utils.ui.ImmersionHelper;

/**
 * Abstract screen base that wraps each layout in a PageController page with toolbar, loading,
 * empty and network-error states. The first setContentView builds that page, wires retry to the
 * subclass's retryLoad and the detect action to a router path, and applies immersion styling;
 * later calls are ignored. Most helpers forward to pageHelper, so they need setContentView to have
 * run first.
 */
public abstract class SuperActivity extends BaseNetworkActivity {

    /**
     * Set once the page is built, so the wrapper is created only one time even if setContentView
     * is called again.
     */
    private boolean contentReady = false;
    protected PageController pageHelper;
    protected View contentView;
    private InputMethodManager inputMethodManager;
    /**
     * When true, the activity's title is copied into the page toolbar right after the page is
     * built.
     */
    public boolean syncTitle = true;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        Logger.log("SuperActivity", "setContentView: ");
        if (!contentReady) {
            // configurePage lets subclasses adjust the builder after the layout and listener are
            // set and before build.
            PageController.Builder builder = configurePage(PageController.builder(this)
                    .setContentLayout(layoutResID)
                    .setListener(new OnNetworkErrorListener() {
                        @Override
                        public void onRetry() {
                            retryLoad();
                        }

                        @Override
                        public void onNetworkDetect() {
                            Router.getInstance().build("/detect/system_detect").navigation();
                        }
                    }));
            pageHelper = builder.build();

            // The window receives the wrapper view, not the raw layout, so the layout sits inside
            // the page container.
            super.setContentView(pageHelper.getView());

            if (syncTitle) {
                // setTitle is overridden below to write into pageHelper, which is non-null by this
                // point.
                setTitle(getTitle());
            }

            // contentView holds the toolbar layout, not the inflated content layout.
            contentView = pageHelper.getToolBarLayout();
            contentReady = true;

            // 初始化默认沉浸式
            initTitleBar();
        }
    }


    protected void initTitleBar() {
        ImmersionHelper.immersionBar(this)
                .titleBar(pageHelper.getToolBarLayout())
                .statusBarDarkFont(true, 0.2f).init();
    }


    @Override
    public void setTitle(CharSequence title) {
        // Titles set before the page exists are dropped, and super is never called, so only the
        // page toolbar shows the title.
        if (pageHelper != null) {
            pageHelper.setTitle(title);
        }
    }

    public void setBackVisible(boolean isVisible) {
        if (pageHelper != null) {
            pageHelper.setTitleVisibility(isVisible);
        }
    }

    public void addLeftMenu(View view) {
        if (pageHelper != null) {
            pageHelper.addLeftMenu(view);
        }
    }

    public abstract void retryLoad();

    public void showBackBar() {
        showBackBar("");
    }

    public void showBackBar(String title) {
        showBar(true, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish so it is dismissed along with the screen.
                hideKeyboard();
                finish();
            }
        });
    }

    /**
     * Unlike setTitle, setBackVisible and addLeftMenu, this and the helpers below call pageHelper
     * without a null check, so they need setContentView to have run.
     */
    public void showBar(boolean backBarStatus, String title, View.OnClickListener clickListener) {
        pageHelper.displayArrow(backBarStatus, title, clickListener);
    }

    public void showLoadingView() {
        setLoadingVisible(true);
    }

    public void setLoadingVisible(boolean visible) {
        pageHelper.showLoading(visible);
    }

    public void setLoadingText(String txt) {
        pageHelper.showLoading(txt);
    }

    public void hideLoadingView() {
        pageHelper.hideLoading();
    }

    public void setRightButton(String title, View.OnClickListener listener) {
        pageHelper.addMenu(title, listener);
    }

    public void setRightButton(@LayoutRes int right, View.OnClickListener listener) {
        pageHelper.addMenu(right, listener);
    }

    public View addCommonView(View commonView) {
        return pageHelper.addMenu(commonView);
    }

    public View addCommonView(View commonView, View.OnClickListener listener) {
        return pageHelper.addMenu(commonView, listener);
    }

    public void showNetworkErrorView() {
        pageHelper.showNetworkError();
    }

    public void hideNetworkErrorView() {
        pageHelper.hideNetworkError();
    }

    public void showEmptyView() {
        pageHelper.showEmpty();
    }

    public void hideEmptyView() {
        pageHelper.hideEmpty();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
    }

    public View addClickableView(View view, View.OnClickListener listener) {
        return pageHelper.addLeftMenu(view, listener);
    }

    /**
     * hide keyboard
     */
    public void hideKeyboard() {
        if (inputMethodManager == null) {
            // The input service is fetched on first use and cached for later keyboard calls.
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // The page's parent view supplies the window token, so no particular focused view is
        // needed.
        inputMethodManager.hideSoftInputFromWindow(pageHelper.getParentView().getWindowToken(), 0);
    }

    public void showSoftInput(View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        inputMethodManager.showSoftInput(view, 0);
    }

    @NonNull
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        // The default returns the builder unchanged; subclasses override it to add page options.
        return builder;// 方便默认实现
    }

}
