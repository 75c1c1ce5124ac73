/*
 * Full-screen activity that shows a lesson's slide images through a PPTRootPresenter built over
 * its container. onCreate injects services, reads routed extras, sizes the presenter to the screen
 * and asks it for data. onRequestData turns the courseware URL lists into a SlideDeck.
 * checkNetwork then binds it, asks before using mobile data, or offers a retry; the error and
 * refusal paths finish the activity. The alive flag stops dialog callbacks from acting after
 * onDestroy, and onResume/onPause time each visible stint for a stay event.
 */
package com.cyvonex.classppt.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.account.IAccountManager;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.classppt.R;
import com.cyvonex.classppt.bean.response.PPTInfoResponse;
import com.cyvonex.classppt.controller.PPTRootPresenter;
import com.cyvonex.classppt.iinterface.IRootView;
import com.cyvonex.classppt.model.SlideDeck;
import com.cyvonex.classppt.track.TrackedEvents;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.network.NetworkUtils;
import com.cyvonex.utils.ui.DialogUtils;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.coursepage.CoursePageTracker;

/**
 * PPT页面
 */
@Route(path = "/classmaterial/ppt")
public class PPTActivity extends FragmentActivity implements IRootView {

    @Autowired(name = "title")
    String title;

    /**
     * Holds the per-slide URL lists; null here makes onRequestData show the init error dialog.
     */
    @Autowired(name = "class_ppt")
    PPTInfoResponse.CoursewareV1.DbyCoursewareUrl courseware;

    @Autowired(name = "process")
    String process;

    @Autowired(name = "class_id")
    String classId;

    @Autowired(name = "sn")
    String sn;

    /**
     * Set by component.inject in onCreate; they are used right after, so injection must precede
     * lifeCycle.register and the teacher id lookup.
     */
    @Inject
    IAccountManager accountManager;
    @Inject
    ActivityLifeCycle lifeCycle;

    /**
     * True from onCreate until onDestroy; bindData, checkNetwork and every dialog callback return
     * early when it is false.
     */
    private boolean alive = false;

    private PPTRootPresenter controller;
    private ViewGroup container;

    /**
     * Filled by onRequestData and handed to the presenter in bindData; pages are appended, never
     * cleared.
     */
    private SlideDeck pageData = new SlideDeck();

    // 用户已同意在移动网络下查看
    private static boolean mobileNetworkAllowed;

    /**
     * Wall-clock time of the last onResume, used by onPause to compute the stay duration.
     */
    private long resumeTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        // The fullscreen flag is added before setContentView so the layout is laid out without the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_ppt_layout);

        // Must run before the presenter is built, because container is passed to its constructor.
        initView();

        // 初始化组件
        MaterialComponent component = DaggerMaterialComponent.builder().applicationComponent(BaseRuntime.getComponent()).build();
        component.inject(this);

        // Fills title, courseware, process, classId and sn from the route extras; onRequestData
        // and the tracker below depend on them.
        Router.getInstance().inject(this);
        // Needs lifeCycle, which is only non-null after the inject call above.
        lifeCycle.register(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        this.controller = new PPTRootPresenter(this, container);
        this.controller.attachView(this);
        // The presenter gets the full screen size in pixels, for example 1920 by 1080.
        this.controller.setRange(metrics.widthPixels, metrics.heightPixels);
        // attachView comes first so the presenter already has this view when data is requested.
        this.controller.requestData();

        String teacherId = accountManager.getTeacherId();
        // With classId "1024" and sn "2" the trigger content is "class_id_1024_sn_2"; a missing
        // extra appears as "null" through string concatenation.
        CoursePageTracker.trackCoursePageView(this, TrackedEvents.PAGE_CLASS_PPT, process, "class_id_" + classId + "_sn_" + sn, teacherId);
    }

