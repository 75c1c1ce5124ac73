/*
 * Hosts an H5 page in a HyperWebView inside a routed fragment, with a native title bar, progress
 * bar, network error view and file pickers. Router injection fills url, title, orientation,
 * process and showInHome in onCreate, and onCreateView then builds the bar and the WebView and
 * loads the start URL, wrapping PDFs in the Google document viewer. Every navigation passes
 * through the URL interceptor, which sends app schemes and matched rules to native screens instead
 * of the WebView. The WebView clients call back through WebViewDisplay for progress, titles,
 * errors, full-screen video and file choosers, while onResume and onPause register the fragment
 * with the bridge modules and tell the page it moved front or back.
 */
package com.cyvonex.h5container;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.account.IAccountManager;
import com.cyvonex.monitor.Tracker;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.h5container.injector.DaggerWebviewComponment;
import com.cyvonex.h5container.modules.DeviceModule;
import com.cyvonex.h5container.modules.PageModule;
import com.cyvonex.h5container.modules.PhotoModule;
import com.cyvonex.h5container.urlmatch.UrlMatcher;
import com.cyvonex.libs.hyper.FinishListener;
import com.cyvonex.libs.hyper.LoadingListener;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.cyvonex.libs.hyper.webview.InterceptResult;
import com.cyvonex.libs.hyper.webview.UrlInterceptor;
import com.cyvonex.log.Logger;
import com.cyvonex.media.image_compress.luban.LubanBuilder;
import com.cyvonex.media.image_compress.view.MediaPicker;
import com.cyvonex.media.image_compress.view.TakeResultListener;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.router.config.CommandUriParser;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.ValueStore;
import com.cyvonex.utils.NotificationUtils;
import com.cyvonex.utils.ui.DialogUtils;

import java.net.URLEncoder;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.teacher2.TeacherHybridTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于h5容器基类
 */
@Route(path = "/h5container/browser_fragment")
public class BaseWebViewFragment extends BaseFragment implements WebViewDisplay {

    private FragmentActivity          activity;
    private String                    TAG                             = "BaseWebViewFragment";
    private HyperWebView              hyperWebView;
    private NetworkErrorView          mErrorView;
    private View                      mToolBar;
    private View                      mWebToolBar;
    /**
     * True once the page has customized a nav slot through setHeaderView; onPageStarted resets it,
     * and while it is true onPageFinished leaves the back arrow and close button alone.
     */
    private boolean                   isControlled;
    private ProgressBar               mProgressBar;
    private View                      mLandScapeCloseButton;
    private TextView                  mTitle;
    private View                      backView;
    private View                      arrow;
    private LinearLayout              mLeftExtensionView;
    private LinearLayout              mRightExtensionView;
    private ImageView                 closeButton;
    private FrameLayout               mFrameLayout;
    /**
     * Pending legacy single-file chooser callback; it is answered once, with a Uri or null, and
     * then cleared by the dismiss listener, onActivityResult or cancelValueCallback.
     */
    private ValueCallback<Uri>        mValueCallback;
    /**
     * Pending multi-file chooser callback from onShowFileChooser, answered with the picked Uri
     * array or null and then cleared.
     */
    private ValueCallback<Uri[]>      mFilePathCallback;
    private CustomWebChromeClient     customWebChromeClient;
    private InputMethodManager        imm;
    /**
     * Set after the first load starts so the first onResume after creation skips the foreground
     * event; every later resume sends it.
     */
    private boolean                   isFirst;
    /**
     * startTime and endTimeTime bound one page load for nymphTrack; endTimeTime is set on finish
     * or on error.
     */
    private long                      startTime;
    private long                      endTimeTime;
    /**
     * Set by onReceivedError, and nothing in this class clears them, so every report after an
     * error is marked failed.
     */
    private String                    errorCode;
    private String                    errorInfo;
    private View                      rootView;
    private MediaPicker               takePhotoPopView;

