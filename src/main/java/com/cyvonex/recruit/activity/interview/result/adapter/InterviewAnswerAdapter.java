/*
 * Shows one row per interview question, with a 1-based number, a pass or fail icon, and a divider
 * between rows but not after the last. Answers are copied into the adapter's own list, which only
 * grows through addAnswers, and each change refreshes the whole list.
 */
package com.cyvonex.recruit.activity.interview.result.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.recruit.R;

import java.util.ArrayList;
import java.util.List;

public class InterviewAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and never null; entries are copied in, never shared.
     */
    private List<Boolean> answers = new ArrayList<>();

    public InterviewAnswerAdapter(Context context, List<Boolean> answers) {
        this.context = context;
        if (answers != null) {
            this.answers.addAll(answers);
        }
    }

    /**
     * A null list is ignored; otherwise the rows are appended and every row is rebound.
     */
    public void addAnswers(List<Boolean> answers) {
        if (answers != null) {
            this.answers.addAll(answers);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.recruit_view_interview_result_answer_item, parent, false));
    }

    /**
     * isLast is true only at the final position. With five answers that is position 4, whose
     * divider is hidden.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AnswerViewHolder) holder).bind(position, answers.get(position), position == (answers.size() - 1));
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    private class AnswerViewHolder extends RecyclerView.ViewHolder {
        private TextView indexView;
        private ImageView resultView;
        private View dividerView;

        AnswerViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_question_index);
            resultView = itemView.findViewById(R.id.iv_question_result);
            dividerView = itemView.findViewById(R.id.view_divider_line);
        }

        void bind(int position, boolean result, boolean isLast) {
            // Shows the position 1-based, so position 0 reads "1".
            indexView.setText(String.valueOf(position +1));
            if (result) {
                showPassIcon();
            } else {
                showFailIcon();
            }
            if (isLast) {
                hideDivider();
            } else {
                showDivider();
            }
        }

        void showDivider() {
            dividerView.setVisibility(View.VISIBLE);
        }

        void hideDivider() {
            dividerView.setVisibility(View.GONE);
        }

        void showPassIcon() {
            resultView.setImageResource(R.drawable.recruit_interview_result_ic_pass);
        }

        void showFailIcon() {
            resultView.setImageResource(R.drawable.recruit_interview_result_ic_fail);
        }
    }

}
