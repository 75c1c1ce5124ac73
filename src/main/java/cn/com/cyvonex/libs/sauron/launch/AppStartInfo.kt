/*
 * Holds the app's attach, create and launch durations and the launching activity's name.
 */
package cn.com.cyvonex.libs.sauron.launch

import cn.com.cyvonex.libs.sauron.base.SauronInfo

data class AppStartInfo(
        var attachTime: Long = 0L,
        var createTime: Long = 0L,
        var launchTime: Long = 0L,
        var name: String? = ""
) : SauronInfo
