/*
 * Process-wide singleton that, after init receives the Application and an APMConfig, follows the
 * foreground activity and passes events to the reporting pipeline. init stores the app context,
 * creates an app-level session id, registers an ActivityPageTracker and sets up ApmInitializer
 * with a first trace string. Before handing an event to EventReporter, each track call rebuilds
 * the shared report config through upload. buildAppInfo and both track methods throw until init
 * has run.
 */
package com.cyvonex.apm;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cyvonex.apm.bean.APMConfig;
import com.cyvonex.apm.eventenum.EventType;
import com.cyvonex.apm.report.ApmInitializer;
import com.cyvonex.apm.report.EventReporter;
import com.cyvonex.apm.util.ApmUtils;

import org.json.JSONObject;

/**
 * <p>
 * 在能获取到application的地方初始化
 * 应用全局单例APMEngine
 */
public class APMEngine {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile APMEngine instance;
    private ActivityPageTracker pageTracker;
    private APMConfig config;
    private Context context;
    private String sessionId = "";

    private APMEngine() {

    }

    public static APMEngine getInstance() {
        if (instance == null) {
            synchronized (APMEngine.class) {
                if (instance == null) {
                    instance = new APMEngine();
                }
            }
        }
        return instance;
    }

    public void init(@NonNull Application application, @NonNull APMConfig config) throws NullPointerException {

        if (application == null) throw new NullPointerException("Application is null");
        if (config == null) throw new NullPointerException("APMConfig is null");
        Log.e("APMEngine", "apm created");

        //context 和 sessionId的保存
        this.context = application.getApplicationContext();
        // One id per init call; it stays fixed across activities, unlike the per-page id from the
        // tracker.
        this.sessionId = ApmUtils.generateId();
        this.config = config;

        //页面的处理和注册
        pageTracker = new ActivityPageTracker();
        application.registerActivityLifecycleCallbacks(pageTracker);
        if (TextUtils.isEmpty(this.config.getUserId())) this.config.setUserId("00000000");
        // pageTracker and config are assigned above because buildAppInfo throws while either is
        // null.
        ApmInitializer.init(application, buildAppInfo(), this.config);
    }

    /**
     * 支持用户信息在中途加入
     *
     * @param config
     */
    public void updateConfig(@NonNull APMConfig config) {
        if (config == null) return;
        this.config = config;
        upload("");
    }

    public String buildAppInfo() {
        if (pageTracker == null || config == null)
            throw new NullPointerException("请先初始化APMEngine!");

        String productId = this.config.getProductId();
        String userId = this.config.getUserId();
        if (productId == null) productId = "";
        // The placeholder is kept as is, because toHexId would turn it into "0"; a numeric id such
        // as "255" becomes "ff".
        if (TextUtils.isEmpty(userId) || "00000000".equals(userId)) {
            userId = "00000000";
        } else {
            userId = ApmUtils.toHexId(userId);
        }

        StringBuffer sbStr = new StringBuffer();
        String eventId = ApmUtils.generateId();
        // With product "p1" and user "255" this gives "p1-ff-<app session>-<page session>--<event
        // id>"; the empty fifth slot makes the double hyphen, and the event id is new on each
        // call.
        sbStr.append(productId)
                .append("-")
                .append(userId)
                .append("-")
                .append(sessionId)
                .append("-")
                .append(pageTracker.getSessionId())
                .append("-")
                .append("")
                .append("-")
                .append(eventId);

        return sbStr.toString();
    }

    private void upload(String traceId) {
        if (TextUtils.isEmpty(this.config.getUserId())) this.config.setUserId("00000000");
        // An empty traceId is replaced by a fresh buildAppInfo string, so each call without one
        // gets a new event id.
        traceId = TextUtils.isEmpty(traceId) ? buildAppInfo() : traceId;
        ApmInitializer.buildReport(context, traceId, config);
    }

    public void track(EventType type, @NonNull String msgType, @NonNull JSONObject content) {
        if (type == null && TextUtils.isEmpty(msgType)) {
            throw new RuntimeException("EventType and type 不能同时为空!");
        }
        if (pageTracker == null) {
            throw new RuntimeException("请先初始化APMEngine!");
        }
        // Null content, or content over 2048 bytes, is dropped silently with no upload and no
        // report.
        if (content == null || !ApmUtils.isWithinSizeLimit(content.toString())) {
            return;
        }
        upload("");
        EventReporter.getInstance().report(context, pageTracker, config, type, msgType, content);
    }

    public void trackInSession(String traceId, EventType type, @NonNull String msgType, @NonNull JSONObject content) {
        if (type == null && TextUtils.isEmpty(msgType)) {
            throw new RuntimeException("EventType and type 不能同时为空!");
        }
        if (pageTracker == null) {
            throw new RuntimeException("请先初始化APMEngine!");
        }
        if (content == null || !ApmUtils.isWithinSizeLimit(content.toString())) {
            return;
        }
        // The caller's traceId goes to both the report config and the message; an empty one falls
        // back to a generated string in each.
        upload(traceId);
        EventReporter.getInstance().reportInSession(context, pageTracker, traceId, config, type, msgType, content);
    }

}
