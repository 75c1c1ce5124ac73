/*
 * Starts up the teacher app process through ApplicationAspect's around advice. onCreate and
 * attachBaseContext only build an AspectJ join point and pass a closure to that advice, while the
 * real work lives in the static onCreateBody and attachBaseContextBody methods, which the closures
 * call when the advice proceeds. onCreateBody first calls the superclass and stores the
 * application context in sAppContext, which setDebugMode, registerSensorUserId, initRouter and
 * onLowMemory read later, so that assignment must come first. Network, analytics, router, push,
 * upgrade and playback setup run only in the main process, whose name equals the package name;
 * remote config, APM, module dispatch, lifecycle logging and Flutter run in every process.
 * initEmas builds the HTTP engine's chain strategy from the network config cached by the previous
 * run and keeps that cache current from remote pushes.
 */
package com.cyvonex.app_teacher.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import cn.com.cyvonex.libs.rookieconfig.ErrorCodeUtils;
import cn.com.cyvonex.libs.rookieconfig.core.http.ChainMonitor;
import cn.com.cyvonex.libs.rookieconfig.core.http.ChainStrategy;
import cn.com.cyvonex.libs.rookieconfig.core.http.HttpEngine;

import cn.com.cyvonex.libs.sauron.launch.ApplicationAspect;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.Utils;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.cyvonex.monitor.Tracker;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.account.certification.google.GoogleLoginManager;
import com.cyvonex.app_teacher.R;
import com.cyvonex.app_teacher.apm.ApmManager;
import com.cyvonex.app_teacher.manager.UpgradeChecker;
import com.cyvonex.app_teacher.config.AppConfig;
import com.cyvonex.app_teacher.service.PushMessageHandler;
import com.cyvonex.app_teacher.service.TeacherAppService;
import com.cyvonex.base.application.SuperApplication;
import com.cyvonex.base.config.BaseConfig;
import com.cyvonex.base.network.HostConfigManager;
import com.cyvonex.emas.config.ConfigManager;
import com.cyvonex.emas.iinterface.KVConfigListener;
import com.cyvonex.events.service.BaseAppService;
import com.cyvonex.guide.sp.GuideSpHolder;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.log.Logger;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.middleware.playbackcontrol.Playback;
import com.cyvonex.network.ConnectionEventListener;
import com.cyvonex.network.GrpcConfig;
import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.push.PushManager;
import com.cyvonex.recruit.activity.interview.download.util.Md5Util;
import com.cyvonex.router.settings.RouterSettings;
import com.cyvonex.router.config.DefaultDegradeStrategy;
import com.cyvonex.router.config.PathReplacer;
import com.cyvonex.router.config.RouterControl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.request.NameMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.skin.SkinManager;
import com.cyvonex.utils.DeviceInfoUtils;
import com.cyvonex.utils.ProcessUtils;
import com.cyvonex.utils.ValueStore;
import com.cyvonex.utils.identity.IdentityManager;
import com.cyvonex.android.router.Router;

import io.flutter.embedding.android.FlutterView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import me.lanvitia.lib.tracker.NetworkTracker;
import me.lanvitia.lib.tracker.events.AnalyticsEvents;
import me.lanvitia.lib.tracker.core.Tracker2;
import me.lanvitia.lib.tracker.core.SuperProperties;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscriber;

public class BaseApplication extends SuperApplication {

    private static final String TAG = "BaseApplication";
    /**
     * Tag under which onCreateBody logs its startup progress.
     */
    public static final String TIME_TAG = "TIME_TEST";
    // join point metadata for the launch-time aspect
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart attachBaseContextJoinPoint;
    private static Context sAppContext;
    /**
     * Set to the wall-clock time when main-process setup begins; sLaunchEndTime is reset to 0 here
     * and not assigned anywhere else in this class.
     */
    public static long sLaunchStartTime;
    public static long sLaunchEndTime;
    /**
     * Holds the upgrade checker obtained during main-process startup, so the application keeps a
     * reference to it.
     */
    private UpgradeChecker checkUpdatePresenter;
    /**
     * Filled by both createRuntime and onCreateBody; the code treats null the same as "not the
     * main process".
     */
    private String processName;

