package com.cyvonex.middleware.playbackcontrol.net.bean;

/**
 * The class gateway's replay answer: code 0 with the replay url, and whether it is a VPS replay.
 */
public class GatewayResponseBean {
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
        private String url;
        private int isVps;

        public String getUrl() {
            return url;
        }

        public int getIsVps() {
            return isVps;
        }

        @Override
        public String toString() {
            return "{url=" + url + ", isVps=" + isVps + "}";
        }
    }

    @Override
    public String toString() {
        return "GatewayResponseBean{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
