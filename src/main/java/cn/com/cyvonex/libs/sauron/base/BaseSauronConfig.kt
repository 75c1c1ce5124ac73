/*
 * Base config carrying a stack-capture switch, on by default, for subclasses.
 */
package cn.com.cyvonex.libs.sauron.base

open class BaseSauronConfig (
    /* 是否开启调用栈获取，开启后可以获取完整的卡顿发生时的调用堆栈 */
    val enableStacks: Boolean = true
) : SauronConfig
