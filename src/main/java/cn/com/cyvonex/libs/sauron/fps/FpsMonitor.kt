/*
 * Detects UI stalls with Choreographer frame callbacks that run between onStart and onStop. Each
 * callback measures the wall-clock milliseconds since the previous one. A gap over 144 ms takes
 * the sampler's stacks for that interval and reports an FpsInfo from the report thread's handler.
 * The callback re-posts itself after every frame, so it keeps running until onStop removes it.
 */
package cn.com.cyvonex.libs.sauron.fps

import android.os.Build
import android.view.Choreographer
import androidx.annotation.RequiresApi
import cn.com.cyvonex.libs.sauron.Sauron
import cn.com.cyvonex.libs.sauron.SauronThreads
import cn.com.cyvonex.libs.sauron.base.BaseSauronConfig
import cn.com.cyvonex.libs.sauron.base.SauronReporter
import cn.com.cyvonex.libs.sauron.base.TraceLifecycle
import cn.com.cyvonex.libs.sauron.util.MonitorNames

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
class FpsMonitor(private val config: BaseSauronConfig) : TraceLifecycle(), Choreographer.FrameCallback {
    private var lastFrameTime: Long = 0
    private var currentFrameTime = 0L
    private var frameCount = 0
    private var windowStartNanos = 0L
    /**
     * Read once at construction; when true, a block is reported only if the sampler returned
     * stacks.
     */
    private val enabled = config.enableStacks

    override fun initialize() {
    }

    override fun onStart() {
        Choreographer.getInstance().postFrameCallback(this@FpsMonitor)
    }

    override fun onStop() {
        Choreographer.getInstance().removeFrameCallback(this@FpsMonitor)
    }

    override fun doFrame(frameTimeNanos: Long) {
        currentFrameTime = System.currentTimeMillis()
        countFrame(frameTimeNanos)
        // Example: a previous frame at 1000 ms and this one at 1200 ms give 200, which counts as a
        // block.
        var consume = currentFrameTime - lastFrameTime
        // a gap of more than 144 ms between two frames is reported as a block
        if (consume > 144 && lastFrameTime != 0L) {
            // Taken on the frame thread before posting, so the lookup uses this frame's two
            // timestamps.
            val stacks = Sauron.getInstance().getSampler()?.getStacksBetween(lastFrameTime, currentFrameTime)?.toList()
            SauronThreads.getReportThread().getHandler().post {
                if (enabled) {
                    // Only the first three stack lists are kept.
                    val limitStacks = if (stacks != null && stacks.size > 3) stacks.take(3) else stacks
                    val runnerInfo = FpsInfo(consume, limitStacks)
                    if (runnerInfo.stacks != null) {
                        SauronReporter.report(runnerInfo, MonitorNames.getBlockName())
                    }
                } else {
                    val runnerInfo = FpsInfo(consume, null)
                    SauronReporter.report(runnerInfo, MonitorNames.getBlockName())
                }
            }
        }
        // A frame callback fires once, so it must be re-posted each frame. lastFrameTime is
        // updated afterwards, so the first frame (lastFrameTime 0) never reports.
        Choreographer.getInstance().postFrameCallback(this@FpsMonitor)
        lastFrameTime = currentFrameTime
    }

    private fun countFrame(frameTimeNanos: Long) {
        frameCount++ //帧数
        if (windowStartNanos == 0L) { //开始计数的时间
            windowStartNanos = frameTimeNanos
        }
        //判断是否超过一秒
        var delta = frameTimeNanos - windowStartNanos
        // Converts nanoseconds to seconds. Example: a delta of 1.2e9 ns gives 1.2, which restarts
        // the window and sets frameCount back to 0.
        val timeSegment = delta / 1000000000f
        if (timeSegment >= 1) {  //超过一秒
            windowStartNanos = frameTimeNanos
            frameCount = 0
        }
    }
}
