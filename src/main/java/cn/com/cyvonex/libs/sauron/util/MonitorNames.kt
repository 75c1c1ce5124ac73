/*
 * Holds the report names for the monitor categories of the sauron module. The mutable names are
 * set both in their declarations and in the init block, and are read through getters. The constant
 * names and type numbers are private, and no getter is shown for them.
 */
package cn.com.cyvonex.libs.sauron.util

object MonitorNames{

    //line break
    private const val lineBreak = "\r\n"

    //Module name
    private var moduleName:String="sauron"

    //block
    private var blockName="block"

    //fps
    private var  fpsName:String="fps"

    //app start
    private var appStartName:String="app_start"

    //activity start
    private var activityStartName:String="activity_start"

    //fragment start
    private var fragmentStartName:String="fragment_start"

    //bitmap
    private const val bitmapName="bitmap"

    private const val inflateName="inflate"

    private const val drawName="draw"

    private var memIncName:String="meminc"

    private const val threadLintName:String="thread_lint"

    private var gcJitterName:String="gc_jitter"
    private var memoryBulgeName:String="memory_bulge"

    private const val threadName="thread"
    private const val methodTimeName="method_time"
    private const val closeLeekName="close_leek"
    private const val mainIoName="main_io"
    private const val errorBufferName="error_buffer"
    private const val cpuInfoName="cpu_info"
    private const val spCommitBlockName="sp_commit_block"
    private const val bandwidthInfoName="bandwidth_info"

    private const val  typeOne:Int=1
    private const val  typeTwo:Int=2
    private const val  typeThree:Int=3

    /**
     * The init block runs after the property initializers, so each var ends up with the value
     * assigned here; changing only the declaration would be overwritten.
     */
    init {
        moduleName="sauron"
        blockName="block"
        fpsName="fps"
        appStartName="app_start"
        activityStartName="activity_start"
        fragmentStartName="fragment_start"

        memIncName="meminc"

        gcJitterName="gc_jitter"
        memoryBulgeName="memory_bulge"
    }


    /**
     * Each getter returns the current value of its var; these vars are private, so only code
     * inside this object can change them, and in the shown code only init assigns them.
     */
    fun getModuleName(): String {
        return moduleName
    }

    fun getBlockName(): String {
        return blockName
    }

    fun getFpsName(): String {
        return fpsName
    }

    fun getAppStartName(): String {
        return appStartName
    }

    fun getActivityStartName(): String {
        return activityStartName
    }

    fun getFragmentStartName(): String {
        return fragmentStartName
    }

    fun getMemIncName(): String {
        return memIncName
    }

    fun getGcJitterName(): String {
        return gcJitterName
    }

    fun getMemoryBulgeName(): String {
        return memoryBulgeName
    }


}
