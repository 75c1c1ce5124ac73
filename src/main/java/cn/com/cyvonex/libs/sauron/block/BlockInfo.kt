package cn.com.cyvonex.libs.sauron.block

import cn.com.cyvonex.libs.sauron.base.SauronInfo

/**
 * 卡顿统计信息，当存在完整的调用堆栈时，stackTraces 的值不为空
 *
 * @param time 卡顿耗时
 * @param stackTraces 卡顿发生时的调用堆栈
 * @param threadCount 卡顿发生时的线程数
 * @param cpuRatio 卡顿发生时的 CPU 占用
 */
data class BlockInfo(
    val time: Long,
    val stackTraces: List<List<String>>?,
    val threadCount: Int,
    val cpuRatio: Float
) : SauronInfo
