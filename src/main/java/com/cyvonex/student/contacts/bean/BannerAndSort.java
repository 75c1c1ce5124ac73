package com.cyvonex.student.contacts.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The banner over the student list and the sort types offered by the sort popup.
 */
@Keep
public class BannerAndSort {

    private BannerBean banner;
    private List<String> sortTypes;

    public BannerBean getBanner() {
        return banner;
    }

    public List<String> getSortTypes() {
        return sortTypes;
    }

    @Keep
    public static class BannerBean {
        private List<ItemListBean> itemList;

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        @Keep
        public static class ItemListBean {
            private String imageUrl;
            private String linkUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
