/*
 * Runs sample() over and over on the handler a subclass supplies, spaced by a fixed interval.
 * start() posts one runnable at once. Each run samples, then posts itself again after the interval
 * while the running flag is set. stop() clears the flag and removes any pending run, which ends
 * the chain. The onStart, onStop and beforeTick hooks let subclasses act around these steps.
 */
package cn.com.cyvonex.libs.sauron.base

import cn.com.cyvonex.libs.sauron.ThreadHandler
import java.util.concurrent.atomic.AtomicBoolean

abstract class PeriodicSampler(
    sampleInterval: Long
) {
    private var interval: Long
    private val defaultInterval = 300L
    private val running = AtomicBoolean(false)

    private var currentInterval: Long

    init {
        interval = sampleInterval
        // Zero means unset, so a sampler built with 0 ticks every 300 ms.
        if (interval == 0L) {
            interval = defaultInterval
        }
        currentInterval = interval
    }

    abstract fun getHandler(): ThreadHandler

    private val tickRunnable = Runnable {
        sample()
        tick()
    }

    abstract fun sample()

    protected open fun beforeTick() { }

    private fun tick() {
        if (running.get()) {
            beforeTick()
            getHandler().getHandler().postDelayed(tickRunnable, currentInterval)
        }
    }

    fun start() {
        if (running.get()) {
            return
        }
        running.set(true)
        getHandler().getHandler().removeCallbacks(tickRunnable)
        onStart()
        getHandler().getHandler().post(tickRunnable)
    }

    protected open fun onStart() { }

    fun stop() {
        if (!running.get()) {
            return
        }
        running.set(false)
        onStop()
        getHandler().getHandler().removeCallbacks(tickRunnable)
    }

    protected open fun onStop() { }

}
