package com.zaldaro.nestrefresh.base;

/**
 * Told when the user has scrolled past the end of the list and more can be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
