/*
 * Process-wide holder for the interview sequence: the item list, a cursor on the current item, a
 * count of advances and a start time. setItems moves the cursor to the item whose id matches the
 * id set earlier, so setCurrentId must come first. next sends a click event for the first five
 * positions and then advances. getCurrent and next keep currentId in step with the cursor, and
 * reportClose sends a close event chosen by the cursor position.
 */
package com.cyvonex.recruit.activity.interview.model;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.runtime.BaseRuntime;

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class InterviewManager {

    private List<InterviewItem> items;

    /**
     * next keeps this cursor within bounds, but after setItems with a shorter list it may point
     * past the end, which getCurrent treats as no item.
     */
    private int index;

    /**
     * Raised by each successful next and overwritten by setCount; setItems does not reset it.
     */
    private int count;

    private long startTime;

    private long currentId;


    private InterviewManager() {

    }

    /**
     * Positions 0 to 5 each have their own event name, and any other position uses the generic
     * one.
     */
    public void reportClose(Context context) {
        if (index == 0) {
            TeacherEventReporter.reportTeacherClick(context, "tr_interview_close01");
        } else if (index == 1) {
            TeacherEventReporter.reportTeacherClick(context, "tr_interview_close02");
        } else if (index == 2) {
            TeacherEventReporter.reportTeacherClick(context, "tr_interview_close03");
        } else if (index == 3) {
            TeacherEventReporter.reportTeacherClick(context, "tr_interview_close04");
        } else if (index == 4) {
            TeacherEventReporter.reportTeacherClick(context, "tr_interview_close05");
        } else if (index == 5) {
            TeacherEventReporter.reportTeacherClick(context, "tr_interview_close61");
        } else {
            TeacherEventReporter.reportTeacherClick(context, "tr_interview_close");
        }
    }

    public static InterviewManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setCurrentId(long currentId) {
        this.currentId = currentId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Requires setItems first. A kind-6 item takes its thumbnail from the entry keyed by its name,
     * and every item takes its local file from the entry keyed by its url.
     */
    public void attachFiles(HashMap<String, File> files) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).kind == 6 && files.containsKey(items.get(i).name)) {
                items.get(i).thumbFile = files.get(items.get(i).name);
            }
            if (files.containsKey(items.get(i).url)) {
                items.get(i).localFile = files.get(items.get(i).url);
            }
        }
    }

    public void setItems(List<InterviewItem> items) {
        this.items = items;
        // With no matching id, the index keeps its previous value, which is 0 for a fresh
        // instance.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).id == currentId) {
                index = i;
                break;
            }
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<InterviewItem> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public InterviewItem getCurrent() {
        if (hasItems()) {
            if (index >= items.size()) {
                return null;
            }
            // Keeping currentId in step lets a later setItems place the cursor on the same item
            // again.
            currentId = items.get(index).id;
            return items.get(index);
        } else {
            return null;
        }
    }

    public InterviewItem next(boolean isNext) {
        if (hasItems()) {
            // Reporting errors are caught so they never stop the advance below.
            try {
                String name = "";
                if (index == 0) {
                    name = isNext ? "tr_interview_next1" : "tr_interview_next_skip1";
                } else if (index == 1) {
                    name = isNext ? "tr_interview_next2" : "tr_interview_next_skip2";
                } else if (index == 2) {
                    name = isNext ? "tr_interview_next3" : "tr_interview_next_skip3";
                } else if (index == 3) {
                    name = isNext ? "tr_interview_next4" : "tr_interview_next_skip4";
                } else if (index == 4) {
                    name = isNext ? "tr_interview_next5" : "tr_interview_next_skip5";
                }
                if (!TextUtils.isEmpty(name)) {
                    TeacherEventReporter.reportTeacherClick(BaseRuntime.getComponent().getApplication(), name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // At the last item the increment is undone and null is returned, leaving the cursor
            // and count unchanged. For example, with three items and index 2, the index becomes 3,
            // goes back to 2, and the call returns null.
            index++;
            if (index >= items.size()) {
                index--;
                return null;
            } else {
                count++;
                currentId = items.get(index).id;
                return items.get(index);
            }
        } else {
            return null;
        }
    }

    private boolean hasItems() {
        return items != null && items.size() > 0;
    }

    private static class Holder {
        private static InterviewManager INSTANCE = new InterviewManager();
    }
}
