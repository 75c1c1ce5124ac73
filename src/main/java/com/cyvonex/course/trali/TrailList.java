package com.cyvonex.course.trali;

import android.text.TextUtils;

import com.cyvonex.classppt.bean.response.PPTInfoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * class trail list
 */
public class TrailList extends ArrayList {

    /**
     * Items are stored here, not in the inherited ArrayList storage. Only get, size, isEmpty and
     * iterator are redirected to this list, so other ArrayList methods see none of these items.
     */
    private List<TrailItem> list = new ArrayList<>();

    public void add(String title, String type, PPTInfoResponse.CoursewareV1.DbyCoursewareUrl dbyUrl) {
        TrailItem item = new TrailItem();
        // Null or empty values are not set, so the matching item field stays null.
        if (!TextUtils.isEmpty(title)) {
            item.setTitle(title);
        }
        if (!TextUtils.isEmpty(type)) {
            item.setType(type);
        }
        if (dbyUrl != null) {
            item.setDbyUrl(dbyUrl);
        }
        list.add(item);
    }

    public void add(String title, String type, String url) {
        TrailItem item = new TrailItem();
        if (!TextUtils.isEmpty(title)) {
            item.setTitle(title);
        }
        if (!TextUtils.isEmpty(type)) {
            item.setType(type);
        }
        if (!TextUtils.isEmpty(url)) {
            item.setUrl(url);
        }
        list.add(item);
    }

    @Override
    public TrailItem get(int index) {
        // An index out of range returns null instead of throwing.
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public Iterator<TrailItem> iterator() {
        return list.iterator();
    }
}
