/*
 * Gson-mapped playback description: course URL, classroom, per-role media segments, mic status
 * events and chat messages, all held in public fields that parse fills.
 */
package com.cyvonex.middleware.playbacksdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvonex.middleware.playbacksdk.proguard.IKeep;

import java.util.List;

public class MediaInfo implements IKeep {

    public String courseUrl;

    public String classroom;

    public List<MediaBean> media;

    public List<MicInfoBean> micInfo;

    public List<ChatsBean> chats;


    public static class MediaBean implements IKeep {
        /**
         * One segment can list several URLs.
         */
        public List<String> url;
        public String role;
        /**
         * PlaybackManager adds playback progress to the first segment's startTime to find the
         * current time when matching chat and mic timestamps.
         */
        public long startTime;
        public long endTime;
        public int width;
        public int height;
        public String uid;
    }

    public static class MicInfoBean implements IKeep {
        public long timestamp;
        public String role;
        public String username;
        public String micStatus;
        public String uid;
    }

    public static class ChatsBean implements IKeep {
        public long timestamp;
        public String message;
        public String role;
        public String username;
        public String imageurl;
        public String uid;
    }

    /**
     * Fields missing from the JSON stay null or zero; null or empty input makes Gson return null.
     */
    public static MediaInfo parse(String json) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        return gson.fromJson(json, MediaInfo.class);
    }
}
