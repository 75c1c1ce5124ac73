// Stand-in for Weex's (com.taobao.weex, unserved) JSCallback: how a module answers a script.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
