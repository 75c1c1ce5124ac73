package com.cyvonex.libs.hyper;

/**
 * The engine's hook for back navigation; none is set in this app.
 */
public interface GoBackCallBack {
}
