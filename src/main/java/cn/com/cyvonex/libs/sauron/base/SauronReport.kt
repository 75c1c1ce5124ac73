package cn.com.cyvonex.libs.sauron.base

/**
 * Where Sauron's monitors send their results, by monitor name.
 */
interface SauronReport {
    fun report(name: String, sauronInfo: SauronInfo)
}
