/*
 * Shows the teacher a refreshable list of open classes to grab, loads it over gRPC, and submits a
 * grab for the chosen slot. Resume, pull to refresh, retry, a pushGrabsMessage broadcast and the
 * adapter's task-end callback each reload through loadGrabs. A grab button click stores the
 * request id, slot id and times in fields, and the confirmation dialog then calls grabClass, which
 * reads them. The click must therefore happen before the grab. Dialog buttons act according to
 * integer action codes shared by showDialog and its callers.
 */
package com.cyvonex.dashboard.up_for_grabs;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.network.BookingGrpcCalls;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.NameMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TaskListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.SnatchClassRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.utils.time.DateUtils;
import com.cyvonex.utils.time.TimeOffset;

import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import rx.Subscriber;

import static com.cyvonex.dashboard.tracker.TrackedEvents.PAGE_UP_FOR_GRABS;

@Route(path = "/dashboard/up_for_grabs")
public class UpForGrabActivity extends SuperActivity implements SwipeRefreshLayout.OnRefreshListener {

    private UpForGrabAdapter adapter;
    private View emptyView;
    private BroadcastReceiver grabsReceiver;

    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Start and end of the slot last chosen, in milliseconds as given by the adapter; their
     * difference becomes the duration in the success message.
     */
    private long startTime,endTime;
    /**
     * requestId and slotId are set by a button click and read by grabClass. timezone comes from
     * the last loaded list. classId is set only after a successful grab.
     */
    private String requestId, slotId, timezone, formattedTime, classId;
    /**
     * Action codes tell showDialog what each button does; grab uses 3, the literal the click
     * handler passes.
     */
    private final int actionNone = 2;
    private final int actionGrab = 3;
    private final int actionClassDetail = 4;
    private final int actionDismiss = 5;

