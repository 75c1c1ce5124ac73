/*
 * Login session states. preLogout moves to DOING_LOGOUT, and logout moves to HAS_LOGOUT.
 */
package com.cyvonex.account;

public enum  AccountState {
    NONE,
    /**
     * 已登录就认为是HAS_LOGIN
     */
    HAS_LOGIN,

    /**
     * 正在退出，也就是preLogout，此阶段会给所有listener回调onPreLogout，此阶段不退出登录
     */
    DOING_LOGOUT,

    /**
     * 真正退出登录,在此阶段会清空登录相关的数据和调用退出登录接口，此阶段会给所有listener回调onLogout
     */
    HAS_LOGOUT,

}
