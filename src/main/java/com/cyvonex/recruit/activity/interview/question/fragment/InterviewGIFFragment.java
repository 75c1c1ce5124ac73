/*
 * Shows a GIF as the question media. Glide loads the question's local file into the GIF layout's
 * image view, and the base fragment places that layout in its media frame.
 */
package com.cyvonex.recruit.activity.interview.question.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvonex.recruit.R;

public class InterviewGIFFragment extends InterviewBaseFragment {
    private ImageView ivGif;
    private View contentRoot;

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        contentRoot = inflater.inflate(R.layout.recruit_interview_gif_fragment_layout, null);
        initImg();
        return contentRoot;
    }

    private void initImg() {
        ivGif = contentRoot.findViewById(R.id.iv_interview_gif_layout);
        // asGif decodes the file as an animated GIF, and the placeholder image is shown until
        // loading ends. dontAnimate skips Glide's transition, and DiskCacheStrategy.SOURCE caches
        // the source data.
        Glide.with(mContext).load(currentQuestion.localFile).asGif().placeholder(R.drawable.recurit_interview_default_gif_image).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
    }
}
