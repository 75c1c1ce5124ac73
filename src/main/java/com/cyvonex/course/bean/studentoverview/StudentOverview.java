/*
 * Gathers the separate student beans into one object: basic info, class count, tags, feedback,
 * test and suggestion data, and needs. It adds a display name, an avatar URL and a from/to
 * timestamp pair. Unlike the beans it holds, it has no @Keep.
 */
package com.cyvonex.course.bean.studentoverview;

import com.cyvonex.course.bean.response.StudentBasicInfo;
import com.cyvonex.course.bean.response.StudentClassCount;
import com.cyvonex.course.bean.response.StudentFeedback;
import com.cyvonex.course.bean.response.StudentNeeds;
import com.cyvonex.course.bean.response.StudentTag;
import com.cyvonex.course.bean.response.StudentTestAndSuggestion;

import java.util.List;

public class StudentOverview {

    public StudentBasicInfo basicInfo;
    public StudentClassCount classCount;
    public List<StudentTag> tags;
    public StudentFeedback feedback;
    public StudentTestAndSuggestion testAndSuggestion;
    public StudentNeeds needs;
    /**
     * Separate from basicInfo.avatar, and nothing here keeps the two equal.
     */
    public String avatarUrl;
    public String displayName;
    /**
     * Both bounds read 0 when unset. Nothing checks that timestampFrom does not come after
     * timestampTo.
     */
    public long timestampFrom;
    public long timestampTo;

}
