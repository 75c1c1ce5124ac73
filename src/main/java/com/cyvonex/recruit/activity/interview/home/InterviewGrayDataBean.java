package com.cyvonex.recruit.activity.interview.home;

import java.util.List;

/**
 * The grey-release switches that grayInfo answers: for each key, the version of the screens to show.
 */
public class InterviewGrayDataBean {

    private List<GrayInfoDetailsBean> grayInfoDetails;

    public List<GrayInfoDetailsBean> getGrayInfoDetails() {
        return grayInfoDetails;
    }

    public static class GrayInfoDetailsBean {
        private String key;
        private int version;

        public String getKey() {
            return key;
        }

        public int getVersion() {
            return version;
        }
    }
}
