package com.cyvonex.dashboard.home.ad.repo;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The home pop-up ad: a banner type and its items.
 */
@Keep
public class AdBean {
    private String bannerType;
    private List<BannerItemBean> bannerItem;

    public String getBannerType() {
        return bannerType;
    }

    public List<BannerItemBean> getBannerItem() {
        return bannerItem;
    }

    @Keep
    public static class BannerItemBean {
        private String imageUrl;
        private String linkUrl;
        private String activityname;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getActivityname() {
            return activityname;
        }
    }
}
