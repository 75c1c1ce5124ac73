/*
 * Wraps one MediaPlayer through a create, play, stop and release cycle driven by AlarmDispatcher.
 * play sets a looping source on the alarm stream and prepares it asynchronously, and the prepared
 * callback starts playback. stop resets the player so a later play can set a new source, and
 * release frees it. Every MediaPlayer exception is swallowed.
 */
package com.cyvonex.lib_alarm.ring;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * The AlarmPlayer class is an encapsulation of the MediaPlayer API; it is
 * responsible for playing the ringtone, ignoring any failure arising from
 * the use of MediaPlayer.
 */
public class AlarmPlayer {

    private MediaPlayer player;
    private Context context;
    /**
     * Set once prepareAsync is requested, not when sound starts; stop reads it to decide whether
     * to call MediaPlayer.stop before reset.
     */
    private boolean playing;

    public AlarmPlayer(Context context) {
        this.context = context;
    }

    public void create() {
        try {
            player = new MediaPlayer();
        } catch (Exception e) {
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void play(final Uri uri) {
        try {
            // Skipped when create has not run or the player is already playing. Because stop
            // resets the player, setDataSource is valid again after each stop.
            if (player != null && !player.isPlaying()) {
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.setDataSource(context, uri);
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.setLooping(true);
                player.prepareAsync();
                playing = true;
            }
        } catch (Exception e) {
        }
    }

    public void stop() {
        if (player != null) {
            try {
                if (playing) {
                    player.stop();
                }
                player.reset();
            } catch (Exception e) {
            }
        }
    }
}
