package cn.com.cyvonex.libs.sauron.util

/**
 * Shared text for Sauron's log lines.
 */
object SauronLog {
    val lineBreak: String = "\r\n"
}
