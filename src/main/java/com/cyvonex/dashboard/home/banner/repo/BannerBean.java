package com.cyvonex.dashboard.home.banner.repo;

import androidx.annotation.Keep;

import com.cyvonex.dashboard.home.ad.repo.AdBean;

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

        /**
         * A slide: the same fields as an ad item.
         */
        @Keep
        public static class BannerItemBean extends AdBean.BannerItemBean {
        }
    }
}