    /**
     * Filled from the process intent extra by the generated ARouter injector, and sent with the
     * page view in onCreate.
     */
    @Autowired(name = "process")
    String process;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_for_grabs);
        showBackBar();


        // Views must be bound before any load, since loadGrabs touches the refresh layout,
        // adapter, list and empty view.
        initViews();
        IntentFilter intentFilter = new IntentFilter("pushGrabsMessage");
        grabsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadGrabs();
            }
        };
        // Any pushGrabsMessage broadcast reloads the list while this activity lives; onDestroy
        // unregisters the receiver.
        registerReceiver(grabsReceiver, intentFilter);


        TeacherPageTracker.trackCourseProcessView(this, PAGE_UP_FOR_GRABS, process);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.up_for_grabs_list_view);
        swipeRefreshLayout = findViewById(R.id.grab_list_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setDistanceToTriggerSync(50);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setColorSchemeResources(R.color.base_color_normal);


        emptyView = findViewById(R.id.emptyView);
        adapter = new UpForGrabAdapter(this);
        listView.setAdapter(adapter);
        adapter.setGrabsButtonOnClickListener(new UpForGrabAdapter.GrabsClassStatusListener() {
            @Override
            public void grabsClassButtonOnClick(String requestId, String startTime, String slotId, long startTimeL, long endTimeL) {
                UpForGrabActivity.this.requestId = requestId;
                UpForGrabActivity.this.slotId = slotId;
                UpForGrabActivity.this.startTime = startTimeL;
                UpForGrabActivity.this.endTime = endTimeL;
                // Formats endTimeL in the timezone saved by the last list load; the result fills
                // the confirmation message.
                UpForGrabActivity.this.formattedTime = DateUtils.formatTimeInZone(endTimeL, timezone);
                String msg = String.format(getResources().getString(R.string.grab_button_dialog_msg), formattedTime);
                // Action 3 is actionGrab, so OK starts grabClass and Cancel only closes the
                // dialog.
                showDialog(getResources().getString(R.string.grab_switch_button_dialog_title), msg, "OK", "Cancel", 3);
            }

            @Override
            public void grabsClassTaskEnd() {
                // When the adapter reports a task ending, the whole list is fetched again.
                loadGrabs();
            }
        });
    }


    /**
     * Fetches grab tasks with the account token and redraws the list. Pull to refresh stays
     * disabled until the call finishes, so a second pull cannot start an overlapping request.
     */
    private void loadGrabs() {
        showLoadingView();
        swipeRefreshLayout.setEnabled(false);
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.token = AccountManagerImpl.getInstance(this).getToken();
        BookingGrpcCalls.fetchSnatchClassTasks(this, tokenRequest)
                .subscribe(new Subscriber<TaskListMessage>() {
                    @Override
                    public void onNext(TaskListMessage taskListMessage) {
                        handleTaskList(taskListMessage);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoadingView();
                        hideNetworkErrorView();
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingView();
                        // Only when the shared handler does not take the error does this show the
                        // error view and restore pull to refresh. Otherwise the layout is left as
                        // it is.
                        if(!NetworkErrorHandler.handleError(UpForGrabActivity.this, e)) {
                            showNetworkErrorView();
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }

                    public void handleTaskList(TaskListMessage taskListMessage) {
                        // A null or empty task array shows the empty view and keeps the previous
                        // adapter data and timezone.
                        if (taskListMessage.snatchTasks != null && taskListMessage.snatchTasks.length > 0) {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Only the first task's serverTime is saved to TimeOffset.
                            TimeOffset.saveServerTime(UpForGrabActivity.this, taskListMessage.snatchTasks[0].serverTime);
                            adapter.setData(taskListMessage.snatchTasks);
                            // The message's name field holds the timezone used both by the adapter
                            // and by the grab dialog's time formatting.
                            timezone = taskListMessage.name;
                            adapter.setCurrentTimezone(timezone);
                            adapter.notifyDataSetChanged();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void retryLoad() {
        loadGrabs();
    }


    @Override
    public void onRefresh() {
        loadGrabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also happens here, since onCreate does not load; returning to the screen
        // always refreshes.
        loadGrabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (grabsReceiver != null) {
            unregisterReceiver(grabsReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The un-read push messages
        SPUtils.setInt(AppConfig.getInstance(UpForGrabActivity.this).grabsUnreadPushMessage, AccountManagerImpl.getInstance(UpForGrabActivity.this).getTeacherId(), 0);
    }

    /**
     * An empty positive text leaves out the positive button, so error dialogs show only the
     * negative one.
     */
    public void showDialog(String title, String msg, String positiveBtnTxt, String negativeBtnTxt, final int action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        if (!TextUtils.isEmpty(positiveBtnTxt)) {
            builder.setPositiveButton(positiveBtnTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // actionGrab grabs. actionClassDetail opens course detail with the classId
                    // from the last successful grab. actionDismiss only closes.
                    switch (action) {
                        case actionGrab:
                            grabClass();
                            break;
                        case actionClassDetail:
                            Router.getInstance()
                                    .build("/course/course_detail")
                                    .withString("class_id", classId)
                                    .navigation();
                            break;
                        case actionDismiss:
                            break;
                    }
                }
            });
        }
        builder.setNegativeButton(negativeBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // actionClassDetail and actionDismiss reload the list after a success or an
                // expiry; actionNone and actionGrab only close.
                switch (action) {
                    case actionNone:
                        break;
                    case actionClassDetail:
                    case actionDismiss:
                        loadGrabs();
                        break;
                }
                dialog.dismiss();
            }
        });
        // Not cancelable, so back or outside taps cannot skip the button handlers and their
        // reload.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Relies on the requestId and slotId stored by the button click before the dialog opened.
     */
    private void grabClass() {
        showLoadingView();
        SnatchClassRequest request = new SnatchClassRequest();
        request.token = AccountManagerImpl.getInstance(UpForGrabActivity.this).getToken();
        request.requestId = requestId;
        request.slotId = slotId;
        BookingGrpcCalls.requestSnatchClass(this, request)
                .subscribe(new Subscriber<NameMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoadingView();
                        // Errors the shared handler does not take are split. GrpcException code 10
                        // shows a one-button dialog that reloads on OK, using fallback text when
                        // the message is empty. Other gRPC codes and non-gRPC errors get a toast.
                        if(!NetworkErrorHandler.handleError(UpForGrabActivity.this, throwable)) {
                            if (throwable instanceof GrpcException) {
                                if (((GrpcException) throwable).getCode() == 10) {
                                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                                        showDialog("", throwable.getMessage(), "", "OK", actionDismiss);
                                    } else {
                                        showDialog("", "Sorry, the request has expired.", "", "OK", actionDismiss);
                                    }
                                } else {
                                    showToast3("Action Failed");
                                }
                            } else {
                                showToast3(getString(R.string.network_error));
                            }
                        }
                    }

                    @Override
                    public void onNext(NameMessage nameMessage) {
                        handleGrabResult(nameMessage);

                    }

                    public void handleGrabResult(NameMessage nameMessage) {
                        hideLoadingView();
                        swipeRefreshLayout.setRefreshing(false);
                        String msg = getResources().getString(R.string.grab_class_success_dialog_msg);
                        // A slot from 10:00 to 11:30 gives 5,400,000 ms, which formatDuration
                        // turns into 1 hour 30 minutes.
                        String duration = formatDuration((endTime - startTime));
                        msg = String.format(msg, duration);
                        // Class Details needs this id, so it is stored before the dialog opens;
                        // Back reloads the list instead.
                        classId = nameMessage.name;
                        showDialog("Successful", msg, "Class Details", "Back", actionClassDetail);

                    }
                });
    }

    /**
     * Truncates to whole minutes: 45 gives 45 minutes, 90 gives 1 hour 30 minutes, 150 gives 2
     * hours 30 minutes, each with a trailing space.
     */
    private String formatDuration(long duration) {
        String msg = "";
        // Integer division drops seconds, so 59,999 ms becomes 0 minutes.
        long diff = duration / (1000 * 60);
        if(diff < 60) {
            msg = String.valueOf(diff) + " minutes ";
        } else {
            if(diff / 60 < 2) {
                msg = String.valueOf(diff / 60) + " hour " + String.valueOf(diff % 60) + " minutes ";
            } else {
                msg = String.valueOf(diff / 60) + " hours " + String.valueOf(diff % 60) + " minutes ";
            }
        }
        return  msg;
    }
}