    @Autowired(name = "url")
    public  String                    url;
    @Autowired(name = "title")
    public  String                    title;
    @Autowired(name = "orientation")
    public  String                    orientation;
    @Autowired(name = "process")
    public  String                    sProcess;
    /**
     * Also decides which top-left control onPageFinished toggles: the back arrow when true, the
     * close button when false.
     */
    @Autowired(name = "show_in_home")
    public  boolean                   showInHome;

    //强制竖屏
    public final static String        PORTRAIT_LANDSCAPE              = "portrait";
    //强制横屏
    public final static String        ORIENTATION_LANDSCAPE           = "landscape";

    /**
     * Event names sent to the page on pause and resume through sendDCWEventFormHost.
     */
    private final String              PREVIEW_BACKSTAGE               = "EVENT_NATIVE_PREVIEW_BACKSTAGE";
    private final String              PREVIEW_FRONTSTAGE              = "EVENT_NATIVE_PREVIEW_FRONTSTAGE";
    /**
     * Event names sent to the page through sendEventToJS when a page-defined nav view is tapped.
     */
    private final String              CLICK_LEFT_NAV_BTN              = "pageClickLeftNavBtn";
    private final String              CLICK_RIGHT_NAV_BTN             = "pageClickRightNavBtn";
    /**
     * True while a WebChromeClient custom view, such as full-screen video, covers the WebView;
     * checkAndGoBack then leaves full screen instead of navigating.
     */
    private boolean                   isInFullScreenMode;
    private boolean                   showTitleBar                    = true;
    /**
     * Time of the last hardware back press that showed the exit toast on the class feedback page;
     * 0 means none yet.
     */
    private long                      mLastBackPressed                = 0;

    private SelectFile                selectFile;

