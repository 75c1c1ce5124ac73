/*
 * Drives the home dashboard screen as a small state machine held in dashboardState. dispatchState
 * runs the step for the current state, and each step either shows something on the view or starts
 * Rx work whose callbacks set the next state and dispatch again. A normal run shows the cached
 * dashboard, then loads banner, dashboard and popup data from the network together, then moves
 * through an optional popup ad and an optional badge to the dashboard itself, with initView
 * stepping past each popup. bindView attaches the view and registers for EventBus events, and
 * detachView undoes both; a Handler re-shows the what-happened section every eight hours.
 */
package com.cyvonex.dashboard.home;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.prefs.DashboardPrefs;
import com.cyvonex.dashboard.bean.NewTeacher;
import com.cyvonex.dashboard.bean.TodoList;
import com.cyvonex.dashboard.bean.UaCf;
import com.cyvonex.dashboard.home.ad.repo.AdBean;
import com.cyvonex.dashboard.home.ad.repo.AdRepository;
import com.cyvonex.dashboard.home.ad.repo.IAdDataSource;
import com.cyvonex.dashboard.home.banner.repo.BannerBean;
import com.cyvonex.dashboard.home.banner.repo.BannerRepository;
import com.cyvonex.dashboard.home.banner.repo.IBannerSource;
import com.cyvonex.dashboard.network.BookingGrpcCalls;
import com.cyvonex.dashboard.network.BookingRepositoryImpl;
import com.cyvonex.events.model.EventCode;
import com.cyvonex.events.model.EventGroup;
import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.events.service.MessageService;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.network.response.ResponseException;
import com.cyvonex.persistence.disk.DiskCache;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.Envelope;
import com.cyvonex.service.amidala.protobuf.mobile.content.response.ContentResponse;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageLayoutResponse;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest;
import com.cyvonex.utils.time.TimeOffset;
import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter extends HomeContract.HomeAbstractPresenter {

    private Context context;
    private HomeContract.View view;
    /**
     * Collects the Rx subscriptions started here so detachView can cancel them in one call;
     * clear() leaves it usable for later loads.
     */
    private CompositeSubscription subscriptions3;

    /**
     * Sources for the popup ad and the carousel banner, created in the constructor and combined in
     * loadHomeData.
     */
    private IAdDataSource adDataSource;
    private IBannerSource bannerSource;

    /**
     * Used for the to-do list and new-teacher requests.
     */
    private BookingRepositoryImpl dashboardRepo;

    /**
     * Banner type that loadPopupInfo accepts, compared ignoring case.
     */
    public static final String CARD_TYPE_UPGRADE = "app-home-popup";
    public static final String CARD_KEY_IMAGE_URL = "imageUrl";
    public static final String CARD_KEY_LINK_URL = "linkUrl";

    public static final String CARD_TYPE_BANNER = "app-home-slideshow";

    /**
     * Current step, one of the DashboardState values; it starts at NONE, which dispatchState has
     * no case for, so dispatching NONE does nothing.
     */
    private int dashboardState;


    /**
     * Set by onStart and consumed by the next SHOW_DASHBOARD dispatch, which then takes its first
     * branch and resets it to false.
     */
    private boolean loadingComplete;

    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that creates the
     * presenter; it runs refreshRunnable.
     */
    private Handler handler;
    /**
     * Each flag lets its popup show at most once for the life of this presenter, even when the
     * load runs again.
     */
    private boolean adsShown = false;
    private boolean badgeShown = false;

    /**
     * Volatile because loadDashboardCache writes dashboardData and hasDashboardData on an io
     * thread and loadPopupInfo's mapping sets popupInfo on the ad source's thread, while the main
     * thread reads them.
     */
    private volatile boolean hasDashboardData;
    private volatile DashboardData dashboardData;
    private volatile BannerBean bannerBean;
    private volatile PopupInfo popupInfo;

    /**
     * Failure from the last network load, reset to null when loadHomeData starts; SHOW_DASHBOARD
     * uses it to choose between error reporting and a plain display.
     */
    private Throwable loadError;

    /**
     * Starts in NONE; nothing loads until start, loadData or an upgrade-check event dispatches a
     * state.
     */
    public HomePresenter(Context context) {
        this.context = context;
        subscriptions3 = new CompositeSubscription();
        dashboardState = DashboardState.NONE;
        handler = new Handler();

        adDataSource = new AdRepository();
        bannerSource = new BannerRepository();
        dashboardRepo = new BookingRepositoryImpl();
    }


    @Override
    public void attachView(@NonNull HomeContract.View view) {
        bindView(view);
    }

    /**
     * Moves on from the popup step that is currently shown.
     */
    @Override
    public void initView() {
        // Example: after the ad in SHOW_ADS is dismissed this moves to SHOW_BADGE, whose dispatch
        // shows the badge or, if there is none or it was already shown, passes straight on to
        // SHOW_DASHBOARD.
        if (dashboardState == DashboardState.SHOW_ADS) {
            dashboardState = DashboardState.SHOW_BADGE;
            dispatchState();
        } else if (dashboardState == DashboardState.SHOW_BADGE) {
            dashboardState = DashboardState.SHOW_DASHBOARD;
            dispatchState();
        }else if (dashboardState == DashboardState.SHOW_DASHBOARD) {
            // Once on the dashboard, a repeat call only refreshes the to-do list when it is
            // visible; otherwise it runs the full reload from CHECK_ADS_AND_LOAD_DASHBOARD.
            if (view.isTodoListShowing()) {
                refreshData();
            } else {
                dashboardState = DashboardState.CHECK_ADS_AND_LOAD_DASHBOARD;
                dispatchState();
            }
        }

    }

    /**
     * Several cases chain by setting a new state and calling this method again, so one call can
     * run from SHOW_ADS through SHOW_BADGE to SHOW_DASHBOARD.
     */
    private void dispatchState() {
        switch (dashboardState) {
            case DashboardState.SHOW_GUIDE:
                view.showDashboardUserGuide();
                break;
            case DashboardState.CHECK_DASHBOARD_CACHE:
                loadDashboardCache();
                break;
            case DashboardState.CHECK_ADS_AND_LOAD_DASHBOARD:
                try {
                    // Asks the base-info and message modules to refresh, each only if its proxy is
                    // available; any exception from them is swallowed so the home load below
                    // always starts.
                    GetBaseInfoService getBaseInfoService = ModuleManager.createApiProxy(GetBaseInfoService.class);
                    if (getBaseInfoService != null) {
                        getBaseInfoService.getBaseInfo(context, AccountManagerImpl.getInstance(context).getToken(), false);
                    }
                    MessageService messageService = ModuleManager.createApiProxy(MessageService.class);
                    if (messageService != null) {
                        // The message timestamp is stored per teacher id under the key taken from
                        // AppConfig.
                        long timestamp = SPUtils.getLong(AppConfig.getInstance(context).messageTimestamp, AccountManagerImpl.getInstance(context).getTeacherId());
                        messageService.getMessageData(timestamp);
                    }
                } catch (Exception ex) {
                    // ignore
                }
                loadHomeData();
                // onPause is called here to fetch the unread-message flag alongside the home load.
                onPause();
                break;
            case DashboardState.SHOW_ADS:
                view.hideLoadingView();
                view.hideNetworkErrorView();
                // The ad is shown once; a later dispatch into SHOW_ADS passes straight on to
                // SHOW_BADGE. popupInfo is non-null here because both callers in loadHomeData
                // check it before choosing this state.
                if (!adsShown) {
                    adsShown = true;
                    view.showAdsInfo(popupInfo.imageUrl, popupInfo.linkUrl, popupInfo.activityName);
                }else{
                    dashboardState = DashboardState.SHOW_BADGE;
                    dispatchState();
                }
                break;
            case DashboardState.SHOW_BADGE:
                // The badge needs a resource with non-empty icon URL, name and description and
                // must not have been shown yet; otherwise this state hands over to SHOW_DASHBOARD.
                if(dashboardData != null && dashboardData.appHomePage != null && dashboardData.appHomePage.resource != null
                        && !TextUtils.isEmpty(dashboardData.appHomePage.resource.iconUrl) && !TextUtils.isEmpty(dashboardData.appHomePage.resource.name)
                        && !TextUtils.isEmpty(dashboardData.appHomePage.resource.description) && !badgeShown){
                    badgeShown = true;
                    view.showBadgeInfo(dashboardData.appHomePage.resource);
                }else{
                    dashboardState = DashboardState.SHOW_DASHBOARD;
                    dispatchState();
                }
                break;
            case DashboardState.SHOW_DASHBOARD:
                view.hideLoading(loadingComplete);
                if (hasDashboardData) {

                    // The first dashboard display after onStart consumes loadingComplete and skips
                    // the timed what-happened check.
                    if (loadingComplete) {
                        loadingComplete = false;
                        // The what-happened section is hidden when the load succeeded but it has
                        // fewer than three items or its first three values are all "0"; for
                        // example "0","0","0" hides it, while "0","2","0" leaves it as it is.
                        if(loadError == null &&
                                (dashboardData.whatHappened == null ||
                                dashboardData.whatHappened.items == null ||
                                dashboardData.whatHappened.items.length < 3 ||
                                        ( TextUtils.equals("0",dashboardData.whatHappened.items[0].value)&&
                                                TextUtils.equals("0",dashboardData.whatHappened.items[1].value)&&
                                                TextUtils.equals("0",dashboardData.whatHappened.items[2].value))
                                )
                        ){
                            view.hideWhatHappenedInfo();
                        }
                    } else {

                        // Stored per teacher id. 8*60*60*1000 is 28,800,000 ms, eight hours: a
                        // last update nine hours ago (32,400,000 ms) passes, one two hours ago
                        // does not unless whatHappenedShown is set, and 0 means no update was ever
                        // recorded.
                        long lastUpdateTimeMills = SPUtils.getLong(AppConfig.getInstance(context).lastUpdateTimemills, AccountManagerImpl.getInstance(context).getTeacherId());
                        if (lastUpdateTimeMills == 0
                                || (System.currentTimeMillis() - lastUpdateTimeMills > 8 * 60 * 60 * 1000)
                                ||  SPUtils.getBoolean(DashboardPrefs.getInstance(context).whatHappenedShown)) {
                            TeacherPageTracker.trackPageView(context, "teacher_new_app_your_activity_view");
                            view.showWhatHappenedInfo(dashboardData.whatHappened);
                            // Showing it resets the flag, records the time and restarts the
                            // eight-hour timer, so the next automatic show comes from
                            // refreshRunnable.
                            SPUtils.setBoolean(DashboardPrefs.getInstance(context).whatHappenedShown,false);
                            SPUtils.setLong(AppConfig.getInstance(context).lastUpdateTimemills,
                                    AccountManagerImpl.getInstance(context).getTeacherId(), System.currentTimeMillis());
                            handler.removeCallbacks(refreshRunnable);
                            handler.postDelayed(refreshRunnable, 8 * 60 * 60 * 1000);
                        }
                    }

                    // On error the last known banner and dashboard are still shown, since
                    // hasDashboardData can come from the cache or an earlier load; the toast
                    // appears only when NetworkErrorHandler does not handle the error itself.
                    if (loadError != null) {
                        view.showBannerInfo(bannerBean);
                        view.showDashboardInfo(dashboardData);
                        boolean handled = NetworkErrorHandler.handleError(context, loadError);
                        if (!handled) {
                            view.showToast(context.getString(R.string.network_error));
                        }
                    } else {
                        view.showBannerInfo(bannerBean);
                        view.showDashboardInfo(dashboardData);
                    }
                } else {
                    // No data from cache or network, so the full-screen error view is shown.
                    view.showNetworkErrorView();
                    NetworkErrorHandler.showNetworkError(context, loadError);
                }
                break;
        }
    }

    /**
     * Bind to a view.
     *
     * @param view view
     */
    public void bindView(@NonNull HomeContract.View view) {
        // Registering here makes EventBus deliver the latest sticky EventCode at once, which may
        // start the flow through receiveCheckUpgradeResult; detachView must undo it.
        this.view = view;
        EventBus.getDefault().register(this);
    }

    /**
     * Detach view.
     */
    @Override
    public void detachView() {
        // Cancels in-flight loads and every pending Handler post, refreshRunnable included, before
        // the view reference is dropped.
        EventBus.getDefault().unregister(this);
        subscriptions3.clear();
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacksAndMessages(null);

        this.view = null;
    }

    /**
     * Only the three listed codes continue; any other code leaves the state unchanged. The upgrade
     * guide shows once, because its preference flag is cleared as soon as it is chosen, and later
     * events go to the cache step.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveCheckUpgradeResult(EventCode eventCode) {
        int code = eventCode.getCode();
        if (code == EventCode.NO_UPGRADE || code == EventCode.UPGRADE_SKIPPED || code == EventCode.CHECK_FAILED) {
            if (SPUtils.getBoolean(DashboardPrefs.getInstance(context).showUpgradeGuide)) {
                dashboardState = DashboardState.SHOW_GUIDE;
                SPUtils.setBoolean(DashboardPrefs.getInstance(context).showUpgradeGuide,false);
            }else {
                dashboardState = DashboardState.CHECK_DASHBOARD_CACHE;
            }
            dispatchState();
        }
    }

    @Override
    public void start() {
        // Normal entry point: cached data first, then the network.
        dashboardState = DashboardState.CHECK_DASHBOARD_CACHE;
        dispatchState();
    }

    @Override
    public void loadData() {
        // Skips the cache and reloads from the network.
        dashboardState = DashboardState.CHECK_ADS_AND_LOAD_DASHBOARD;
        dispatchState();
    }

    /**
     * Clears loadError, then zips the banner, dashboard and popup streams, so the subscriber gets
     * one combined result only after all three emit, or one error if any of them fails; the
     * handling runs on the main thread.
     */
    private void loadHomeData() {
        view.showLoadingView();

        String token = AccountManagerImpl.getInstance(context).getToken();

        GetMyMediaFilesRequest request = new GetMyMediaFilesRequest();
        request.token = token;

        request.timeZone = AccountManagerImpl.getInstance(context).getTeacherTimeZone();
        loadError = null;

        Subscription subscription = Observable.zip(
                loadBannerInfo(),
                zipDashboardData(),
                loadPopupInfo(),

                new Func3<BannerBean, DashboardData, PopupInfo, CombinedData>() {
                    @Override
                    public CombinedData call(BannerBean bannerBean, DashboardData dashboardData, PopupInfo adsInfo) {
                        return new CombinedData(
                                bannerBean,
                                dashboardData,
                                adsInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CombinedData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the stored data is kept; a popup, if any, still goes first,
                        // and SHOW_DASHBOARD then reports loadError.
                        loadError = e;
                        if(popupInfo != null){
                            dashboardState = DashboardState.SHOW_ADS;
                            dispatchState();
                        }else{
                            dashboardState = DashboardState.SHOW_DASHBOARD;
                            dispatchState();
                        }
                    }

                    @Override
                    public void onNext(CombinedData combinedData) {
                        // Null parts leave the previous banner and dashboard in place, so cached
                        // data survives a partial result.
                        if (combinedData.dashboard != null) {
                            hasDashboardData = true;
                            dashboardData = combinedData.dashboard;
                        }
                        if (combinedData.banner != null) {
                            bannerBean = combinedData.banner;
                        }

                        // popupInfo is set as a side effect of loadPopupInfo and never cleared
                        // here, so a popup found in any earlier load still sends the flow to
                        // SHOW_ADS, where adsShown makes it pass through.
                        if(popupInfo != null){
                            dashboardState = DashboardState.SHOW_ADS;
                            dispatchState();
                        }else if(dashboardData != null && dashboardData.appHomePage != null
                                && dashboardData.appHomePage.resource != null ){
                            dashboardState = DashboardState.SHOW_BADGE;
                            dispatchState();
                        }else{
                            dashboardState = DashboardState.SHOW_DASHBOARD;
                            dispatchState();
                        }
                    }
                });
        this.subscriptions3.add(subscription);
    }

    /**
     * Reads the two cached responses on an io thread and shows them once parsed; whatever the
     * outcome, it then moves to CHECK_ADS_AND_LOAD_DASHBOARD, so the network load always follows.
     */
    private void loadDashboardCache() {
        view.showLoadingView();

        Subscription subscription = Observable.fromCallable(new Callable<DashboardData>() {
            @Override
            public DashboardData call() throws Exception {
                // Stored data is cleared first, so a failed read leaves hasDashboardData false
                // rather than stale.
                dashboardData = null;
                hasDashboardData = false;

                try {
                    // Both keys are suffixed with the current token, so each account reads its own
                    // entries; a missing entry or bad bytes end in the catch and a null result.
                    ContentResponse homeData = ContentResponse.parseFrom(DiskCache.getInstance(context).getBytes("getTeacherAppHomePage" + AccountManagerImpl.getInstance(context).getToken()));
                    PageLayoutResponse whatHappened = PageLayoutResponse.parseFrom(DiskCache.getInstance(context).getBytes("getWhatHappened" + AccountManagerImpl.getInstance(context).getToken()));
                    if (homeData != null && whatHappened != null) {
                        dashboardData = new DashboardData(whatHappened, homeData);
                        return dashboardData;
                    }
                } catch (Exception ex) {
                    // ignore
                }
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DashboardData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //ignore
                        dashboardState = DashboardState.CHECK_ADS_AND_LOAD_DASHBOARD;
                        dispatchState();
                    }

                    @Override
                    public void onNext(DashboardData dashboardData) {
                        // A null result only skips the display; the outer field is set through
                        // HomePresenter.this because the parameter shadows it.
                        if (dashboardData != null) {
                            view.showDashboardInfo(dashboardData);
                            HomePresenter.this.dashboardData = dashboardData;
                            hasDashboardData = true;
                        }
                        dashboardState = DashboardState.CHECK_ADS_AND_LOAD_DASHBOARD;
                        dispatchState();
                    }
                });
        this.subscriptions3.add(subscription);
    }

    /**
     * Combines the home-page and what-happened calls into one DashboardData once both respond; the
     * constructor takes what-happened first. It also shows the loading view when the stream is
     * built, not when it runs.
     */
    private Observable<DashboardData> zipDashboardData() {
        view.showLoadingView();

        String token = AccountManagerImpl.getInstance(context).getToken();
        GetMyMediaFilesRequest request = new GetMyMediaFilesRequest();
        request.token = token;
        request.timeZone = AccountManagerImpl.getInstance(context).getTeacherTimeZone();

        return Observable.zip(
                BookingGrpcCalls.fetchTeacherAppHomePage(context, token, request),
                BookingGrpcCalls.fetchWhatHappen(context, token, request),
                new Func2<ContentResponse, PageLayoutResponse, DashboardData>() {
                    @Override
                    public DashboardData call(ContentResponse homePage, PageLayoutResponse pageLayoutResponse) {
                        return toDashboardData(homePage, pageLayoutResponse);
                    }

                    public DashboardData toDashboardData(ContentResponse homePage, PageLayoutResponse pageLayoutResponse) {
                        return new DashboardData(pageLayoutResponse, homePage);
                    }
                });
    }

    /**
     * Step codes for dashboardState; dispatchState relies only on their being distinct.
     */
    interface DashboardState {
        int NONE = 1;
        int SHOW_GUIDE = 2;
        int CHECK_DASHBOARD_CACHE = 3;
        int CHECK_ADS_AND_LOAD_DASHBOARD = 4;
        int SHOW_ADS = 5;
        int SHOW_BADGE = 6;
        int SHOW_DASHBOARD = 7;
    }

    /**
     * Calls refreshWhatHappened, which reposts this runnable, so once scheduled it repeats every
     * eight hours until the Handler's callbacks are removed.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshWhatHappened();
        }
    };

    @Override
    public void onResume() {
        // Treats what-happened as just seen: records now as the last update and restarts the
        // eight-hour timer, so SHOW_DASHBOARD's time check stays false for eight hours unless
        // whatHappenedShown is set.
        SPUtils.setBoolean(DashboardPrefs.getInstance(context).whatHappenedShown,false);
        SPUtils.setLong(AppConfig.getInstance(context).lastUpdateTimemills,
                AccountManagerImpl.getInstance(context).getTeacherId(), System.currentTimeMillis());
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 8 * 60 * 60 * 1000);
    }

    /**
     * Redisplays the current dashboardData without fetching anything new. Nothing is shown while
     * dashboardData is null.
     */
    private void refreshWhatHappened() {
        // The time is recorded and the timer restarted before the display, so the next run comes
        // eight hours after this one even when dashboardData is null.
        SPUtils.setLong(AppConfig.getInstance(context).lastUpdateTimemills,
                AccountManagerImpl.getInstance(context).getTeacherId(), System.currentTimeMillis());
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 8 * 60 * 60 * 1000);
        DashboardData data = dashboardData;
        if (data != null) {
            view.showWhatHappenedInfo(data.whatHappened);
        }
        SPUtils.setBoolean(DashboardPrefs.getInstance(context).whatHappenedShown,false);
    }

    @Override
    public void onStart() {
        // Marks the next SHOW_DASHBOARD as the first display after start; see the loadingComplete
        // field.
        loadingComplete = true;
    }

    private Observable<PopupInfo> loadPopupInfo() {
        // Only a banner of type CARD_TYPE_UPGRADE counts, and the first item with both image and
        // link URLs wins: for items [image only, image+link, image+link] the second is chosen. The
        // match is also stored in popupInfo for loadHomeData; no match yields null and leaves the
        // field unchanged.
        return adDataSource.getPopInfo().map(new Func1<RepoData<AdBean>, PopupInfo>() {
            @Override
            public PopupInfo call(RepoData<AdBean> repoData) {
                return toPopupInfo(repoData);
            }

            public PopupInfo toPopupInfo(RepoData<AdBean> adInfoRepoData) {
                if (adInfoRepoData != null && adInfoRepoData.value != null) {
                    List<AdBean.BannerItemBean> bannerItems = adInfoRepoData.value.getBannerItem();
                    if (bannerItems != null && bannerItems.size() > 0
                            && CARD_TYPE_UPGRADE.equalsIgnoreCase(adInfoRepoData.value.getBannerType())) {
                        for (int i=0; i<bannerItems.size(); i++) {
                            if (!TextUtils.isEmpty(bannerItems.get(i).getImageUrl())
                                    && !TextUtils.isEmpty(bannerItems.get(i).getLinkUrl())) {
                                popupInfo = new PopupInfo(
                                        bannerItems.get(i).getImageUrl(),
                                        bannerItems.get(i).getLinkUrl(),
                                        bannerItems.get(i).getActivityname()
                                );
                                return popupInfo;
                            }
                        }
                    }
                }
                return null;
            }
        });
    }

    private Observable<BannerBean> loadBannerInfo() {
        // Unwraps the repository value; a null wrapper gives null, which loadHomeData treats as no
        // new banner.
        return bannerSource.getBannerInfo().map(new Func1<RepoData<BannerBean>, BannerBean>() {
            @Override
            public BannerBean call(RepoData<BannerBean> repoData) {
                return toBannerBean(repoData);
            }

            public BannerBean toBannerBean(RepoData<BannerBean> repoData) {
                if (repoData != null) {
                    return repoData.value;
                }
                return null;
            }
        });
    }

    @Override
    public void onPause() {
        EmptyRequest req = new EmptyRequest();
        // Fetches the unread-message flag and shows the announcements hint only when the envelope
        // text is exactly "1"; any other text hides it, and errors are ignored.
        Subscription subscription = BookingGrpcCalls.fetchUnReadMessagesNum(context, req)
                .subscribe(new Subscriber<Envelope>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Envelope env) {
                        updateAnnouncementHint(env);
                    }

                    public void updateAnnouncementHint(Envelope reps) {
                        if (TextUtils.equals(reps.text, "1")) {
                            view.showNewAnnouncementsHint();
                        } else {
                            view.hideNewAnnouncementsHint();
                        }
                    }
                });
        subscriptions3.add(subscription);
    }

    @Override
    public void refreshData() {
        // Reloads only the to-do list. On success the server's current time from the first UaCf
        // entry, when there is one, is saved before the list is shown; both error paths hide the
        // loading view and show the to-do error before deferring to the base subscriber.
        addSubscription(dashboardRepo.getTodoList()
                .subscribe(new EmptyResponseSubscriber<TodoList>(context) {
                    @Override
                    protected void onRemoteData(TodoList todoList) {
                        super.onRemoteData(todoList);
                        view.hideLoadingView();
                        if (todoList.getTodoListData() != null && todoList.getTodoListData().getUaCfList() != null && todoList.getTodoListData().getUaCfList().size() != 0) {
                            TimeOffset.saveServerTime(context, ((UaCf) todoList.getTodoListData().getUaCfList().get(0)).getNowTimestamp());
                        }

                        view.showTodoList(todoList);
                    }

                    @Override
                    protected boolean onResponseError(int code, ResponseException exception) {
                        view.hideLoadingView();
                        view.showTodoListNetworkError();
                        return super.onResponseError(code, exception);
                    }

                    @Override
                    protected boolean onGenericError(Throwable throwable) {
                        view.hideLoadingView();
                        view.showTodoListNetworkError();
                        return super.onGenericError(throwable);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventGroup eventGroup) {
        // Event types 22 and 24 call preLogout; 23 opens the application-status route and finishes
        // the screen; other types are ignored.
        switch (eventGroup.getType()) {
            case 22:
            case 24:
                AccountManagerImpl.getInstance(context).preLogout();
                break;
            case 23:
                Router.getInstance().build("/account/application_status")
                        .navigation();
                view.finishActivity();
                break;
        }
    }

    @Override
    void onStop() {
        // Shows the loading view, calls clearSubscriptions, then asks whether this is a new
        // teacher; every outcome hides the loading view, and the guide flag is true only for a
        // non-null response whose result is true. Unlike refreshData, the error handlers return
        // true without calling the superclass.
        view.showLoadingView();
        clearSubscriptions();
        addSubscription(dashboardRepo.getIsNewTeacher()
                .subscribe(new EmptyResponseSubscriber<NewTeacher>(context) {
                    @Override
                    protected boolean onResponseError(int code, ResponseException exception) {
                        view.hideLoadingView();
                        return true;
                    }

                    @Override
                    protected boolean onGenericError(Throwable exception) {
                        view.hideLoadingView();
                        return true;
                    }

                    @Override
                    protected void onRemoteData(NewTeacher newTeacher) {
                        view.hideLoadingView();
                        view.showNewTeacherGuide(newTeacher != null && newTeacher.isResult());
                    }
                }));

    }


    /**
     * Carries the three zip results to the main-thread subscriber as one value; any field may be
     * null.
     */
    public static class CombinedData {
        BannerBean banner;
        DashboardData dashboard;
        PopupInfo popup;

        public CombinedData(BannerBean banner, DashboardData dashboard, PopupInfo popup) {
            this.banner = banner;
            this.dashboard = dashboard;
            this.popup = popup;
        }
    }

    /**
     * Its private constructor means loadPopupInfo builds it only from an item with non-empty image
     * and link URLs; activityName is not checked.
     */
    public static class PopupInfo {
        String imageUrl;
        String linkUrl;
        String activityName;
        private PopupInfo(String imageUrl, String linkUrl, String activityName) {
            this.imageUrl = imageUrl;
            this.linkUrl = linkUrl;
            this.activityName = activityName;
        }
    }

    /**
     * Built from the disk cache in loadDashboardCache or from the two network calls in
     * zipDashboardData.
     */
    public static class DashboardData {
        PageLayoutResponse whatHappened;
        ContentResponse appHomePage;

        public DashboardData(PageLayoutResponse whatHappened, ContentResponse appHomePage) {
            this.whatHappened = whatHappened;
            this.appHomePage = appHomePage;
        }
    }
}
