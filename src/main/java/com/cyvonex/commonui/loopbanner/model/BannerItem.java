package com.cyvonex.commonui.loopbanner.model;

/**
 * One banner page: the image to show and the link (a route or web address) opened on tap.
 */
public class BannerItem {
    private String imageUrl;
    private String linkUrl;
    private String activityName;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
