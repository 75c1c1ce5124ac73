/*
 * Picks a playback address for each role's list of candidate URLs, preferring any URL the playback
 * cache already holds over the one at the current position. addUrls creates one UrlManager per
 * non-empty list; change then moves one shared position across all of them, and each manager
 * reports its old URL to tracking before it switches.
 */
package com.cyvonex.middleware.playbacksdk.player.controller;

import com.cyvonex.middleware.playbacksdk.cache.PlaybackCacheManager;
import com.cyvonex.middleware.playbacksdk.player.Role;
import com.cyvonex.middleware.playbacksdk.track.TrackInfo;
import com.cyvonex.middleware.playbacksdk.track.TrackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * url管理，根据url在本地是否有缓存来决定使用服务器地址（http）还是使用本地地址（file）
 */
public class PlaybackVideoUrlManager {
    /**
     * size holds the length of the most recently added list, so the bound in change follows only
     * that list.
     */
    private int pos = 0, size;
    private List<UrlManager> managers = new ArrayList<>();

    public void addUrls(List<String> urls, Role role) {
        if (urls != null && urls.size() > 0) {
            this.size = urls.size();
            this.managers.add(new UrlManager(urls, role));
        }
        
    }

    public List<UrlManager> getUrlManagers() {
        return managers;
    }

    /**
     * 切换到下一个url地址，优先使用本地地址
     */
    public boolean change() {
        for (UrlManager manager : managers) {
            manager.switchUrl(pos);
        }
        // The comparison happens before the increment: with size 2, three calls return true, true,
        // then false.
        return pos++ < size;
    }

    public static class UrlManager {
        public Role role;
        private String videoUrl;
        private List<String> videoUrls;

        private UrlManager(List<String> videoUrls, Role role) {
            this.videoUrls = videoUrls;
            this.role = role;
        }

        public String getVideoUrl() {
            if (videoUrl == null) {
                switchUrl(0);
            }
            return videoUrl;
        }

        /**
         * 优先使用本地地址
         */
        private void switchUrl(int pos) {
            TrackInfo info = TrackInfo.create(100);
            info.put("url", videoUrl);
            info.put("role", role.name);
            TrackManager.track(info);
            // A cached URL wins whatever pos is, so once one is cached every later switch returns
            // that same URL.
            for (String s : videoUrls) {
                boolean isDownloaded = PlaybackCacheManager.isCached(s);
                if (isDownloaded) {
                    TrackInfo info_ = TrackInfo.create(104);
                    info_.put("url", videoUrl);
                    info_.put("role", role.name);
                    TrackManager.track(info_);
                    videoUrl = s;
                    return;
                }
            }
            // A pos past the end of the list leaves the previous URL in place.
            if(videoUrls.size() > pos){
                videoUrl = videoUrls.get(pos);
            }
        }
    }
}
