/*
 * A WebChromeClient that forwards each callback it overrides to an optional delegate client, or to
 * the base WebChromeClient implementation when there is none, and returns whatever that call
 * returns. The single exception is onJsPrompt, which first offers the prompt message to the
 * BridgeInterceptor singleton. A message the interceptor accepts is confirmed and consumed here,
 * and neither the delegate nor the base class sees it. CommonWebView wraps every client it is
 * given in this class, and this is how page code reaches the native bridge through prompt().
 */
package com.cyvonex.vkhybridge.appBrigdgeContainer;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.cyvonex.vkhybridge.BridgeInterceptor;

public class HWebChromeClient extends WebChromeClient {
	/**
	 * The caller's client; null is allowed and selects the base class behavior in every override.
	 */
	private WebChromeClient mClient;
	public HWebChromeClient(WebChromeClient client){
		mClient = client;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(mClient != null){
			mClient.onProgressChanged(view, newProgress);
		}else{
			super.onProgressChanged(view, newProgress);
		}
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		if(mClient != null){
			mClient.onReceivedTitle(view, title);
		}else{
			super.onReceivedTitle(view, title);
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		if (mClient != null) {
			mClient.onReceivedIcon(view, icon);
		} else {
			super.onReceivedIcon(view, icon);
		}
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url,
			boolean precomposed) {
		if (mClient != null) {
			mClient.onReceivedTouchIconUrl(view, url, precomposed);
		} else {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}
	}

	@Override
	public void onShowCustomView(View view,
			CustomViewCallback callback) {
		if (mClient != null) {
			// Showing and hiding custom views are forwarded separately, so when a delegate exists
			// it receives both this call and the later onHideCustomView.
			mClient.onShowCustomView(view, callback);
		} else {
			super.onShowCustomView(view, callback);
		}
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation,
			CustomViewCallback callback) {
		if (mClient != null) {
			mClient.onShowCustomView(view, requestedOrientation, callback);
		} else {
			super.onShowCustomView(view, requestedOrientation, callback);
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		if (mClient != null) {
			return mClient.getVideoLoadingProgressView();
		} else {
			return super.getVideoLoadingProgressView();
		}
	}

	@Override
	public void onHideCustomView() {
		if (mClient != null) {
			mClient.onHideCustomView();
		} else {
			super.onHideCustomView();
		}
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		if (mClient != null) {
			// Returning true commits the chosen client to delivering resultMsg with a new WebView;
			// the base class returns false, so no window is created.
			return mClient.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);
		} else {
			return super.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);
		}
	}

	@Override
	public void onRequestFocus(WebView view) {
		if (mClient != null) {
			mClient.onRequestFocus(view);
		} else {
			super.onRequestFocus(view);
		}
	}

	@Override
	public void onCloseWindow(WebView view) {
		if (mClient != null) {
			mClient.onCloseWindow(view);
		} else {
			super.onCloseWindow(view);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		if (mClient != null) {
			// For alert, confirm and beforeunload, the boolean says whether the client handles the
			// dialog itself and settles result; false lets WebView show its default dialog.
			return mClient.onJsAlert(view, url, message, result);
		} else {
			return super.onJsAlert(view, url, message, result);
		}
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		if (mClient != null) {
			return mClient.onJsConfirm(view, url, message, result);
		} else {
			return super.onJsConfirm(view, url, message, result);
		}
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// The bridge gets first look at every prompt message. When interceptPrompt accepts it,
		// result.confirm() releases the page's blocked prompt() call, and returning true stops
		// WebView from showing a dialog.
		if (BridgeInterceptor.getInstance().interceptPrompt(view, message)) {
			result.confirm();
			return true;
		}
		// Prompts the bridge declines follow the same delegate-or-base rule as every other
		// callback.
		if (mClient != null) {
			return mClient.onJsPrompt(view, url, message, defaultValue, result);
		} else {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		if (mClient != null) {
			return mClient.onJsBeforeUnload(view, url, message, result);
		} else {
			return super.onJsBeforeUnload(view, url, message, result);
		}
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long quota, long estimatedDatabaseSize, long totalQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		if (mClient != null) {
			// Quota decisions are left wholly to the delegate or base class; quotaUpdater is
			// passed on untouched.
			mClient.onExceededDatabaseQuota(url, databaseIdentifier, quota,
					estimatedDatabaseSize, totalQuota, quotaUpdater);
		} else {
			super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
					estimatedDatabaseSize, totalQuota, quotaUpdater);
		}
	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			WebStorage.QuotaUpdater quotaUpdater) {
		if (mClient != null) {
			mClient.onReachedMaxAppCacheSize(requiredStorage, quota,
					quotaUpdater);
		} else {
			super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		if (mClient != null) {
			// Geolocation prompts, like the permission requests below, are never answered here;
			// callback goes unchanged to whichever client handles the call.
			mClient.onGeolocationPermissionsShowPrompt(origin, callback);
		} else {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

	@Override
	public void onGeolocationPermissionsHidePrompt() {
		if (mClient != null) {
			mClient.onGeolocationPermissionsHidePrompt();
		} else {
			super.onGeolocationPermissionsHidePrompt();
		}
	}

	@TargetApi(21)
	@Override
	public void onPermissionRequest(PermissionRequest request) {
		if (mClient != null) {
			mClient.onPermissionRequest(request);
		} else {
			super.onPermissionRequest(request);
		}
	}

	@TargetApi(21)
	@Override
	public void onPermissionRequestCanceled(PermissionRequest request) {
		if (mClient != null) {
			mClient.onPermissionRequestCanceled(request);
		} else {
			super.onPermissionRequestCanceled(request);
		}
	}

	@Override
	public boolean onJsTimeout() {
		if (mClient != null) {
			// Returns the chosen client's answer unchanged; this wrapper adds no timeout policy of
			// its own.
			return mClient.onJsTimeout();
		} else {
			return super.onJsTimeout();
		}
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		if (mClient != null) {
			mClient.onConsoleMessage(message, lineNumber, sourceID);
		} else {
			super.onConsoleMessage(message, lineNumber, sourceID);
		}
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if (mClient != null) {
			return mClient.onConsoleMessage(consoleMessage);
		} else {
			return super.onConsoleMessage(consoleMessage);
		}
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		if (mClient != null) {
			return mClient.getDefaultVideoPoster();
		} else {
			return super.getDefaultVideoPoster();
		}
	}

	@Override
	public void getVisitedHistory(ValueCallback<String[]> callback) {
		if (mClient != null) {
			mClient.getVisitedHistory(callback);
		}else {
			super.getVisitedHistory(callback);
		}
	}

	@TargetApi(21)
	@Override
	public boolean onShowFileChooser(WebView webView,
									 ValueCallback<Uri[]> filePathCallback,
									 FileChooserParams fileChooserParams) {
		// A true result means the chosen client owns filePathCallback and must invoke it; the base
		// class returns false, which cancels the chooser.
		if (mClient != null) {
			return mClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
		}else {
			return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
		}
	}
}
