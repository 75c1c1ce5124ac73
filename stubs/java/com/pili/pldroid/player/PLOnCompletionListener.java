// Stand-in for PLDroidPlayer (com.pili.pldroid, unserved): the player's completion callback.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
