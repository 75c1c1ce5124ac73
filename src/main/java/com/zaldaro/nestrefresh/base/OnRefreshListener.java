package com.zaldaro.nestrefresh.base;

/**
 * Told when the user has pulled the list down far enough to refresh it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
