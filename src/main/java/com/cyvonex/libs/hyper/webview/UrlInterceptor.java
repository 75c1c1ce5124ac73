package com.cyvonex.libs.hyper.webview;

public interface UrlInterceptor {
    /**
     * 返回 InterceptResult，组件使用者可以通过此接口加入自己的拦截逻辑，比如修改，拦截 URL，
     * 组件内部代码需要根据其返回的 InterceptResult，来决定后续的处理方式。
     *
     * @param result 初始 URL
     * @return 经过自定义处理的新 URL
     */
    InterceptResult process(InterceptResult result);
}
