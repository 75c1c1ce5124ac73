/*
 * Holds a fragment's name and six per-stage timing values, each defaulting to 0 until assigned.
 */
package cn.com.cyvonex.libs.sauron.launch

import cn.com.cyvonex.libs.sauron.base.SauronInfo

data class FragmentStartInfo(
    var name: String?,
    var attachTime: Long = 0L,
    var createTime: Long = 0L,
    var createViewTime: Long = 0L,
    var activityCreateTime: Long = 0L,
    var startTime: Long = 0L,
    var resumeTime: Long = 0L
): SauronInfo
