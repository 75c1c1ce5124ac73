package com.cyvonex.student.contacts.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The relation types (potential, regular, interested) with their student counts, and the FAQ link.
 */
@Keep
public class StudentTypesBean {

    private String faqUrl;
    private List<RelationVOSBean> relationVOS;

    public String getFaqUrl() {
        return faqUrl;
    }

    public List<RelationVOSBean> getRelationVOS() {
        return relationVOS;
    }

    @Keep
    public static class RelationVOSBean {
        private String relationType;
        private String title;
        private String desc;
        private String icon;
        private int count;

        public String getRelationType() {
            return relationType;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public int getCount() {
            return count;
        }
    }
}
