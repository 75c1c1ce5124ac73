/*
 * Renders a token task screen as one RecyclerView with a fixed layout. Position 0 is a header,
 * position 1 is either a horizontal nested list of finished items or an empty placeholder,
 * position 2 is a second header, and every row after that is one ongoing task, or a single empty
 * row when there are none. updateTasks filters both input arrays down to two task type strings and
 * refreshes the whole list. getItemViewType derives each row's kind from its position, and
 * onBindViewHolder subtracts 3 from the position to index the ongoing tasks. The nested finished
 * list is driven by a TokenFinishedTaskAdapter that FinishedTasksHolder creates and stores in a
 * shared field, which removeFinishedTask also uses; the accept listener reaches that adapter only
 * if it is set before the holder is built.
 */
package com.cyvonex.operation.token.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.popupewindow.BubbleLayout;
import com.cyvonex.commonui.popupewindow.BubblePopupWindow;
import com.cyvonex.commonui.recyclerview.RectItemDecoration;
import com.cyvonex.operation.R;
import com.cyvonex.operation.view.TokenTaskProgressView;
import com.cyvonex.service.incentive.TokenItem;
import com.cyvonex.service.incentive.ActivityItem;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.util.ArrayList;
import java.util.List;

public class TokenTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. 0 is not among them, and onCreateViewHolder sends any unlisted type,
     * including 0, to the empty holder.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_EMPTY = 2;
    private static final int VIEW_TYPE_FINISHED_TASKS = 3;
    private static final int VIEW_TYPE_TASK_TIME_SLOT = 4;
    private static final int VIEW_TYPE_TASK_FEEDBACK = 5;

    /**
     * Only tasks whose type equals one of these two strings are kept by updateTasks. The same
     * strings choose which holder draws an ongoing task.
     */
    public static final String TASK_TYPE_TIME_SLOT = "INCENTIVE_TOKEN";
    public static final String TASK_TYPE_FEEDBACK = "APPLE_TOKEN";


    /**
     * Used for layout inflation, resources, dp conversion, bubble popups and click reports.
     */
    private Context           context;
    private List<ActivityItem> ongoingTasks = new ArrayList<>();
    private List<TokenItem> finishedTasks = new ArrayList<>();
    /**
     * Stays null until a FinishedTasksHolder is constructed, which is why removeFinishedTask
     * checks it. If a new finished holder is created later, the field then points at that holder's
     * adapter.
     */
    private TokenFinishedTaskAdapter finishedAdapter;
    /**
     * This is read only in the FinishedTasksHolder constructor. A listener set after that holder
     * exists does not reach the nested adapter it already created.
     */
    private TokenFinishedTaskAdapter.AcceptTokenClickListener acceptListener;
    /**
     * Passed through unchanged as the last argument of the slot button click report.
     */
    private String pageSource;

    public TokenTaskAdapter(Context context, String pageSource) {
        this.context = context;
        this.pageSource = pageSource;
    }

    /**
     * Replaces both lists in place. A null or empty array leaves the matching list empty, and
     * entries with any other type are skipped while input order is kept. Because of this filter,
     * getItemViewType's default branch only sees the two known types.
     */
    public void updateTasks(ActivityItem[] ongoingTasks, TokenItem[] finishedTasks) {
        this.ongoingTasks.clear();
        if (ongoingTasks != null && ongoingTasks.length != 0) {
            for (ActivityItem ongoingTask : ongoingTasks) {
                if (TASK_TYPE_TIME_SLOT.equals(ongoingTask.type) || TASK_TYPE_FEEDBACK.equals(ongoingTask.type)) {
                    this.ongoingTasks.add(ongoingTask);
                }
            }
        }

        this.finishedTasks.clear();
        if (finishedTasks != null && finishedTasks.length != 0) {
            for (TokenItem task : finishedTasks) {
                if (TASK_TYPE_TIME_SLOT.equals(task.type) || TASK_TYPE_FEEDBACK.equals(task.type)) {
                    this.finishedTasks.add(task);
                }
            }
        }

        // A full refresh is used because the row count and the view type of every row may both
        // change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_FINISHED_TASKS:
                return new FinishedTasksHolder(LayoutInflater.from(context).inflate(R.layout.operation_view_list, parent, false));
            case VIEW_TYPE_TASK_TIME_SLOT:
                return new TimeSlotTaskHolder(LayoutInflater.from(context).inflate(R.layout.operation_view_token_task_item_open_slot, parent, false));
            case VIEW_TYPE_TASK_FEEDBACK:
                return new FeedbackTaskHolder(LayoutInflater.from(context).inflate(R.layout.operation_view_token_task_item_feedback, parent, false));
            case VIEW_TYPE_HEADER:
                return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.operation_view_token_task_item_header, parent, false));
            case VIEW_TYPE_EMPTY:
            default:
                return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.operation_view_token_task_item_no_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position, so the cast in each case matches the holder
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // Both header rows share one view type, and the position picks the title: 0 is the
                // finished section and 2 is the ongoing section.
                headerHolder.setTitle(position == 0 ? "Finished Challenges" : "Ongoing Challenges");
                break;

            case VIEW_TYPE_FINISHED_TASKS:
                ((FinishedTasksHolder) holder).bindFinishedTasks(finishedTasks);
                break;

            case VIEW_TYPE_TASK_TIME_SLOT:
                ((TimeSlotTaskHolder) holder).bind(ongoingTasks.get(position - 3));
                break;

            case VIEW_TYPE_TASK_FEEDBACK:
                ((FeedbackTaskHolder) holder).bind(ongoingTasks.get(position - 3));
                break;

            // The empty placeholder has no data to bind.
            case VIEW_TYPE_EMPTY:
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one row per ongoing task, or one empty row when there are none.
        // For example, 0 ongoing tasks give 4 rows, and 2 ongoing tasks give 5 rows.
        int count = ongoingTasks.size() == 0 ? 1 : ongoingTasks.size();
        count += 3;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 are fixed. From position 3 onward, an empty ongoing list yields the
        // single empty row at position 3. Otherwise the task at position minus 3 picks the slot or
        // feedback layout. The closing return of 0 is reached only for a type outside the two
        // constants, and that type is drawn by the empty holder.
        switch (position) {
            case 0:
                return VIEW_TYPE_HEADER;
            case 1:
                return finishedTasks.size() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_FINISHED_TASKS;
            case 2:
                return VIEW_TYPE_HEADER;
            default:
                if (ongoingTasks.size() == 0) {
                    return VIEW_TYPE_EMPTY;
                }
                if (TASK_TYPE_TIME_SLOT.equals(ongoingTasks.get(position - 3).type)) {
                    return VIEW_TYPE_TASK_TIME_SLOT;
                } else if (TASK_TYPE_FEEDBACK.equals(ongoingTasks.get(position - 3).type)) {
                    return VIEW_TYPE_TASK_FEEDBACK;
                }
                return 0;
        }
    }

    /**
     * Call this before the list first lays out the finished row; see the field comment for why.
     */
    public void setAcceptTokenClickListener(TokenFinishedTaskAdapter.AcceptTokenClickListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    /**
     * Removes the item from the nested adapter if it exists, then removes the first entry with the
     * same id from this adapter's list. The outer list is refreshed only when the list becomes
     * empty, so that position 1 switches from the nested list to the empty placeholder. Otherwise
     * the nested adapter's own update is the only change.
     */
    public void removeFinishedTask(long taskId) {
        if (finishedAdapter != null) {
            finishedAdapter.removeItem(taskId);
        }
        for (int i = 0; i < finishedTasks.size(); i++) {
            TokenItem finishedTask = finishedTasks.get(i);
            if (finishedTask.id == taskId) {
                finishedTasks.remove(finishedTask);
                break;
            }
        }
        if (finishedTasks.size() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Turns a target value string into an int. A null or empty string gives 0, and so does any
     * text Integer.valueOf rejects, including numbers outside the int range. For example, "12"
     * gives 12, "abc" gives 0, and "" gives 0.
     */
    private static int parseIntOrZero(String num) {
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        int target = 0;
        try {
            target = Integer.valueOf(num);
        } catch (Exception e) {
            target = 0;
        }
        return target;
    }

    /**
     * Shows one section title, set on every bind because both header positions reuse this holder
     * type.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        void setTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * Static placeholder used for an empty section and for unknown view types.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Sets up the horizontal nested list once, when the holder is created. Binding only swaps the
     * items.
     */
    private class FinishedTasksHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        FinishedTasksHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);

            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // Each new holder creates a new nested adapter and publishes it through the outer
            // field, so removeFinishedTask acts on the most recently created one.
            finishedAdapter = new TokenFinishedTaskAdapter(context);
            recyclerView.setAdapter(finishedAdapter);
            // Converts 12 dp to pixels so the left and right spacing between finished items stays
            // the same across screen densities.
            int padding = DensityUtils.dp2px(context, 12.0F);
            recyclerView.addItemDecoration(new RectItemDecoration(padding, 0, padding, 0));
            // Captures whatever listener is set at this moment. A null here means the nested items
            // get a null listener.
            finishedAdapter.setClickListener(acceptListener);
        }

        void bindFinishedTasks(List<TokenItem> finishedTasks) {
            finishedAdapter.setItems(finishedTasks);
        }
    }

    /**
     * Draws an ongoing time slot task: a header, a date range, a multi-target progress bar and a
     * status-dependent footer with a button or a notice.
     */
    private class TimeSlotTaskHolder extends RecyclerView.ViewHolder {
        ImageView           icon;
        TextView            titleView;
        TextView            tagView;
        TextView            timeView;
        View                contentView;
        TokenTaskProgressView progressView;
        ImageView           achieveIcon;
        TextView            achieveText;
        ImageView           deadlineIcon;
        TextView            deadlineText;
        TextView            activeButton;
        View                negativeLayout;
        TextView            negativeText;
        ImageView           negativeHelpIcon;

        TimeSlotTaskHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_task);
            titleView = itemView.findViewById(R.id.tv_title);
            tagView = itemView.findViewById(R.id.tv_tag);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.cl_content);
            progressView = itemView.findViewById(R.id.progress_task);
            achieveIcon = itemView.findViewById(R.id.iv_achieve);
            achieveText = itemView.findViewById(R.id.tv_achieve);
            deadlineIcon = itemView.findViewById(R.id.iv_deadline);
            deadlineText = itemView.findViewById(R.id.tv_deadline);
            activeButton = itemView.findViewById(R.id.tv_active);
            negativeLayout = itemView.findViewById(R.id.ll_negative);
            negativeText = itemView.findViewById(R.id.tv_negative);
            negativeHelpIcon = itemView.findViewById(R.id.iv_negative_help);
        }

        /**
         * Fills the texts first, then builds the progress bar from the targets, then styles the
         * row according to task.status.
         */
        void bind(final ActivityItem task) {
            tagView.setText(task.tag);
            titleView.setText(task.title);
            timeView.setText(task.startDate + " to " + task.endDate);
            // With no targets, the progress view is hidden and the text rows below are still
            // filled.
            if (task.targets != null && task.targets.length != 0) {
                int[] progress = new int[task.targets.length];
                // The bar's total is the largest parsed target value. For example, targets "5",
                // "10" and "20" give progress {5, 10, 20} and a total of 20. An unparseable target
                // counts as 0.
                int max = 0;
                View[] targetArray = new View[task.targets.length];
                View[] bonusArray = new View[task.targets.length];
                for (int i = 0; i < task.targets.length; i++) {
                    progress[i] = parseIntOrZero(task.targets[i].value);
                    if (max < progress[i]) {
                        max = progress[i];
                    }
                    // A fresh marker view and bonus bubble are inflated for every target on every
                    // bind, with no parent, and handed to the progress view.
                    targetArray[i] = LayoutInflater.from(context).inflate(R.layout.operation_view_token_task_target, null);
                    bindTarget(targetArray[i], task, i);
                    bonusArray[i] = LayoutInflater.from(context).inflate(R.layout.operation_view_token_task_target_bonus, null);
                    bindBonus((BubbleLayout) bonusArray[i], task, i);
                }

                progressView.setVisibility(View.VISIBLE);
                progressView.setTotalProgress(max);
                progressView.setCurrProgress(task.currentProgress);
                progressView.setTaskProgress(progress);
                progressView.setTaskTargetView(targetArray);
                progressView.setTaskBonusView(bonusArray);
                // The bar uses the enabled drawable for the failed, unpay and doing states, and
                // the disabled drawable for any other status.
                if ("failed".equals(task.status) || "unpay".equals(task.status) || "doing".equals(task.status)) {
                    progressView.getProgressBar().setProgressDrawable(context.getResources()
                            .getDrawable(R.drawable.operation_bg_token_task_progress_enabled));
                } else {
                    progressView.getProgressBar().setProgressDrawable(context.getResources()
                            .getDrawable(R.drawable.operation_bg_token_task_progress_disabled));
                }
                // Called last, after the total, current value, target positions and marker views
                // have all been set.
                progressView.setTaskProgressChanged();
            } else {
                progressView.setVisibility(View.GONE);
            }
            achieveText.setText("Currently opened: " + task.currentProgress);
            deadlineText.setText(task.deadline);

            // Three status branches. doing gets the highlighted background and the action button.
            // unpay and failed keep the enabled icons but use a grey background and show no
            // button. discipline greys everything out and shows the notice row with a help icon.
            if ("doing".equals(task.status)) {
                icon.setImageResource(R.drawable.operation_ic_token_task_type_time_slot_enabled);
                contentView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_15fdbb36);
                achieveIcon.setImageResource(R.drawable.operation_ic_time_slot_open_enabled);
                deadlineIcon.setImageResource(R.drawable.operation_ic_time_slot_open_deadline_enabled);
                achieveText.setTextColor(0xFFC37226);
                deadlineText.setTextColor(0xFFC37226);
                activeButton.setVisibility(View.VISIBLE);
                negativeLayout.setVisibility(View.GONE);
                activeButton.setText(task.buttonText);
                // Navigates only when linkUrl is non-empty, but reports the click in both cases,
                // with the link, task id and page source.
                activeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(task.linkUrl)) {
                            Router.getInstance().build(task.linkUrl).navigation();
                        }
                        PageEventReporter.reportPageClickDetail(context, "teacher_new_app_tokens_open_slots_click", "token_center", task.linkUrl, String.valueOf(task.id), pageSource);
                    }
                });
            } else if ("unpay".equals(task.status) || "failed".equals(task.status)) {
                icon.setImageResource(R.drawable.operation_ic_token_task_type_time_slot_enabled);
                contentView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_f8f8f9);
                achieveIcon.setImageResource(R.drawable.operation_ic_time_slot_open_enabled);
                deadlineIcon.setImageResource(R.drawable.operation_ic_time_slot_open_deadline_enabled);
                achieveText.setTextColor(0xFFC37226);
                deadlineText.setTextColor(0xFFC37226);
                activeButton.setVisibility(View.GONE);
                negativeLayout.setVisibility(View.GONE);
            } else if ("discipline".equals(task.status)) {
                icon.setImageResource(R.drawable.operation_ic_token_task_type_time_slot_disabled);
                contentView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_f8f8f9);
                achieveIcon.setImageResource(R.drawable.operation_ic_time_slot_open_disabled);
                deadlineIcon.setImageResource(R.drawable.operation_ic_time_slot_open_deadline_disabled);
                achieveText.setTextColor(0xFF9199A3);
                deadlineText.setTextColor(0xFF9199A3);
                activeButton.setVisibility(View.GONE);
                negativeLayout.setVisibility(View.VISIBLE);
                negativeText.setText(task.buttonText);
                // The bubble appears above the help icon only when helpText is non-empty. The
                // click is reported either way.
                negativeHelpIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(task.helpText)) {
                            BubblePopupWindow bubblePopupWindow = new BubblePopupWindow(context);
                            TextView bubbleView = (TextView) LayoutInflater.from(context).inflate(R.layout.commonui_view_bubble_text, null);
                            bubbleView.setText(task.helpText);
                            bubblePopupWindow.setBubbleView(bubbleView);
                            bubblePopupWindow.setWindowOffset(4);
                            bubblePopupWindow.show(negativeHelpIcon, Gravity.TOP);
                        }
                        PageEventReporter.reportPageClickContent(context, "teacher_new_app_tokens_tns_click", "token_center", String.valueOf(task.id));
                    }
                });
            }
        }

        /**
         * A marker is highlighted when the status is failed, unpay or doing and currentProgress
         * has reached that target. For example, with progress 12 and targets 5, 10 and 20, the
         * first two markers are highlighted.
         */
        void bindTarget(View target, ActivityItem task, int pos) {
            if (("failed".equals(task.status) || "unpay".equals(task.status) || "doing".equals(task.status))
                    && task.currentProgress >= parseIntOrZero(task.targets[pos].value)) {
                target.setBackgroundResource(R.drawable.commonui_oval_bg_fad2ac);
                target.findViewById(R.id.view_bg).setBackgroundResource(R.drawable.commonui_oval_bg_f48f30);
            } else {
                target.setBackgroundResource(R.drawable.commonui_oval_bg_e3e5e8);
                target.findViewById(R.id.view_bg).setBackgroundResource(R.drawable.commonui_oval_bg_c8ccd1);
            }
            TextView targetView = target.findViewById(R.id.tv_target);
            // The label shows the raw target string, not the parsed number.
            targetView.setText(task.targets[pos].value);
        }

        /**
         * Highlights only the bubble of the highest target reached: this target must be reached
         * and the next one must not be, or there must be no next one. With progress 12 and targets
         * 5, 10 and 20, only index 1 is highlighted; with progress 25, only index 2 is. Every
         * bubble shows its bonus value whether or not it is highlighted.
         */
        void bindBonus(BubbleLayout bonus, final ActivityItem task, int pos) {
            TextView bonusView = bonus.findViewById(R.id.tv_bonus);
            ImageView tokenView = bonus.findViewById(R.id.iv_token);
            if (("failed".equals(task.status) || "unpay".equals(task.status) || "doing".equals(task.status))
                    && task.currentProgress >= parseIntOrZero(task.targets[pos].value)
                    && ((pos + 1 >= task.targets.length) || task.currentProgress < parseIntOrZero(task.targets[pos + 1].value))) {
                // invalidate follows the colour change so the bubble is redrawn with the new
                // colour.
                bonus.setBubbleColor(0xFFFFECC6);
                bonus.invalidate();
                bonusView.setText(String.valueOf(task.targets[pos].bonus));
                bonusView.setTextColor(0xFFC37226);
                tokenView.setImageResource(R.drawable.operation_ic_token_16_dp_enabled);
            } else {
                bonus.setBubbleColor(0xFFF1F2F3);
                bonus.invalidate();
                bonusView.setText(String.valueOf(task.targets[pos].bonus));
                bonusView.setTextColor(0xFF9199A3);
                tokenView.setImageResource(R.drawable.operation_ic_token_16_dp_disabled);
            }
        }
    }

    /**
     * Draws an ongoing feedback task with the same progress bar construction as the slot holder.
     * Here only the doing status counts as active, and the row has no tag, deadline, button or
     * notice row.
     */
    private class FeedbackTaskHolder extends RecyclerView.ViewHolder {
        ImageView           icon;
        TextView            titleView;
        TextView            timeView;
        View                contentView;
        TokenTaskProgressView progressView;
        ImageView           achieveIcon;
        TextView            achieveText;

        FeedbackTaskHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_task);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.cl_content);
            progressView = itemView.findViewById(R.id.progress_task);
            achieveIcon = itemView.findViewById(R.id.iv_achieve);
            achieveText = itemView.findViewById(R.id.tv_achieve);
        }

        /**
         * The date range here is built from startTime and endTime, not the startDate and endDate
         * fields the slot holder uses.
         */
        void bind(ActivityItem task) {
            titleView.setText(task.title);
            timeView.setText(task.startTime + " to " + task.endTime);
            if (task.targets != null && task.targets.length != 0) {
                int[] progress = new int[task.targets.length];
                int max = 0;
                View[] targetArray = new View[task.targets.length];
                View[] bonusArray = new View[task.targets.length];
                for (int i = 0; i < task.targets.length; i++) {
                    progress[i] = parseIntOrZero(task.targets[i].value);
                    if (max < progress[i]) {
                        max = progress[i];
                    }
                    targetArray[i] = LayoutInflater.from(context).inflate(R.layout.operation_view_token_task_target, null);
                    bindTarget(targetArray[i], task, i);
                    bonusArray[i] = LayoutInflater.from(context).inflate(R.layout.operation_view_token_task_target_bonus, null);
                    bindBonus((BubbleLayout) bonusArray[i], task, i);
                }

                progressView.setVisibility(View.VISIBLE);
                progressView.setTotalProgress(max);
                progressView.setCurrProgress(task.currentProgress);
                progressView.setTaskProgress(progress);
                progressView.setTaskTargetView(targetArray);
                progressView.setTaskBonusView(bonusArray);
                // Only doing gets the enabled bar drawable. Every other status, including failed
                // and unpay, gets the disabled one.
                if ("doing".equals(task.status)) {
                    progressView.getProgressBar().setProgressDrawable(context.getResources()
                            .getDrawable(R.drawable.operation_bg_token_task_progress_enabled));
                } else {
                    progressView.getProgressBar().setProgressDrawable(context.getResources()
                            .getDrawable(R.drawable.operation_bg_token_task_progress_disabled));
                }
                progressView.setTaskProgressChanged();
            } else {
                progressView.setVisibility(View.GONE);
            }
            achieveText.setText("Current total: " + task.currentProgress);

            // Two looks only: highlighted when the status is doing, grey for anything else.
            if ("doing".equals(task.status)) {
                icon.setImageResource(R.drawable.operation_ic_token_task_type_feedback_enabled);
                contentView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_15fdbb36);
                achieveIcon.setImageResource(R.drawable.operation_ic_time_slot_open_enabled);
                achieveText.setTextColor(0xFFC37226);
            } else {
                icon.setImageResource(R.drawable.operation_ic_token_task_type_feedback_disabled);
                contentView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_f8f8f9);
                achieveIcon.setImageResource(R.drawable.operation_ic_time_slot_open_disabled);
                achieveText.setTextColor(0xFF9199A3);
            }
        }

        /**
         * Same reached-target rule as the slot holder, limited to the doing status, with its own
         * marker background drawables.
         */
        void bindTarget(View target, ActivityItem task, int pos) {
            if ("doing".equals(task.status) && task.currentProgress >= parseIntOrZero(task.targets[pos].value)) {
                target.setBackgroundResource(R.drawable.commonui_oval_bg_fad2ac);
                target.findViewById(R.id.view_bg).setBackgroundResource(R.drawable.operation_ic_bg_apple_enabled);
            } else {
                target.setBackgroundResource(R.drawable.commonui_oval_bg_e3e5e8);
                target.findViewById(R.id.view_bg).setBackgroundResource(R.drawable.operation_ic_bg_apple_disabled);
            }
            TextView targetView = target.findViewById(R.id.tv_target);
            targetView.setText(task.targets[pos].value);
        }

        /**
         * Same highest-reached-target rule as the slot holder, limited to the doing status. For
         * example, progress 7 with targets 5 and 10 highlights index 0 only.
         */
        void bindBonus(BubbleLayout bonus, ActivityItem task, int pos) {
            TextView bonusView = bonus.findViewById(R.id.tv_bonus);
            ImageView tokenView = bonus.findViewById(R.id.iv_token);
            if ("doing".equals(task.status) && task.currentProgress >= parseIntOrZero(task.targets[pos].value)
                    && ((pos + 1 >= task.targets.length) || task.currentProgress < parseIntOrZero(task.targets[pos + 1].value))) {
                bonus.setBubbleColor(0xFFFFECC6);
                bonus.invalidate();
                bonusView.setText(String.valueOf(task.targets[pos].bonus));
                bonusView.setTextColor(0xFFC37226);
                tokenView.setImageResource(R.drawable.operation_ic_token_16_dp_enabled);
            } else {
                bonus.setBubbleColor(0xFFF1F2F3);
                bonus.invalidate();
                bonusView.setText(String.valueOf(task.targets[pos].bonus));
                bonusView.setTextColor(0xFF9199A3);
                tokenView.setImageResource(R.drawable.operation_ic_token_16_dp_disabled);
            }
        }
    }

}
