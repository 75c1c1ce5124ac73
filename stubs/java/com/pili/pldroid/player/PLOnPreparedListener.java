// Stand-in for PLDroidPlayer (com.pili.pldroid, unserved): the player's prepared callback.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
