/*
 * Renders booking requests into a plain LinearLayout without recycling: each Require gets a
 * freshly inflated row whose BookingViewHolder binds its tag, student, countdown, time slots,
 * incentive, tip and DST hint. Accept, accept-first and refuse taps go to the OnClickListener, and
 * the tip icon opens a single-button dialog with the note text. The constructor renders at once,
 * and updateRequires replaces the data and rebuilds every row.
 */
package com.cyvonex.dashboard.home.booking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvonex.commonui.CountDownTextView;
import com.cyvonex.commonui.HtmlTextView;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.bean.ClassTimeInfo;
import com.cyvonex.dashboard.bean.Require;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingAdapter {

    /**
     * Holds the adapter's own copy of the items; addAll copies the caller's elements, so later
     * changes to the caller's list are not rendered until updateRequires is called.
     */
    private final List<Require> requires = new ArrayList<>();
    private Context context;
    private LinearLayout container;
    private int itemMargin;
    /**
     * May be null; every click handler checks it and reads it at tap time, so a listener set after
     * the rows are rendered still gets the clicks.
     */
    private OnClickListener onClickListener;

    public void updateRequires(List<Require> requires) {
        this.requires.clear();
        this.requires.addAll(requires);
        // Old rows must be removed first, otherwise renderItems would append the new rows after
        // the previous ones.
        container.removeAllViews();
        renderItems();
    }

    public BookingAdapter(Context context, LinearLayout container, List<Require> requires) {
        this.context = context;
        this.container = container;
        // Converted to pixels once and reused for all row margins.
        itemMargin = DensityUtils.dpToPx(context, 12.0F);
        this.requires.addAll(requires);
        renderItems();
    }

    private void renderItems() {
        final int count = this.requires.size();
        for (int i = 0; i < count; i++) {
            // Inflated against the container with attachToRoot false, so the row gets
            // LinearLayout.LayoutParams from the container without being added yet; the cast below
            // depends on that.
            BookingViewHolder holder = new BookingViewHolder(
                    LayoutInflater.from(context).inflate(
                            R.layout.dashboard_view_home_booking_list_item,
                            container,
                            false));
            holder.bind(requires.get(i));
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            // Each row gets a 12dp top, left and right margin and only the last one also gets a
            // bottom margin; with three rows that gives 12dp above each row and 12dp below the
            // third.
            lp.topMargin = itemMargin;
            lp.leftMargin = itemMargin;
            lp.rightMargin = itemMargin;
            if (i == count - 1) {
                lp.bottomMargin = itemMargin;
            }
            container.addView(holder.itemView);
        }
    }


    /**
     * Shows the given HTML text in a single-button dialog with its title hidden; it is opened from
     * a row's tip icon with that request's note tip.
     */
    private void showSuccessDialog(String content) {
        final View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dashboard_view_home_booking_accept_success_dialog, null);
        ((TextView) dialogView.findViewById(R.id.tv_dialog_title)).setVisibility(View.GONE);
        final HtmlTextView htmlTextView = ((HtmlTextView) dialogView.findViewById(R.id.htv_dialog_content));
        htmlTextView.setHtmlTxt(content);

        final Button button = (Button) dialogView.findViewById(R.id.btn_dialog_positive);
        button.setText("I KNOW");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.setVisibility(View.GONE);
            }
        });
        DialogUtils.showCustomViewSingleButton(context, dialogView, R.id.btn_dialog_positive, new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        }, null);
    }


    /**
     * Holds the views of one row; a new holder is built for each Require on every render and is
     * never reused.
     */
    private class BookingViewHolder {

        private View itemView;
        private TextView tagText;
        private ImageView avatar;
        private TextView studentName;
        private TextView nicknameText;
        private CountDownTextView countDownText;
        private TextView acceptText;
        private TextView acceptFirstText;
        private TextView refuseText;
        private LinearLayout timeSlotLayout;
        private HtmlTextView requestedMsgText;
        private TextView incentiveText;
        private ImageView tipIcon;
        private final TextView dstText;

        BookingViewHolder(View itemView) {
            this.itemView = itemView;

            tagText = (TextView) itemView.findViewById(R.id.tv_class_tag);
            avatar = (ImageView) itemView.findViewById(R.id.iv_student_avatar);
            studentName = (TextView) itemView.findViewById(R.id.tv_student_name);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_student_nickname);
            countDownText = (CountDownTextView) itemView.findViewById(R.id.tv_time_cnt_down);
            acceptText = (TextView) itemView.findViewById(R.id.tv_accept);
            acceptFirstText = (TextView) itemView.findViewById(R.id.tv_AcceptFirst);
            refuseText = (TextView) itemView.findViewById(R.id.tv_refuse);
            timeSlotLayout = (LinearLayout) itemView.findViewById(R.id.ll_requested_time_slot_layout);
            requestedMsgText = (HtmlTextView) itemView.findViewById(R.id.tv_requested_msg);
            incentiveText = (TextView) itemView.findViewById(R.id.tv_request_incentive);
            tipIcon = (ImageView) itemView.findViewById(R.id.iv_tip);
            dstText = (TextView) itemView.findViewById(R.id.tv_dst);
        }

        /**
         * Fills one row from a Require. It expects getClassTimeInfo and getRequiredClassPopContent
         * to be non-null, and Color.parseColor throws IllegalArgumentException if the class type
         * color is not a valid color string.
         */
        void bind(final Require require) {
            tagText.setText(require.getClassType());
            Drawable drawable = tagText.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(Color.parseColor(require.getClassTypeColor()));
            }
            // The avatar is loaded only when a URL is present; otherwise the image view keeps what
            // the layout gives it.
            if (!TextUtils.isEmpty(require.getStudentAvatar()))
                Glide.with(context)
                        .load(require.getStudentAvatar())
                        .placeholder(R.drawable.default_student_avatar)
                        .centerCrop()
                        .into(avatar);

            // A nickname such as Amy is shown as (Amy); a missing note or empty nickname clears
            // the text.
            if (require.getNoteInfo() != null && !TextUtils.isEmpty(require.getNoteInfo().getNickName()))
                nicknameText.setText("(" + require.getNoteInfo().getNickName() + ")");
            else
                nicknameText.setText("");

            studentName.setText(require.getStudentName());

            // Both countdown callbacks are empty, so nothing in the row changes when the countdown
            // ends.
            countDownText.setCountDown(false, require.getRequestLastTime(), new CountDownTextView.onCountDownListener() {
                @Override
                public void onLessTick() {
                }

                @Override
                public void onFinish() {
                }
            });

            if (require.getAcceptWeek()) {
                acceptFirstText.setVisibility(View.VISIBLE);
            } else {
                acceptFirstText.setVisibility(View.GONE);
            }
            // The accept-first button reports acceptFirst true and the plain accept button false,
            // so the listener can tell which one was tapped.
            acceptFirstText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onAcceptClick(require, true);
                    }
                }
            });

            acceptText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onAcceptClick(require, false);
                    }
                }
            });

            refuseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onRefuseClick(require);
                    }
                }
            });

            String requestedMsg;
            // SCP/REP requests show the server's text; others show a count, e.g. one slot gives
            // Requested <b>1</b> time slot and three give time slots, while zero stays singular
            // because only sizes above 1 add the s.
            if ("SCP/REP".equals(require.getClassType())) {
                requestedMsg = require.getClassText();
            } else {
                requestedMsg = "Requested <b>" + require.getClassTimeInfo().size() + "</b> time slot" + (require.getClassTimeInfo().size() > 1 ? "s" : "");
            }
            requestedMsgText.setHtmlTxt(requestedMsg);

            // Clears any slot views already in the layout so that binding again does not duplicate
            // them.
            timeSlotLayout.removeAllViews();
            // One LayoutParams instance with an 8dp top margin is passed for every slot view added
            // below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DensityUtils.dpToPx(context, 8.0F);
            for (ClassTimeInfo classTimeInfo : require.getClassTimeInfo()) {
                View timeSlotView = LinearLayout.inflate(context, R.layout.dashboard_view_home_booking_list_item_class_time_view, null);
                TextView dateTimeText = (TextView) timeSlotView.findViewById(R.id.item_class_date);

                dateTimeText.setText(classTimeInfo.getDateData());
                TextView dealTypeText = (TextView) timeSlotView.findViewById(R.id.tv_dealType);
                dealTypeText.setText(classTimeInfo.getDealType());
                // As with the tag color, an unparseable deal type color makes Color.parseColor
                // throw.
                dealTypeText.setTextColor(Color.parseColor(classTimeInfo.getDealTypeColor()));
                ImageView  inLiveIcon = (ImageView) timeSlotView.findViewById(R.id.iv_inLive);
                // The on-leave marker is shown only for slots flagged by getOnLeave.
                if(classTimeInfo.getOnLeave()){
                    inLiveIcon.setVisibility(View.VISIBLE);
                }else{
                    inLiveIcon.setVisibility(View.GONE);
                }
                timeSlotLayout.addView(timeSlotView, lp);
            }
            // The incentive label is hidden when the amount is null or empty.
            if (TextUtils.isEmpty(require.getIncentiveAmount())) {
                incentiveText.setVisibility(View.GONE);
            } else {
                incentiveText.setVisibility(View.VISIBLE);
                incentiveText.setText(require.getIncentiveAmount());
            }
            // The icon is hidden without a note tip, but its click listener is set either way; a
            // hidden icon receives no taps.
            if (!TextUtils.isEmpty(require.getNoteTip())) {
                tipIcon.setVisibility(View.VISIBLE);
            } else {
                tipIcon.setVisibility(View.GONE);
            }
            tipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSuccessDialog(require.getNoteTip());
                }
            });
            // show the DST hint only when both its title and content are present
            if (TextUtils.isEmpty(require.getRequiredClassPopContent().getSubTitle()) || TextUtils.isEmpty(require.getRequiredClassPopContent().getSubContent())) {
                dstText.setVisibility(View.GONE);
            } else {
                dstText.setVisibility(View.VISIBLE);
                // Only the subtitle is displayed; the sub-content only decides visibility together
                // with it.
                dstText.setText(require.getRequiredClassPopContent().getSubTitle());
            }
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onAcceptClick(Require acceptedRequire, boolean acceptFirst);

        void onRefuseClick(Require refusedRequire);
    }

}
