/*
 * Starts a HandlerThread named with a "Sauron--" prefix on construction and exposes a Handler that
 * posts work to its looper.
 */
package cn.com.cyvonex.libs.sauron

import android.os.Handler
import android.os.HandlerThread

class ThreadHandler(threadName: String) {

    private var handler: Handler

    init {
        val thread = HandlerThread("Sauron--${threadName}")
        thread.start()
        handler = Handler(thread.looper)
    }

    fun getHandler(): Handler {
        return handler
    }

}
