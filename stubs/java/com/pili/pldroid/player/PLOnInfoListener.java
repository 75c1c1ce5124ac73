// Stand-in for PLDroidPlayer (com.pili.pldroid, unserved): the player's info callback.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    void onInfo(int what, int extra);
}
