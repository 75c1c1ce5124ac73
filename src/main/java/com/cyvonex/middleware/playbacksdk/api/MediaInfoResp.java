package com.cyvonex.middleware.playbacksdk.api;

import com.cyvonex.middleware.playbacksdk.proguard.IKeep;

/**
 * The room's media answer: a code and the media info as a JSON string (MediaInfo.parse).
 */
public class MediaInfoResp implements IKeep {
    public int code;
    public String msg;
    public String data;
}
