/*
 * Shows each UaCf record as a card in a RecyclerView list of pending class feedback and unit
 * assessment items. The adapter keeps its own copy of the records, and each bind fills a
 * CardViewHolder with a title, the student name, an optional nickname, the local time and a
 * deadline countdown. Tapping the card opens the course detail route for its class. Tapping the
 * edit label logs a tracker event and then either opens the feedback page in the in-app browser or
 * shows an alert. The countdown runs from the record's secondary deadline, measured against server
 * time, and changes the message as time runs out.
 */
package com.cyvonex.dashboard.home.cfua;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.CountDownTextView;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.bean.UaCf;
import com.cyvonex.utils.time.TimeOffset;
import com.cyvonex.utils.ui.DialogUtils;

import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import java.util.ArrayList;
import java.util.List;

public class CFUAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor and updateItems copy entries into this list, so later changes to the
     * caller's list do not show until updateItems is called again.
     */
    private List<UaCf> items = new ArrayList<>();

    public CFUAAdapter(Context context, List<UaCf> items) {
        this.context = context;
        this.items.addAll(items);
    }

    /**
     * Replaces all rows and redraws the whole list with notifyDataSetChanged, since no per-item
     * difference is worked out.
     */
    public void updateItems(List<UaCf> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dashboard_view_home_cfua_list_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CardViewHolder)holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder is an inner, non-static class, so its click handlers and countdown callbacks can
     * use the adapter's context.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView studentNameView;
        private TextView nicknameView;
        private TextView timeView;
        private TextView msgCountDownView;
        private CountDownTextView timeCountDownView;
        private TextView editView;
        private View dividerView;

        CardViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            studentNameView = itemView.findViewById(R.id.tv_student_name);
            nicknameView = itemView.findViewById(R.id.tv_student_nickname);
            timeView = itemView.findViewById(R.id.tv_time);
            msgCountDownView = itemView.findViewById(R.id.tv_msg_cnt_down);
            timeCountDownView = itemView.findViewById(R.id.tv_time_cnt_down);
            editView = itemView.findViewById(R.id.tv_edit);
            dividerView = itemView.findViewById(R.id.view_divider);
        }

        void bind(UaCf cfuaCard) {
            // title
            switch (cfuaCard.getFeedbackStatus()) {
                case "ADD_UNIT_ASSESSMENT":
                    titleView.setText(R.string.dashboard_todo_list_cfua_ua);
                    break;
                case "ADD_FEEDBACK":
                    titleView.setText(R.string.dashboard_todo_list_cfua_cf);
                    break;
            }
            studentNameView.setText(cfuaCard.getEnglishName());
            // The nickname is shown in parentheses only when note info exists and has a non-empty
            // nickname. Otherwise the field is blanked, which also clears text left by an earlier
            // card in a recycled holder.
            if (cfuaCard.getNoteInfo() != null && !TextUtils.isEmpty(cfuaCard.getNoteInfo().getNickName())) {
                nicknameView.setText("(" + cfuaCard.getNoteInfo().getNickName() + ")");
            } else {
                nicknameView.setText("");
            }
            timeView.setText(cfuaCard.getLocalTimeText());
            // Listeners are set again on every bind, so a recycled holder always acts on the card
            // it now shows, which is captured here as cfuaCard.
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeacherPageTracker.trackClassStudentClickWithTypeTitle(context,
                            "teacher_new_app_missing_cfua_click", "missing_cfua", "edit",
                            cfuaCard.getOnlineClassId(), null);
                    // Only ADD_FEEDBACK opens a page, and only when a schema URL is present; with
                    // an empty schema the tap does nothing after tracking. Any other status, such
                    // as ADD_UNIT_ASSESSMENT, gets the not-available alert.
                    if (cfuaCard.getFeedbackStatus().equals("ADD_FEEDBACK")) {
                        if (!TextUtils.isEmpty(cfuaCard.getSchema())) {
                            Router.getInstance().build("/h5container/browser")
                                    .withString("url", cfuaCard.getSchema() )
                                    .withString("title", "Class Feedback")
                                    .navigation();

                        }
                    } else {
                        DialogUtils.showAlert(context, context.getString(R.string.dashboard_todo_list_cfua_ua_not_available), "OK");
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build("/course/course_detail")
                            .withString("class_id", String.valueOf(cfuaCard.getOnlineClassId()))
                            .withString("process", "to_do_list")
                            .navigation();
                }
            });
            bindCountDown(cfuaCard);
        }

        /**
         * Picks the countdown message from the time left before the secondary deadline. At zero or
         * below, the card reads overdue and the timer is hidden. Under 43200000 ms it shows the
         * no-pay text, and otherwise the 50-percent-pay text. For example, 5 hours left is
         * 18000000 ms, which is below the limit, so the no-pay text shows; 20 hours is 72000000
         * ms, so the 50-percent text shows.
         */
        private void bindCountDown(UaCf cfuaCard) {
            long diff = TimeOffset.diffFromServer(context, cfuaCard.getSecondaryDeadlineTimestamp());
            if (diff <= 0) {
                msgCountDownView.setText(context.getString(R.string.dashboard_todo_list_cfua_overdue));
                timeCountDownView.setVisibility(View.GONE);
            } else {
                // The timer view is made visible again because a recycled holder may have hidden
                // it for an overdue card.
                timeCountDownView.setVisibility(View.VISIBLE);
                // less than 12 hours left
                if (diff < 43200000L) {
                    msgCountDownView.setText(context.getString(R.string.dashboard_todo_list_cfua_no_pay_after));
                } else {
                    msgCountDownView.setText(context.getString(R.string.dashboard_todo_list_cfua_50_pay_after));
                }

                timeCountDownView.setCountDown(TimeOffset.diffFromServer(context, cfuaCard.getSecondaryDeadlineTimestamp()),
                        new CountDownTextView.onCountDownListener() {
                            // Keeps the message in step while the timer runs. The less-tick
                            // callback moves it to the no-pay text, and finish marks it overdue
                            // and hides the timer, matching the states chosen above for a fresh
                            // bind.
                            @Override
                            public void onLessTick() {
                                msgCountDownView.setText(context.getString(R.string.dashboard_todo_list_cfua_no_pay_after));
                            }

                            @Override
                            public void onFinish() {
                                msgCountDownView.setText(context.getString(R.string.dashboard_todo_list_cfua_overdue));
                                timeCountDownView.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }
}
