/*
 * Builds a timed multiple-choice question page and submits the chosen answer to the host activity.
 * onCreateView inflates a shared frame, then fills the countdown, title and option list from
 * currentQuestion, then asks the subclass hook for an optional media view. The hook's result goes
 * into the media area, or the area is hidden if the hook returns null. An option tap stores that
 * option's id and enables the next button. Either the button or the end of the countdown calls
 * nextQuestion, and isSubmitted lets only one submission through until setNextQuestionState(true)
 * reopens it.
 */
package com.cyvonex.recruit.activity.interview.question.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.commonui.CountDownProgressView;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.model.InterviewItem;
import com.cyvonex.recruit.activity.interview.question.activity.InterviewQuestionActivity;
import com.cyvonex.service.backgroundinfo.proto.LabeledRecord;

import java.util.ArrayList;

/**
 * setQuestion must run before the view is created, because initView and every subclass hook read
 * currentQuestion.
 */
public abstract class InterviewBaseFragment extends BaseFragment {
    private View mRoot;
    private RelativeLayout rlQuestionMedia;
    private TextView tvQuestionTitle;
    private CountDownProgressView cdTimeView;
    private RecyclerView rvAnswerLayout;
    private Button btNextQuestion;
    public InterviewItem currentQuestion;
    private AnswerRecyclerAdapter answerRecyclerAdapter;
    /**
     * Letters by row position: position 0 is labelled A and position 3 is labelled D.
     */
    private String[] optionType = {"A", "B", "C", "D"};
    /**
     * Holds the rows in the order they were bound; a row's list index is used as its position when
     * the selection highlight is redrawn.
     */
    private ArrayList<ConstraintLayout> optionViewList = new ArrayList<>();
    /**
     * Set by the first nextQuestion call. While it is true, later submissions and option taps are
     * ignored.
     */
    private boolean isSubmitted;
    /**
     * The count field of the last tapped option. It stays 0 if the countdown ends before any tap.
     */
    private long optionId;
    public Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        mRoot = inflater.inflate(R.layout.recruit_interview_base_fragment_layout, container, false);
        initView();
        // The subclass hook runs after initView, so the shared views and currentQuestion are ready
        // when it builds its media.
        View contentView = onCreateView(inflater, savedInstanceState);
        if (contentView != null) {
            rlQuestionMedia.setVisibility(View.VISIBLE);
            // addView refuses a view that already has a parent, so the view is first removed from
            // this frame in case it was already added.
            rlQuestionMedia.removeView(contentView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlQuestionMedia.addView(contentView, params);
        } else {
            rlQuestionMedia.setVisibility(View.GONE);
        }
        return mRoot;
    }

    public void setQuestion(InterviewItem interviewItem) {
        this.currentQuestion = interviewItem;
    }

    /**
     * Safe to call before the view exists; the null check skips the button update and only the
     * flag is changed.
     */
    public void setNextQuestionState(boolean state) {
        if (state) {
            // enabled again after a failed submit (submitQuestionError), so the answer can be sent again
            isSubmitted = false;
        }
        if (btNextQuestion != null) {
            btNextQuestion.setEnabled(state);
            btNextQuestion.setBackgroundResource(state ? R.drawable.recruit_interview_button_click_shape : R.drawable.recruit_interview_button_normal_shape);
        }
    }