    private void initView() {
        container = (ViewGroup) findViewById(R.id.activity_ppt_container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps that arrive before the presenter exists.
                if (controller == null) return;

                if (controller.isControlShowing()) {
                    controller.hideControl();
                } else {
                    controller.showControl();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeCycle.onResume(this);
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeCycle.onPause(this);
        try {
            // Long.valueOf throws for a null or non-numeric classId; the catch swallows it, so no
            // stay event is sent. Resumed at 1000 ms and paused at 61000 ms gives a duration of
            // 60000 ms.
            CoursePageTracker.trackCoursePageClick(this, "teacher_app_ppt_stay", Long.valueOf(classId), System.currentTimeMillis() - resumeTime);
        } catch (Exception e) {}

        // Reset so a stale start time is not reused.
        resumeTime = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;

        // Clears the presenter's view reference so it stops calling back into the destroyed
        // activity.
        if (this.controller != null) {
            this.controller.detachView();
        }

        lifeCycle.unregister(this);
    }

    @Override
    public Activity onGetActivity() {
        return this;
    }

    @Override
    public void onRequestData() {
        // No courseware extra means nothing to show; the dialog finishes the activity when it is
        // dismissed.
        if (courseware == null) {
            showInitErrorDialog();
            return;
        }

        // A null main list skips page building and still runs checkNetwork with whatever pageData
        // holds.
        if (courseware.mainStatic3Urls != null) {

            int counter = courseware.mainStatic3Urls.size();
            // An empty main list is treated like missing courseware.
            if (counter <= 0) {
                showInitErrorDialog();
                return;
            }

            // One page per main static3 URL; the other lists are optional per index. With 3 main
            // URLs and 2 deputy static3 URLs, page 3 gets a null deputy static3.
            for (int i = 0; i < counter; i++) {
                String mainStatic3 = courseware.mainStatic3Urls.get(i);

                String dubStatic3 = null;
                if (courseware.deputyStatic3Urls != null && courseware.deputyStatic3Urls.size() > i) {
                    dubStatic3 = courseware.deputyStatic3Urls.get(i);
                }

                String mainStatic2 = null;
                if (courseware.mainStatic2Urls != null && courseware.mainStatic2Urls.size() > i) {
                    mainStatic2 = courseware.mainStatic2Urls.get(i);
                }

                String dubStatic2 = null;
                if (courseware.deputyStatic2Urls != null && courseware.deputyStatic2Urls.size() > i) {
                    dubStatic2 = courseware.deputyStatic2Urls.get(i);
                }
                pageData.addPage(mainStatic3, dubStatic3, mainStatic2, dubStatic2);
            }
        }

        checkNetwork();
    }

    private void bindData() {
        // Called from checkNetwork and from the mobile-data dialog, which can fire after
        // destruction, hence the guard.
        if (!alive) return;

        if (this.controller != null) {
            // The title is set before the deck is handed over.
            this.controller.setTitle(title);
            this.controller.updateData(pageData);
        }
    }

    private void checkNetwork() {
        if (!alive) return;
        if (this.controller == null) return;

        // Once mobile data has been allowed, the deck binds without any connectivity check.
        // Otherwise: no connection shows the retry dialog, a mobile connection asks first, and any
        // other connection binds at once.
        if (mobileNetworkAllowed || NetworkUtils.isNetworkConnected(this)) {
            if (!mobileNetworkAllowed && NetworkUtils.isMobileNetwork(this)) {
                showMobileNetworkDialog();
            } else {
                bindData();
            }
        } else {
            showNetworkErrorDialog();
        }
    }

    private void showMobileNetworkDialog() {
        // "Yes" sets the static flag, so later instances in the same process skip this question,
        // then binds.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!alive) return;
                mobileNetworkAllowed = true;
                bindData();
            }
        };
        // "No" closes the activity without binding.
        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!alive) return;
                finish();
            }
        };
        DialogUtils.showTwoButtonDialog(this, getString(R.string.ppt_network_check_notice), getString(R.string.yes), listener, getString(R.string.no), listener1, null);
    }

    private void showInitErrorDialog() {
        if (!alive) return;
        // Finishes on any dismissal of the message, not only on the OK button.
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!alive) return;
                finish();
            }
        };
        DialogUtils.showMessageWithDismiss(this, getString(R.string.ppt_request_init_error_notice), getString(R.string.ok_btn_text), listener);
    }

    private void showNetworkErrorDialog() {
        if (!alive) return;
        // "Try again" reruns checkNetwork, which may show this dialog again while still offline.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!alive) return;
                checkNetwork();
            }
        };
        
        // "Exit" closes the activity.
        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!alive) return;
                finish();
            }
        };
        
        DialogUtils.showTitledTwoButtonDialog(this, getString(R.string.ppt_request_data_network_error_title),
                getString(R.string.ppt_request_data_network_error_notice), getString(R.string.try_again), listener
                , getString(R.string.exit), listener1, null);
    }

    @Override
    public void onFinish() {
        // Lets the presenter close the screen through the IRootView contract.
        finish();
    }
}
