/*
 * Carries one detected frame gap in milliseconds and optional sampled stack traces.
 */
package cn.com.cyvonex.libs.sauron.fps

import cn.com.cyvonex.libs.sauron.base.SauronInfo

data class FpsInfo(
        val consumeTime: Long,
        var stacks: List<List<String>>?) : SauronInfo
