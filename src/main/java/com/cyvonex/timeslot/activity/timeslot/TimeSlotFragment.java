/*
 * Fragment for the time slot tab, which shows a weekly calendar strip above a per-day slot list
 * where slots can be opened, closed or switched to 24-hour mode. Two injected presenters do the
 * network work. mTimeSlotPresenter loads schedules, 24-hour settings and the guide and
 * authorization checks, and timeSlotSwitchPresenter creates and cancels slots. Both report back
 * through the view callbacks here. Nearly every action ends in a refetch of the selected day. That
 * result lands in getTimeSlotScheduleSuccess, which renders the rows, caches them per date and,
 * when the server's today changes, re-bases the calendar and list and picks an anchor row. Edits
 * are gated by a lock switch, and several dialogs are panels inside the layout that are shown and
 * hidden by visibility.
 */
package com.cyvonex.timeslot.activity.timeslot;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.protobuf.nano.MessageNano;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.base.fragment.SuperFragment;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateCard;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Element;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateSection;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.LessonItem;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.activity.trial_authorization.TrialClassAuthDialogActivity;
import com.cyvonex.timeslot.config.TimeSlotConfig;
import com.cyvonex.timeslot.injector.TimeSlotComponentImpl;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.cyvonex.timeslot.network.module.TimeSupply;
import com.cyvonex.timeslot.tracker.TimeSlotTracking;
import com.cyvonex.timeslot.view.DailyTimeslot;
import com.cyvonex.timeslot.view.TimeSlotSwithButton;
import com.cyvonex.timeslot.view.TimeslotWeeklyCalendar;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.time.DateUtils;
import com.cyvonex.utils.ui.DialogUtils;
import me.lanvitia.lib.tracker.course2.CourseEvents;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;

@Route(path = "/timeslot/time_slot_tab")
public class TimeSlotFragment extends SuperFragment implements View.OnClickListener, TimeSlotContract.View, TimeSlotSwitchContract.View {
    private ImageView iv_explain;
    /**
     * Pending Beijing-time filter choice, committed to preferences only by the save button.
     */
    private boolean isSelected;
    /**
     * Whether the Beijing-time filter panel is open.
     */
    private boolean isOpen;
    private TextView mTimeSlotFilterText;
    private ImageView mFilterChose;
    private RelativeLayout mFilterLayout;
    private TextView mFilterSave;
    private View mainView;
    private View unRegularView;
    private RelativeLayout mPPTAvaLayout;
    private TextView mPPTAvaTextBooked;
    private TextView mPPTAvaTextLefe;
    private LinearLayout mTimeslotArrowLayout;
    private ImageView mFilterArrow;
    private RelativeLayout mRootView;
    /**
     * Agree button of the short-notice panel; null until showSubstituteDialog first runs.
     */
    private View mShortNoticeDialogAgree;
    private View mLeftView;
    private View switchView;
    private TimeslotWeeklyCalendar mWeeklyCalendar;
    private DailyTimeslot mDailyTimeslot;
    /**
     * Set when the anchor search in getTimeSlotScheduleSuccess finds a PEAK or PPT row; it stops
     * that search's outer loop.
     */
    private boolean isLoopEnd;
    private String TAG = "TimeSlotFragment";
    /**
     * Server's today date from the last loaded schedule; empty means no schedule has loaded yet.
     * The today button, the choice of error view and the re-anchoring in
     * getTimeSlotScheduleSuccess all branch on that.
     */
    private String mToday = "";
    /**
     * Activity texts, compared upper-cased, that mark the row the list is anchored near.
     */
    private String AVA_PEAK = "PEAK";
    private String AVA_PPT = "PPT";
    private List<TimeSlotList.ScheduleTablesBean> scheduleTables;
    /**
     * Last loaded rows per selected date; getTimeSlotScheduleError redraws from here so a failed
     * refetch keeps showing the earlier rows, or null if that date was never loaded.
     */
    private HashMap<DateTime, List<TimeSlotList.ScheduleTablesBean>> scheduleTablesMap = new HashMap<>();
    /**
     * Panels inside the layout used as dialogs by toggling visibility.
     */
    private View mTimeslotCancelSwappingDialog;
    private View mHoldOnButton;
    private View mConfirm;
    private View mShortNoticeDialog;
    /**
     * Passed to setListViewData to ask the daily list to scroll to DailyTimeslot.ANCHOR_POSITION;
     * set true before loads started here, while the filter save redraw passes false instead.
     */
    private boolean isNeedAnchor;
    private View rightView;
    /**
     * Lock switch state; false, the start state, makes every slot edit in the action listener show
     * the locked toast instead.
     */
    private boolean switchViewStatus = false;
    private View backToday;
    /**
     * Filled from the from_type argument; the separate from field below is set from the from
     * argument in resetTitleBarLeftArrow and sent with open/close tracking.
     */
    @Autowired(name = "from_type")
    String mFrom = "other";
    private String from = "other";
    private boolean fragmentVisible = false;
    /**
     * Set when the fragment goes from visible to hidden, and cleared in onTabSelected just before
     * the authorization request, so a reply that arrives after the tab was left does not open the
     * dialog.
     */
    private boolean visibilityChangedFromTrialClassRequest;
    /**
     * True from onCreateView to onDestroy; showRequiredDialog and its button listeners do nothing
     * once it is false.
     */
    private boolean mActive;
    @Autowired(name = "process")
    public String process;
    @Autowired(name = "start_date")
    String startDate;

