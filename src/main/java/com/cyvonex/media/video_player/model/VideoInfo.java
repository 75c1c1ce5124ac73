package com.cyvonex.media.video_player.model;

import java.io.Serializable;

/**
 * A video on the device: passed between the pickers, the camera and the upload screens under
 * "video_info". durationStr is the length in ms.
 */
public class VideoInfo implements Serializable {
    public int id;
    public String displayName;
    public String path;
    public String thumbnail;
    public long size;
    public long durationStr;
    public long createTime;
}
