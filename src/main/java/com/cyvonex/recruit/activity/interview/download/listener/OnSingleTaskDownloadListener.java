package com.cyvonex.recruit.activity.interview.download.listener;

/**
 * BaseTask calls these on the main thread. onFail also follows a cancellation.
 */
public interface OnSingleTaskDownloadListener {

    /**
     * 下载状态更新
     *
     * @param downloaded 已下载字节数
     * @param total 总字节数
     */
    void onProgressUpdate(long downloaded, long total);

    /**
     * 下载完成
     *
     * @param filePath 下载后的文件路径
     */
    void onSuccess(String filePath);

    /**
     * 下载失败
     */
    void onFail();
}
