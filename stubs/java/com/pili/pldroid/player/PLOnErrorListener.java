// Stand-in for PLDroidPlayer (com.pili.pldroid, unserved): the player's error callback.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
