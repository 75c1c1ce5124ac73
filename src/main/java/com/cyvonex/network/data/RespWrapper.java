/*
 * Common shape of a server reply: code, message, payload and success flag.
 */
package com.cyvonex.network.data;

import androidx.annotation.Keep;

@Keep
public interface RespWrapper<T> {

    String getCode();

    String getMessage();

    T getData();

    boolean isOk();
}
