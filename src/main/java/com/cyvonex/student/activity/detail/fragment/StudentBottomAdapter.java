/*
 * Fills a RecyclerView with one kind of student-detail row at a time: booking requests, upcoming
 * or finished classes, parent feedback, or an empty-state tip. The type set through setType is
 * returned for every position. onCreateViewHolder uses it to pick a layout, and onBindViewHolder
 * uses it to cast each item in the shared list to the bean that type expects. Request rows pass
 * accept and refuse taps to an outside OnClickListener. Class and feedback rows log tracking
 * events and open a route themselves. Views that are built at bind time are cleared first, so
 * recycled holders do not keep old children.
 */
package com.cyvonex.student.activity.detail.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.CountDownTextView;
import com.cyvonex.commonui.HtmlTextView;
import com.cyvonex.commonui.flowlayout.FlowLayout;
import com.cyvonex.student.R;
import com.cyvonex.student.activity.detail.bean.StudentDetailClassInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailFeedbackInfo;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import me.lanvitia.lib.tracker.teacher4.TeacherEvents;

public class StudentBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view types, and one of them applies to every row. Any value outside 0 to 3
     * falls through to the empty layout, both when creating and when binding.
     */
    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_BOOKED = 1;
    public static final int TYPE_FINISH = 2;
    public static final int TYPE_PF = 3;
    public static final int TYPE_EMPTY = 4;

    /**
     * Request rows of this class type show the class text supplied with the bean instead of the
     * counted time-slot summary.
     */
    public static final String CLASS_TYPE_SCP_REP = "SCP/REP";

    /**
     * This list holds mixed items. Each element must be the bean that matches the current type:
     * class beans for request, booked and finished rows, feedback beans for feedback rows, or a
     * String tip for the empty view. onBindViewHolder casts without checking.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    /**
     * This defaults to 0, so an adapter whose type is never set renders request rows.
     */
    private int type;
    /**
     * The student id is only used as a parameter of the tracking events sent on class and feedback
     * card clicks.
     */
    private String studentId;

    /**
     * Appends to the existing rows and redraws the whole list through notifyDataSetChanged, rather
     * than notifying an inserted range.
     */
    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not show until setItems or addItems runs again.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public StudentBottomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, so a list never mixes row kinds.
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_REQUEST) {
            holder = new RequestViewHolder(LayoutInflater.from(context).inflate(R.layout.student_detail_request_book_item, parent, false));
        } else if (viewType == TYPE_BOOKED || viewType == TYPE_FINISH) {
            holder = new ClassViewHolder(LayoutInflater.from(context).inflate(R.layout.student_detail_class_item, parent, false));
        } else if (viewType == TYPE_PF) {
            holder = new FeedbackViewHolder(LayoutInflater.from(context).inflate(R.layout.student_detail_feedback_item, parent, false));
        } else {
            holder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.student_detail_empty, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the field, so an item whose class does not match the current type raises
        // ClassCastException at the cast.
        if (type == TYPE_REQUEST) {
            RequestViewHolder viewHolder = (RequestViewHolder) holder;
            viewHolder.bind((StudentDetailClassInfo.DataBean.ResultBean) items.get(position));
        } else if (type == TYPE_BOOKED || type == TYPE_FINISH) {
            ClassViewHolder viewHolder = (ClassViewHolder) holder;
            viewHolder.bind((StudentDetailClassInfo.DataBean.ResultBean) items.get(position));
        } else if (type == TYPE_PF) {
            FeedbackViewHolder viewHolder = (FeedbackViewHolder) holder;
            viewHolder.bind((StudentDetailFeedbackInfo.DataBean.ResultBean) items.get(position));
        } else {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            viewHolder.bind((String) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does not notify the RecyclerView. The new type only appears once the data is reset or
     * appended and the rows rebind.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Builds one centered 10sp chip for the flow layout. An empty color argument leaves the
     * default for that part. A non-empty one must be in a format Color.parseColor accepts, or it
     * throws IllegalArgumentException.
     */
    private void addLabel(FlowLayout flayout, String name, String textColor, String bgColor, String borderColor) {
        TextView txtView = new TextView(context);
        txtView.setText(name);
        txtView.setTextSize(10);
        txtView.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(textColor)) {
            txtView.setTextColor(Color.parseColor(textColor));
        }
        txtView.setPadding(DensityUtils.dp2px(context, 1), 0, DensityUtils.dp2px(context, 1), DensityUtils.dp2px(context, 1));

        // The chip is added before its layout params are read, so the FlowLayout has already
        // attached its default params. Those params are then edited, or copied into new
        // MarginLayoutParams if they are not already that kind.
        flayout.addView(txtView);

        ViewGroup.LayoutParams params = txtView.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp = null;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) params;
        } else {
            mlp = new ViewGroup.MarginLayoutParams(params);
        }
        // A right margin of 10dp and a bottom margin of 8dp space the chips apart both along a
        // line and between wrapped lines.
        mlp.setMargins(0, 0, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 8));

        //动态设置背景
        GradientDrawable background = (GradientDrawable) context.getResources().getDrawable(com.cyvonex.commonui.R.drawable.round_rect_course_type_shape).mutate();
        // The drawable was mutated above, so the color and stroke set here change only this chip
        // and not other views loaded from the same shape resource.
        if (!TextUtils.isEmpty(bgColor)) {
            background.setColor(Color.parseColor(bgColor));
        }
        if (!TextUtils.isEmpty(borderColor)) {
            background.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(borderColor));
        }
        //noinspection deprecation
        txtView.setBackgroundDrawable(background);
        // Setting the params last makes the edited or newly built margin params replace the ones
        // attached by addView.
        txtView.setLayoutParams(mlp);
    }


    /**
     * Receives accept and refuse taps from request rows. It is read at tap time, so it may be set
     * or replaced after rows are bound.
     */
    private OnClickListener clickListener;

    private class RequestViewHolder extends RecyclerView.ViewHolder {

        private TextView classTagView;
        private ImageView avatarView;
        private TextView studentNameView;
        private TextView nicknameView;
        private CountDownTextView countDownView;

        private TextView acceptButton;
        private TextView acceptFirstButton;
        private TextView refuseButton;

        private LinearLayout timeSlotLayout;
        private HtmlTextView requestMsgView;
        private TextView incentiveView;
        private final TextView dstView;

        RequestViewHolder(View itemView) {
            super(itemView);
            classTagView = (TextView) itemView.findViewById(R.id.tv_class_tag);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_student_avatar);
            studentNameView = (TextView) itemView.findViewById(R.id.tv_student_name);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_student_nickname);
            countDownView = (CountDownTextView) itemView.findViewById(R.id.tv_time_cnt_down);
            acceptButton = (TextView) itemView.findViewById(R.id.tv_accept);
            acceptFirstButton = itemView.findViewById(R.id.tv_AcceptFirst);
            refuseButton = (TextView) itemView.findViewById(R.id.tv_refuse);
            timeSlotLayout = (LinearLayout) itemView.findViewById(R.id.ll_requested_time_slot_layout);
            requestMsgView = (HtmlTextView) itemView.findViewById(R.id.tv_requested_msg);
            incentiveView = itemView.findViewById(R.id.tv_request_incentive);
            dstView = itemView.findViewById(R.id.tv_dst);
        }

        /**
         * Rebinds the request row from the bean. The time slots and all three click listeners are
         * rebuilt on every call, so they follow the bean currently shown.
         */
        void bind(final StudentDetailClassInfo.DataBean.ResultBean bean) {

            classTagView.setText(bean.getClassType());
            Drawable background = classTagView.getBackground();
            // The tag's background is only recolored when it is a GradientDrawable, and the class
            // type color must be a string Color.parseColor accepts.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(Color.parseColor(bean.getClassTypeColor()));
            }

            if (!TextUtils.isEmpty(bean.getStudentAvatar())) {
                Glide.with(context).load(bean.getStudentAvatar()).placeholder(R.drawable.default_student_avatar).crossFade().into(avatarView);
            }
            // A nickname is shown in parentheses, so "Ann" becomes "(Ann)". Otherwise the text is
            // cleared, so a reused row drops the previous nickname.
            if (bean.getNoteInfo() != null && !TextUtils.isEmpty(bean.getNoteInfo().getNickName())) {
                nicknameView.setText("(" + bean.getNoteInfo().getNickName() + ")");
            } else {
                nicknameView.setText("");
            }
            studentNameView.setText(bean.getStudentName());

            // Both countdown callbacks are empty, so reaching the end of the countdown changes
            // nothing else in this row.
            countDownView.setCountDown(false, bean.getRequestLastTime(), new CountDownTextView.onCountDownListener() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onLessTick() {
                }
            });
            if (bean.isAcceptWeek()) {
                acceptFirstButton.setVisibility(View.VISIBLE);
            } else {
                acceptFirstButton.setVisibility(View.GONE);
            }
            // Each listener captures this bean. The first-week button reports isAcceptWeek as
            // true, and the plain accept button below reports false.
            acceptFirstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onAcceptClick(bean, true);
                    }
                }
            });
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onAcceptClick(bean, false);
                    }
                }
            });

            refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onRefuseClick(bean);
                    }
                }
            });

            String requestTxt = "";
            // SCP/REP requests show their own class text, which goes through the same HTML setter
            // as the built summary.
            if (CLASS_TYPE_SCP_REP.equals(bean.getClassType())) {
                requestTxt = bean.getClassText();
            } else {
                // For example, 3 slots give "Requested <b>3</b> time slots" and 1 gives "Requested
                // <b>1</b> time slot". A count of 0 also stays singular, because only sizes above
                // 1 add the s.
                requestTxt = "Requested <b>" + bean.getClassTimeInfo().size() + "</b> time slot" + (bean.getClassTimeInfo().size() > 1 ? "s" : "");
            }
            requestMsgView.setHtmlTxt(requestTxt);
            // Clearing first keeps each rebind from stacking time slots left over from earlier
            // beans.
            timeSlotLayout.removeAllViews();
            // One params object with an 8dp top margin is shared by every slot view added in the
            // loop.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dp2px(context, 8);
            // Each slot view is inflated without a parent and then added with the shared params.
            // Its deal-type color must parse, and its leave icon is switched both on and off so
            // reused views are correct.
            for (StudentDetailClassInfo.DataBean.ResultBean.ClassTimeInfoBean dataBean : bean.getClassTimeInfo()) {
                View itemView = LinearLayout.inflate(context, R.layout.student_class_home_booking_list_item_class_time_view, null);
                TextView commonTxt = itemView.findViewById(R.id.item_class_date);
                commonTxt.setText(dataBean.getDateData());
                TextView dealType = itemView.findViewById(R.id.tv_dealType);
                dealType.setText(dataBean.getDealType());
                dealType.setTextColor(Color.parseColor(dataBean.getDealTypeColor()));
                ImageView imageView = itemView.findViewById(R.id.iv_inLive);
                if (dataBean.isOnLeave()) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                timeSlotLayout.addView(itemView, params);
            }
            // The incentive view is hidden when the amount is empty and shows the text as given
            // otherwise.
            if (TextUtils.isEmpty(bean.getIncentiveAmount())) {
                incentiveView.setVisibility(View.GONE);
            } else {
                incentiveView.setVisibility(View.VISIBLE);
                incentiveView.setText(bean.getIncentiveAmount());
            }

            // The tag is shown only when there is pop content and both its subtitle and
            // sub-content are non-empty, and only the subtitle is displayed.
            if (bean.getRequiredClassPopContent() != null && (!TextUtils.isEmpty(bean.getRequiredClassPopContent().getSubTitle()) && (!TextUtils.isEmpty(bean.getRequiredClassPopContent().getSubContent())))) {
                dstView.setVisibility(View.VISIBLE);
                dstView.setText(bean.getRequiredClassPopContent().getSubTitle());
            } else {
                dstView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The host implements this to act on booking requests; the adapter only passes along the
     * tapped bean.
     */
    public interface OnClickListener {

        /**
         * isAcceptWeek is true only when the tap came from the first-week accept button.
         */
        void onAcceptClick(StudentDetailClassInfo.DataBean.ResultBean bean, boolean isAcceptWeek);

        void onRefuseClick(StudentDetailClassInfo.DataBean.ResultBean bean);

    }


    /**
     * Can be called before or after rows are bound, because the click handlers read the field only
     * when tapped.
     */
    public void setClickListener(OnClickListener mOnClickListener) {
        this.clickListener = mOnClickListener;
    }

    /**
     * This holder is package-visible so ClassItemClickListener can call back into onCardClick. It
     * serves both booked and finished rows.
     */
    class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView statusView;
        TextView startTimeView;
        TextView dstView;

        TextView codeView;
        TextView nameView;
        TextView typeView;

        FlowLayout flowLayout;

        ClassViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.tv_course_status);
            startTimeView = itemView.findViewById(R.id.tv_course_start_time);
            dstView = itemView.findViewById(R.id.tv_course_dst);
            codeView = itemView.findViewById(R.id.tv_course_code);
            nameView = itemView.findViewById(R.id.tv_course_name);
            typeView = itemView.findViewById(R.id.tv_course_type);

            flowLayout = itemView.findViewById(R.id.flowLayout);
        }

        void bind(final StudentDetailClassInfo.DataBean.ResultBean bean) {

            StudentDetailClassInfo.DataBean.ResultBean.IconListBean dstIconListBean = null;

            // Takes the first icon whose type is "dst", ignoring case; any later dst entries are
            // skipped.
            for (int i = 0; i < bean.getIconList().size(); i++) {
                if ("dst".equalsIgnoreCase(bean.getIconList().get(i).getType())) {
                    dstIconListBean = bean.getIconList().get(i);
                    break;
                }
            }

            // Hidden up front so a recycled row without a dst icon loses the badge. The badge is
            // shown only when the icon's name is non-empty, but its displayed text is the icon's
            // content.
            dstView.setVisibility(View.GONE);
            if (dstIconListBean != null && !TextUtils.isEmpty(dstIconListBean.getName())) {
                dstView.setText(dstIconListBean.getContent());
                dstView.setVisibility(View.VISIBLE);
                // The shape is mutated so this badge's colors do not spread to other views using
                // it, and empty colors leave the shape's own defaults.
                GradientDrawable background = (GradientDrawable) context.getResources().getDrawable(com.cyvonex.commonui.R.drawable.timeslot_class_type_shape).mutate();

                if (!TextUtils.isEmpty(dstIconListBean.getBgColor())) {
                    background.setColor(Color.parseColor(dstIconListBean.getBgColor()));
                }
                if (!TextUtils.isEmpty(dstIconListBean.getBorderColor())) {
                    background.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(dstIconListBean.getBorderColor()));
                }
                //noinspection deprecation
                dstView.setBackgroundDrawable(background);

                if (!TextUtils.isEmpty(dstIconListBean.getTextColor())) {
                    dstView.setTextColor(Color.parseColor(dstIconListBean.getTextColor()));
                }
            }


            // The status badge is filled with the status's textColor value. If that value is
            // empty, the mutated shape keeps its own fill.
            GradientDrawable statusBg = (GradientDrawable) context.getResources().getDrawable(com.cyvonex.commonui.R.drawable.commonui_rect_corner_2_00a380_shape).mutate();
            String bgColor = bean.getStatus().getTextColor();
            if (!TextUtils.isEmpty(bgColor)) {
                statusBg.setColor(Color.parseColor(bgColor));
            }
            statusView.setBackgroundDrawable(statusBg);

            statusView.setText(bean.getStatus().getContent());
            startTimeView.setText(bean.getDateTime());

            codeView.setText(bean.getLessonSn());

            String lessonName = bean.getLessonName();
            // Names longer than 20 characters are cut to the first 20 plus "...", so a
            // 25-character name shows as 23 characters. A name of exactly 20 characters stays
            // whole.
            if (bean.getLessonName() != null && bean.getLessonName().length() > 20) {
                lessonName = bean.getLessonName().substring(0, 20) + "...";
            }
            nameView.setText(lessonName);
            typeView.setText(bean.getCourseName());

            // Chips are cleared and rebuilt only from icons of type "label", so dst and other icon
            // types never become chips.
            flowLayout.removeAllViews();
            if (bean.getIconList() != null && bean.getIconList().size() > 0) {
                for (int i = 0; i < bean.getIconList().size(); i++) {
                    final StudentDetailClassInfo.DataBean.ResultBean.IconListBean iconListBean = bean.getIconList().get(i);
                    if ("label".equalsIgnoreCase(iconListBean.getType())) {
                        addLabel(flowLayout, iconListBean.getContent(), iconListBean.getTextColor(), iconListBean.getBgColor(), iconListBean.getBorderColor());
                    }
                }
            }

            // A fresh listener on each bind ties the tap to this bean rather than to whichever
            // bean the holder showed before.
            itemView.setOnClickListener(new ClassItemClickListener(this, bean));
        }

        /**
         * Booked rows are tracked as upcoming and finished rows as finished. The local type
         * variable shadows the adapter field, which is why the field is read as
         * StudentBottomAdapter.this.type.
         */
        final void onCardClick(StudentDetailClassInfo.DataBean.ResultBean bean, View view) {

            String eventName = "teacher_new_app_student_details_upcoming_class_info_click";
            String type = "upcoming";
            if (StudentBottomAdapter.this.type == TYPE_FINISH) {
                eventName = "teacher_new_app_student_details_finished_class_info_click";
                type = "finished";
            }

            // Two events are sent: a generic card click keyed by the bean's id, then a
            // type-specific event keyed by its online class id.
            TeacherEvents.trackTeacherOnlineClassClick(context, "teacher_new_app_student_details_class_card_click", "student_details", type, studentId, bean.getId() + "");
            TeacherEvents.trackOnlineClassStudentClick(context, eventName, bean.getOcId(), studentId);


            // Opens the course detail route, passing the online class id converted to a string as
            // class_id.
            Router.getInstance().build("/course/course_detail")
                    .withString("class_id", bean.getOcId() + "")
                    .navigation();
        }
    }


    private class FeedbackViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ratingPanel;
        TextView contentView;
        TextView timeView;
        TextView snView;

        FeedbackViewHolder(View itemView) {
            super(itemView);

            ratingPanel = itemView.findViewById(R.id.ll_rating_panel);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            snView = itemView.findViewById(R.id.tv_sn);

        }

        void bind(final StudentDetailFeedbackInfo.DataBean.ResultBean bean) {

            ratingPanel.removeAllViews();
            // Draws exactly five 20dp icons and fills the first getRating() of them. A rating of 3
            // gives three filled icons and two unselected ones, 0 or less gives none filled, and 5
            // or more fills all five.
            for (int i = 0; i < 5; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
                imageView.setLayoutParams(params);
                // The 5dp right padding sits inside the 20dp box, so it spaces the icons apart
                // without widening them.
                imageView.setPadding(0, 0, DensityUtils.dp2px(context, 5), 0);
                if (i < bean.getRating()) {
                    imageView.setImageResource(R.drawable.student_apple_icon);
                } else {
                    imageView.setImageResource(R.drawable.student_apple_unselect_icon);
                }

                ratingPanel.addView(imageView);
            }

            // Empty feedback text hides the content view instead of leaving a blank line.
            if (TextUtils.isEmpty(bean.getContent())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(bean.getContent());
            }

            timeView.setText(bean.getScheduleDateTime());

            snView.setText(bean.getLessonSn());

            // Logs the feedback click with no class type, then opens whatever route the bean's
            // linkUrl holds.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeacherEvents.trackTeacherOnlineClassClick(context, "teacher_new_app_student_details_parent_feedback_click", "student_details", null, studentId, bean.getOnlineClassId() + "");

                    Router.getInstance().build(bean.getLinkUrl()).navigation();
                }
            });
        }
    }

    /**
     * Shows the String item as the no-data tip; it is used for TYPE_EMPTY and for any type outside
     * 0 to 3.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView tipView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            tipView = itemView.findViewById(R.id.tv_no_data_tip);
        }

        public void bind(String tip) {
            tipView.setText(tip);
        }
    }
}
