/*
 * Keeps one shared MediaPlayer in static state for the whole process. play creates it on first use
 * or resets it for reuse, pause and resume toggle it through the paused flag, and release or stop
 * tear it down so the next play builds a fresh one.
 */
package com.cyvonex.media.audio_player;

import android.media.MediaPlayer;

/**
 * 音频播放器，使用单例模式
 */
public class AudioPlayer {
    private static MediaPlayer player;
    private static boolean paused;

    public static void play(String path, final MediaPlayer.OnErrorListener errorListener) {
        play(path, errorListener, null);
    }

    public static void play(String path, final MediaPlayer.OnErrorListener errorListener, MediaPlayer.OnCompletionListener completionListener) {
        if (player == null) {
            player = new MediaPlayer();
            // Set only where the player is created, so it captures the errorListener of that call;
            // it resets the player before passing the error on so a later play starts clean.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (player != null) player.reset();
                    if (errorListener != null) errorListener.onError(mp, what, extra);
                    return false;
                }
            });
        } else {
            player.reset();
        }

        try {
            if (completionListener != null)
                player.setOnCompletionListener(completionListener);
            player.setDataSource(path);

            // prepare blocks the calling thread until the source is ready; any failure from
            // setDataSource, prepare or start is reported with what 1, the value of
            // MediaPlayer.MEDIA_ERROR_UNKNOWN.
            player.prepare();
            player.start();
        } catch (Exception e) {
            if (errorListener != null) errorListener.onError(player, 1, 0);
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            paused = true;
        }
    }

    /**
     * Stop play and release player
     */
    public static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            paused = true;
        }
    }
}
