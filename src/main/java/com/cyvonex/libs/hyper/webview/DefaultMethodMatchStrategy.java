/*
 * Matches bridge calls to module methods by name alone. Only methods that the module class itself
 * declares with @JSMethod can be called. detectOverload rejects two such methods with the same
 * name, so a lookup by name has one answer. inflateParams fills the argument array from the call's
 * query parameters and its callback.
 */
package com.cyvonex.libs.hyper.webview;

import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultMethodMatchStrategy implements MethodMatchStrategy {
    @Override
    public void detectOverload(Class<? extends HyperModule> clazz) throws RuntimeException{
        Set<String> containers = new HashSet<>();
        // Only declared methods are scanned, so inherited @JSMethod methods are neither checked
        // here nor found by query. A second annotated method whose name has already been seen
        // throws.
        for(Method m: clazz.getDeclaredMethods()){
            if(m.getAnnotation(JSMethod.class)!= null){
                if(containers.contains(m.getName())){
                    throw new RuntimeException("暴露给 JS 调用的方法不允许重载");
                }
                containers.add(m.getName());
            }
        }
    }

    @Override
    public Method query(HyperModule module, String methodName, Set<String> params) {
        // The set of parameter names is not consulted. A method with the same name but no
        // @JSMethod is logged and skipped, and the search continues.
        for(Method m: module.getClass().getDeclaredMethods()){
            if(methodName.equals(m.getName())){
                if(m.getAnnotation(JSMethod.class)!=null){
                    return m;
                }else{
                    Log.w("hyper", methodName + " can`t be invoked which without @JSMethod()");
                }
            }
        }
        return null;
    }

    @Override
    public Object[] inflateParams(Method method, Map<String, String> params, JSCallback callback) {
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] result = new Object[annotations.length];

        int i=0;
        // Example: foo(@Param("n") int n, JSCallback cb) with params {n=5} gives [the value
        // converted from "5" to int, callback]. A parameter that has no @Param and is not exactly
        // of type JSCallback stays null.
        for(Annotation[] pair: annotations){
            Type t = method.getGenericParameterTypes()[i];
            // 注入回调
            if(t.equals(JSCallback.class)){
                result[i] = callback;
            }
            // 注入参数
            for(Annotation anno: pair){
                if(anno instanceof Param){
                    String rawValue = resolveParamValue(anno, params);
                    Object value = HyperUtils.convertParam(rawValue, t);
                    result[i] = value;
                }
            }
            i++;
        }
        return result;
    }

    /**
     * 解析参数值
     */
    private String resolveParamValue(Annotation annotation, Map<String, String> params){
        String key = ((Param)annotation).value();
        if(params.containsKey(key)){
            return params.get(key);
        }
        return "";
    }
}
