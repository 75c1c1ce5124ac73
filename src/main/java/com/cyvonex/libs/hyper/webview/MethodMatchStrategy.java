package com.cyvonex.libs.hyper.webview;

import com.cyvonex.libs.hyper.HyperModule;
import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

/**
 * Finds the module method a bridge call names and builds its arguments.
 */
public interface MethodMatchStrategy {
    void detectOverload(Class<? extends HyperModule> clazz) throws RuntimeException;

    Method query(HyperModule module, String methodName, Set<String> params);

    Object[] inflateParams(Method method, Map<String, String> params, JSCallback callback);
}
