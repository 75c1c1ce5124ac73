/*
 * Holds one activity's class name and three timing values, each 0 until set.
 */
package cn.com.cyvonex.libs.sauron.launch

import cn.com.cyvonex.libs.sauron.base.SauronInfo

data class ActivityStartInfo(
        val name: String? = "default",
        var createTime: Long = 0L,
        var startTime: Long = 0L,
        var resumeTime: Long = 0L
) : SauronInfo
