/*
 * Shows task cards in a RecyclerView. The adapter keeps its own copy of the task list, refilled by
 * setTasks, and each card is rebuilt on bind: the three text views are re-added to the card
 * layout, followed by one tappable link per schema entry, which logs a tracker event and routes to
 * that entry's schema.
 */
package com.cyvonex.dashboard.home.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.android.router.Router;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.bean.SchemaList;
import com.cyvonex.dashboard.bean.Task;
import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Caller lists are copied in, so later changes to them are not seen until setTasks is called
     * again.
     */
    private List<Task> tasks = new ArrayList<>();

    public TaskAdapter(Context context, List<Task> tasks) {
        this.context = context;
        this.tasks.addAll(tasks);
    }

    public void setTasks(List<Task> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
        // Redraws every row, since the whole list may differ.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskAdapter.TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.dashboard_view_home_task_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TaskAdapter.TaskViewHolder) holder).bind(tasks.get(position));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    private class TaskViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView titleView, timeView, contentView;

        TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root must be a LinearLayout, or this cast fails.
            container = (LinearLayout) itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_msg);
        }

        void bind(Task task) {
            // A recycled holder still holds the text views and link rows from its last bind;
            // clearing and re-adding the three text views keeps link rows from piling up.
            container.removeAllViews();
            titleView.setText(task.getTitle());
            timeView.setText(task.getTime());
            contentView.setText(task.getContent());

            container.addView(titleView);
            container.addView(timeView);
            container.addView(contentView);
            if (task.getSchemaList() == null || task.getSchemaList().size() == 0) {
                return;
            }
            for (int i = 0; i < task.getSchemaList().size(); i++) {
                SchemaList schema = task.getSchemaList().get(i);
                View link = LayoutInflater.from(context).inflate(R.layout.dashboard_view_home_task_text_link, container, false);
                TextView linkText = link.findViewById(R.id.tv_text);
                linkText.setText(schema.getTitle());
                // The first link gets the orange accent colour, the rest near-black; both are ARGB
                // values with full alpha.
                if (i == 0) {
                    linkText.setTextColor(0xFFF85415);
                } else {
                    linkText.setTextColor(0xFF060607);
                }
                container.addView(link);
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An entry without a schema still shows a link, but tapping it does
                        // nothing, not even tracking.
                        if (TextUtils.isEmpty(schema.getSchema())) {
                            return;
                        }
                        TeacherPageTracker.trackClassStudentClickWithTypeTitle(context, "teacher_new_app_tasks_click", "tasks", schema.getTitle(), 0L, null);
                        // Tags the navigation as coming from the to-do list.
                        Router.getInstance().build(schema.getSchema()).withString("from_type", "todo_list").navigation();
                    }
                });
            }
        }
    }
}