    static {
        // The static parts must exist before any instance's attachBaseContext runs, which is why
        // they are built in the static initializer.
        initJoinPoints();
        sLaunchStartTime = 0L;
        sLaunchEndTime = 0L;
    }

    /**
     * Describes both intercepted methods to AspectJ: kind "method-execution", declaring type,
     * parameter types and names, and return type; the modifier strings "1" and "4" are the
     * java.lang.reflect.Modifier values for public and protected.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseApplication.java", BaseApplication.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.cyvonex.app_teacher.base.BaseApplication", "", "", "", "void"), 118);
        attachBaseContextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "attachBaseContext", "com.cyvonex.app_teacher.base.BaseApplication", "android.content.Context",
                        "base", "", "void"), 248);
    }

    /**
     * Reached only through OnCreateInvoker.run; the join point parameter is accepted but not read
     * here.
     */
    static final void onCreateBody(BaseApplication application, JoinPoint point) {
        // super.onCreate goes through an instance helper because a static method cannot call super
        // directly.
        application.callSuperOnCreate();
        Tracker.getInstance().init(application);
        sAppContext = application.getApplicationContext();

        // Crash collection is switched on before the user id is attached, so reports from here on
        // carry the teacher id when one is stored.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        String userId = AccountManagerImpl.getInstance(application).getTeacherId();
        // With no stored teacher id, the Crashlytics user and key stay unset.
        if (!TextUtils.isEmpty(userId)) {
            FirebaseCrashlytics.getInstance().setCustomKey("TeacherId", userId);
            FirebaseCrashlytics.getInstance().setUserId(userId);
        }

        application.setDebugMode();
        application.processName = ProcessUtils.getCurrentProcessName(application);
        // Main-process check by equalsIgnoreCase against the package name, so a secondary process
        // named like "package:push" fails it and skips this whole block.
        if (application.processName != null && application.processName.equalsIgnoreCase(application.getPackageName())) {
            sLaunchStartTime = System.currentTimeMillis();
            // initHttpConfig reads the stored token, so a token saved by an earlier login goes
            // into the TAS-Authorization header before any later setup here.
            application.initHttpConfig();

            // check user properties
            Logger.debug(TIME_TAG, "base application on create -> check user properties");
            DeviceInfoUtils.checkUserProperties();
            application.initSensorsSDK(false);
            application.registerSensorUserId();
            Logger.debug(TIME_TAG, "base application on create -> init sensors");

            application.initFacebookGoogleSdk();
            String channel = IdentityManager.getInstance().getChannel();
            // lifeCycle stays null when the token is empty; otherwise the numeric life cycle is
            // turned into text by appending "".
            String lifeCycle = null;
            if (!TextUtils.isEmpty(AccountManagerImpl.getInstance(application).getToken())) {
                lifeCycle = AccountManagerImpl.getInstance(application).getTeacherLifeCycle() + "";
            }
            // The first-launch flag is cleared before launch_first is sent, so that event fires at
            // most once until app data is cleared, while "launch" below is sent on every
            // main-process start, the first one included.
            if (application.isFirstLaunch()) {
                SPUtils.setBoolean(BaseConfig.getInstance(application).appFirstLaunch, false);
                AnalyticsEvents.trackAppLaunch(application, "launch_first", channel, lifeCycle);
            }
            AnalyticsEvents.trackAppLaunch(application, "launch", channel, lifeCycle);

            Logger.debug(TIME_TAG, "base application on create -> finish");

            application.initRouter();

            SkinManager.getInstance().notifySkinUpdate(application);
            application.initPush();
            // TeacherAppService is registered as the BaseAppService implementation that modules
            // look up.
            ModuleManager.registerService(BaseAppService.class, new TeacherAppService());

            application.checkUpdatePresenter = UpgradeChecker.getInstance(application);
            application.checkUpdatePresenter.checkUpgrade();

            // Returns nothing; it starts an asynchronous request whose result is stored in the
            // guide preferences.
            application.getApplicationStatusPagePath();
            application.initPlayback();

            // Reports the current notification permission on each main-process launch as
            // "authorized" or "denied".
            boolean enabled = NotificationManagerCompat.from(application).areNotificationsEnabled();
            if (enabled) {
                AnalyticsEvents.trackAppTrigger(application, "notification_auth_status", "authorized");
            } else {
                AnalyticsEvents.trackAppTrigger(application, "notification_auth_status", "denied");
            }
        }

        // From here on the steps run in every process, not only the main one.
        application.initEmas();
        ApmManager.getInstance().fetchRemoteConfig();
        ModuleManager.dispatchOnCreate(application);
        application.registerActivityLifecycle();
        application.setNewFunctionGuideStatus();

        // Flutter is configured last; in the main process the Router it forwards non-Flutter URLs
        // to has already been initialized above.
        application.initFlutter();
    }

