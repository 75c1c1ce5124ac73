/*
 * Process-wide singleton that asks the server for an upgrade popup and reports the outcome through
 * sticky EventBus events. checkUpgrade posts CODE_100 when it starts, then either a DialogEvent
 * built from the response when its value is non-empty, or CODE_101 when the value is empty or the
 * request fails. The checking flag is true from the call until a result or error arrives, and
 * checked stays true once any attempt has finished.
 */
package com.cyvonex.app_teacher.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.app_teacher.notification.UpgradePopupApi;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.events.model.DialogEvent;
import com.cyvonex.events.model.EventCode;
import com.cyvonex.service.amidala.protobuf.mobile.notice.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.UpgradeRequest;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class UpgradeChecker {

    private static UpgradeChecker instance;

    private final Context context;

    private boolean checking = false;
    private boolean checked = false;

    private UpgradeChecker(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static UpgradeChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (UpgradeChecker.class) {
                if (instance == null) {
                    instance = new UpgradeChecker(context);
                }
            }
        }
        return instance;
    }

    public void checkUpgrade() {
        // Set before the request so that isChecking() reports true while it is in flight.
        checking = true;
        EventCode eventCode = new EventCode(EventCode.CODE_100);
        // Posted as sticky, so subscribers that register later still receive the start signal.
        EventBus.getDefault().postSticky(eventCode);
        UpgradeRequest request = new UpgradeRequest();
        // Sends the last stored update time, read from preferences under the key held by
        // AppConfig.
        request.lastUpdateTime = com.cyvonex.persistence.sp.SPUtils.getLong(AppConfig.getInstance(context).lastUpdateTime);
        UpgradePopupApi.fetchUpgradePopup(context, request).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error clears checking and marks checked, just like a normal result, and then
                // signals CODE_101.
                checking = false;
                checked = true;
                EventCode eventCode = new EventCode(EventCode.CODE_101);
                EventBus.getDefault().postSticky(eventCode);
            }

            @Override
            public void onNext(Object o) {
                ContentDetail data = (ContentDetail) o;
                handleResult(data);
            }

            public void handleResult(ContentDetail data) {
                checking = false;
                checked = true;
                // A non-empty value selects the dialog path; a null or empty value falls back to
                // CODE_101.
                if (data.value != null && !TextUtils.isEmpty(data.value)) {
                    DialogEvent dialogEvent = new DialogEvent(data.note, data.summary, data.path, data.token, data.value, data.enabled, data.timestamp);
                    EventBus.getDefault().postSticky(dialogEvent);
                } else {
                    EventCode eventCode = new EventCode(EventCode.CODE_101);
                    EventBus.getDefault().postSticky(eventCode);
                }
            }
        });
    }

    public boolean isChecking() {
        return checking;
    }

    public boolean isChecked() {
        return checked;
    }
}
