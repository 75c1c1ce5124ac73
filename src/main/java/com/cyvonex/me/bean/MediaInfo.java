/*
 * Holds profile media: an avatar URL, an avatar under audit, an introduction text, one intro video
 * and a list of life photos, each exposed through plain getters and setters. The two tip fields
 * are typed Object, so a caller has to check their runtime type before using them. Of the nested
 * types only LifePhoto implements Serializable; MediaInfo and IntroVideo do not.
 */
package com.cyvonex.me.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 头像，minivedio
 */
@Keep
public class MediaInfo {

    /**
     * Null until set, and getIntroVideo returns it unchanged.
     */
    private IntroVideo introVideo;
    private String introduction;
    /**
     * Untyped fields; nothing here reads or narrows them.
     */
    private Object videoTips;
    private Object photoTips;

    private String avatar;//头像
    private String auditAvatar;//审核中的头像
    private boolean avatarScoreChange;
    private List<LifePhoto> lifePhotos;

    /**
     * Returns the stored instance itself, so changes made through it affect this object.
     */
    @Keep
    public IntroVideo getIntroVideo() {
        return introVideo;
    }

    public void setIntroVideo(IntroVideo introVideo) {
        this.introVideo = introVideo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Object getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(Object videoTips) {
        this.videoTips = videoTips;
    }

    public Object getPhotoTips() {
        return photoTips;
    }

    public void setPhotoTips(Object photoTips) {
        this.photoTips = photoTips;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAuditAvatar() {
        return auditAvatar;
    }

    public void setAuditAvatar(String auditAvatar) {
        this.auditAvatar = auditAvatar;
    }

    public boolean isAvatarScoreChange() {
        return avatarScoreChange;
    }

    public void setAvatarScoreChange(boolean avatarScoreChange) {
        this.avatarScoreChange = avatarScoreChange;
    }

    /**
     * Returns the stored list itself, so adding or removing photos through it changes this object.
     */
    public List<LifePhoto> getLifePhotos() {
        return lifePhotos;
    }

    public void setLifePhotos(List<LifePhoto> lifePhotos) {
        this.lifePhotos = lifePhotos;
    }

    /**
     * The intro video: its URL, a preview image URL, a numeric id and a conversion status kept as
     * a string.
     */
    @Keep
    public static class IntroVideo{

        private String convertStatus;
        private String url;
        private String previewImageUrl;
        private int id;

        public String getConvertStatus() {
            return convertStatus;
        }

        public void setConvertStatus(String convertStatus) {
            this.convertStatus = convertStatus;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPreviewImageUrl() {
            return previewImageUrl;
        }

        public void setPreviewImageUrl(String previewImageUrl) {
            this.previewImageUrl = previewImageUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * One life photo with its URL, id and conversion status; being Serializable, it can be passed
     * wherever a Serializable value is required.
     */
    @Keep
    public static class LifePhoto implements Serializable {
        private String convertStatus;
        private String url;
        private int id;

        public String getConvertStatus() {
            return convertStatus;
        }

        public void setConvertStatus(String convertStatus) {
            this.convertStatus = convertStatus;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
