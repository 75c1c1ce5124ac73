package com.cyvonex.dashboard.home.banner.repo;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The home banner reply: its data holds the banner type and the slides.
 */
@Keep
public class BannerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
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
}
