package com.cyvonex.libs.hyper;

/**
 * Told when the page asks to leave (history back with nothing left to go back to).
 */
public interface FinishListener {
    void onFinish();
}
