/*
 * A question page with no media; returning null makes the base fragment hide its media area.
 */
package com.cyvonex.recruit.activity.interview.question.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

public class InterviewNormalFragment extends InterviewBaseFragment {
    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        return null;
    }
}
