/*
 * Holds one BaseMediaPlayer per video view, keyed by role, and fans control calls out to all of
 * them so that several streams play as one. Queries return a single representative value: duration
 * comes from the first player, while position and buffer take the smallest non-zero value. setUrls
 * must run before prepare: it stores the role-matched URL managers and drops players that have no
 * URL, and prepare then gives each remaining player its cache-proxied URL. getSyncInfo compares
 * player positions and chooses between seeking all players to the slowest one and adjusting the
 * leaders by an offset.
 */
package com.cyvonex.middleware.playbacksdk.player;

import androidx.annotation.RequiresApi;

import com.cyvonex.middleware.playbacksdk.cache.PlaybackCacheManager;
import com.cyvonex.middleware.playbacksdk.interfaces.IVKPlaybackController;
import com.cyvonex.middleware.playbacksdk.player.controller.PlaybackVideoUrlManager;
import com.cyvonex.middleware.playbacksdk.player.media.BaseMediaPlayer;
import com.cyvonex.middleware.playbacksdk.player.media.VKMediaPlayer;
import com.cyvonex.middleware.playbacksdk.player.sync.SyncInfo;
import com.cyvonex.middleware.playbacksdk.utils.L;
import com.cyvonex.middleware.playbacksdk.weidget.VKVideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlaybackController implements IVKPlaybackController {

    /**
     * setUrls replaces this list and release empties it.
     */
    private List<BaseMediaPlayer> players = new ArrayList<BaseMediaPlayer>();
    private List<PlaybackVideoUrlManager.UrlManager> videoUrls;

    /**
     * Creates one player per view, using the view's role.
     */
    PlaybackController(List<VKVideoView> videoList) {
        for (VKVideoView videoView : videoList) {
            players.add(VKMediaPlayer.createPlayer(videoView, videoView.role));
        }
    }

    @Override
    public void start() {
        for (BaseMediaPlayer player : players) {
            player.start();
        }
    }

    @Override
    public void pause() {
        for (BaseMediaPlayer player : players) {
            player.pause();
        }
    }

    @Override
    public int getDuration() {
        // Duration comes from the first player only, and is 0 when there are none.
        if (players.size() == 0){
            return 0;
        }
        return players.get(0).getDuration();
    }

    @Override
    public int getCurrentPosition() {
        // Keeps the smallest position above zero; for example, 3000, 0, 2500 gives 3000, then
        // skips 0, then gives 2500. A leading 0 is replaced by the next value, and all zeros give
        // 0.
        int result = 0;
        for (BaseMediaPlayer player : players) {
            int position = player.getCurrentPosition();
            if (result == 0 || (position > 0 && position < result)) {
                result = position;
            }
        }
        return result;
    }

    @Override
    public void seekTo(int pos) {
        for (BaseMediaPlayer player : players) {
            player.seekTo(pos);
        }
    }

    /**
     * True as soon as any one player is playing.
     */
    @Override
    public boolean isPlaying() {
        for (BaseMediaPlayer player : players) {
            if (player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getBufferPercentage() {
        // Same rule as getCurrentPosition: the smallest non-zero buffer percentage wins.
        int result = 0;
        for (BaseMediaPlayer player : players) {
            int position = player.getBufferPercentage();
            if (result == 0 || (position > 0 && position < result)) {
                result = position;
            }
        }
        return result;
    }

    /**
     * Pause and both seek directions are always reported as supported, whatever the players are.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    @RequiresApi(api = 18)
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public long getStartTime() {
        return 0;
    }
    

    /**
     * videoUrls is null until setUrls runs, so prepare must follow it. Roles are compared with ==;
     * if several entries match one player, the last URL set wins.
     */
    public void prepare() {
        for (BaseMediaPlayer player : players) {
            for(PlaybackVideoUrlManager.UrlManager urlManager: videoUrls){
                if(urlManager.role==player.role){
                    player.setUrl(PlaybackCacheManager.getProxyUrl(urlManager.getVideoUrl()));
                }
            }
        }
    }
    

    public SyncInfo getSyncInfo() {
        int[] minAndMaxPosition = getMinAndMaxPosition();
        int min = minAndMaxPosition[0];
        int max = minAndMaxPosition[1];
        // Spread between the fastest and slowest player. Example: 10000 and 12500 give 2500, over
        // 2000, so the result is type 0 with target 10000. 10000 and 10300 give 300, so the result
        // is type 1 with an offset of 300 for the second player. A spread of 100 or less returns
        // null, meaning no action.
        int time = max - min;
        // far apart: seek everyone to the slowest position
        if (time > 2000) {
            return SyncInfo.createSyncInfo(0, min);
        }
        // slightly apart: let the players ahead catch up by their offset
        if (time > 100) {
            SyncInfo syncInfo = SyncInfo.createSyncInfo(1, 0);
            for (BaseMediaPlayer player : players) {
                // Positions are read again here, so offsets can be slightly larger than the spread
                // measured above.
                int offset = player.getCurrentPosition() - min;
                if (offset > 0) {
                    SyncInfo.SyncModel syncModel = SyncInfo.SyncModel.createSyncModel(player, offset);
                    syncInfo.addControllers(syncModel);
                }
            }
            return syncInfo;
        }
        return null;
    }

    /**
     * The first player seeds both min and max; with no players the result is {0, 0}.
     */
    public int[] getMinAndMaxPosition() {
        int min = 0;
        int max = 0;
        boolean first = true;
        for (BaseMediaPlayer player : players) {
            int position = player.getCurrentPosition();
            if (first || position < min) {
                min = position;
            }
            if (first || position > max) {
                max = position;
            }
            first = false;
        }
        return new int[]{min, max};
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        for (BaseMediaPlayer player : players) {
            player.setOnPreparedListener(onPreparedListener);
        }
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        for (BaseMediaPlayer player : players) {
            player.setOnInfoListener(onInfoListener);
        }
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {

        for (BaseMediaPlayer player : players) {
            player.setOnErrorListener(onErrorListener);
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        for (BaseMediaPlayer player : players) {
            player.setOnCompletionListener(onCompletionListener);
        }
    }

    /**
     * After this, every fan-out call does nothing and getDuration returns 0.
     */
    public void release() {
        for (BaseMediaPlayer player : players) {
            player.release();
        }
        players.clear();
    }

    /**
     * Tells every player, without stopping early, that the given player is prepared, and logs each
     * player that is still unprepared; the result is true only when all of them report prepared.
     */
    public boolean isPrepared(IMediaPlayer mediaPlayer) {
        boolean result = true;
        for (BaseMediaPlayer player : players) {
            if (!player.setPrepared(mediaPlayer)) {
                L.e(player.role + " isPrepared---------" + false);
                result = false;
            }
        }
        return result;
    }

    /**
     * Pauses only the given player and leaves the others running.
     */
    public void playerWait(IMediaPlayer mediaPlayer) {
        mediaPlayer.pause();
    }

    public void loadRoom(String roomUrl) {
    }

    public void retry() {

    }

    public void retryCourse() {

    }

    /**
     * Keeps existing players, in their order, whose role matches some URL entry and drops null
     * players. A player is added once for each matching entry, so duplicate roles in videoUrls
     * duplicate that player.
     */
    public void setUrls(List<PlaybackVideoUrlManager.UrlManager> videoUrls) {
        this.videoUrls=videoUrls;
        List<BaseMediaPlayer> players = new ArrayList<>();
        for (BaseMediaPlayer playbackVideoPlayer : this.players) {
            for (PlaybackVideoUrlManager.UrlManager videoUrl : videoUrls) {
                if (playbackVideoPlayer != null && playbackVideoPlayer.role == videoUrl.role) {
                    players.add(playbackVideoPlayer);
                }
            }
        }
        this.players = players;
    }

    public void bufferStart(IMediaPlayer mp) {
        for (BaseMediaPlayer player : players) {
            player.bufferStart(mp);
        }
    }

    /**
     * Every player is told, without stopping early; the result is true only if all of them report
     * that buffering has ended.
     */
    public boolean bufferEnd(IMediaPlayer mp) {
        boolean result = true;
        for (BaseMediaPlayer player : players) {
            if (!player.bufferEnd(mp)) {
                result = false;
            }
        }
        return result;
    }

    public void checkPlayer() {
        for (BaseMediaPlayer player : players) {
            player.checkPlayer();
        }
    }

    /**
     * Finds the role of the player that wraps this exact IMediaPlayer instance, or returns
     * "Unknown".
     */
    public String getMediaName(IMediaPlayer mp) {
        for (BaseMediaPlayer player : players) {
            if (player.getMediaPlayer() == mp) {
                return player.role.name;
            }
        }
        return "Unknown";
    }
}
