package com.cyvonex.middleware.playbackcontrol.net.bean;

/**
 * The room service's replay answer: code 200, and in the data the replay's own code (200) and
 * url.
 */
public class VKMiddleRoomInfoResp {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int replayCode;
        private String replayUrl;

        public int getReplayCode() {
            return replayCode;
        }

        public String getReplayUrl() {
            return replayUrl;
        }

        @Override
        public String toString() {
            return "{replayCode=" + replayCode + ", replayUrl=" + replayUrl + "}";
        }
    }

    @Override
    public String toString() {
        return "VKMiddleRoomInfoResp{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
