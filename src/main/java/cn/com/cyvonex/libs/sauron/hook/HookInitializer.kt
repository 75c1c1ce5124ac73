package cn.com.cyvonex.libs.sauron.hook

/**
 * Prepares the framework hooks before Sauron installs them; on this host the reflective hooks
 * need no preparation.
 */
object HookInitializer {
    fun initialize() {
    }
}
