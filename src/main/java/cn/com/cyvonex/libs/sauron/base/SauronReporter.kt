package cn.com.cyvonex.libs.sauron.base

import android.os.Looper
import cn.com.cyvonex.libs.sauron.Sauron
import cn.com.cyvonex.libs.sauron.SauronThreads

/**
 * 将 Sauron 模块捕获的信息交给 SauronReport 上报
 * 在主线程调用时会切换到上报线程执行
 */
fun SauronInfo.report(type: String) {
    @Suppress("LocalVariableName")
    val _this = this
    try {
        if (Sauron.getInstance() == null) {
            return
        }

        // On the main thread the report is posted to the report thread instead of running inline.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            @Suppress("ObjectLiteralToLambda", "RedundantSuppression")
            SauronThreads.getReportThread().getHandler().post(object : Runnable  {
                override fun run() {
                    // The instance is looked up again when the task runs, and skipped if null.
                    Sauron.getInstance().getReport()?.report(type, _this)
                }
            })
        } else {
            Sauron.getInstance().getReport()?.report(type, _this)
        }
    } catch (e: Exception) {
        // Failures are printed and swallowed, never thrown to the caller.
        e.printStackTrace()
    }
}

/**
 * Reports a monitor's result under a name, through the report that Sauron was built with.
 */
object SauronReporter {
    fun report(info: SauronInfo, type: String) = info.report(type)
}
