/*
 * Shows booking requests as a list of cards and lets the user accept or refuse each one, using
 * confirmation dialogs and a presenter to carry out the choice. The host passes in the cards and a
 * home view through setCards, which can run before or after onCreateView. The adapter exists only
 * once onCreateView has run, so both places switch between the list and the empty view. Accepting
 * takes one of three paths: SCP/REP asks a yes/no question and submits directly, requests with an
 * incentive amount first have the presenter check the incentive, and all others open the detailed
 * accept dialog at once. Loading, error and to-do list updates from the presenter go to the home
 * view once one has been set.
 */
package com.cyvonex.dashboard.home.booking;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.cyvonex.android.router.Router;
import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.commonui.HtmlTextView;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.bean.ClassTimeInfo;
import com.cyvonex.dashboard.bean.Require;
import com.cyvonex.dashboard.bean.RequireClassType;
import com.cyvonex.dashboard.bean.RequiredClassPopContent;
import com.cyvonex.dashboard.bean.TodoList;
import com.cyvonex.dashboard.home.HomeContract;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import java.util.ArrayList;
import java.util.List;

public class BookingFragment extends BaseFragment implements BookingContract.View {

    //支持的课程类型
    public static final String CLASS_TYPE_SCP_REP = "SCP/REP";
    public static final String CLASS_TYPE_SPOTLIGHT = "SpotLight";
    public static final String CLASS_TYPE_MAJOR_COURSE =  "Major Course";


    /**
     * Stays null until onCreateView runs, and setCards uses that to tell whether the views exist
     * yet.
     */
    private BookingAdapter adapter;
    private NestedScrollView scrollView;
    private LinearLayout listView;
    private View emptyView;
    /**
     * Starts as an empty list so onCreateView can build the adapter and empty state before
     * setCards runs; setCards replaces the reference with the caller's list.
     */
    private List<Require> cards = new ArrayList<>();

