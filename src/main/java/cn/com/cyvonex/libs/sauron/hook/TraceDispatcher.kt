/*
 * Extension functions that fan an activity lifecycle event out to each registered plugin, before
 * and after it; an exception from any plugin skips the rest and is only printed.
 */
package cn.com.cyvonex.libs.sauron.hook

import android.app.Activity
import android.os.SystemClock
import cn.com.cyvonex.libs.sauron.Sauron
import cn.com.cyvonex.libs.sauron.base.SauronTrace

/**
 * 依次调用所有插件的方法
 */
fun Activity.dispatchBefore(@SauronTrace.LIFE_TAG state:Int) {
    try {
        Sauron.getInstance().getPlugins().forEach {
            it.traceBefore(state,this@dispatchBefore)
        }
    }catch (e:Exception){
        e.printStackTrace()
    }

}

fun Activity.dispatchAfter(@SauronTrace.LIFE_TAG state:Int,start:Long){
    try {
        Sauron.getInstance().getPlugins().forEach {
            // Elapsed milliseconds are recomputed for each plugin, so later plugins can see a
            // slightly larger value.
            it.traceAfter(state,SystemClock.elapsedRealtime()-start,this@dispatchAfter)
        }
    }catch (e:Exception){
        e.printStackTrace()
    }

}
