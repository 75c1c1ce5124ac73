/*
 * Declares the callbacks a tracer gets before and after an activity lifecycle phase, named by one
 * of the tag constants, with the phase's elapsed time passed afterwards.
 */
package cn.com.cyvonex.libs.sauron.base

import android.app.Activity

interface SauronTrace {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class LIFE_TAG

    fun traceBefore(@LIFE_TAG tag: Int, activity: Activity)
    fun traceAfter(@LIFE_TAG tag: Int, consumeTime: Long, activity: Activity)
    companion object {
        const val ON_CREATE       = 0
        const val ON_START        = 1
        const val ON_RESUME       = 2
        const val ON_PAUSE        = 3
        const val ON_STOP         = 4
        const val ON_DESTROY      = 5
    }

}
