package cn.com.cyvonex.libs.sauron.memory

import cn.com.cyvonex.libs.sauron.base.BaseSauronConfig

/**
 * 内存监控配置项: the sampling interval (ms), the share of the heap that counts as a bulge, and
 * how many samples in a row must exceed it before one is reported. Values of 0 or less take the
 * defaults.
 */
class MemoryConfig @JvmOverloads constructor(
    pollingInterval: Int = 5000,
    threshold: Float = 0.8f,
    exceedCount: Int = 3
) : BaseSauronConfig() {
    val pollingInterval: Int = if (pollingInterval > 0) pollingInterval else 5000
    val threshold: Float = if (threshold > 0f) threshold else 0.8f
    val exceedCount: Int = if (exceedCount > 0) exceedCount else 3
}
