package com.cyvonex.middleware.playbackcontrol.interfaces;

import com.cyvonex.middleware.playbackcontrol.net.bean.VKMiddleRoomInfoResp;

/**
 * Told what the room service (altar) answered for the replay url; false and null when the
 * request failed.
 */
public interface IAltarInfoListener {
    void onPlaybackUrl(boolean success, VKMiddleRoomInfoResp data);
}
