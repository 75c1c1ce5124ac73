/*
 * Sets up the monitoring library from a Builder: build() constructs Sauron and stores it as the
 * process-wide instance that getInstance() returns. The constructor installs hooks, registers
 * lifecycle callbacks, chooses a report and may enable StrictMode. It then starts the stack
 * sampler and collects the plugins. Plugins live in a map keyed by name strings such as the
 * PLUGIN_* constants, and the start, stop and lookup methods all go through that map. In
 * non-release builds, a default report and a debug plugin are loaded by reflection when those
 * classes are present.
 */
package cn.com.cyvonex.libs.sauron

import android.app.Application
import android.os.StrictMode
import cn.com.cyvonex.libs.sauron.base.SauronReport
import cn.com.cyvonex.libs.sauron.base.TraceLifecycle
import cn.com.cyvonex.libs.sauron.hook.HookInitializer
import cn.com.cyvonex.libs.sauron.hook.InstrumentationHook

class Sauron private constructor(builder: Builder) {

    private val application: Application
    private val lifecycleCallbacks: ActivityCallbacks
    /**
     * Keyed by plugin name; registering the same name again replaces the earlier plugin.
     */
    private val plugins = HashMap<String, TraceLifecycle>()
    private var report: SauronReport? = null
    private var sampler: StackSampler? = null
    private var debug: Boolean = false

    @Retention(AnnotationRetention.RUNTIME)
    annotation class PLUGIN_TYPE

    /**
     * The steps run in this order: the sampler is started before any plugin is copied in, so it
     * runs even when no plugin is registered.
     */
    init {
        HookInitializer.initialize()
        application = builder.application
        lifecycleCallbacks = ActivityCallbacks()
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        InstrumentationHook.hookInstrumentation(builder.application)
        report = builder.getReport()
        // Only when no report was supplied and the build is not release; if the class is absent or
        // is not a SauronReport, report stays null.
        if (report == null && !builder.isRelease()) {
            try {
                val clazz = Class.forName("cn.com.cyvonex.libs.sauron.ui.DefaultReport")
                report = clazz.newInstance() as? SauronReport
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The thread policy applies to the thread running this constructor, and the VM policy's
        // penaltyDeath ends the process when a leaked SQLite or closable object is detected.
        if(builder.isStrictMode()) {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectAll()
                    .penaltyLog()
                    .penaltyDialog()
                    .build())

            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build())
        }

        startSampler()

        // Builder plugins are copied first, so a debug plugin loaded below overwrites any builder
        // plugin that was also registered under "debug".
        plugins.putAll(builder.getPlugins())
        debug = !builder.isRelease()
        if (debug) { // 调试信息
            try {
                val clazz = Class.forName("cn.com.cyvonex.libs.sauron.debug.DebugPlugin")
                val plugin = clazz.newInstance() as? TraceLifecycle
                plugin?.let {
                    plugins["debug"] = it
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    companion object {

        /**
         * Set only by Builder.build(); each build() call replaces it.
         */
        private var instance: Sauron? = null

        /**
         * Throws until build() has run at least once.
         */
        fun getInstance(): Sauron {
            if (instance == null) throw NullPointerException("Sauron not init")
            return instance!!
        }

        const val PLUGIN_METHOD_TRACE = "method_trace"
        const val PLUGIN_LAUNCH = "launch"
        const val PLUGIN_CPU = "cpu"
        const val PLUGIN_MEMORY = "memory"
        const val PLUGIN_IO = "io"
        const val PLUGIN_BLOCK = "block"
        const val PLUGIN_THREAD = "thread"
        const val PLUGIN_FPS = "fps"
        const val PLUGIN_NET_WORK = "network"
    }

    fun getAppliction(): Application {
        return application
    }

    fun getReport(): SauronReport? {
        return report
    }

    fun getSampler(): StackSampler? {
        return sampler
    }

    private fun startSampler() {
        sampler = StackSampler()
        sampler!!.start()
    }

    /**
     * Returns a snapshot; plugins registered later do not appear in a list that was already
     * returned.
     */
    fun getPlugins(): List<TraceLifecycle> {
        return plugins.values.toList()
    }

    fun getPlugin(@PLUGIN_TYPE name: String): TraceLifecycle? {
        return plugins[name]
    }

    fun registerPlugin(@PLUGIN_TYPE name: String, plugin: TraceLifecycle) {
        plugins[name] = plugin
    }

    /**
     * Evaluates to null and does nothing when no plugin is registered under name.
     */
    fun startPlugin(@PLUGIN_TYPE name: String) = plugins[name]?.start()

    fun stopPlugin(@PLUGIN_TYPE name: String) = plugins[name]?.stop()

    class Builder(val application: Application) {

        private var report: SauronReport? = null
        private var strictMode = false
        // Because this defaults to true, the default report and debug plugin are skipped unless
        // setRelease(false) is called.
        private var release = true // 默认线上包
        private val plugins = HashMap<String, TraceLifecycle>()

        fun isRelease() = this.release

        fun setRelease(release: Boolean): Builder {
            this.release = release
            return this
        }

        fun getPlugins() = this.plugins

        fun addPlugin(@PLUGIN_TYPE type: String, plugin: TraceLifecycle): Builder {
            plugins[type] = plugin;
            return this;
        }

        fun getReport(): SauronReport? = report

        fun setReport(report: SauronReport): Builder {
            this.report = report;
            return this;
        }

        fun isStrictMode(): Boolean = strictMode

        fun setStrictMode(strictMode: Boolean): Builder {
            this.strictMode = strictMode;
            return this
        }

        // Each call constructs a new Sauron, which repeats the hooks and the callback registration
        // and starts another sampler.
        fun build(): Sauron {
            instance = Sauron(this)
            return instance!!
        }
    }

}
