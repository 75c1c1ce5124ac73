/*
 * Binds each schedule row of a daily time-slot list to its item layout and passes the row's button
 * taps to an OnActionClickListener. For every row, convert hands the root view to
 * setTimeSlotItemData, which points the shared view fields at that row's children and then runs
 * the per-part helpers in a fixed order, so later helpers can override visibility set by earlier
 * ones. Data that click handlers need later is stored in view tags (Bundles, the bean or a list)
 * rather than read from the fields, because the fields are reassigned each time a row is bound.
 * Each row's root view and 24h icon are also recorded in maps keyed by the slot's
 * Beijing-formatted time. The host fills the list through setTimeSlotDatas, and the switch and 24h
 * handlers expect a listener to be registered first.
 */
package com.cyvonex.timeslot.activity.timeslot;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.commonui.adapter.CommonAdapter;
import com.cyvonex.commonui.adapter.ViewHolder;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.cyvonex.timeslot.network.module.TimeSupply;
import com.cyvonex.timeslot.view.SupplyClassView;
import com.cyvonex.timeslot.view.TCTnsRiskView;
import com.cyvonex.timeslot.view.TimeSlotSwithButton;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.DialogUtils;

import me.lanvitia.lib.tracker.course2.CourseEvents;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TimeSlotListAdapter extends CommonAdapter<TimeSlotList.ScheduleTablesBean> {

    /**
     * Row heights in dp for a single-cell row: 64 without the second (Beijing) time line, 80 with
     * it.
     */
    private final int ITEM_NO_SHOW_BJ_TIME_HEIGHT = 64;
    private final int ITEM_SHOW_BJ_TIME_HEIGHT = 80;
    private OnActionClickListener mListener;

    /**
     * Status values compared against the upper-cased class status, so a lower-case status from the
     * data still matches.
     */
    private final String CLASS_AVAILABLE = "AVAILABLE";
    private final String CLASS_REQUESTED = "REQUESTED";
    private final String CLASS_BOOKED = "BOOKED";
    /**
     * Labels shown in tv_save by checkAndShowSaveView: SAVED for saved classes, BLOCK for classes
     * that carry block info.
     */
    private final String SAVED = "Saved";
    private final String BLOCK = "Block";

    /**
     * Bundle keys for the per-row data attached as tags to the switch button and the 24h icon.
     */
    private static final String CLASS_TIME = "class_time";
    private static final String CLASS_TYPE = "class_type";
    private static final String SWITCH_STATUS = "switch_status";
    private static final String STATUS = "status";
    private static final String CLASS_ID = "class_id";

    private static final String TAG = "TimeSlotListAdapter";

    /**
     * Text shown in the state label when an AVAILABLE slot has already expired.
     */
    private final String CLASS_EXPIRED_STATUS = "Expired";
    /**
     * These view fields always point at the children of the row most recently bound; each helper
     * reads them, so they are only valid during the current setTimeSlotItemData call.
     */
    private TextView mTimeSlotClassTime, mTimeslotClassBJTime, tvTimeSlotReserved, mTimeslotRequiredText, mTimeslotClassState, mTimeSlotSwappingText, tv_save;
    private TimeSlotSwithButton mTimeslotSwitchButton;
    private ImageView mTimeslot24H, iv_reserved, iv_incentive_tip;
    /**
     * 24h icon of each bound row, keyed by the slot's Beijing-formatted time; a later row with the
     * same key replaces the earlier entry.
     */
    private HashMap<String, ImageView> timeSlot24HMap = new HashMap<>();
    private LinearLayout mTimeslotRequiredButton, llTimeSlotReservedLayout, timeSlotClassTypeLayout, timeSlotTimeTypeLayout;
    private View mTimeSlotSwappingLayout, swappingCancel;
    private SupplyClassView supplyView;
    private TextView tv_incentive;

    /**
     * Root view of each bound row, keyed the same way as timeSlot24HMap and overwritten on a
     * repeated key.
     */
    private HashMap<String, View> mItemViews = new HashMap<>();

    /**
     * Upper-case class type for which the 24h toggle is refused with a toast.
     */
    private static final String PRACTICUM = "PRACTICUM";
    private static final String TIMESLOT_NOT_AVAILABLE = "TIMESLOT_NOT_AVAILABLE";
    private static final String REQUIRED_CLASS = "REQUIRED_CLASS";

    public TimeSlotListAdapter(Context context, List<TimeSlotList.ScheduleTablesBean> datas) {
        super(context, R.layout.view_daily_timeslot_list_item, datas);
        timeSlot24HMap.clear();
        mItemViews.clear();
    }

    @Override
    public void convert(ViewHolder holder, TimeSlotList.ScheduleTablesBean item) {
        // The item layout's root is used instead of the holder so that row height and background
        // can be set on it directly.
        View view = holder.findView(R.id.timeslot_list_item_root);
        setTimeSlotItemData(view, item);
    }

    private void setTimeSlotItemData(View view, TimeSlotList.ScheduleTablesBean item) {
        // The key is the slot's Beijing-formatted time, the same key used for timeSlot24HMap.
        mItemViews.put(item.getZoneTime().getFormatToBeijing(), view);
        mTimeSlotClassTime = view.findViewById(R.id.timeslot_class_time);
        mTimeslotClassBJTime = view.findViewById(R.id.timeslot_class_bj_time);

        timeSlotClassTypeLayout = view.findViewById(R.id.timeslot_class_type_layout);
        // Recycled rows still hold tag views from the item they showed before, so both tag
        // containers are emptied before any helper adds new ones.
        timeSlotClassTypeLayout.removeAllViews();
        timeSlotTimeTypeLayout = view.findViewById(R.id.timeslot_time_type_layout);
        timeSlotTimeTypeLayout.removeAllViews();

        mTimeslotClassState = view.findViewById(R.id.timeslot_class_state);
        mTimeslotSwitchButton = view.findViewById(R.id.timeslot_switch_button);
        mTimeslot24H = view.findViewById(R.id.timeslot_24h);
        tv_save = view.findViewById(R.id.tv_save);
        mTimeslotRequiredButton = view.findViewById(R.id.timeslot_required_button);
        mTimeslotRequiredText = view.findViewById(R.id.timeslot_required_text);
        mTimeSlotSwappingLayout = view.findViewById(R.id.timeslot_swapping_layout);
        mTimeSlotSwappingText = view.findViewById(R.id.timeslot_swapping_text);
        swappingCancel = view.findViewById(R.id.timeslot_swapping_cancel);
        llTimeSlotReservedLayout = view.findViewById(R.id.ll_time_slot_reserved_layout);

        iv_reserved = view.findViewById(R.id.iv_reserved);
        tvTimeSlotReserved = view.findViewById(R.id.tv_time_slot_reserved);

        supplyView = view.findViewById(R.id.supplyView);
        // Supply and incentive views start hidden; only the empty-slot branch of setTimeSlotType
        // shows them again.
        supplyView.setVisibility(View.GONE);
        tv_incentive = view.findViewById(R.id.tv_incentive);
        iv_incentive_tip = view.findViewById(R.id.iv_incentive_tip);
        tv_incentive.setVisibility(View.GONE);
        iv_incentive_tip.setVisibility(View.GONE);

        // Order matters: activity tags are added before setTimeSlotType may append the risk view
        // to the same container, and setTimeSlotItemStatus runs after setTimeSlotType so an
        // expired row hides the switch and 24h icon whatever that branch chose.
        setTimeSlotActivitiesStatus(item);
        setTimeSlotType(item);
        setTimeSlotItemStatus(view, item);
        setTimeSlot24hButtonStatus(item);
        setTimeSlotRequiredButtonStatus();
        setTimeSlotSwapping(item);
        setTimeSlotCompensateStatus(item);
    }

    /**
     * Shows a money or token badge with an info icon when the slot's supply data has an incentive;
     * money wins when both are set, and nothing shows when both are empty.
     */
    private void setTimeSlotIncentiveInfo(final TimeSlotList.ScheduleTablesBean item) {
        tv_incentive.setVisibility(View.GONE);
        iv_incentive_tip.setVisibility(View.GONE);

        TimeSupply timeSupply = item.getTimeSupply();
        if (timeSupply == null) {
            return;
        }

        TimeSupply.IncentiveBean incentiveBean = timeSupply.getIncentive();
        if (incentiveBean == null) {
            return;
        }

        // Captured as finals so the info-icon click handler opens the link belonging to this row,
        // not whatever row the fields point at later.
        final String money = incentiveBean.getMoney();
        final String moneyLink = incentiveBean.getMoneyLink();
        final String token = incentiveBean.getToken();
        final String tokenLink = incentiveBean.getTokenLink();

        if (!TextUtils.isEmpty(money)) {
            tv_incentive.setVisibility(View.VISIBLE);
            iv_incentive_tip.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = tv_incentive.getLayoutParams();
            // Money badge is 48 by 16 dp; the token badge below is 36 by 16 dp with 16 dp left
            // padding, leaving room for the token background's icon.
            lp.width = DensityUtils.dp2px(mContext, 48);
            lp.height = DensityUtils.dp2px(mContext, 16);
            tv_incentive.setLayoutParams(lp);
            tv_incentive.setBackgroundResource(R.drawable.time_slot_money);
            tv_incentive.setText(money);
            tv_incentive.setGravity(Gravity.CENTER);
            iv_incentive_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String message = mContext.getString(R.string.timeslot_incentive_explain);
                    showIncentiveExplainDialog(message, moneyLink);
                }
            });
            // Logged once per bind of a row that shows an incentive, keyed by its
            // Beijing-formatted time.
            CourseEvents.trackScheduleTrigger(mContext, "teacher_new_app_timeslot_view_ib", item.getZoneTime().getFormatToBeijing());
        } else if (!TextUtils.isEmpty(token)) {
            tv_incentive.setVisibility(View.VISIBLE);
            iv_incentive_tip.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = tv_incentive.getLayoutParams();
            lp.width = DensityUtils.dp2px(mContext, 36);
            lp.height = DensityUtils.dp2px(mContext, 16);
            tv_incentive.setLayoutParams(lp);
            tv_incentive.setBackgroundResource(R.drawable.time_slot_token);
            tv_incentive.setText(token);
            tv_incentive.setPadding(DensityUtils.dp2px(mContext, 16), 0, 0, 0);
            tv_incentive.setGravity(Gravity.CENTER);
            iv_incentive_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String message = mContext.getString(R.string.timeslot_incentive_explain);
                    showIncentiveExplainDialog(message, tokenLink);
                }
            });
            CourseEvents.trackScheduleTrigger(mContext, "teacher_new_app_timeslot_view_ib", item.getZoneTime().getFormatToBeijing());
        } else {
            tv_incentive.setVisibility(View.GONE);
            iv_incentive_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the supply level only for a slot that is not expired and has supply info; otherwise
     * the view stays hidden.
     */
    private void setTimeSlotSupplyInfo(TimeSlotList.ScheduleTablesBean item) {
        TimeSupply timeSupply = item.getTimeSupply();
        if (item.isExpired() || timeSupply == null || timeSupply.getSupplyInfo() == null) {
            supplyView.setVisibility(View.GONE);
        } else {
            supplyView.setVisibility(View.VISIBLE);
            supplyView.showSupplyLevel(timeSupply.getSupplyInfo().getLevel(), timeSupply.getSupplyInfo().getContent());
            CourseEvents.trackScheduleTrigger(mContext, "teacher_new_app_timeslot_view_2020_hp", item.getZoneTime().getFormatToBeijing());
        }
    }

    /**
     * Replaces the adapter's list in place, keeping the same list object, and triggers a redraw of
     * all rows.
     */
    public void setTimeSlotDatas(List<TimeSlotList.ScheduleTablesBean> newDatas) {
        mDatas.clear();
        mDatas.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Picks the row's controls from the first matching case: a self-opened reserved slot, then a
     * pending swap, then a class status, and last an empty slot that can be opened. The bundle
     * built here is read back by the switch listener when the user toggles it.
     */
    private void setTimeSlotType(TimeSlotList.ScheduleTablesBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString(CLASS_TIME, bean.getZoneTime().getFormatToBeijing());
        bundle.putString(CLASS_TYPE, bean.getClassNode().getClassType());
        // CLASS_ID is only stored for a real id; when missing, Bundle.getLong returns 0, which the
        // close path below rejects.
        if (bean.getClassNode().getId() != 0) {
            bundle.putLong(CLASS_ID, bean.getClassNode().getId());
        }
        tv_save.setVisibility(View.GONE);
        if (bean.getSelfOpenTimeSlot() != null) {
            mTimeslotClassState.setVisibility(View.GONE);
            mTimeslotSwitchButton.setVisibility(View.GONE);
            mTimeslotRequiredButton.setVisibility(View.GONE);
            mTimeSlotSwappingLayout.setVisibility(View.GONE);
            mTimeslot24H.setVisibility(View.GONE);
            llTimeSlotReservedLayout.setVisibility(View.VISIBLE);
            tvTimeSlotReserved.setText(bean.getSelfOpenTimeSlot().getTypeWords());
            // Color.parseColor throws IllegalArgumentException for an unparseable color string, so
            // a bad color falls back to a fixed blue.
            if (!TextUtils.isEmpty(bean.getSelfOpenTimeSlot().getTypeWords())) {
                try {
                    tvTimeSlotReserved.setTextColor(Color.parseColor(bean.getSelfOpenTimeSlot().getColor()));
                } catch (IllegalArgumentException e) {
                    tvTimeSlotReserved.setTextColor(Color.parseColor("#4285F4"));
                }
            }
        } else if (!TextUtils.isEmpty(bean.getClassNode().getSwapping())) {
            mTimeslotClassState.setVisibility(View.GONE);
            mTimeslotSwitchButton.setVisibility(View.GONE);
            mTimeslotRequiredButton.setVisibility(View.GONE);
            llTimeSlotReservedLayout.setVisibility(View.GONE);
            mTimeSlotSwappingLayout.setVisibility(View.VISIBLE);
            mTimeslot24H.setVisibility(View.GONE);
            mTimeSlotSwappingText.setText(bean.getClassNode().getSwapping());
            // Logged each time a row with a pending swap is bound.
            CourseEvents.trackCourseTrigger(mContext, "time_slot", "waiting_close_show");
        } else if (!TextUtils.isEmpty(bean.getClassNode().getStatus())) {
            mTimeSlotSwappingLayout.setVisibility(View.GONE);
            llTimeSlotReservedLayout.setVisibility(View.GONE);
            // AVAILABLE means the slot is open: an expired one only shows the Expired label, a
            // live one shows the close switch and 24h icon and records SWITCH_STATUS true so a
            // toggle cancels it.
            if (TextUtils.equals(bean.getClassNode().getStatus().toUpperCase(), CLASS_AVAILABLE)) {
                if (bean.isExpired()) {
                    mTimeslotClassState.setVisibility(View.VISIBLE);
                    mTimeslotSwitchButton.setVisibility(View.GONE);
                    mTimeslot24H.setVisibility(View.GONE);
                    mTimeslotClassState.setText(CLASS_EXPIRED_STATUS);
                    mTimeslotRequiredButton.setVisibility(View.GONE);
                    mTimeslotClassState.setTextColor(mContext.getResources().getColor(R.color.lightGray));
                } else {
                    mTimeslotClassState.setVisibility(View.GONE);
                    mTimeslotSwitchButton.setVisibility(View.VISIBLE);
                    mTimeslot24H.setVisibility(View.VISIBLE);
                    mTimeslotSwitchButton.showCloseButton();
                    mTimeslotRequiredButton.setVisibility(View.GONE);
                    bundle.putBoolean(SWITCH_STATUS, true);
                    // Saved or blocked classes show tv_save and hide the 24h icon made visible
                    // just above.
                    checkAndShowSaveView(bean);
                    setTnsRiskInfo(bean);
                }
            } else if (TextUtils.equals(bean.getClassNode().getStatus().toUpperCase(), CLASS_REQUESTED)) {
                mTimeslotRequiredButton.setVisibility(View.VISIBLE);
                mTimeslotRequiredText.setText(bean.getClassNode().getStatus());
                mTimeslotClassState.setVisibility(View.GONE);
                mTimeslotSwitchButton.setVisibility(View.GONE);
                mTimeslot24H.setVisibility(View.GONE);
            } else {
                // Any other status is shown as text with its own color, set later in
                // setTimeSlotItemStatus; the switch is hidden.
                mTimeslotClassState.setVisibility(View.VISIBLE);
                mTimeslotSwitchButton.setVisibility(View.GONE);
                mTimeslotSwitchButton.showOpenButton();
                mTimeslot24H.setVisibility(View.GONE);
                mTimeslotRequiredButton.setVisibility(View.GONE);
                mTimeslotClassState.setText(bean.getClassNode().getStatus());
            }
        } else {
            // No status at all: an empty slot, shown with the open switch; SWITCH_STATUS false
            // makes a toggle create a class, and supply and incentive info are only offered here.
            llTimeSlotReservedLayout.setVisibility(View.GONE);
            mTimeSlotSwappingLayout.setVisibility(View.GONE);
            mTimeslotClassState.setVisibility(View.GONE);
            mTimeslotSwitchButton.setVisibility(View.VISIBLE);
            mTimeslotRequiredButton.setVisibility(View.GONE);
            mTimeslotSwitchButton.showOpenButton();
            bundle.putBoolean(SWITCH_STATUS, false);
            mTimeslot24H.setVisibility(View.GONE);
            mTimeslot24H.setBackgroundResource(R.drawable.time_slot_24h_close);
            checkAndShowSaveView(bean);
            setTimeSlotSupplyInfo(bean);
            setTimeSlotIncentiveInfo(bean);
        }
        // Keyed by the button's own id, so this tag does not clash with other tags on the same
        // view.
        mTimeslotSwitchButton.setTag(R.id.timeslot_switch_button, bundle);
        mTimeslotSwitchButton.setCheckChangeListener(new TimeSlotSwithButton.CheckChangeListener() {
            @Override
            public void doCheckChange(View button, boolean isChecked) {
                // Reads the bundle from the tapped button rather than the fields, so the values
                // belong to that row even after other rows were bound.
                Bundle bundle = (Bundle) button.getTag(R.id.timeslot_switch_button);
                boolean switchStatus = bundle.getBoolean(SWITCH_STATUS);
                String classTime = bundle.getString(CLASS_TIME);
                String classType = bundle.getString(CLASS_TYPE);
                // SWITCH_STATUS false means the slot is closed and the toggle opens it; a missing
                // key reads as false as well.
                if (!switchStatus) {  //开班
                    mListener.createTimeSlot(button, classTime, classType, bean);
                } else { //关班
                    long classId = bundle.getLong(CLASS_ID);
                    String time = bundle.getString(CLASS_TIME);
                    // With no valid class id the cancel cannot be sent, so the user sees a toast
                    // and the button is put back to its close state.
                    if (classId <= 0) {
                        Toast.makeText(mContext,R.string.time_slot_cancel_frequently,Toast.LENGTH_SHORT).show();
                        ((TimeSlotSwithButton) button).showCloseButton();
                        return;
                    }
                    mListener.cancelTimeSlot(button, classId, classType, time);
                    CourseEvents.trackScheduleTimeClick(mContext, "booking_opened_slots_tc_tns_notification_close", bean.getZoneTime().getFormatToBeijing());
                }
            }
        });
    }

    /**
     * Adds a risk marker to the time-type tags only when the slot has supply data flagged as
     * negative time, and logs that it was shown.
     */
    private void setTnsRiskInfo(TimeSlotList.ScheduleTablesBean bean) {
        if (bean.getTimeSupply() == null) {
            return;
        }
        if (!bean.getTimeSupply().isNegativeTime()) {
            return;
        }
        TCTnsRiskView riskView = new TCTnsRiskView(mContext);
        timeSlotTimeTypeLayout.addView(riskView);
        CourseEvents.trackScheduleTimeTrigger(mContext, "booking_opened_slots_tc_tns_notification", bean.getZoneTime().getFormatToBeijing());
    }

    /**
     * Saved takes precedence over blocked; either one hides the 24h icon, and the compound
     * drawable is cleared for Saved because a recycled row may still hold the block icon.
     */
    private void checkAndShowSaveView(TimeSlotList.ScheduleTablesBean bean) {
        if (bean.getClassNode().isSaved()) {
            tv_save.setVisibility(View.VISIBLE);
            tv_save.setText(SAVED);
            tv_save.setTextColor(Color.parseColor("#4285F4"));
            tv_save.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            mTimeslot24H.setVisibility(View.GONE);
        } else if (bean.getClassNode().getBlockInfo() != null) {
            tv_save.setVisibility(View.VISIBLE);
            tv_save.setText(BLOCK);
            tv_save.setTextColor(Color.parseColor("#69727D"));
            Drawable blockDrawable = mContext.getResources().getDrawable(R.drawable.time_slot_block_icon);
            tv_save.setCompoundDrawablesWithIntrinsicBounds(blockDrawable,null,null,null);
            tv_save.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 4));
            mTimeslot24H.setVisibility(View.GONE);
        }else {
            tv_save.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the row's times, height and colors, and hides the switch and 24h icon for expired
     * slots.
     */
    private void setTimeSlotItemStatus(View view, TimeSlotList.ScheduleTablesBean item) {
        mTimeSlotClassTime.setText(item.getTime());
        mTimeslotClassBJTime.setText(item.getZoneTime().getBeijingTime());
        // Whether to show the Beijing time is a per-teacher boolean preference.
        boolean showBjTime = SPUtils.getBoolean(AppConfig.getInstance(mContext).timeslotShowBjTime, AccountManagerImpl.getInstance(mContext).getTeacherId());
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTimeslotClassBJTime.setVisibility(showBjTime ? View.VISIBLE : View.GONE);
        int itemHeight = showBjTime ? ITEM_SHOW_BJ_TIME_HEIGHT : ITEM_NO_SHOW_BJ_TIME_HEIGHT;
        // A single-cell row is 80 dp with the Beijing time or 64 dp without; a multi-cell row is
        // always cells times 64, e.g. 3 cells give 192 dp. A cell count of 0 or less leaves the
        // view's layout params as they were.
        if (item.getClassNode().getCellCount() == 1) {
            param.height = DensityUtils.dp2px(mContext, item.getClassNode().getCellCount() * itemHeight);
            view.setLayoutParams(param);
        } else if (item.getClassNode().getCellCount() > 1) {
            param.height = DensityUtils.dp2px(mContext, item.getClassNode().getCellCount() * 64);
            view.setLayoutParams(param);
        }
        if (item.isExpired()) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.bg_calendar));
            mTimeSlotClassTime.setTextColor(mContext.getResources().getColor(R.color.colorText));
            mTimeslotClassState.setTextColor(mContext.getResources().getColor(R.color.commonui_69727d));
            mTimeslotSwitchButton.setVisibility(View.GONE);
            mTimeslotSwitchButton.showOpenButton();
            mTimeslot24H.setVisibility(View.GONE);
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            mTimeSlotClassTime.setTextColor(mContext.getResources().getColor(R.color.colorText));
            // A status color that is empty or fails to parse falls back to the default grey.
            if(!TextUtils.isEmpty(item.getClassNode().getStatusColor())){
                try {
                    mTimeslotClassState.setTextColor(Color.parseColor(item.getClassNode().getStatusColor()));
                } catch (IllegalArgumentException e) {
                    mTimeslotClassState.setTextColor(mContext.getResources().getColor(R.color.commonui_69727d));
                }
            }else{
                mTimeslotClassState.setTextColor(mContext.getResources().getColor(R.color.commonui_69727d));
            }
        }
    }

    /**
     * Stores the class time, type, id and current 24h state on the icon and sets its open or
     * closed image; the click sends the opposite state to the listener.
     */
    private void setTimeSlot24hButtonStatus(TimeSlotList.ScheduleTablesBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString(CLASS_TIME, bean.getZoneTime().getFormatToBeijing());
        bundle.putString(CLASS_TYPE, bean.getClassNode().getClassType());
        if (bean.getClassNode().getId() != 0) {
            bundle.putLong(CLASS_ID, bean.getClassNode().getId());
        }
        // 1: 24h open, 2: 24h closed
        bundle.putInt(STATUS, bean.getClassNode().isIs24Hour() ? 1 : 2);
        mTimeslot24H.setTag(R.id.timeslot_24h, bundle);
        // Keeps a handle to this row's icon under the slot's Beijing-formatted time.
        timeSlot24HMap.put(bean.getZoneTime().getFormatToBeijing(), mTimeslot24H);

        if (bean.getClassNode().isIs24Hour()) {
            mTimeslot24H.setBackgroundResource(R.drawable.time_slot_24h_open);
        } else {
            mTimeslot24H.setBackgroundResource(R.drawable.time_slot_24h_close);
        }
        mTimeslot24H.setOnClickListener(v -> {
            Bundle data = (Bundle) v.getTag(R.id.timeslot_24h);
            String class_type = data.getString(CLASS_TYPE);
            // PRACTICUM classes cannot change their 24h state; the user gets a toast and nothing
            // is sent.
            if (TextUtils.equals(class_type.toUpperCase(), PRACTICUM)) {
                Toast.makeText(mContext, mContext.getString(R.string.time_solt_mock_class), Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing CLASS_ID reads as 0, so the listener then receives "0" as the lesson id.
            long classId = data.getLong(CLASS_ID);
            int status = data.getInt(STATUS);
            // Flips the stored state to the wanted one, e.g. a slot stored as 1 (open) sends 2
            // (closed).
            if (status == 1) {
                status = 2;
            } else {
                status = 1;
            }
            String className = data.getString(CLASS_TIME);
            mListener.setTimeSlot24Status(String.valueOf(classId), status, className);
        });
    }

    private void setTimeSlotRequiredButtonStatus() {
        mTimeslotRequiredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.openRequiredPage();
                }
            }
        });
    }

    /**
     * Class activities become tags in the class-type container (20 dp minimum width, 11 sp text);
     * time activities and the DST note go to the time-type container (27 dp, 12 sp), in that
     * order.
     */
    private void setTimeSlotActivitiesStatus(TimeSlotList.ScheduleTablesBean mScheduleTable) {
        if (mScheduleTable.getClassActivities() != null) {
            for (TimeSlotList.ScheduleTablesBean.ActivitiesBean classActivity : mScheduleTable.getClassActivities()) {
                addTimeSlotActivitiesView(classActivity, 20, 11);
            }
        }

        if (mScheduleTable.getTimeActivities() != null) {
            for (TimeSlotList.ScheduleTablesBean.ActivitiesBean classTime : mScheduleTable.getTimeActivities()) {
                addTimeSlotTimesView(classTime, 27, 12);
            }
        }

        if (mScheduleTable.getDst() != null) {
            addTimeSlotTimesView(mScheduleTable.getDst(), 27, 12);
        }

    }

    private void addTimeSlotActivitiesView(TimeSlotList.ScheduleTablesBean.ActivitiesBean activitiesBean, int width, int fontSize) {
        TextView textView = creatTagView(activitiesBean, width, fontSize);
        timeSlotClassTypeLayout.addView(textView);
    }

    private void addTimeSlotTimesView(TimeSlotList.ScheduleTablesBean.ActivitiesBean activitiesBean, int width, int fontSize) {
        TextView textView = creatTagView(activitiesBean, width, fontSize);
        timeSlotTimeTypeLayout.addView(textView);
    }

    @NotNull
    private TextView creatTagView(TimeSlotList.ScheduleTablesBean.ActivitiesBean activitiesBean, int width, int fontSize) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DensityUtils.dp2px(mContext, 5), 0);
        params.gravity = Gravity.CENTER_VERTICAL;

        TextView textView = new TextView(mContext);
        textView.setMinWidth(DensityUtils.dp2px(mContext, width));
        textView.setHeight(DensityUtils.dp2px(mContext, 16));
        textView.setTextSize(fontSize);
        textView.setGravity(Gravity.CENTER);
        textView.setText(activitiesBean.getText());

        // mutate() gives this tag its own drawable state, so setting its stroke and fill does not
        // recolor other tags that load the same shape resource.
        GradientDrawable gradientDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.timeslot_class_type_shape).mutate();
        try {
            textView.setTextColor(Color.parseColor(activitiesBean.getTextColor()));
            gradientDrawable.setStroke(DensityUtils.dp2px(mContext, 1), Color.parseColor(activitiesBean.getBorderColor()));
            gradientDrawable.setColor(Color.parseColor(activitiesBean.getBackgroundColor()));
        } catch (Exception e) {
            textView.setTextColor(mContext.getResources().getColor(R.color.lightGray));
            gradientDrawable.setStroke(DensityUtils.dp2px(mContext, 1), mContext.getResources().getColor(R.color.lightGray));
            gradientDrawable.setColor(mContext.getResources().getColor(R.color.colorWhite));
        }
        textView.setBackgroundDrawable(gradientDrawable);
        textView.setLayoutParams(params);
        return textView;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    /**
     * Actions the adapter cannot perform itself; the host carries them out, for example sending
     * the request and updating the list.
     */
    public interface OnActionClickListener {
        /**
         * Called when an empty slot's switch is turned on; v is the switch that was tapped.
         */
        void createTimeSlot(View v, String classtime, String classType, TimeSlotList.ScheduleTablesBean item);

        /**
         * Called when an open slot's switch is turned off and it has a valid class id.
         */
        void cancelTimeSlot(View v, long classId, String classType, String time);

        void openRequiredPage();

        /**
         * state is the wanted 24h state, 1 for open and 2 for closed, and lessonId is the class id
         * as text.
         */
        void setTimeSlot24Status(String lessonId, int state, String classDate);

        void cancelSwapping(TimeSlotList.ScheduleTablesBean scheduleTablesBean);

        /**
         * content is the reserved slot's floating text and location is the tapped icon's y
         * position on screen.
         */
        void showCompensateDialog(List<String> content, int location);

    }

    /**
     * The bound bean is kept on the cancel view so a tap cancels the swap of that row, not the row
     * the fields point at later.
     */
    public void setTimeSlotSwapping(TimeSlotList.ScheduleTablesBean data) {
        swappingCancel.setTag(R.id.timeslot_swapping_cancel, data);
        swappingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseEvents.trackCourseClick(mContext, "time_slot", null, "waiting_close_click");
                TimeSlotList.ScheduleTablesBean scheduleTablesBean = (TimeSlotList.ScheduleTablesBean) v.getTag(R.id.timeslot_swapping_cancel);
                if (mListener != null) {
                    mListener.cancelSwapping(scheduleTablesBean);
                }
            }
        });
    }

    private void setTimeSlotCompensateStatus(TimeSlotList.ScheduleTablesBean item) {
        // The compensate popup is wired only for a reserved slot with at least two
        // floating-content entries; otherwise the icon gets no new listener.
        if (item.getSelfOpenTimeSlot() == null || item.getSelfOpenTimeSlot().getFloatingContent() == null || item.getSelfOpenTimeSlot().getFloatingContent().size() < 2) {
            return;
        }
        // One array per row, reused on each tap; getLocationOnScreen fills x into index 0 and y
        // into index 1, and only y is passed on.
        final int[] location = new int[2];
        iv_reserved.setTag(R.id.iv_reserved, item.getSelfOpenTimeSlot().getFloatingContent());
        iv_reserved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> content = (List<String>) v.getTag(R.id.iv_reserved);
                v.getLocationOnScreen(location);
                if (mListener != null && content != null) {
                    mListener.showCompensateDialog(content, location[1]);
                }
            }
        });
    }

    /**
     * Explains the incentive in a dialog with no title; the learn-more button routes to the given
     * link.
     */
    private void showIncentiveExplainDialog(String message, String url) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.time_slot_tc_tns_dialog, null);
        // btn_dialog_positive holds "I Know" and does nothing on click. btn_dialog_negative holds
        // "Learn more" and routes to the given link.
        TextView knowBtn = dialogView.findViewById(R.id.btn_dialog_positive);
        TextView learnMoreBtn = dialogView.findViewById(R.id.btn_dialog_negative);
        TextView tv_dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialogView.findViewById(R.id.tv_dialog_content);
        tv_dialog_title.setVisibility(View.GONE);
        tv_dialog_content.setText(message);
        knowBtn.setText("I Know");
        learnMoreBtn.setText("Learn more");

        // The positive button's handler is empty, so a tap on it does only what DialogUtils does
        // on its own.
        DialogUtils.showCustomViewDialog(mContext, dialogView,
                R.id.btn_dialog_positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }

                }, R.id.btn_dialog_negative, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // url is the money or token link captured when the row was bound.
                        Router.getInstance().build(url).navigation();
                    }
                },
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }, true);

    }
}
