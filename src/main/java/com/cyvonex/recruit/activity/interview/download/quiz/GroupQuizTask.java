/*
 * A download task whose fixed group name makes BaseTask mark it as a group task and store its file
 * in a folder named after that group.
 */
package com.cyvonex.recruit.activity.interview.download.quiz;

import android.content.Context;

import com.cyvonex.recruit.activity.interview.download.base.BaseTask;

public class GroupQuizTask extends BaseTask {

    public static final String GROUP="group_quiz_download";

    public GroupQuizTask(Context context, String url) {
        super(context, url);
    }

    @Override
    public String getGroup() {
        return GROUP;
    }
}
