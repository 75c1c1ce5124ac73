/*
 * Shows the task list screen. onCreate builds the views, injects a TaskPresenter and attaches to
 * it, and every onResume asks the presenter to reload, so coming back to the screen refreshes the
 * list. The presenter answers through showTaskList or showEmptyList. Each Group becomes a card
 * with its name, code and note text, plus one tappable row per usable Element. Tapping a row logs
 * a click and opens the element's route, passing on the process extra received at launch.
 */
package com.cyvonex.course.tasks.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.course.R;
import com.cyvonex.course.tasks.component.TaskComponentImpl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Element;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Group;
import com.cyvonex.utils.DensityUtils;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.page.PageTracker;

@Route(path = "/course/task_list")
public class TaskActivity extends SuperActivity implements TaskContract.View {
    @Inject
    TaskPresenter presenter;
    /**
     * Filled from the "process" intent extra and forwarded to every task route and click event.
     */
    @Autowired(name = "process")
    public String process;
    @Autowired(name = "edit_task_data")
    String editTaskData;
    private LinearLayout container;

    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        initViews();
        // Must run before attachView below, because presenter stays null until injection sets it.
        injectDependencies();
        presenter.attachView(this);
        PageTracker.trackCoursePageView(this, "tasks");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        presenter.getTaskList();

    }

    private void initViews() {
        showBackBar();

        emptyView = findViewById(R.id.emptyView);
        container = (LinearLayout) findViewById(R.id.container);

    }

    private void injectDependencies() {
        TaskComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    private void renderTasks(final Group[] to_dos) {
        // Clearing first keeps repeated loads from stacking duplicate cards.
        container.removeAllViews();

        for (int i = 0; i < to_dos.length; i++) {
            final Group group = to_dos[i];

            // Inflated without a parent, so the layout params built below are the ones the
            // container applies.
            LinearLayout taskItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_task, null);
            fillTaskItem(taskItem, group);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dp2px(this, 10.0F);
            // Every card gets a 10dp left, top and right margin, and only the last card also gets
            // a bottom margin. For example, with three groups the cards at index 0 and 1 get a
            // bottom margin of 0 and the card at index 2 gets 10dp, so the gap between cards is a
            // single 10dp.
            layoutParams.setMargins(margin, margin, margin, i == to_dos.length - 1 ? margin : 0);

            container.addView(taskItem, layoutParams);
        }
    }

    private void fillTaskItem(LinearLayout taskItem, final Group group) {
        TextView title = (TextView) taskItem.findViewById(R.id.title_text);
        TextView time = (TextView) taskItem.findViewById(R.id.time_text);
        TextView content = (TextView) taskItem.findViewById(R.id.content_text);

        title.setText(group.name);
        time.setText(group.code);
        content.setText(group.note);

        // A group without elements still gets a card with its text, just no rows.
        if (group.elements == null || group.elements.length == 0)
            return;

        // Each row is full width and a fixed 50dp tall.
        LinearLayout.LayoutParams btLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 50.0F));

        final Element[] elements = group.elements;
        for (int i = 0; i < elements.length; i++) {
            final Element element = elements[i];
            // A row needs both a label and a destination. An element missing either one is
            // skipped, so a card can end up with fewer rows than elements.
            if (TextUtils.isEmpty(element.text) || TextUtils.isEmpty(element.route))
                continue;
            View itemView = LayoutInflater.from(this).inflate(R.layout.view_task_item, null);
            TextView taskText = (TextView) itemView.findViewById(R.id.task_text);
            taskText.setText(element.text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the click under the group name, lowercased with spaces turned into
                    // underscores; for example, "Before Class" becomes "before_class".
                    PageTracker.trackCourseClickContent(TaskActivity.this, "tasks",
                            process, group.name.toLowerCase().replace(" ", "_")
                            , element.text);

                    // Passes this screen's process value on, so the next screen receives the same
                    // one.
                    Router.getInstance().build(element.route).withString("process", process).navigation();
                }
            });

            taskItem.addView(itemView, btLayoutParams);
        }
    }

    @Override
    public void showEmptyList() {
        // Removes old cards so they do not stay visible behind the empty view.
        container.removeAllViews();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTaskList(Group[] data) {
        emptyView.setVisibility(View.GONE);
        renderTasks(data);
    }

    @Override
    public void retryLoad() {
        // Repeats the same load that onResume triggers.
        presenter.getTaskList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        presenter.detachView();
    }
}
