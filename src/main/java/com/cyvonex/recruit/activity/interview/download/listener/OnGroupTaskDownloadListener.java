package com.cyvonex.recruit.activity.interview.download.listener;

import java.io.File;
import java.util.HashMap;

/**
 * 下载完成监听
 */
public interface OnGroupTaskDownloadListener {


    /**
     * 下载状态更新
     *
     * @param progress 下载进度
     */
    void onProgressUpdate(double progress);

    /**
     * 下载完成
     */
    void onSuccess(HashMap<String, File> files);

    /**
     * 下载失败
     */
    void onFail(String url);
}
