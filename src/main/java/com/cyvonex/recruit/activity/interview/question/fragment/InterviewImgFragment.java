/*
 * Shows a still image as the question media. Glide loads the question's local file into the image
 * layout, and the base fragment places it in its media frame.
 */
package com.cyvonex.recruit.activity.interview.question.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cyvonex.recruit.R;

public class InterviewImgFragment extends InterviewBaseFragment {
    private ImageView ivImg;
    private View contentRoot;

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        contentRoot = inflater.inflate(R.layout.recruit_interview_img_fragment_layout, null);
        initImg();
        return contentRoot;
    }

    private void initImg() {
        ivImg = contentRoot.findViewById(R.id.iv_interview_img_layout);
        // Glide is bound to the host activity, so the load follows that activity's lifecycle.
        Glide.with(getActivity()).load(currentQuestion.localFile).into(ivImg);
    }
}
