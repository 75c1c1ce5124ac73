/*
 * Holds one row of the materials list: its title, its courseware type and the target that a tap
 * opens.
 */
package com.cyvonex.course.trali;

import com.cyvonex.classppt.bean.response.PPTInfoResponse;

/**
 * class trail item
 */
public class TrailItem {

    private String title;
    /**
     * Holds the static or dynamic courseware constant of MaterialsActivity, which decides whether
     * url or dbyUrl is used on a tap.
     */
    private String type;
    private String url;

    private PPTInfoResponse.CoursewareV1.DbyCoursewareUrl dbyUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PPTInfoResponse.CoursewareV1.DbyCoursewareUrl getDbyUrl() {
        return dbyUrl;
    }

    public void setDbyUrl(PPTInfoResponse.CoursewareV1.DbyCoursewareUrl dbyUrl) {
        this.dbyUrl = dbyUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
