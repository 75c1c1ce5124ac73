/*
 * Adapts a VKVideoView to the player interfaces: playback control calls go straight to the view,
 * while readiness and buffering callbacks are checked by identity against a player instance cached
 * from the view. setPrepared or checkPlayer fills that cache on first use. release clears it along
 * with the prepared and buffering flags, so the next setPrepared picks up whichever player the
 * view holds then. Seeking clears prepared, so callers wait for setPrepared to succeed again.
 */
package com.cyvonex.middleware.playbacksdk.player.media;

import com.cyvonex.middleware.playbacksdk.player.Role;
import com.cyvonex.middleware.playbacksdk.utils.L;
import com.cyvonex.middleware.playbacksdk.weidget.VKVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VKMediaPlayer extends BaseMediaPlayer{


    /**
     * Filled lazily from the view by setPrepared or checkPlayer and null until then and again after release. Callback
     * identity checks compare against it.
     */
    private IMediaPlayer mediaPlayer;
    private VKVideoView vkVideoView;
    /**
     * Runtime simple class name, so a subclass logs under its own name.
     */
    private String tag = getClass().getSimpleName();

    public VKMediaPlayer(VKVideoView vkVideoView, Role role) {
        this.vkVideoView = vkVideoView;
        this.role = role;
    }

    public static VKMediaPlayer createPlayer(VKVideoView vkVideoView, Role role) {
        return new VKMediaPlayer(vkVideoView, role);
    }

    /**
     * Retrying here only releases the view and resets the flags; it does not reload a source.
     */
    @Override
    public void retry() {
        release();
    }

    @Override
    public void start() {
        vkVideoView.start();
    }

    @Override
    public void pause() {
        vkVideoView.pause();
    }

    @Override
    public int getDuration() {
        return vkVideoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return vkVideoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        setPrepared(false);//seek的时候需要重新准备
        vkVideoView.seekTo(i);
    }

    @Override
    public boolean isPlaying() {
        return vkVideoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return vkVideoView.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return vkVideoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return vkVideoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return vkVideoView.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        return vkVideoView.getAudioSessionId();
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        // The super call is a no-op in BaseMediaPlayer; the view does the real registration, and
        // the other three listener setters follow the same pattern.
        super.setOnPreparedListener(onPreparedListener);
        vkVideoView.setOnPreparedListener(onPreparedListener);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener infoListener) {
        super.setOnInfoListener(infoListener);
        vkVideoView.setOnInfoListener(infoListener);
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        super.setOnErrorListener(onErrorListener);
        vkVideoView.setOnErrorListener(onErrorListener);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        super.setOnCompletionListener(onCompletionListener);
        vkVideoView.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void setUrl(String url) {
        vkVideoView.setVideoPath(url);
    }

    @Override
    public void release() {
        // The view is released first, then the cached reference is dropped, so a later setPrepared
        // or checkPlayer re-reads whatever player the view holds next.
        vkVideoView.release(true);
        mediaPlayer = null;
        setPrepared(false);
        buffering = false;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public boolean setPrepared(IMediaPlayer mediaPlayer) {
        // Once prepared, later calls return true without checking which player sent them.
        if(prepared)return true;
        // Lazy fetch: the first call after construction or release caches the view's current
        // player.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = vkVideoView.getMediaPlayer();
        }
        // Identity, not equals: a late callback from a player that release has since replaced
        // leaves prepared false and logs the failure.
        if (mediaPlayer == this.mediaPlayer) {
            prepared = true;
            L.i(tag,role + "---->prepared ok");
        }else{
            L.e(tag,role+ "------>not ok");
        }
        return prepared;
    }

    @Override
    public void bufferStart(IMediaPlayer iMediaPlayer) {
        // Ignores starts from any other instance, including non-null senders while the cache is
        // still null.
        if (iMediaPlayer != mediaPlayer) return;
        buffering = true;
    }

    @Override
    public boolean bufferEnd(IMediaPlayer iMediaPlayer) {
        // True when nothing is buffering or the cached player ends it; false means another player
        // sent the end, and buffering stays set.
        if (!buffering) return true;
        if (iMediaPlayer == mediaPlayer) {
            buffering = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void checkPlayer() {
        // Same lazy fetch as setPrepared, so the identity checks in bufferStart and bufferEnd can
        // match before any prepare callback.
        if (mediaPlayer == null ) {
            this.mediaPlayer = vkVideoView.getMediaPlayer();
        }
    }


}
