package com.cyvonex.middleware.playbacksdk.outer.interfaces;

import com.cyvonex.middleware.playbacksdk.model.ErrorInfo;
import com.cyvonex.middleware.playbacksdk.model.MediaInfo;

import java.util.List;

/**
 * What a replay player reports: player events (100 buffering ... 107 courseware back), the chat
 * and microphone state at the current time, progress and errors.
 */
public interface IPlaybackCallback {
    void onEventInfo(int event);

    void onChatsCallback(List<MediaInfo.ChatsBean> itemList);

    void onMicInfoCallback(List<MediaInfo.MicInfoBean> micInfos);

    void onPlayProgress(int progress);

    void onError(ErrorInfo errorInfo);
}