    /**
     * Filled by the Dagger component in onCreate; supplies the token and teacher id in
     * refreshCookieIfNeed and preLogout in the URL interceptor.
     */
    @Inject
    IAccountManager                   iAccountManager;
    /**
     * Static, so the cookies are written by the first fragment that builds its view and skipped by
     * every later instance while the class stays loaded.
     */
    private static boolean            sCookieRefreshed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Router injection must run before onCreateView reads url, orientation, process and
        // showInHome.
        Router.getInstance().inject(this);
        DaggerWebviewComponment.builder().applicationComponent(BaseRuntime.getComponent()).build().inject(this);
        // When this is null, onCreateView returns the bare layout without creating the WebView or
        // loading anything.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.h5container_fragment_webview, container, false);
        if (activity == null) return rootView;
        // Cookies are set before the first load so the start URL request already carries the
        // account token.
        refreshCookieIfNeed();
        initView(rootView);
        getLifecycle().addObserver(hyperWebView);
        if (TextUtils.isEmpty(url)) return rootView;
        Logger.debug(TAG, "Coolie-----" + !TextUtils.isEmpty(CookieManager.getInstance().getCookie(url)));
        // A PDF not already pointing at the Google viewer is wrapped in its embedded viewer; a
        // link ending in report.pdf becomes the viewer address with embedded=true and that link as
        // its url parameter.
        if (url.endsWith(".pdf")) {
            if (url.startsWith("https://docs.google.com/gview")) {
                hyperWebView.load(intercept(url));
            } else {
                String pdfUrl = String.format("https://docs.google.com/gview?embedded=true&url=%s", url);
                hyperWebView.load(intercept(pdfUrl));
            }
        } else {
            hyperWebView.load(intercept(url));
        }
        // Only set when a URL was loaded, so a fragment with an empty url treats even its first
        // onResume as a return to the foreground.
        isFirst = true;
        TeacherHybridTracker.trackHybridPageView(activity, "h5_view", sProcess, url);
        // The file chooser callbacks depend on selectFile, and only this path creates it.
        selectFile = new SelectFile(activity);
        return rootView;
    }

    public void refreshCookieIfNeed() {
        if (sCookieRefreshed) {
            return;
        }
        // The flag is set before the call, so a failure inside setCookies is not retried by later
        // fragments.
        sCookieRefreshed = true;
        WebCookieHelper.getInstance(activity).setCookies(iAccountManager.getToken(),iAccountManager.getTeacherId());
    }

    private void initView(View rootView) {
        mFrameLayout = rootView.findViewById(R.id.mFrameLayout);
        mProgressBar = rootView.findViewById(R.id.base_webview_progress);
        mErrorView = rootView.findViewById(R.id.view_network_error);
        mErrorView.setVisibility(View.GONE);
        mErrorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads the current page; onPageStarted then hides the error view and
                // shows the WebView again.
                hyperWebView.reload();
            }
        });
        mErrorView.setDetectClickListener(new NetworkErrorView.OnDetectClickListener() {
            @Override
            public void onDetectClick() {
                Router.getInstance().build("/detect/system_detect")
                        .withString("orientation", orientation)
                        .navigation();
            }
        });
        initTopBar(rootView);
        initWebView(rootView);
    }

    private void initTopBar(View rootView) {
        mWebToolBar = rootView.findViewById(R.id.web_tool_bar);
        mLandScapeCloseButton = rootView.findViewById(R.id.web_close_button);
        // Landscape shows only the floating close button; any other orientation value, including
        // null, gets the portrait title bar.
        if (TextUtils.equals(orientation, ORIENTATION_LANDSCAPE)) {
            //横屏模式
            mWebToolBar.setVisibility(View.GONE);
            mLandScapeCloseButton.setVisibility(View.VISIBLE);
            mLandScapeCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else {
            //竖屏模式
            mWebToolBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
            mToolBar = rootView.findViewById(R.id.toolbar);
            mLandScapeCloseButton.setVisibility(View.GONE);
            ImmersionBar.with(BaseWebViewFragment.this).statusBarDarkFont(true, 0.2f).init();

            // Adds the status bar height to the top padding so the title bar sits below the status
            // bar.
            rootView.setPadding(rootView.getPaddingLeft(),rootView.getPaddingTop() +  ImmersionBar.getStatusBarHeight(activity),rootView.getPaddingRight(), rootView.getBottom());
            mLeftExtensionView = rootView.findViewById(R.id.leftExtension);
            mRightExtensionView = rootView.findViewById(R.id.rightExtension);

            mTitle = rootView.findViewById(R.id.title);
            // The default left slot holds an inflated back arrow and close button, both hidden
            // until the check below or onPageFinished shows one.
            backView = getLayoutInflater().inflate(R.layout.view_default_back_arrow, null ,false);
            arrow = backView.findViewById(R.id.arrow_layout);
            closeButton = backView.findViewById(R.id.close);
            mLeftExtensionView.removeAllViews();
            mLeftExtensionView.addView(backView);
            arrow.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The on-screen arrow is a soft back, so it never triggers the double-press
                    // rule of the feedback page, which applies only to hardware back.
                    checkAndGoBack(false);
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            // A container outside home shows the back arrow from the start; isControlled is still
            // false at first build because no page has run yet.
            if (!showInHome && !isControlled) {
                arrow.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
            }

        }
    }

    private void initWebView(View rootView) {
        hyperWebView = rootView.findViewById(R.id.webview_content);
        WebSettings settings = hyperWebView.getSettings();
        // JavaScript and DOM storage are enabled for the H5 pages and the bridge; text zoom 100
        // keeps the system font size setting from scaling page text.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        //H5接口防攻击
        hyperWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        hyperWebView.removeJavascriptInterface("accessibility");
        hyperWebView.removeJavascriptInterface("accessibilityTraversal");
        hyperWebView.setLoadingListener(new LoadingListener() {
            @Override
            public void onStart() {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setMax(100);
            }

            @Override
            public void onStop() {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        hyperWebView.setFinishListener(new FinishListener() {
            @Override
            public void onFinish() {
                // When the page asks to finish, the container goes back the same way the on-screen
                // arrow does and leaves only when the WebView has no history.
                checkAndGoBack(false);
            }
        });
        hyperWebView.setUrlInterceptor(new UrlInterceptor() {
            @Override
            public InterceptResult process(InterceptResult result){
                String url = result.getUrl();
                // App schemes open native pages through the router; when the URI names no process,
                // the container's own sProcess is passed on to the target.
                if (url.startsWith("examplehost://") || url.startsWith("exampleteacher://")) {
                    // 特殊协议跳转原生页面，未指定process时传入当前容器的process
                    String process = CommandUriParser.getProcess(url);
                    Postcard postcard = Router.getInstance().build(url);
                    if (TextUtils.isEmpty(process)) {
                        postcard.withString("process", sProcess);
                    }
                    postcard.navigation();
                    result.setAllowed(false);
                    return result;
                }

                // Debug query parameters are added first, so all checks below test the final URL.
                String sUrl = intercept(url);

                if (sUrl.startsWith("https://docs.google.com/viewerng/viewer")) {
                    result.setAllowed(false);
                    return result;
                }
                // A PDF outside the viewer is loaded again, wrapped, with wide viewport off; any
                // other non-javascript URL turns wide viewport back on, so the setting follows the
                // last page type.
                if (sUrl.endsWith(".pdf")) {

                    if (sUrl.startsWith("https://docs.google.com/gview")) {
                        return result;
                    } else {
                        String data = String.format("https://docs.google.com/gview?embedded=true&url=%s", sUrl);
                        hyperWebView.getSettings().setUseWideViewPort(false);
                        hyperWebView.load(data);
                        result.setAllowed(false);
                        return result;
                    }
                } else {
                    if (!sUrl.startsWith("javascript")) {
                        hyperWebView.getSettings().setUseWideViewPort(true);
                    }
                }

                //URL路由劫持
                if (UrlMatcher.matchesSavedRules(activity, sUrl)) {
                    if (UrlMatcher.matchesRule(sUrl, UrlMatcher.sDetailLogin)) {
                        iAccountManager.preLogout();
                        result.setAllowed(false);
                        return result;
                    } else if (UrlMatcher.matchesRule(sUrl, UrlMatcher.sDetailHome) || UrlMatcher.matchesRule(sUrl, UrlMatcher.sDetailHost)) {
                        Router.getInstance().build("/application/home").navigation();
                        result.setAllowed(false);
                        return result;
                    } else {
                        return result;
                    }
                }
                return result;
            }
        });
        hyperWebView.setWebViewClient(new CustomWebViewClient(BaseWebViewFragment.this));
        customWebChromeClient = new CustomWebChromeClient(BaseWebViewFragment.this);
        hyperWebView.setWebChromeClient(customWebChromeClient);
    }

    //qa/debug 包下为 http(s) 链接拼接调试参数
    private String intercept(String sUrl) {
        // Only qa and debug build values change the URL, and only for http links with a non-empty
        // stored parameter string. With stored a=1, a URL without a query gets ?a%3D1 appended,
        // and a URL already containing a=1 is returned as is.
        if ("qa".equalsIgnoreCase(ValueStore.getValue()) || "debug".equalsIgnoreCase(ValueStore.getValue())){
            Logger.info(TAG,"intercept build_type:" + ValueStore.getValue());
            if (sUrl.startsWith("http")  || sUrl.startsWith("https")) {
                String spParamSettings = SPUtils.getString(H5Config.getInstance(getActivity()).paramSettingsKey);
                Logger.info(TAG,"intercept spParamSettings:" + spParamSettings);
                if (!TextUtils.isEmpty(spParamSettings)) {
                    if (sUrl.contains(spParamSettings)) {
                        Logger.info(TAG,"intercept have add!");
                        return sUrl;
                    }
                    if (Uri.parse(sUrl).getQueryParameterNames().isEmpty()) {
                        Logger.info(TAG,"intercept params isEmpty");
                        sUrl = sUrl + "?" + URLEncoder.encode(spParamSettings);
                    } else {
                        Logger.info(TAG,"intercept params is not Empty");
                        sUrl = sUrl + URLEncoder.encode(spParamSettings);
                    }
                }
            }
        }
        Logger.info(TAG,"sUrl: " + sUrl);
        return sUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Navigates the WebView to a blank page on destroy so the current page stops running, then
        // releases any photo picker.
        hyperWebView.load("about:blank");
        if (takePhotoPopView != null) { takePhotoPopView.release(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bridge modules reach the fragment through these static slots, so only the resumed
        // container receives bridge calls; onPause clears them.
        DeviceModule.setH5Fragment(this);
        PhotoModule.setH5Fragment(this);
        PageModule.setBaseWebViewFragment(this);
        // The first resume after the initial load is skipped; later ones redraw the WebView and
        // tell the page it is in front again.
        if (!isFirst) {
            hyperWebView.invalidate();
            sendDCWEventFormHost(PREVIEW_FRONTSTAGE);
        }
        isFirst = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        DeviceModule.setH5Fragment(null);
        PhotoModule.setH5Fragment(null);
        PageModule.setBaseWebViewFragment(null);
        // Sent on every pause, including the one before destroy.
        sendDCWEventFormHost(PREVIEW_BACKSTAGE);
    }

    /**
     * Delivers the event both through the bridge method sendDCWEventFromNative and as a
     * javascript: URL via javaCallJS; if the bridge call throws, the second path is skipped and
     * the error is dropped.
     */
    private void sendDCWEventFormHost(String eventType) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nativeType", "android");
            jsonObject.put("eventType", eventType);
            hyperWebView.invokeJsMethod("sendDCWEventFromNative", jsonObject, null);
            javaCallJS(eventType);
        } catch (Exception e) {
        }
    }

    private void sendEventToJS(String eventType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nativeType", "android");
            hyperWebView.invokeJsMethod("event", eventType, jsonObject, null);
        } catch (Exception ignore) {

        }
    }


    private void javaCallJS(String eventType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nativeType", "android");
            // For PREVIEW_BACKSTAGE this builds
            // javascript:window.sendDCWEventFromNative("EVENT_NATIVE_PREVIEW_BACKSTAGE",{"nativeType":"android"}),
            // which load runs in the current page.
            String sendDCWEventFromNative = String.format("javascript:window.sendDCWEventFromNative(\"%s\",%s)", eventType, jsonObject.toString());
            hyperWebView.load(sendDCWEventFromNative);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Back handling in priority order: leave full-screen video, go back in WebView history, or
     * finish the activity; isHardwareBack matters only on the class feedback page once history is
     * empty.
     */
    public void checkAndGoBack(boolean isHardwareBack) {
        if (isInFullScreenMode) {
            //处理横屏播放视频时点击回退键  退出全屏
            customWebChromeClient.onHideCustomView();
            return;
        } else if (hyperWebView.canGoBack()) {
            hyperWebView.goBack();
        } else {
            // 课程反馈页需再按一次返回键才退出
            if (isHardwareBack && UrlMatcher.matchesRule(hyperWebView.getUrl(), UrlMatcher.sDetailClassFeedback)) {
                long now = System.currentTimeMillis();
                if (now - mLastBackPressed > 3000) {
                    mLastBackPressed = now;
                    Toast.makeText(activity, getString(R.string.press_one_more_time_to_exit), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            activity.finish();
        }
        // Reached only after goBack or finish; the full-screen and toast paths return earlier and
        // leave the keyboard as it is.
        if (imm == null){
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Each navigation restarts timing, hides a previous error and clears isControlled, so the
        // new page starts with the default nav controls.
        startTime = System.currentTimeMillis();
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        hyperWebView.setVisibility(View.VISIBLE);
        isControlled = false;
    }

    @Override
    public void onPageFinished() {
        endTimeTime = System.currentTimeMillis();
        mProgressBar.setVisibility(View.GONE);
        // An empty page title keeps whatever the bar already shows.
        if(mTitle != null && !TextUtils.isEmpty(hyperWebView.getTitle())) {
            mTitle.setText(hyperWebView.getTitle());
        }
        //埋点
        nymphTrack();
        // Unless the page customized the bar, the visible control follows history: with showInHome
        // the arrow shows only when the WebView can go back; otherwise the close button shows
        // then, beside the arrow from initTopBar.
        if (!isControlled) {
            if (showInHome){
                if (arrow != null) arrow.setVisibility(hyperWebView.canGoBack() ? View.VISIBLE: View.GONE);
            }else {
                if (closeButton != null) closeButton.setVisibility(hyperWebView.canGoBack() ? View.VISIBLE: View.GONE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles received while loading update the bar; onPageFinished may replace them with
        // getTitle.
        if (mTitle != null) mTitle.setText(title);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error view replaces the WebView until a retry or the next page start, and the
        // failure is reported through nymphTrack.
        endTimeTime = System.currentTimeMillis();
        this.errorInfo = description;
        this.errorCode = String.valueOf(errorCode);
        hyperWebView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        //埋点
        nymphTrack();
    }

    @Override
    public void onShowCustomView(View view) {
        // The custom view is added over the hidden WebView; onHideCustomView undoes both and
        // clears isInFullScreenMode.
        view.setVisibility(View.VISIBLE);
        mFrameLayout.addView(view);
        hyperWebView.setVisibility(View.GONE);
        isInFullScreenMode = true;
    }

    @Override
    public void onHideCustomView(View view) {
        hyperWebView.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        mFrameLayout.removeView(view);
        isInFullScreenMode = false;
    }

    @Override
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The newest callback replaces any pending one; dismissing the picker without a result
        // answers null, so the WebView can open a chooser again.
        mFilePathCallback = filePathCallback;
        selectFile.showPicker(new SelectFile.OnPopupWindowDismissListener() {
            @Override
            public void onDismiss() {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }
        });
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        mValueCallback = valueCallback;
        selectFile.showPicker(new SelectFile.OnPopupWindowDismissListener() {
            @Override
            public void onDismiss() {
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
            }
        });
    }

    /**
     * Maps the rate to a Luban quality: 0.8 and above is high, above 0.4 and below 0.8 is middle,
     * and 0.4 or less is low, so 0.5 gives middle and 0.4 gives low. Each call creates a new
     * picker, replacing the one onActivityResult and onDestroy use.
     */
    public void setCompressRate(float rate, TakeResultListener mListener){
        takePhotoPopView = MediaPicker.create(activity);
        if (rate >= 0.8){
            takePhotoPopView.setQuality(LubanBuilder.Quality.HIGH_QUALITY);
        }else if (rate > 0.4 && rate < 0.8){
            takePhotoPopView.setQuality(LubanBuilder.Quality.MIDDLE_QUALITY);
        }else{
            takePhotoPopView.setQuality(LubanBuilder.Quality.LOW_QUALITY);
        }
        takePhotoPopView.showMenu(mListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful result goes to selectFile: the multi-file callback gets every Uri, the
        // legacy one only the first, and a null array cancels both; any other result code cancels
        // both.
        if (resultCode == Activity.RESULT_OK) {
            selectFile.handleActivityResult(requestCode, intent, new SelectFile.PhotoProcessingListener() {
                @Override
                public void photoProcessed(Uri[] uris) {
                    if (uris != null) {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(uris);
                            mFilePathCallback = null;
                        }
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(uris[0]);
                            mValueCallback = null;
                        }
                    } else {
                        cancelValueCallback();
                    }
                }

            });
        } else {
            cancelValueCallback();
        }
        // The photo picker sees every result as well, whatever happened to the file chooser.
        if (takePhotoPopView != null) {
            takePhotoPopView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Answers null to any pending chooser callback and clears it, so no callback is answered
     * twice.
     */
    private void cancelValueCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        mProgressBar.setProgress(progress);
    }

    /**
     * 是否显示标题栏
     *
     * @param showTitleBar
     */
    public void showTitleBar(boolean showTitleBar) {
        // Overrides the visibility chosen at build time; mWebToolBar exists only after
        // onCreateView, so call it after that.
        this.showTitleBar = showTitleBar;
        if (showTitleBar) {
            mWebToolBar.setVisibility(View.VISIBLE);
        } else {
            mWebToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     * @param title String 标题
     */
    public void setTitle(String title){
        // The field is updated even before the view exists; onReceivedTitle and onPageFinished can
        // later replace the shown text.
        this.title = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * 自定义左边标题栏栏
     * @param type 标题栏左边类型
     * @param value 文字或图标地址
     * @param abled 是否可用
     */
    public void setLeftNavView(String type, String value, boolean abled) {

        // Ignored in landscape, where initTopBar never looks up the extension views.
        if ( mLeftExtensionView != null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is forwarded to the page as pageClickLeftNavBtn rather than handled
                    // natively.
                    sendEventToJS(CLICK_LEFT_NAV_BTN);
                }
            };
            setHeaderView(mLeftExtensionView, type, value, abled, listener);
        }
    }

    /**
     * 自定义右边标题栏作用
     * @param type 标题栏右边类型
     * @param value 文字或图标地址
     * @param abled 是否可用
     */
    public void setRightNavView(String type, String value, boolean abled) {
        if (mRightExtensionView != null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEventToJS(CLICK_RIGHT_NAV_BTN);
                }
            };
            setHeaderView(mRightExtensionView, type, value, abled, listener);
        }
    }

    /**
     * text fills the slot with a 14dp label, black when abled and light gray when not; icon loads
     * value as an image with Glide and sets enabled from abled; back and close reuse the left
     * slot's arrow and close button whatever menu is passed. Unknown types change nothing but
     * still set isControlled.
     */
    private void setHeaderView(ViewGroup menu, String type, String value, boolean abled, View.OnClickListener listener){
        isControlled = true;
        if ("text".equalsIgnoreCase(type) && menu != null) {
            menu.removeAllViews();
            TextView textView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.h5container_view_navi_text, menu, false);
            textView.setText(value);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setOnClickListener(listener);
            if (abled) {
                textView.setTextColor(getResources().getColor(R.color.text_black_color));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_light_gray_color));
            }
            menu.addView(textView);
        } else if ("icon".equalsIgnoreCase(type)) {
            menu.removeAllViews();
            ImageView imageView = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.h5container_view_navi_img, menu, false);
            Glide.with(activity).load(value).into(imageView);
            menu.addView(imageView);
            imageView.setOnClickListener(listener);
            imageView.setEnabled(abled);
        }else if ("back".equalsIgnoreCase(type)) {
            arrow.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            arrow.setOnClickListener(listener);
        }else if ("close".equalsIgnoreCase(type)) {
            closeButton.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * 关闭当前H5 页面
     */
    public void closePage() {
        // Uses the current host activity rather than the cached one, and does nothing when
        // detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * logout
     */
    public void logout() {
        // Confirming routes to the guide screen, logs the account out and finishes the host;
        // cancelling only closes the dialog.
        DialogUtils.showTwoButtonDialog(getActivity(), getString(R.string.h5_exit_attention), getString(R.string.h5_exit_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Router.getInstance().build("/account/guide").navigation(getActivity());
                        AccountManagerImpl.getInstance(getActivity()).logout(true);
                        if (getActivity() != null) getActivity().finish();
                    }
                }, getString(R.string.h5_exit_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    /**
     * Reports one h5container event per finish or error; startTime 1000 and endTimeTime 1800 give
     * pageLoadTime 800. webUrl is always the start url field, not the page currently shown.
     */
    private void nymphTrack() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("webUrl", url);
            properties.put("startTime", startTime);
            properties.put("endTime", endTimeTime);
            properties.put("pageLoadTime", endTimeTime - startTime);
            if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorInfo)) {
                properties.put("result", "success");
            } else {
                properties.put("errorInfo", errorInfo);
                properties.put("errorCode", errorCode);
                properties.put("result", "failed");
            }
            Tracker.getInstance().report("h5container", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set Up opens the system notification settings for the app; cancel only closes the dialog.
     */
    public void showCheckNotificationDialog() {
        DialogUtils.showTitledTwoButtonDialog(getActivity(), "Give permissions to send notifications",
                "Allow our app to send notifications to get reminders, then tap the toggle switch to activate it.", "Set Up",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NotificationUtils.INSTANCE.openNotificationSettings(activity);
                    }
                }, getString(R.string.h5_exit_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }
}