    private void initView() {
        cdTimeView = (CountDownProgressView) findViewById(R.id.cd_time_view);
        rlQuestionMedia = (RelativeLayout) findViewById(R.id.rl_interview_question_media);
        tvQuestionTitle = (TextView) findViewById(R.id.tv_interview_question_title);
        rvAnswerLayout = (RecyclerView) findViewById(R.id.rv_interview_answer_layout);
        rvAnswerLayout.setLayoutManager(new LinearLayoutManager(mContext));
        rvAnswerLayout.setNestedScrollingEnabled(false);
        btNextQuestion = (Button) findViewById(R.id.bt_interview_next_question);
        // The button starts disabled and is enabled only by an option tap; the countdown can still
        // submit without it.
        setNextQuestionState(false);
        btNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion(true);
            }
        });
        // With no question, the button is wired but the timer, title and options stay empty.
        if (currentQuestion == null) {
            return;
        }
        // endTime is taken as seconds, so an endTime of 60 gives a 60000 ms countdown. onFinish
        // submits with isSelected false, which marks the answer as not chosen by the button.
        cdTimeView.setCountDown(currentQuestion.endTime * 1000L, 5 * 1000, new CountDownProgressView.OnCountDownListener() {
            @Override
            public void onFinish() {
                nextQuestion(false);
            }

            @Override
            public void onWarning() {

            }
        });
        cdTimeView.start();
        tvQuestionTitle.setText(currentQuestion.title);
        // The adapter is reused if one already exists, and is then given this question's parts.
        if (answerRecyclerAdapter == null) {
            answerRecyclerAdapter = new AnswerRecyclerAdapter();
        }
        rvAnswerLayout.setAdapter(answerRecyclerAdapter);
        answerRecyclerAdapter.setOptions(currentQuestion.parts);
        answerRecyclerAdapter.notifyDataSetChanged();
    }

    private void nextQuestion(boolean isSelected) {
        if (isSubmitted) {
            return;
        }
        isSubmitted = true;
        // The host must be an InterviewQuestionActivity; the cast fails for any other activity.
        InterviewQuestionActivity activity = (InterviewQuestionActivity) getActivity();
        activity.submitAnswer(optionId, isSelected);
    }

    /**
     * The countdown pauses and resumes with the fragment and is stopped on destroy. The null
     * checks cover a fragment whose view was never built.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cdTimeView != null) {
            cdTimeView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cdTimeView != null) {
            cdTimeView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cdTimeView != null) {
            cdTimeView.stop();
        }
    }

    /**
     * Returns the question's media view, or null for a page with no media area. currentQuestion is
     * already set when it is called.
     */
    protected abstract View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState);

    /**
     * Searches only mRoot and returns null before inflation.
     */
    private View findViewById(int id) {
        if (mRoot != null)
            return mRoot.findViewById(id);
        return null;
    }

    public class AnswerRecyclerAdapter extends RecyclerView.Adapter {
        private LabeledRecord[] options;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindOptionHolder((AnswerOptionHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOptionHolder(parent, viewType);
        }

        public AnswerOptionHolder createOptionHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recruit_interview_option_item_layout, parent, false);
            return new AnswerOptionHolder(view);
        }

        public void bindOptionHolder(AnswerOptionHolder optionHolder, int position) {
            optionHolder.optionTypeView.setText(optionType[position]);
            optionHolder.optionContentView.setText(options[position].label);
            // The tag stores the row's position so the click handler reads the position the row
            // had when it was bound.
            optionHolder.optionLayout.setTag(R.id.rl_interview_option_layout, position);
            optionHolder.optionLayout.setBackgroundResource(R.drawable.recruit_interview_option_normal_shape);
            optionViewList.add(optionHolder.optionLayout);
            optionHolder.optionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored after a submission, so the answer cannot change while a submit is
                    // pending.
                    if (!isSubmitted) {
                        int position = (int) v.getTag(R.id.rl_interview_option_layout);
                        optionId = options[position].count;
                        for (int i = 0; i < optionViewList.size(); i++) {
                            // For example, tapping position 2 of four rows gives rows 0, 1 and 3
                            // the normal shape and row 2 the selected shape. The next button is
                            // then enabled.
                            optionViewList.get(i).setBackgroundResource(position == i ? R.drawable.recruit_interview_option_selected_shape : R.drawable.recruit_interview_option_normal_shape);
                            setNextQuestionState(true);
                        }
                    }
                }
            });
        }

        /**
         * Clears the bound-row list so rows from earlier options are not restyled.
         */
        public void setOptions(LabeledRecord[] options) {
            this.options = options;
            optionViewList.clear();
        }


        @Override
        public int getItemCount() {
            // setOptions must run before the RecyclerView asks for a count.
            return options.length;
        }
    }

    class AnswerOptionHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout optionLayout;
        private final TextView optionTypeView;
        private final TextView optionContentView;

        public AnswerOptionHolder(View itemView) {
            super(itemView);
            optionLayout = itemView.findViewById(R.id.rl_interview_option_layout);
            optionTypeView = itemView.findViewById(R.id.tv_interview_option_type);
            optionContentView = itemView.findViewById(R.id.tv_interview_option_content);
        }
    }
}