    private BookingPresenter bookingPresenter;
    /**
     * Null until setCards supplies it; every method below that forwards to it checks for null and
     * otherwise drops the call.
     */
    private HomeContract.View homeView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and bound to this fragment here and unbound in onDestroy, so
        // click callbacks can use it only while the fragment is between those two calls.
        bookingPresenter = new BookingPresenter(getContext());
        bookingPresenter.setView(this);
    }

    /**
     * Stores the list and home view, and if the views already exist, also refreshes the adapter,
     * logs a page view and toggles the empty state. Before onCreateView only the fields change,
     * and onCreateView applies them later.
     */
    public void setCards(List<Require> cards, HomeContract.View homeView) {
        this.cards = cards;
        this.homeView = homeView;
        if (adapter != null) {
            adapter.updateRequires(cards);
            // The card count is logged as text; for three cards the label is "3".
            TeacherPageTracker.trackPageViewWithStr(getContext(),"page_booking_request_list_show",String.valueOf(cards.size()));

            if (cards.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_fragment_home_todolist_booking, container, false);

        scrollView = view.findViewById(R.id.sv);
        listView = view.findViewById(R.id.ll_items);
        emptyView = view.findViewById(R.id.ll_empty_todolist);
        // The adapter is given whatever list cards holds now; later lists reach it through
        // updateRequires in setCards.
        adapter = new BookingAdapter(getContext(), listView, cards);
        adapter.setOnClickListener(new BookingAdapter.OnClickListener() {
            @Override
            public void onAcceptClick(final Require require, boolean acceptWeek) {
                actionTrack(require.getRequireClassType(),"tp_bookingrequests_courses_agree_click",require.getClassTimeInfo().size(),"");

                if (!acceptWeek) {
                    // The interaction label is "batch" when the request has more than one class
                    // time and "one" otherwise; for example, three class times give "batch".
                    TeacherPageTracker.trackClickWithSubType(getContext(), "tp_bookingrequests_courses_accept_all_click", require.getRequireClassType(),require.getClassTimeInfo().size() > 1 ? "batch" : "one","","");
                } else {
                    TeacherPageTracker.trackClickWithSubType(getContext(), "tp_bookingrequests_courses_accept_first_click", require.getRequireClassType(),require.getClassTimeInfo().size() > 1 ? "batch" : "one","","");
                }

                // The SCP/REP branch is chosen from getClassType, while tracking and the submit
                // form use getRequireClassType.
                if (CLASS_TYPE_SCP_REP.equals(require.getClassType())) {
                    DialogUtils.showTitledTwoButtonDialog(getContext(),
                            getString(R.string.dashboard_todo_list_accept_scprep_dialog_title),
                            getString(R.string.dashboard_todo_list_accept_scprep_dialog_msg),
                            "Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // This path shows no checkbox, so the stored slot agreement
                                    // status is passed unchanged as both the old and the new
                                    // value, and acceptWeek is always false here.
                                    bookingPresenter.submitBookingRequest(
                                            require.getOnlineClassId(),
                                            require.getRequireCreateTime(),
                                            require.getStudentId(),
                                            require.getRequireClassType(),
                                            require.getIncentiveAmount(),
                                            require.getRequiredClassPopContent().getSlotAgreementStatus(),
                                            require.getRequiredClassPopContent().getSlotAgreementStatus(),
                                            false);

                                    TeacherPageTracker.trackClickWithSubType(getContext(), "accept_request_double_check_popup_confirm_click", require.getRequireClassType(),require.getClassTimeInfo().size() > 1 ? "batch" : "one","todolist","1");
                                }
                            }, "No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                } else {
                    // When there is an incentive amount, the presenter checks it first and then
                    // calls showAcceptMajorClassDialog itself. Without an amount, the dialog opens
                    // at once with no override text.
                    if (!TextUtils.isEmpty(require.getIncentiveAmount())) {
                        //接受的时候需要判断incentive是否存在 根据接口返回情况显示弹窗
                        bookingPresenter.acceptRequire(require,acceptWeek);
                    } else {
                        showAcceptMajorClassDialog(require,"",acceptWeek);
                    }
                }
            }

            @Override
            public void onRefuseClick(final Require require) {
                actionTrack(require.getRequireClassType(),"tp_bookingrequests_courses_refuse_click",require.getClassTimeInfo().size(),"");
                //scpRep 会显示一个弹窗其他课程都跳转对应原因页面
                if (CLASS_TYPE_SCP_REP.equals(require.getClassType())) {
                    // The buttons here are ordered "No" then "Yes", the reverse of the accept
                    // dialog. Only "Yes" acts, calling fetchTodoList, which sends the refusal and
                    // then reloads the list.
                    DialogUtils.showTitledTwoButtonDialog(getContext(),
                            getString(R.string.dashboard_todo_list_refuse_scprep_dialog_title),
                            getString(R.string.dashboard_todo_list_refuse_scprep_dialog_msg),
                            "No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }, "Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    bookingPresenter.fetchTodoList(require.getRequireClassType(),require.getOnlineClassId(),require.getStudentId());
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                } else {
                    refuseClass(require);
                }
            }
        });

        // Same toggle as in setCards, covering the case where cards were set before the view was
        // built; zero cards shows the empty view and hides the scroll view.
        if (cards.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * With more than one class time, it opens the long-contract reason page and passes two
     * parallel lists of date strings and scheduled times, in class-time order. With one or none,
     * it opens the single reason page and adds the incentive amount.
     */
    private void refuseClass(Require require) {
        if (require.getClassTimeInfo().size() > 1) {
            //多选课程
            ArrayList<String> classDateTimeList = new ArrayList<>();
            ArrayList<Long> scheduledDateList = new ArrayList<>();
            for (ClassTimeInfo classTimeInfo : require.getClassTimeInfo()) {
                classDateTimeList.add(classTimeInfo.getDateData());
                scheduledDateList.add(classTimeInfo.getScheduledDateTime());
            }

            Router.getInstance().build("/dashboard/long_contract_reason_for_refusal").withObject("class_date_time", classDateTimeList)
                    .withObject("scheduled_date_time", scheduledDateList)
                    .withLong("online_ClassId", require.getOnlineClassId())
                    .withLong("student_id", require.getStudentId())
                    .withLong("require_time", require.getRequireCreateTime())
                    .withString("require_class_type", require.getRequireClassType())
                    .navigation();
        } else {
            //单选课程
            Router.getInstance().build("/dashboard/reason_for_refusal")
                    .withLong("online_ClassId", require.getOnlineClassId())
                    .withLong("require_time", require.getRequireCreateTime())
                    .withString("require_class_type", require.getRequireClassType())
                    .withLong("student_id", require.getStudentId())
                    .withLong("scheduled_date_time", Long.parseLong(require.getScheduledDateTime()))
                    .withString("incentiveAmount", require.getIncentiveAmount())
                    .navigation();
        }
    }

    /**
     * Turns the class-time count into the interaction label before logging; a count of 1 or 0
     * gives "one", and 2 or more gives "batch".
     */
    private void actionTrack(String requireClassType,String action,int cardNum,String label){
        //多选和单选
        String interactType =  (cardNum > 1 ? "batch" : "one");
        TeacherPageTracker.trackClickWithTypeClass(getContext(),action,requireClassType,interactType,label);
    }


    @Override
    public void showAcceptMajorClassDialog(final Require require,  String negativeContent, final boolean acceptWeek) {
        final RequiredClassPopContent requiredClassPopContent ;
        if (null != require.getRequiredClassPopContent()){
            requiredClassPopContent = require.getRequiredClassPopContent();
        }else{
            return;
        }

        final View alertDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dashboard_view_home_booking_list_dialog, null);
        TextView titleTextView = (TextView) alertDialogView.findViewById(R.id.tv_dialog_title);
        HtmlTextView htvDialogContent = (HtmlTextView) alertDialogView.findViewById(R.id.htv_dialog_content);
        LinearLayout listClassTime = (LinearLayout) alertDialogView.findViewById(R.id.ll_dialog_list_class_time);

        ConstraintLayout clSubLayout = (ConstraintLayout)alertDialogView.findViewById(R.id.cl_dialog_sub_msg_layout);
        TextView tvSubTitle = (TextView)alertDialogView.findViewById(R.id.tv_dialog_sub_title);
        TextView tvSubContent = (TextView)alertDialogView.findViewById(R.id.tv_dialog_sub_content);


        View llTipLayout = alertDialogView.findViewById(R.id.ll_tip_layout);

        // The tip row with its checkbox appears only when the class type is not VIP_SCHOOL and
        // there is slot agreement text to show.
        if (!RequireClassType.VIP_SCHOOL.name().equals(require.getRequireClassType()) && !TextUtils.isEmpty(requiredClassPopContent.getSlotAgreementContent())){
            llTipLayout.setVisibility(View.VISIBLE);
        }else{
            llTipLayout.setVisibility(View.GONE);
        }

        final CheckBox tipsCb = (CheckBox)alertDialogView.findViewById(R.id.cb_tips);
        TextView tvTipDes = (TextView) alertDialogView.findViewById(R.id.tv_tips);
        // Stored in a one-element array so the anonymous checkbox listener can update it while the
        // variable stays final. It starts as the stored status and holds the checkbox state that
        // the confirm button submits as the new status.
        final boolean[] newCloseStatus = {requiredClassPopContent.getSlotAgreementStatus()};

        tipsCb.setChecked(requiredClassPopContent.getSlotAgreementStatus());

        tvTipDes.setText(requiredClassPopContent.getSlotAgreementContent());

        tipsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                newCloseStatus[0] = isChecked;
            }
        });

        titleTextView.setText(requiredClassPopContent.getTitle());

        // Non-empty negativeContent always wins. Otherwise acceptWeek chooses between the
        // accept-week text and the general text, and a null text leaves the layout's own content
        // in place.
        if (acceptWeek) {
            if (TextUtils.isEmpty(negativeContent)) {
                if (requiredClassPopContent.getAcceptWeekContent() != null) {
                    htvDialogContent.setHtmlTxt(requiredClassPopContent.getAcceptWeekContent());
                }
            } else {
                htvDialogContent.setHtmlTxt(negativeContent);
            }
        } else {
            if (TextUtils.isEmpty(negativeContent)) {
                if (requiredClassPopContent.getContent() != null) {
                    htvDialogContent.setHtmlTxt(requiredClassPopContent.getContent());
                }
            } else {
                htvDialogContent.setHtmlTxt(negativeContent);
            }
        }

        listClassTime.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every class-time row shares these params, full width with an 8dp top margin converted to
        // pixels for the device density.
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 8.0F);
        for (ClassTimeInfo classTimeInfo : require.getClassTimeInfo()) {

            View item = LinearLayout.inflate(getContext(), R.layout.dashboard_view_home_booking_list_item_class_time_view, null);

            TextView itemClassDate = (TextView) item.findViewById(R.id.item_class_date);
            itemClassDate.setText(classTimeInfo.getDateData());

            TextView tvDealStatusType = (TextView)item.findViewById(R.id.tv_dealType);
            tvDealStatusType.setText(classTimeInfo.getDealType());
            // getDealTypeColor must be a color string that Color.parseColor accepts, such as
            // "#RRGGBB", or it throws IllegalArgumentException.
            tvDealStatusType.setTextColor(Color.parseColor(classTimeInfo.getDealTypeColor()));


            ImageView ivInLiveTag = (ImageView)item.findViewById(R.id.iv_inLive);

            // The onLeave flag controls the visibility of the iv_inLive tag image on each row.
            if (classTimeInfo.getOnLeave()){
                ivInLiveTag.setVisibility(View.VISIBLE);
            }else{
                ivInLiveTag.setVisibility(View.GONE);
            }



            //只接受本周时仅显示第一节课
            if (!require.getAcceptWeek() || !acceptWeek) {
                // When the request does not support accept-week or this accept is not week-only,
                // every class time gets a row.
                listClassTime.addView(item, layoutParams);
            } else {
                // When both flags are true, only the first class time is added and the loop stops;
                // four class times therefore give a single row.
                if (listClassTime.getChildCount() < 1) {
                    listClassTime.addView(item, layoutParams);
                    break;
                }
            }
        }

        // The sub-message block is shown only when both the subtitle and the sub content are
        // non-empty; if either one is missing, the whole block is hidden.
        if (TextUtils.isEmpty(requiredClassPopContent.getSubTitle()) || TextUtils.isEmpty(requiredClassPopContent.getSubContent())){
            clSubLayout.setVisibility(View.GONE);
        }else{
            clSubLayout.setVisibility(View.VISIBLE);
            tvSubTitle.setText(requiredClassPopContent.getSubTitle());
            tvSubContent.setText(requiredClassPopContent.getSubContent());
        }



        // On confirm it logs two events, the second labelled "2" for week-only and "1" otherwise.
        // It then submits the stored slot status as the old value and the checkbox state from
        // newCloseStatus as the new value.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                actionTrack(require.getRequireClassType(),"accept_request_double_check_popup_confirm_click",require.getClassTimeInfo().size(),String.valueOf(require.getOnlineClassId()));
                TeacherPageTracker.trackClickWithSubType(getContext(),"accept_request_double_check_popup_confirm_click",require.getRequireClassType(),require.getClassTimeInfo().size() > 1 ? "batch" : "one","todolist",(acceptWeek ? "2" : "1"));

                bookingPresenter.submitBookingRequest(require.getOnlineClassId(),
                        require.getRequireCreateTime(),
                        require.getStudentId(), require.getRequireClassType(), require.getIncentiveAmount(),require.getRequiredClassPopContent().getSlotAgreementStatus(), newCloseStatus[0], acceptWeek);
            }
        };

        DialogUtils.showCustomViewDialog(getContext(), alertDialogView,
                R.id.btn_dialog_positive,
                listener,
                R.id.btn_dialog_negative,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, null, true);
    }

    @Override
    public void showOperateSuccessDialog(String title, String content) {
        final View alertDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dashboard_view_home_booking_accept_success_dialog, null);
        TextView titleTextView = (TextView) alertDialogView.findViewById(R.id.tv_dialog_title);
        HtmlTextView htvDialogContent = (HtmlTextView) alertDialogView.findViewById(R.id.htv_dialog_content);
        titleTextView.setText(title);

        htvDialogContent.setHtmlTxt(content);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogView.setVisibility(View.GONE);
            }
        };

        Button btnPositive = (Button)alertDialogView.findViewById(R.id.btn_dialog_positive);
        btnPositive.setOnClickListener(listener);


        DialogUtils.showCustomViewSingleButton(getContext(), alertDialogView,
                R.id.btn_dialog_positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching clears the presenter's pending requests and its view and context, so later
        // network callbacks no longer reach this fragment.
        bookingPresenter.detachView();
    }

    @Override
    public void showTodoList(TodoList todoList) {
        // Like the other forwarding methods below, this acts only after setCards has supplied a
        // home view; earlier calls are ignored.
        if (homeView != null) {
            homeView.showTodoList(todoList);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkErrorView() {
        if (homeView != null) {
            homeView.showTodoListNetworkError();
        }
    }

    @Override
    public void hideNetworkErrorView() {
        if (homeView != null) {
            homeView.hideTodoListNetworkError();
        }
    }

    @Override
    public void showLoadingView() {
        if (homeView != null) {
            homeView.showLoadingView();
        }
    }

    @Override
    public void hideLoadingView() {
        if (homeView != null) {
            homeView.hideLoadingView();
        }
    }
}