    /**
     * Compared with 1 and saved as the timeslotShowBjTime preference when a start_date argument is
     * also present.
     */
    @Autowired(name = "beijing_time")
    int showBJTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the @Autowired fields here, before onCreateView passes process to tracking and
        // before the first schedule success reads startDate.
        Router.getInstance().inject(this);
        Log.i("aaaa", "onCreate data_time" + startDate);

    }

    /**
     *
     * 新用户引导弹窗
     */

    private Dialog dialogNewTeacherGuide;
    private ImageView incentiveBanner;
    private TextView incentiveButton;
    /**
     * Route path from the last schedule's active link; the incentive button navigates to it.
     */
    private String incentiveScheme;

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // These sizes are static, so they apply to every calendar and daily view, and they are
        // assigned before the layout holding both views is inflated. The daily size is derived as
        // WEEKLY_CALENDAR_SIZE times ONE_WEEK_LENGTH, which keeps the daily count tied to the
        // weekly count.
        TimeslotWeeklyCalendar.WEEKLY_CALENDAR_SIZE = 10;
        TimeslotWeeklyCalendar.INIT_WEEK_POSITION = 0;
        DailyTimeslot.DAILY_SCHEDULE_SIZE = TimeslotWeeklyCalendar.WEEKLY_CALENDAR_SIZE * TimeslotWeeklyCalendar.ONE_WEEK_LENGTH;
        DailyTimeslot.INIT_DAY_POSITION = 0;
        mRootView = (RelativeLayout) inflater.inflate(R.layout.activity_timeslot_layout, null);
        mActive = true;
        // Order matters: initView binds the views, initInjector supplies both presenters (null
        // until then), each presenter gets this view attached, and only then can initData start
        // the first schedule request.
        initView();
        initInjector();
        mTimeSlotPresenter.attachView(this);
        timeSlotSwitchPresenter.attachView(this);
        initData();
        CourseEvents.trackCoursePageView(getActivity(), "time_slot", process);
        return mRootView;
    }

    @NonNull
    @Override
    protected PageController.Builder initPageBuilder(@NonNull PageController.Builder builder) {
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fragmentVisible && !isVisibleToUser) {
            visibilityChangedFromTrialClassRequest = true;
        }
        fragmentVisible = isVisibleToUser;
        // A deferred new teacher guide is shown as soon as the fragment becomes visible.
        if (fragmentVisible && needShowNewTeacherGuide) {
            creatAndShowNewTeacherDialog();
        }
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        // Nothing is loaded while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        TimeSlotTracking.trackTimeSlotView(getContext(), "home");
        visibilityChangedFromTrialClassRequest = false;
        // The nested conditional picks the date. It is null when nothing has loaded yet (mToday
        // empty) or the calendar has no today, and the selected day otherwise. So a first visit
        // loads with no date, and later visits reload the day on screen.
        mTimeSlotPresenter.getTimeSlotSchedule(TextUtils.isEmpty(mToday) ? null : mWeeklyCalendar.getTodayDate() == null ? null : mWeeklyCalendar.getSelectDate());
        // The reply comes back through showTrialClassAuthorizationInfo.
        mTimeSlotPresenter.getTrialClassAuthorizationInfo();
    }

    @Override
    public void showTrialClassAuthorizationInfo(PageTag pageTag) {
        if (visibilityChangedFromTrialClassRequest) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (pageTag == null) {
            return;
        }
        // The page tag travels to the dialog activity as serialized protobuf nano bytes under the
        // POP_UP_CONTENT_RESPONSE extra.
        Intent intent = new Intent(context, TrialClassAuthDialogActivity.class);
        intent.putExtra("POP_UP_CONTENT_RESPONSE", MessageNano.toByteArray(pageTag));
        startActivity(intent);
    }

    private boolean needShowNewTeacherGuide;

    @Override
    public void showNewTeacherGuide() {
        // Shows the guide now if the tab is visible; otherwise needShowNewTeacherGuide defers it
        // until setUserVisibleHint reports visibility.
        if (getUserVisibleHint()) {
            creatAndShowNewTeacherDialog();
        } else {
            needShowNewTeacherGuide = true;
        }
    }

    /**
     * Builds a full-screen dialog with a transparent window background. Stamping the show time
     * lets checkAndShowNewTeacherGuide wait 24 hours before asking the presenter again, and
     * clearing the flag stops setUserVisibleHint from showing the guide a second time.
     */
    private void creatAndShowNewTeacherDialog() {
        dialogNewTeacherGuide = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.time_slot_incentive_guide_layout, null);
        view.findViewById(R.id.tv_got).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNewTeacherGuide.dismiss();
            }
        });
        dialogNewTeacherGuide.setContentView(view);
        dialogNewTeacherGuide.show();
        dialogNewTeacherGuide.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogNewTeacherGuide.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        SPUtils.setLong(TimeSlotConfig.getInstance(getContext()).newTeacherGuideTimeKey, System.currentTimeMillis());
        needShowNewTeacherGuide = false;
    }

    private void initInjector() {
        TimeSlotComponentImpl.builder()
                .setComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    @Inject
    TimeSlotPresenter mTimeSlotPresenter;
    @Inject
    TimeSlotSwitchPresenter timeSlotSwitchPresenter;

    /**
     * Binds views, inflates the title bar's left and right menus and wires listeners. The left
     * menu is added at once; the right one (info, lock switch, today) is added only by
     * getTimeSlotScheduleSuccess once a non-empty schedule arrives.
     */
    private void initView() {
        mainView = mRootView.findViewById(R.id.ll_main_panel);
        unRegularView = mRootView.findViewById(R.id.ll_unregular_panel);
        mLeftView = View.inflate(getActivity(), R.layout.time_slot_top_left_layout, null);
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSlotTracking.trackTimeSlotClick(getContext(), "bookings");
                // Opens the schedule page, tagging the navigation as coming from the time slot
                // tab.
                Router.getInstance().build("/course/schedule_page").withString("from_type", "timeslot").navigation();
            }
        });
        addLeftMenu(mLeftView);
        rightView = View.inflate(getActivity(), R.layout.time_slot_top_right_layout, null);
        iv_explain = rightView.findViewById(R.id.iv_explain);
        iv_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = BoostFlutterActivity.withNewEngine().url("vkFlutter://teacher/timeslot/explain")
                        .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque).build(getContext());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        switchView = rightView.findViewById(R.id.iv_switch);
        backToday = rightView.findViewById(R.id.iv_today);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Events and icons describe the new state. Leaving unlocked (true) logs lock_on
                // with the closed icon, and leaving locked logs lock_off with the open icon; the
                // flag flips last.
                if (switchViewStatus) {
                    TimeSlotTracking.trackTimeSlotClick(getContext(), "lock_on");
                    v.setBackgroundResource(R.drawable.icon_time_slot_switch_close);
                } else {
                    TimeSlotTracking.trackTimeSlotClick(getContext(), "lock_off");
                    v.setBackgroundResource(R.drawable.icon_time_slot_switch_open);

                }
                switchViewStatus = !switchViewStatus;
            }
        });
        backToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mToday stays empty until a schedule has loaded, so the today button does nothing
                // before then.
                if (!TextUtils.isEmpty(mToday)) {
                    TimeSlotTracking.trackTimeSlotClick(getContext(), "today");
                    mWeeklyCalendar.moveToToday();
                }
            }
        });
        mWeeklyCalendar = mRootView.findViewById(R.id.weeklyCalendar);
        mDailyTimeslot = mRootView.findViewById(R.id.daily_timeslot);

        mPPTAvaLayout = mRootView.findViewById(R.id.timeslot_ppt_availablity_layout);
        mPPTAvaTextBooked = mRootView.findViewById(R.id.timeslot_ppt_availablity_booked);
        mPPTAvaTextLefe = mRootView.findViewById(R.id.timeslot_ppt_availablity_left);

        mTimeslotArrowLayout = mRootView.findViewById(R.id.timeslot_filter_arrow_layout);
        mFilterArrow = mRootView.findViewById(R.id.timeslot_filter_arrow);
        mTimeSlotFilterText = mRootView.findViewById(R.id.timeslot_filter_text);
        mFilterLayout = mRootView.findViewById(R.id.timeslot_filter_layout);
        mFilterChose = mRootView.findViewById(R.id.timeslot_filter_chose);
        mFilterSave = mRootView.findViewById(R.id.timeslot_filter_save);

        mTimeslotCancelSwappingDialog = mRootView.findViewById(R.id.timeslot_swapping_cancel_dialog);
        mHoldOnButton = mRootView.findViewById(R.id.hold_on);
        mConfirm = mRootView.findViewById(R.id.confirm);
        mShortNoticeDialog = mRootView.findViewById(R.id.timeslot_hort_notice_dialog);

        incentiveBanner = mRootView.findViewById(R.id.iv_incentive_banner);
        incentiveButton = mRootView.findViewById(R.id.tv_incentive);

        // Both calendar callbacks sync the daily list to the calendar and close the filter panel.
        mWeeklyCalendar.addOnWeeklyChangeListener(new TimeslotWeeklyCalendar.OnWeeklyChangeListener() {
            @Override
            public void onWeeklyPageSelected() {
                mDailyTimeslot.selectSomeDay(mDailyTimeslot.getPositionDateTime());
                isOpen = false;
                mFilterLayout.setVisibility(View.GONE);
                mFilterArrow.setImageResource(R.drawable.arrow_bottom);
                mTimeSlotFilterText.setTextColor(getResources().getColor(R.color.gray_4a));
            }

            @Override
            public void onWeeklyDaySelected(DateTime dateTime, boolean fromWeeklyScrolled) {
                mDailyTimeslot.selectSomeDay(dateTime);
                isOpen = false;
                mFilterLayout.setVisibility(View.GONE);
                mFilterArrow.setImageResource(R.drawable.arrow_bottom);
                mTimeSlotFilterText.setTextColor(getResources().getColor(R.color.gray_4a));

            }
        });

        // The daily list reports day changes and refreshes here; both start a fetch whose result
        // returns through getTimeSlotScheduleSuccess.
        mDailyTimeslot.addActionListener(new DailyTimeslot.ActionListener() {
            @Override
            public void onSelectDate(DateTime dateTime) {
                // The title shows the month name in English regardless of device locale.
                setTitle(dateTime.monthOfYear().getAsText(Locale.US));
                mWeeklyCalendar.moveToSelectDay(dateTime);
                showLoadingView();
                isNeedAnchor = true;
                mTimeSlotPresenter.getTimeSlotSchedule(dateTime);
            }

            @Override
            public void onRefresh(boolean isRefreshData) {
                if (isRefreshData) {
                    showLoadingView();
                }
                // Resets the static anchor to the top row before refreshing the selected day.
                DailyTimeslot.ANCHOR_POSITION = 0;
                isNeedAnchor = true;
                mTimeSlotPresenter.getTimeSlotSchedule(mWeeklyCalendar.getSelectDate());
            }
        });

        mTimeslotArrowLayout.setOnClickListener(this);
        mFilterChose.setOnClickListener(this);
        mFilterSave.setOnClickListener(this);
        mFilterLayout.setOnClickListener(this);
    }

    /**
     * First load shows loading, hides content until a success arrives and passes no date. It also
     * installs the slot action listener, where every edit is refused with a toast while
     * switchViewStatus is false.
     */
    private void initData() {
        showLoadingView();
        setContentViewStatus(false);
        isNeedAnchor = true;
        mTimeSlotPresenter.getTimeSlotSchedule(null);
        mDailyTimeslot.setOnActionClickListener(new TimeSlotListAdapter.OnActionClickListener() {
            @Override
            public void openRequiredPage() {
                if (switchViewStatus) {
                    Router.getInstance().build("/application/home")
                            .withInt("tab", 0)
                            .withString("type", "booking_request").navigation();
                } else {
                    toast(R.string.time_slot_switch_locked);
                }
            }

            @Override
            public void setTimeSlot24Status(String date, int categoryId, String original) {
                if (switchViewStatus) {
                    showLoadingView();
                    // The first call passes 1; if the presenter answers with
                    // create24HSubstituteMsgShow, the agree button resends the same values with 2.
                    mTimeSlotPresenter.setTimeSlot24H(date, categoryId, original, 1);
                } else {
                    toast(R.string.time_slot_switch_locked);
                }
            }

            @Override
            public void createTimeSlot(View button, final String startTime, final String date, final TimeSlotList.ScheduleTablesBean scheduleTablesBean) {
                if (switchViewStatus) {
                    // Tracking only: logged when the slot's supply info has a level above 0.
                    if (scheduleTablesBean.getTimeSupply() != null && scheduleTablesBean.getTimeSupply().getSupplyInfo() != null && scheduleTablesBean.getTimeSupply().getSupplyInfo().getLevel() > 0) {
                        CourseEvents.trackScheduleClick(getContext(), "teacher_new_app_open_hpslot_click", scheduleTablesBean.getZoneTime().getFormatToBeijing());
                    }

                    // There are three paths. A blocked slot shows its block time and reason, and a
                    // slot is created only if open is tapped. A slot with negative time supply
                    // asks for TC/TNS confirmation first. Any other slot is created at once.
                    TimeSlotList.ScheduleTablesBean.ClassNodeBean.BlockInfoBean blockInfo = scheduleTablesBean.getClassNode().getBlockInfo();
                    if (blockInfo != null) {
                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.timeslot_schedule_block_open_notification, null);
                        TextView tvTime = dialogView.findViewById(R.id.tv_time);
                        TextView tvReason = dialogView.findViewById(R.id.tv_reason);
                        tvTime.setText(blockInfo.getTime());
                        tvReason.setText(blockInfo.getReason());
                        DialogUtils.showCustomViewDialog(getContext(), dialogView, R.id.tv_open, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingView();
                                // Mode 1 here as well; a short-notice reply from the presenter
                                // leads to createTimeSlotSubstituteMsgShow, which resends with 2.
                                timeSlotSwitchPresenter.createTimeSlot(startTime, date, "", 1, scheduleTablesBean.getTimeSupply());
                                CourseEvents.trackScheduleTimeClick(getContext(), "booking_open_slots_click", scheduleTablesBean.getZoneTime().getFormatToBeijing());
                                CourseEvents.trackTeacherClickEvent(getContext(), "tp_timeslot_open_block");
                            }
                        }, R.id.iv_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((TimeSlotSwithButton) button).showOpenButton();
                            }
                        }, null, true);
                    } else if (scheduleTablesBean.getTimeSupply() != null && scheduleTablesBean.getTimeSupply().isNegativeTime()) {
                        CourseEvents.trackScheduleTimeClick(getContext(), "booking_open_slots_tc_tns_notification", scheduleTablesBean.getZoneTime().getFormatToBeijing());
                        showTcTnsCheckDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CourseEvents.trackScheduleTimeClick(getContext(), "booking_open_slots_tc_tns_notification_confirm", scheduleTablesBean.getZoneTime().getFormatToBeijing());
                                showLoadingView();
                                timeSlotSwitchPresenter.createTimeSlot(startTime, date, "", 1, scheduleTablesBean.getTimeSupply());
                                CourseEvents.trackScheduleTimeClick(getContext(), "booking_open_slots_click", scheduleTablesBean.getZoneTime().getFormatToBeijing());

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CourseEvents.trackScheduleTimeClick(getContext(), "booking_open_slots_tc_tns_notification_cancel", scheduleTablesBean.getZoneTime().getFormatToBeijing());
                            }
                        });
                    } else {
                        showLoadingView();
                        timeSlotSwitchPresenter.createTimeSlot(startTime, date, "", 1, scheduleTablesBean.getTimeSupply());
                        CourseEvents.trackScheduleTimeClick(getContext(), "booking_open_slots_click", scheduleTablesBean.getZoneTime().getFormatToBeijing());
                    }
                } else {
                    ((TimeSlotSwithButton) button).showOpenButton();
                    toast(R.string.time_slot_switch_locked);
                }
            }

            @Override
            public void cancelTimeSlot(View button, long availableSlotId, String date, String mTvAction) {
                if (switchViewStatus) {
                    showLoadingView();
                    timeSlotSwitchPresenter.cancelTimeSlot(availableSlotId, date, mTvAction);
                } else {
                    ((TimeSlotSwithButton) button).showCloseButton();
                    toast(R.string.time_slot_switch_locked);
                }
            }

            @Override
            public void cancelSwapping(TimeSlotList.ScheduleTablesBean lessonItem) {
                if (switchViewStatus) {
                    // The row is stored as a tag on the in-layout panel, keyed by the panel's own
                    // id, so the confirm listener in showCancelSwappingDialog can read it back.
                    mTimeslotCancelSwappingDialog.setTag(R.id.timeslot_swapping_cancel_dialog, lessonItem);
                    showCancelSwappingDialog();
                } else {
                    toast(R.string.time_slot_switch_locked);
                }
            }

            @Override
            public void showCompensateDialog(List<String> list, int bottom) {
                if (switchViewStatus) {
                    createCompensateView(list, bottom);
                } else {
                    toast(R.string.time_slot_switch_locked);

                }

            }

        });
    }

    /**
     * Builds a full-screen, clickable overlay holding a column of white texts, 225dp wide, with
     * the first text at 14sp and the rest at 12sp. The column is pinned 70dp from the right and
     * placed vertically from the bottom coordinate passed in.
     */
    private void createCompensateView(List<String> list, final int bottom) {
        final RelativeLayout timeslotRootView = new RelativeLayout(getActivity());
        timeslotRootView.setClickable(true);
        timeslotRootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        timeslotRootView.setEnabled(true);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.time_slot_compensate_bg));
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(getActivity());
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
            textView.setText(list.get(i));
            textView.setTextSize(i == 0 ? 14 : 12);
            linearLayout.addView(textView);
        }
        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rparams.width = DensityUtils.dp2px(getActivity(), 225);
        rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // bottomMargin turns bottom into a distance above the root's bottom edge, using the root's
        // on-screen top plus its getBottom. Example: screen top 200, getBottom 1600 and bottom
        // 1300 give 200 + 1600 − 1300 = 500 px.
        int[] location = new int[2];
        mRootView.getLocationOnScreen(location);
        rparams.rightMargin = DensityUtils.dp2px(getActivity(), 70);
        rparams.bottomMargin = (location[1] + mRootView.getBottom()) - bottom;


        timeslotRootView.addView(linearLayout, rparams);
        // Any touch on the overlay removes it; returning false lets the clickable overlay's own
        // touch handling run.
        timeslotRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRootView.removeView(timeslotRootView);
                return false;
            }
        });
        // Added as the last child, so it is drawn above the rest of the root.
        mRootView.addView(timeslotRootView, mRootView.getChildCount());

    }

    /**
     * Shows the back arrow and, when arguments exist, takes the from value that open/close
     * tracking then sends.
     */
    public void resetTitleBarLeftArrow() {
        displayArrow();
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }
    }

    /**
     * Shows the cancel-swapping panel and rebinds both buttons on each call. Hold on hides the
     * panel and refetches the selected day. Confirm hides it and cancels using the row stored by
     * cancelSwapping.
     */
    private void showCancelSwappingDialog() {
        mTimeslotCancelSwappingDialog.setVisibility(View.VISIBLE);
        mHoldOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeslotCancelSwappingDialog.setVisibility(View.GONE);
                mTimeSlotPresenter.getTimeSlotSchedule(mWeeklyCalendar.getSelectDate());
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseEvents.trackCourseClick(getActivity(), "time_slot", process, "waiting_confirmation_click");
                mTimeslotCancelSwappingDialog.setVisibility(View.GONE);
                showLoadingView();
                TimeSlotList.ScheduleTablesBean bean = (TimeSlotList.ScheduleTablesBean) mTimeslotCancelSwappingDialog.getTag(R.id.timeslot_swapping_cancel_dialog);
                // This overload takes the class node id, class type and Beijing-formatted time of
                // the stored row.
                timeSlotSwitchPresenter.cancelTimeSlot(bean.getClassNode().getId(), bean.getClassNode().getClassType(), bean.getZoneTime().getFormatToBeijing());
            }
        });
    }

    @Override
    public void showRequiredDialog(TemplateSection mFooter) {
        // Skips the dialog after onDestroy; the listeners check again because a tap can come after
        // the fragment is destroyed.
        if (!mActive) {
            return;
        }

        DialogInterface.OnClickListener viewDetailListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!mActive) {
                    return;
                }
                Router.getInstance().build("/application/home")
                        .withInt("tab", 0)
                        .withString("type", "booking_request").navigation();
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!mActive) {
                    return;
                }
                dialog.dismiss();
            }
        };
        // OK only dismisses; View detail opens the home booking requests tab first.
        DialogUtils.showTitledTwoButtonDialog(getActivity(), mFooter.title, mFooter.content, getString(R.string.ok_btn_text), okListener, getString(R.string.view_detail), viewDetailListener, null);
    }

    @Override
    public void create24HSubstituteMsgShow(Element element, final String date, final int timeSlotSet, final String tvAction) {
        showSubstituteDialog(element);
        // mShortNoticeDialogAgree is looked up inside showSubstituteDialog, so that call must come
        // first. Setting the listener replaces the previous one, so the agree button resends the
        // latest request, now with mode 2.
        mShortNoticeDialogAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseEvents.trackCourseClick(getActivity(), "time_slot", process, "short_notice_agree_click");
                mShortNoticeDialog.setVisibility(View.GONE);
                showLoadingView();
                mTimeSlotPresenter.setTimeSlot24H(date, timeSlotSet, tvAction, 2);
            }
        });

    }

    @Override
    public void createTimeSlotSubstituteMsgShow(Element element, final String date, final String tvAction, final String level, final TimeSupply timeSupply) {
        showSubstituteDialog(element);
        // Same pattern as create24HSubstituteMsgShow, resending the create with mode 2 and the
        // reported supply.
        mShortNoticeDialogAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseEvents.trackCourseClick(getActivity(), "time_slot", process, "short_notice_agree_click");
                mShortNoticeDialog.setVisibility(View.GONE);
                showLoadingView();
                timeSlotSwitchPresenter.createTimeSlot(date, tvAction, "", 2, timeSupply);
            }
        });
    }

    /**
     * Fills the short-notice panel with the title, then one 14sp gray line per content string with
     * a 12dp top margin, then an optional orange highlight line. Disagree hides the panel and
     * refetches the selected day; agree is bound by the caller.
     */
    private void showSubstituteDialog(Element element) {
        hideLoadingView();
        CourseEvents.trackCourseTrigger(getActivity(), "time_slot", "open_short_notice_popup_show");
        mShortNoticeDialog.setVisibility(View.VISIBLE);
        TextView title = (TextView) mShortNoticeDialog.findViewById(R.id.dialog_title);
        LinearLayout content = (LinearLayout) mShortNoticeDialog.findViewById(R.id.content_layout);
        title.setText(element.title);
        // Clears lines from any earlier showing so they do not pile up.
        content.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dp2px(getActivity(), 12);
        for (String line : element.contents) {
            TextView tv = new TextView(getActivity());
            tv.setText(line);
            tv.setTextColor(getResources().getColor(R.color.text_gray_color));
            tv.setTextSize(14);
            content.addView(tv, params);
        }
        if (!TextUtils.isEmpty(element.highlight)) {
            TextView tv = new TextView(getActivity());
            tv.setText(element.highlight);
            tv.setTextColor(Color.parseColor("#FF6D12"));
            tv.setTextSize(14);
            content.addView(tv, params);
        }
        mShortNoticeDialog.findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseEvents.trackCourseClick(getActivity(), "time_slot", process, "short_notice_disagree_click");
                mShortNoticeDialog.setVisibility(View.GONE);
                showLoadingView();
                mTimeSlotPresenter.getTimeSlotSchedule(mWeeklyCalendar.getSelectDate());
            }
        });
        mShortNoticeDialogAgree = mShortNoticeDialog.findViewById(R.id.agree);
    }

    @Override
    public void onRetry() {
        isNeedAnchor = true;
        mTimeSlotPresenter.getTimeSlotSchedule(null);
    }

    @Override
    public void getTimeSlotScheduleError() {
        hideLoadingView();
        // If no schedule has ever loaded, the full error view is shown and the title falls back to
        // the device's current month. Otherwise the page stays, a toast appears and the selected
        // day is redrawn from scheduleTablesMap, which gives null if that date was never cached.
        if (TextUtils.isEmpty(mToday)) {
            showNetworkErrorView();
            setContentViewStatus(false);
            setTitle(new DateTime().monthOfYear().getAsText(Locale.US));
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.time_slot_set_error), Toast.LENGTH_SHORT).show();
            mDailyTimeslot.setListViewData(mWeeklyCalendar.getSelectDate(), scheduleTablesMap.get(mWeeklyCalendar.getSelectDate()), isNeedAnchor);

        }
    }

    @Override
    public void getTimeSlotScheduleSuccess(TimeSlotList timeSlotList) {
        hideLoadingView();
        // A null result is treated like a network failure.
        if (timeSlotList == null) {
            if (TextUtils.isEmpty(mToday)) {
                setTitle(new DateTime().monthOfYear().getAsText(Locale.US));
            }
            showNetworkErrorView();
            return;
        }
        // An empty schedule list swaps the main panel for the unregular panel and leaves the right
        // menu out.
        if (timeSlotList.getScheduleTables() == null || timeSlotList.getScheduleTables().size() == 0) {
            if (TextUtils.isEmpty(mToday)) {
                setTitle(new DateTime().monthOfYear().getAsText(Locale.US));
            }
            mainView.setVisibility(View.GONE);
            unRegularView.setVisibility(View.VISIBLE);
            return;
        }
        mainView.setVisibility(View.VISIBLE);
        unRegularView.setVisibility(View.GONE);
        // The right menu (info, lock, today) appears only once real rows exist.
        addMenu(rightView);
        // Both strings are resource format patterns filled with the server's booking rate and its
        // count of peak slots left.
        String bookedText = String.format(getResources().getString(R.string.time_slot_ppt_availablity_text_booked), timeSlotList.getBookingRate());
        String leftText = String.format(getResources().getString(R.string.time_slot_ppt_availablity_text_left), timeSlotList.getLeftPeakSlot());
        mPPTAvaTextBooked.setText(bookedText);
        mPPTAvaTextLefe.setText(leftText);

        scheduleTables = timeSlotList.getScheduleTables();

        // Runs on the first load and whenever the server reports a new today. The calendar and
        // list are re-based on that day and an anchor row is chosen. An unparsable date stops here
        // with the error view and renders nothing.
        if (!TextUtils.equals(mToday, timeSlotList.getTodayDate())) {

            DateTime today = DateUtils.parseDate(timeSlotList.getTodayDate());
            if (today == null) {
                showNetworkErrorView();
                return;
            }

            mWeeklyCalendar.updateToday(today);
            // The daily list starts from the first day of the calendar's current week.
            mDailyTimeslot.refreshInitDateTime(mWeeklyCalendar.getFirstDayOfCurrentWeek());
            mDailyTimeslot.selectSomeDay(today);

            // Anchor the list one row above the first PEAK or PPT slot
            for (int i = 0; i < scheduleTables.size(); i++) {
                // Written inside the loop. Since the rows were checked to be non-empty above, the
                // first pass always records today's date, so this block is skipped on later loads
                // of the same day.
                mToday = timeSlotList.getTodayDate();
                List<TimeSlotList.ScheduleTablesBean.ActivitiesBean> activitiesBeans = scheduleTables.get(i).getClassActivities();
                if (activitiesBeans != null && activitiesBeans.size() > 0) {
                    for (TimeSlotList.ScheduleTablesBean.ActivitiesBean activitiesBean : activitiesBeans) {
                        String text = activitiesBean.getText().toUpperCase();
                        if (TextUtils.equals(text, AVA_PEAK) || TextUtils.equals(text, AVA_PPT)) {
                            isLoopEnd = true;
                            // Clamped at 0: a match in row 5 anchors row 4, and a match in row 0
                            // anchors row 0.
                            if (i > 0) {
                                DailyTimeslot.ANCHOR_POSITION = i - 1;
                            } else {
                                DailyTimeslot.ANCHOR_POSITION = i;
                            }
                            break;
                        }
                    }
                }

                if (isLoopEnd) {
                    break;
                }
            }
            // The guide check runs only on this today-change path, not on every refetch.
            checkAndShowNewTeacherGuide();
        }
        hideNetworkErrorView();
        setContentViewStatus(true);
        // Renders first, then caches the rows under the selected date for the error path.
        mDailyTimeslot.setListViewData(mWeeklyCalendar.getSelectDate(), scheduleTables, isNeedAnchor);
        scheduleTablesMap.put(mWeeklyCalendar.getSelectDate(), scheduleTables);
        setIncentiveBanner(timeSlotList);

        // A start_date route argument is applied once. The list jumps to that day, showBJTime
        // equal to 1 is saved as this account's Beijing-time preference, and startDate is cleared
        // so later loads keep the current day.
        if (!TextUtils.isEmpty(startDate)) {
            mDailyTimeslot.selectSomeDay(DateUtils.parseDate(startDate));
            SPUtils.setBoolean(AppConfig.getInstance(getActivity()).timeslotShowBjTime, AccountManagerImpl.getInstance(getActivity()).getTeacherId(), (showBJTime == 1));
            startDate = "";
        }

    }

    private void checkAndShowNewTeacherGuide() {
        // Asks the presenter only when more than 24 hours (86,400,000 ms) have passed since the
        // guide was last stamped.
        long showTime = SPUtils.getLong(TimeSlotConfig.getInstance(getContext()).newTeacherGuideTimeKey);
        if (System.currentTimeMillis() - showTime > 24 * 60 * 60 * 1000) {
            mTimeSlotPresenter.getIsShowNewTeacherGuide();
        }
    }

    /**
     * Banner and button show only when both the picture and the link are non-empty. Server colors
     * go through Color.parseColor, which throws IllegalArgumentException for a string it cannot
     * parse. Without button properties, a fixed style and the text Incentive are used.
     */
    private void setIncentiveBanner(TimeSlotList timeSlotList) {
        incentiveScheme = timeSlotList.getActiveLink();
        if (TextUtils.isEmpty(timeSlotList.getBackgroundPicture()) || TextUtils.isEmpty(incentiveScheme)) {
            incentiveBanner.setVisibility(View.GONE);
            incentiveButton.setVisibility(View.GONE);
        } else {
            incentiveBanner.setVisibility(View.VISIBLE);
            incentiveButton.setVisibility(View.VISIBLE);
            if (timeSlotList.getButtonProperty() != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(timeSlotList.getButtonProperty().getBackgroundColor()));
                drawable.setCornerRadius(DensityUtils.dp2px(getContext(), 6));
                incentiveButton.setBackgroundDrawable(drawable);
                incentiveButton.setText(timeSlotList.getButtonProperty().getContent());
                incentiveButton.setTextColor(Color.parseColor(timeSlotList.getButtonProperty().getWordColor()));
            } else {
                incentiveButton.setBackgroundResource(R.drawable.commonui_rect_corner_6_bg_f85415);
                incentiveButton.setText("Incentive");
                incentiveButton.setTextColor(Color.parseColor("#F85415"));
            }
            incentiveButton.setOnClickListener(this);
            Glide.with(getContext()).load(timeSlotList.getBackgroundPicture()).into(incentiveBanner);
        }
    }

    /**
     * Open, cancel and 24-hour callbacks, success or error, all end by refetching the selected day
     * so the rows match the server again; the success ones track the change first.
     */
    @Override
    public void createTimeSlotError() {
        mTimeSlotPresenter.getTimeSlotSchedule(mWeeklyCalendar.getSelectDate());
    }

    @Override
    public void createTimeSlotSuccess(TemplateCard templateCard, String date) {
        CourseEvents.trackCourseDetailedClick(getActivity(), "time_slot", process, "time_slot_switch",
                "switch_status_open", date);
        CourseEvents.trackTeacherFromTypeClick(getActivity(), "teacher_new_app_ts_openslot_click", from, "on");
        mTimeSlotPresenter.getTimeSlotSchedule(mWeeklyCalendar.getSelectDate());
    }

    @Override
    public void cancelTimeSlotSuccess(String pick_date) {
        CourseEvents.trackCourseDetailedClick(getActivity(), "time_slot", process, "time_slot_switch",
                "switch_status_close", pick_date);
        CourseEvents.trackTeacherFromTypeClick(getActivity(), "teacher_new_app_ts_openslot_click", from, "off");
        mTimeSlotPresenter.getTimeSlotSchedule(mWeeklyCalendar.getSelectDate());
    }

    @Override
    public void cancelTimeSlotError() {
        mTimeSlotPresenter.getTimeSlotSchedule(mWeeklyCalendar.getSelectDate());
    }

    @Override
    public void setTimeSlot24HSuccess(StatusMessage statusMessage, String pick_date) {
        String status = null;
        // Status 0, 1 and 2 map to booked, open and close for tracking; any other value leaves
        // status null, which string concatenation writes as null.
        if (statusMessage.status == 0) {
            status = "booked";
        } else if (statusMessage.status == 1) {
            status = "open";
        } else if (statusMessage.status == 2) {
            status = "close";
        }
        CourseEvents.trackCourseDetailedClick(getActivity(), "time_slot", process, "24h_switch",
                "24h_status_" + status, pick_date);
        mTimeSlotPresenter.getTimeSlotSchedule(mWeeklyCalendar.getSelectDate());
    }

    @Override
    public void setTimeSlot24HError() {
        mTimeSlotPresenter.getTimeSlotSchedule(mWeeklyCalendar.getSelectDate());
    }

    @Override
    public void onClick(View v) {
        // isOpen tracks the filter panel, and isSelected tracks the pending Beijing-time choice.
        // Opening reloads isSelected from the saved preference, so a toggle that was never saved
        // is dropped.
        int id = v.getId();
        // A tap on the panel's own layout closes it.
        if (id == R.id.timeslot_filter_layout) {
            isOpen = false;
            mFilterLayout.setVisibility(View.GONE);
            mFilterArrow.setImageResource(R.drawable.arrow_bottom);
            mTimeSlotFilterText.setTextColor(getResources().getColor(R.color.gray_4a));
        } else if (id == R.id.timeslot_filter_arrow_layout) {
            isOpen = !isOpen;
            isSelected = SPUtils.getBoolean(AppConfig.getInstance(getActivity()).timeslotShowBjTime, AccountManagerImpl.getInstance(getActivity()).getTeacherId());
            mFilterLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            mFilterChose.setImageResource(isSelected ? R.drawable.timeslot_filter_seltcted : R.drawable.timeslot_filter_normal);
            mFilterArrow.setImageResource(isOpen ? R.drawable.arrow_top : R.drawable.arrow_bottom);
            mTimeSlotFilterText.setTextColor(isOpen ? getResources().getColor(R.color.base_color_normal) : getResources().getColor(R.color.gray_4a));
        } else if (id == R.id.timeslot_filter_chose) {
            isSelected = !isSelected;
            mFilterChose.setImageResource(isSelected ? R.drawable.timeslot_filter_seltcted : R.drawable.timeslot_filter_normal);
        } else if (id == R.id.timeslot_filter_save) {
            SPUtils.setBoolean(AppConfig.getInstance(getActivity()).timeslotShowBjTime, AccountManagerImpl.getInstance(getActivity()).getTeacherId(), isSelected);
            isOpen = false;
            mFilterLayout.setVisibility(View.GONE);
            mFilterArrow.setImageResource(R.drawable.arrow_bottom);
            mTimeSlotFilterText.setTextColor(getResources().getColor(R.color.gray_4a));
            mDailyTimeslot.setListViewData(mWeeklyCalendar.getSelectDate(), scheduleTables, false);
        } else if (id == R.id.tv_incentive) {
            Router.getInstance().build(incentiveScheme).navigation();
            CourseEvents.trackTeacherTitleUrlClick(getContext(), "teacher_new_app_timeslot_banner_click", "timeslot", incentiveScheme);
        }
    }

    @Override
    public void onDestroy() {
        // Marks the fragment inactive so pending dialog callbacks do nothing, detaches the
        // schedule presenter and hides both in-layout panels if either is showing.
        super.onDestroy();
        mActive = false;
        mTimeSlotPresenter.detachView();
        boolean isVisible = mTimeslotCancelSwappingDialog.getVisibility() == View.VISIBLE || mShortNoticeDialog.getVisibility() == View.VISIBLE;
        if (isVisible) {
            mTimeslotCancelSwappingDialog.setVisibility(View.GONE);
            mShortNoticeDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Hides or shows the calendar, daily list and availability bar together; they stay off until a
     * schedule loads.
     */
    private void setContentViewStatus(boolean enabled) {
        mWeeklyCalendar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mDailyTimeslot.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mPPTAvaLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
    /**
     * Positive runs conformListener. The negative button's own handler is empty; cancelListener is
     * wired to dismissal instead, so it runs on whatever dismisses the dialog. Either listener may
     * be null.
     */
    private void showTcTnsCheckDialog(final View.OnClickListener conformListener, final View.OnClickListener cancelListener) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.time_slot_tc_tns_dialog, null);
        TextView dialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView dialogContent = dialogView.findViewById(R.id.tv_dialog_content);
        CharSequence title = getContext().getResources().getText(R.string.timeslot_tc_tns_notice_title);
        CharSequence content = getContext().getResources().getText(R.string.timeslot_tc_tns_notice_content);
        dialogTitle.setText(title);
        dialogContent.setText(content);
        DialogUtils.showCustomViewDialog(getContext(), dialogView, R.id.btn_dialog_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conformListener != null) {
                    conformListener.onClick(v);
                }
            }
        }, R.id.btn_dialog_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialogView);
                }
            }
        }, true);
    }

}
