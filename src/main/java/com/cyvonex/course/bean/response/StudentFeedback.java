/*
 * Feedback summary grouped by field prefix. The unprefixed, other* and template* groups each pair
 * a scheduled time and serial number with a tip, tips or template results. LastFinishedLesson is
 * held apart from these groups.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudentFeedback {

    public LastFinishedLesson lastFinishedLesson;
    public String courseName;
    public String trailPreViousFeedBack;
    /**
     * A String here, whereas LastFinishedLesson holds a long value and a separate String form.
     */
    public String scheduledDateTime;
    public String seriNum;
    public String tip;
    public List<Tips> myTips;
    public String otherScheduledDateTime;
    public String otherSeriNum;
    public String otherTip;
    public List<Tips> otherTips;
    public String templateScheduledDateTime;
    public String templateSeriNum;
    /**
     * A list of name and score pairs, with the score kept as a String.
     */
    public List<TemplateResult> templateResult;

    @Keep
    public static class LastFinishedLesson {
        public String seriNum;
        /**
         * A long that reads 0 when absent, with scheduledDateTimeStr as an independent text form.
         */
        public long scheduledDateTime;
        public String scheduledDateTimeStr;
    }

    @Keep
    public static class Tips {
        public String scheduledDateTime;
        public String seriNum;
        public String tip;
    }

    @Keep
    public static class TemplateResult {
        public String score;
        public String name;
    }

}