    @Override
    public void onCreate() {
        // The static part, with this as both the executing object and the target and no method
        // arguments.
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this);
        ApplicationAspect aspect = ApplicationAspect.aspectOf();
        // The order {application, join point} must match the casts in OnCreateInvoker.run.
        Object[] state = {this, point};
        // 69648: closure flags used by the woven around advice
        aspect.aroundOnCreate(new OnCreateInvoker(state).linkClosureAndJoinPoint(69648));
    }

    private void initFlutter() {
        // Native router that FlutterBoost calls when a page has to be opened.
        INativeRouter router = new INativeRouter() {
            @Override
            public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
                // The prefix check is case-sensitive; a match opens a Flutter page on a fresh
                // engine with an opaque background and passes urlParams through.
                if (url.startsWith("vkFlutter://")) {
                    Intent intent = BoostFlutterActivity.withNewEngine().url(url).params(urlParams).backgroundMode(BoostFlutterActivity.BackgroundMode.opaque).build(context);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }

                // Other URLs get their params merged in and are URL-decoded before routing, so an
                // encoded segment such as "a%2Fb" reaches the router as "a/b".
                String assembleUrl = Utils.assembleUrl(url, urlParams);
                try {
                    Router.getInstance().build(URLDecoder.decode(assembleUrl, "UTF-8")).navigation(context);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        };
        // All four hooks are no-ops.
        FlutterBoost.BoostLifecycleListener boostLifecycleListener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void beforeCreateEngine() {

            }

            @Override
            public void onEngineCreated() {

            }

            @Override
            public void onPluginsRegistered() {
            }

            @Override
            public void onEngineDestroy() {

            }
        };

        // Debug is off, the engine starts when any activity is created, and Flutter draws into a
        // texture.
        Platform platform = new FlutterBoost
                .ConfigBuilder(this, router)
                .isDebug(false)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(boostLifecycleListener)
                .build();
        FlutterBoost.instance().init(platform);
    }

    /**
     * Reached through AttachBaseContextInvoker; APM is initialized right after the base context is
     * attached, the earliest Application callback that has a context.
     */
    static final void attachBaseContextBody(BaseApplication application, Context base, JoinPoint point) {
        application.callSuperAttachBaseContext(base);
        ApmManager.init(application);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Passes base as the single method argument, matching the signature described in
        // initJoinPoints.
        JoinPoint point = Factory.makeJP(attachBaseContextJoinPoint, this, this, base);
        ApplicationAspect aspect = ApplicationAspect.aspectOf();
        // The order {application, base, join point} must match the casts in
        // AttachBaseContextInvoker.run.
        Object[] state = {this, base, point};
        aspect.aroundAttachBaseContext(new AttachBaseContextInvoker(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Catches Error as well as Exception, so a failure such as a missing native library ends as a
     * "playback_init" analytics event, carrying the message and the device's two ABI names,
     * instead of stopping startup.
     */
    private void initPlayback() {
        try {
            Playback.init(this);
        } catch (Error error) {
            AnalyticsEvents.trackAppTrigger(this, "playback_init", error.getLocalizedMessage() + "Error:" + "(" + Build.CPU_ABI + ":" + Build.CPU_ABI2 + ")");
        } catch (Exception er) {
            AnalyticsEvents.trackAppTrigger(this, "playback_init", er.getLocalizedMessage() + "Exception:" + "(" + Build.CPU_ABI + ":" + Build.CPU_ABI2 + ")");
        }
    }

    /**
     * 手动设置新功能图标状态
     */
    private void setNewFunctionGuideStatus() {
        // Runs at every start in every process, so the new-function guide flag is false after each
        // launch.
        SPUtils.setBoolean(RouterSettings.getInstance(sAppContext).newFunctionGuideKey, false);
    }

    private void registerActivityLifecycle() {
        // Each callback records the activity's simple class name and stage as a Crashlytics log
        // line, e.g. "MainActivity : onResume"; save-instance-state is not logged.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.debug("BaseActivity", "Base_onCreate()");
                FirebaseCrashlytics.getInstance().log(activity.getClass().getSimpleName() + " : onCreate");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                FirebaseCrashlytics.getInstance().log(activity.getClass().getSimpleName() + " : onStart");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.debug("BaseActivity", "Base_onResume()");
                FirebaseCrashlytics.getInstance().log(activity.getClass().getSimpleName() + " : onResume");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.debug("BaseActivity", "Base_onPause()");
                FirebaseCrashlytics.getInstance().log(activity.getClass().getSimpleName() + " : onPause");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.debug("BaseActivity", "Base_onStop()");
                FirebaseCrashlytics.getInstance().log(activity.getClass().getSimpleName() + " : onStop");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.debug("BaseActivity", "Activity onDestroy");
                FirebaseCrashlytics.getInstance().log(activity.getClass().getSimpleName() + " : onDestroy");
            }
        });
    }

    @Override
    protected void createRuntime() {
        // Repeats the main-process check from onCreateBody; other processes return early and get
        // no BaseRuntime.
        processName = ProcessUtils.getCurrentProcessName(this);
        if (!(processName != null && processName.equalsIgnoreCase(getPackageName()))) {
            return;
        }
        BaseRuntime baseRuntime = new BaseRuntime(this);
        baseRuntime.start();
    }

    private void initPush() {
        // Builds PushManager with the application context and sends incoming messages to
        // PushMessageHandler; the built object is not kept here.
        new PushManager.PushManagerBuilder()
                .setContext(getApplicationContext())
                .setMessageDistributer(new PushMessageHandler(this))
                .build();

    }

    /**
     * Registers the super properties that Tracker2 attaches to its events.
     */
    private void registerSensorUserId() {
        String token = AccountManagerImpl.getInstance(this).getToken();
        String teacherId = AccountManagerImpl.getInstance(this).getTeacherId();
        String teacherLifeCycle = AccountManagerImpl.getInstance(this).getTeacherLifeCycleString();

        SuperProperties trackerProperties = new SuperProperties();
        // teacher_id and lifecycle are added only when the token is non-empty and the value itself
        // is non-empty.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(teacherId)) {
            trackerProperties.put("teacher_id", teacherId);
        }

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(teacherLifeCycle)) {
            trackerProperties.put("lifecycle", teacherLifeCycle);
        }

        trackerProperties.put("app_name", BaseApplication.sAppContext.getPackageName());
        trackerProperties.put("product", "teacher");
        trackerProperties.put("platform", "phone_app");
        // Falls back to 0 when the package lookup fails, so app_build_version becomes "0".
        int versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        trackerProperties.put("app_build_version", String.valueOf(versionCode));
        Tracker2.registerSuperProperties2(BaseApplication.this, trackerProperties);
    }

    private void setDebugMode() {
        HostConfigManager hostConfigManager = HostConfigManager.getInstance(sAppContext);
        // Debug logging follows the host config's stored mode, so it has to be set before the
        // Logger.debug calls that follow in onCreateBody.
        Logger.setDebugEnabled(hostConfigManager.refreshDebugLogMode());
        Logger.debug(TIME_TAG, "base application on create");
        ValueStore.setValue("release");
    }

    /**
     * Reads the stored first-launch flag, which onCreateBody clears after the first main-process
     * launch.
     */
    private boolean isFirstLaunch() {
        return SPUtils.getBoolean(BaseConfig.getInstance(this).appFirstLaunch);
    }

    private void initRouter() {
        // Routes are registered under "vkteacher", then path replacement and the fallback strategy
        // are installed before RouterControl starts.
        Router.setDebuggable(false);
        Router.init(this, "vkteacher");
        Router.getInstance().addPathReplacer(new PathReplacer());
        Router.getInstance().setDegradeStrategy(new DefaultDegradeStrategy(sAppContext));
        RouterControl.init(sAppContext);

    }

    private void initFacebookGoogleSdk() {
        //init google sdk
        GoogleLoginManager.getInstance().setClientId(getString(R.string.google_client_id));
        GoogleLoginManager.getInstance().init(this);
    }

    private void getApplicationStatusPagePath() {
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.token = AccountManagerImpl.getInstance(this).getToken();
        // onError and onCompleted do nothing, so a failed request leaves the previously stored
        // value in place.
        GuideService.getMockStageUrl(this, tokenRequest).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object object) {
                handleNameMessage((NameMessage) object);
            }

            public void handleNameMessage(NameMessage nameMessage) {
                // Each emitted NameMessage overwrites the guide config preference with its name.
                SPUtils.setString(GuideSpHolder.getInstance(BaseApplication.this).config, nameMessage.name);
            }
        });
    }

    /**
     * Sets NetworkClient's default headers, built from the identity params plus TAS-Authorization,
     * and a single host read from the stored gRPC urlHost; a null token is concatenated into the
     * text "null".
     */
    protected void initHttpConfig() {
        NetworkClient.getInstance()
                .setHeaders(new HashMap<String, String>(IdentityManager.getInstance().getParamsMap()) {
                    {
                        put("TAS-Authorization", AccountManagerImpl.getInstance(BaseApplication.this).getToken() + "");
                    }
                })
                .setHosts(new String[]{SPUtils.getString(GrpcConfig.getInstance(this).urlHost)})
                .setEventListenerFactory(ConnectionEventListener.FACTORY)
                .init(this, null).build();
    }

    /**
     * The listener is registered first, then the engine is built from the previous run's cached
     * config, so pushed strategy values take effect at the next start while lane switches apply at
     * once.
     */
    private void initEmas() {
        ConfigManager.getInstance().init(BaseApplication.this, false);
        ConfigManager.getInstance().addKvListener("network_config", new KVConfigListener() {
            @Override
            public void onConfigComming(Map<String, String> map) {
                Logger.debug(TAG, map.toString());
                setDisableConfig(map);
                // The map is serialized back to JSON so that the next startup can rebuild it
                // below.
                String configMap = new GsonBuilder()
                        .enableComplexMapKeySerialization()
                        .create().toJson(map);
                SPUtils.setString(AppConfig.getInstance(BaseApplication.this).networkConfig, configMap);
            }
        });

        ChainStrategy.Builder builder;
        try {
            // Gson parses an empty stored string to null, so the next lines throw and the catch
            // falls back to defaults.
            Map<String, String> testString = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create()


                    .fromJson(SPUtils.getString(AppConfig.getInstance(BaseApplication.this).networkConfig, ""), new TypeToken<Map<String, String>>() {
                    }.getType());
            builder = new ChainStrategy.Builder();
            // Lane switches are applied from the cache before the engine is created.
            setDisableConfig(testString);
            // A missing key gives Float.parseFloat(null), which throws NullPointerException, and
            // malformed text throws NumberFormatException; either one drops every value set so far
            // in favor of a fresh default builder.
            builder.chainMinScale(Float.parseFloat(testString.get("emasWeight")));
            builder.chainMinScale(Float.parseFloat(testString.get("minWeightThreshold")));
            builder.errorLimitScale(Float.parseFloat(testString.get("errorRateThreshold")));
            builder.unThawScale(Float.parseFloat(testString.get("unFreezeWeight")));
            // freezeTime and requestsPerTurn must be integer text: "5" parses, "5.0" throws.
            builder.thrwTimeMinute(Integer.parseInt(testString.get("freezeTime")));
            builder.groupCount(Integer.parseInt(testString.get("requestsPerTurn")));
        } catch (Exception e) {
            builder = new ChainStrategy.Builder();
        }
        HttpEngine.getInstance().initEngine(10, builder.build());
        HttpEngine.getInstance().setChainMonitor(new ChainMonitor() {
            @Override
            public void onTrackNet(Request request, Response response, String host, long costTime, IOException e) {
                // -1 stands for no response; a timeout replaces it with the code from
                // ErrorCodeUtils.
                int httpStatusCode = response != null ? response.code() : -1;
                String errMessage = null;
                if (e != null) {
                    errMessage = e.getMessage();
                    if (e instanceof SocketTimeoutException) {
                        httpStatusCode = ErrorCodeUtils.getTimeoutCode((SocketTimeoutException) e);
                        Log.e("xxx", "onTrackNet: " + httpStatusCode);
                    }
                }
                String url = "";
                String method = "";
                String authorizationToken = null;
                if (request != null) {
                    url = request.url() == null ? "" : request.url().toString();
                    method = request.method();
                    // Only an MD5 digest of the Authorization header is passed to Tracker; an
                    // absent or empty header leaves it null.
                    String authorization = request.header("Authorization");
                    if (!TextUtils.isEmpty(authorization)) {
                        authorizationToken = Md5Util.md5(authorization);
                    }
                }
                Tracker.getInstance().track(httpStatusCode, url, method, host, costTime, errMessage, authorizationToken);
                if (Logger.isDebugEnabled()) {
                    // header names only, values may carry auth tokens
                    Logger.debug(TAG, request.toString() + (" ") + request.headers().names().toString()
                            + (request.body() == null ? null : request.body().contentType())
                            + (" ") + (response == null ? null : response.toString())
                            + (" ") + (host)
                            + (" ") + (costTime)
                            + (e == null ? null : e.toString()));
                }
                // Also records the call in the network tracker, with the response code or -1 and a
                // description of the body rather than the body itself.
                NetworkTracker.trackNetworkCall(BaseApplication.this, request.method(), request.url().toString(), host, costTime, response == null ? -1 : response.code(), response == null ? null : describeResponseBody(response), null, e == null ? null : e.toString());
            }

            // Describes the body without reading it: a placeholder when there is none or it is
            // encoded, otherwise the count of bytes already buffered, e.g. "512-byte", which may
            // be less than the full body.
            private String describeResponseBody(Response response) {
                if (!HttpHeaders.hasBody(response)) {
                    return "have not response body";
                }
                if (isEncodedBody(response.headers())) {
                    return "encoded body omitted";
                }
                return response.body().source().buffer().size() + "-byte";
            }

            private boolean isEncodedBody(Headers headers) {
                // Any encoding other than identity, compared ignoring case, counts as encoded:
                // "gzip" gives true, and a missing header gives false.
                String contentEncoding = headers.get("Content-Encoding");
                return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
            }

            @Override
            public void onGetTime(long gmtTime, long elapsedRealtime) {
            }

            @Override
            public void onFailOver(String s, String s1, String s2, String s3) {
            }

            @Override
            public void onAdjustStrategy(int i, int i1, String s, String s1) {
            }
        });
    }

    /**
     * emasLaneDisable=true turns the long chain off entirely; otherwise it is on, and
     * httpLaneDisable=true makes it the only chain. Boolean.parseBoolean treats missing or
     * non-"true" text as false, and a null map throws inside the try and changes nothing.
     */
    private void setDisableConfig(Map<String, String> testString) {
        try {
            if (Boolean.parseBoolean((testString.get("emasLaneDisable")))) {
                HttpEngine.getInstance().setEnableLongChain(false);
            } else {
                HttpEngine.getInstance().setEnableLongChain(true);
                if (Boolean.parseBoolean((testString.get("httpLaneDisable")))) {
                    HttpEngine.getInstance().setOnlyEnableLongChain(true);
                } else {
                    HttpEngine.getInstance().setOnlyEnableLongChain(false);
                }
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Modules are told first, then a memory_warning Firebase event is logged; this relies on
        // sAppContext having been set by onCreateBody.
        ModuleManager.dispatchLowMemory();
        Bundle bundle = new Bundle();
        bundle.putString("product", "teacher_app_android");
        bundle.putString("app", sAppContext.getPackageName());
        FirebaseAnalytics.getInstance(sAppContext).logEvent("memory_warning", bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes and trim-memory levels are passed straight on to ModuleManager
        // after the superclass handles them.
        ModuleManager.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ModuleManager.dispatchTrimMemory(level);
    }

    /**
     * These helpers give the static body methods access to the superclass implementations.
     */
    private void callSuperOnCreate() {
        super.onCreate();
    }

    private void callSuperAttachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
