package cn.com.cyvonex.libs.sauron.block

import androidx.annotation.IntRange
import cn.com.cyvonex.libs.sauron.base.BaseSauronConfig

/**
 * 卡顿配置项
 *
 * @param timeMs 阈值，超过改阈值的卡顿会进行上报
 */
class BlockConfig (
    @IntRange(from = 500)
    val timeMs: Int = 1000
) : BaseSauronConfig()
