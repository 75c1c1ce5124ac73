/*
 * Compound view that shows a ProgressBar with task markers laid along it. Callers set the totals,
 * milestone values and arrays of target and bonus views, then call setTaskProgressChanged, which
 * runs bindTaskData to rebuild the ConstraintLayout children. bindTaskData places a 1-px anchor
 * per milestone at a horizontal bias of milestone/total across the bar. It centres each target
 * view on its anchor, puts each bonus view above its target, and aligns the bar vertically with
 * the first target. The setters alone change nothing on screen.
 */
package com.cyvonex.operation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.cyvonex.operation.R;

public class TokenTaskProgressView extends FrameLayout {

    private ProgressBar progressBar;

    /**
     * Milestone values in the same units as totalProgress; each one becomes an anchor position.
     */
    private int[] taskProgress = null;
    private int totalProgress;
    private int currProgress;


    /**
     * Supplied by callers and indexed by milestone position, so each non-empty array must be at
     * least as long as taskProgress.
     */
    private View[] taskTargetView = null;
    private View[] taskBonusView  = null;
    private View[] taskAnchorView = null;


    private ConstraintLayout rootView;
    private boolean taskProgressChanged = true;

    public TokenTaskProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TokenTaskProgressView(@NonNull Context context) {
        this(context,null);
    }

    public TokenTaskProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false and then added, so its ConstraintLayout params are used
        // and it becomes this frame's child.
        rootView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.operation_view_token_task_progress,
                this, false);
        addView(rootView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        // At construction no task data is set, so this only re-adds the bar with max and progress
        // 0.
        bindTaskData();
    }

    private void bindTaskData() {
        // Clears every child of the inflated layout and re-adds only the bar, so anchors, targets
        // and bonus views from the previous build are dropped.
        rootView.removeAllViews();
        rootView.addView(progressBar);
        progressBar.setMax(totalProgress);
        progressBar.setProgress(currProgress);

        // With no milestones, only the bar is shown. The returns below likewise stop after the
        // anchors when no targets are given, and after the targets when no bonus views are given.
        if(taskProgress == null || taskProgress.length == 0){
            return;
        }

        taskAnchorView      = new View[taskProgress.length];
        for (int i = 0; i < taskProgress.length; i++) {
            taskAnchorView[i] = new View(getContext());
            // The anchor is 1 px wide and constrained to both bar edges, and horizontalBias then
            // places it proportionally. Milestone 30 of total 120 gives bias 0.25, a quarter of
            // the way across.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(1, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftToLeft = R.id.progress_bar;
            layoutParams.rightToRight = R.id.progress_bar;
            layoutParams.horizontalBias = (float) taskProgress[i]/totalProgress;
            taskAnchorView[i].setLayoutParams(layoutParams);
            // Generated ids let the target views constrain to these anchors.
            taskAnchorView[i].setId(ViewCompat.generateViewId());
            rootView.addView(taskAnchorView[i]);
        }

        if(taskTargetView == null || taskTargetView.length == 0){
            return;
        }
        for (int i = 0; i < taskProgress.length; i++) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftToLeft = taskAnchorView[i].getId();
            layoutParams.rightToRight = taskAnchorView[i].getId();
            layoutParams.bottomToBottom = R.id.cl_progress;
            taskTargetView[i].setLayoutParams(layoutParams);
            taskTargetView[i].setId(ViewCompat.generateViewId());
            rootView.addView(taskTargetView[i]);
        }


        // Edits the bar's existing params in place. The change takes effect on the next layout
        // pass, which setTaskProgressChanged requests.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.topToTop = taskTargetView[0].getId();
        layoutParams.bottomToBottom = taskTargetView[0].getId();
        layoutParams.rightToLeft = R.id.cl_progress;


        if(taskBonusView == null || taskBonusView.length == 0){
            return;
        }

        for (int i = 0; i < taskProgress.length; i++) {
            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.topToTop = R.id.cl_progress;
            layoutParams1.leftToLeft = taskTargetView[i].getId();
            layoutParams1.rightToRight = taskTargetView[i].getId();
            layoutParams1.bottomToTop = taskTargetView[i].getId();
            taskBonusView[i].setLayoutParams(layoutParams1);
            taskBonusView[i].setId(ViewCompat.generateViewId());
            rootView.addView(taskBonusView[i]);
        }

        // Measures the last bonus view unconstrained to get its natural width, and half of it
        // becomes the bar's right margin. A 60 px bonus view gives a 30 px margin.
        taskBonusView[taskProgress.length - 1].measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layoutParams.rightMargin = taskBonusView[taskProgress.length - 1].getMeasuredWidth() / 2;
    }

    /**
     * Call after any setter: rebuilds the children from the current values, then asks for a redraw
     * and a new layout.
     */
    public void setTaskProgressChanged(){
        taskProgressChanged = true;
        bindTaskData();
        invalidate();
        requestLayout();
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public void setCurrProgress(int currProgress) {
        this.currProgress = currProgress;
    }

    public void setTaskProgress(int[] taskProgress){
        this.taskProgress = taskProgress;
    }

    public void setTaskTargetView(View[] taskTargetView) {
        this.taskTargetView = taskTargetView;
    }

    public void setTaskBonusView(View[] taskBonusView) {
        this.taskBonusView = taskBonusView;
    }

    /**
     * The bar's max and progress are reset from the stored fields on every rebuild.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
