/*
 * Exposes native calls under the "recruit" module name to Weex and WebView pages. Two static
 * fields let separate calls meet. A native screen registers itself as the question view for
 * completeQuestion to notify. backgroundSignature opens the signing screen and keeps the page's
 * callback, so invokeBackgroundSignatureCallback can later fire an event back into that page.
 */
package com.cyvonex.recruit.models;

import android.content.Intent;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.WebViewJsCallback;
import com.cyvonex.recruit.activity.contract.bc.sign.SignActivity;
import com.cyvonex.recruit.activity.interview.question.activity.InterviewQuestionContract;

@Module(name = "recruit", forWeex = true, forWebView = true)
@Keep
public class RecruitModule extends HyperModule {

    /**
     * Static, so all module instances share one slot; each backgroundSignature call overwrites it,
     * and only the latest page can be notified.
     */
    private static JSCallback backgroundSignatureCallback;
    /**
     * Stays null until setInterviewQuestionView runs; passing null there clears it.
     */
    private static InterviewQuestionContract.View questionView;

    public static void setInterviewQuestionView(InterviewQuestionContract.View questionView) {
        RecruitModule.questionView = questionView;
    }

    @JSMethod
    public void completeQuestion(JSCallback callback) {
        // With no registered view, the call returns without any effect.
        if (questionView != null) {
            questionView.submitQuestionSuccess();
        }
    }

    @JSMethod
    public void backgroundSignature(@Param("checkbox") boolean checkbox, JSCallback callback) {
        Intent intent = new Intent(getContext(), SignActivity.class);
        // Lets the start succeed even when the module's context is not an Activity, which Android
        // otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("checkbox", checkbox);
        getContext().startActivity(intent);
        backgroundSignatureCallback = callback;
    }

    /**
     * Does nothing unless backgroundSignature has run first from a WebView page, because the stored
     * callback must be a WebViewJsCallback. Fires the "bcSignatureOK" event with no data.
     */
    public static void invokeBackgroundSignatureCallback() {
        if (!(backgroundSignatureCallback instanceof WebViewJsCallback)) {
            return;
        }
        ((WebViewJsCallback) backgroundSignatureCallback).getWebView().invokeJsMethod("event", "bcSignatureOK", null, null);
    }
}
