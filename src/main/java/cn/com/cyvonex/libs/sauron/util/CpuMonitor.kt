/*
 * Measures CPU load and thread count for the running process. getCpuUsage chooses by SDK level
 * between parsing one run of top and diffing tick counters from /proc/stat and the process stat
 * file. The /proc path keeps both files open and the previous totals in this object, so its first
 * call only primes the baseline and returns 0. Each later call reports usage since the one before.
 * The state is unsynchronized. countThreads tries the system thread group by reflection and falls
 * back to counting /proc task entries.
 */
package cn.com.cyvonex.libs.sauron.util

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.lang.reflect.Field

object CpuMonitor {

    private var appStatFile: RandomAccessFile? = null
    private var procStatFile: RandomAccessFile? = null
    /**
     * Previous process and total tick counts; null until the first /proc read sets them.
     */
    private var lastAppTime: Long? = null
    private var lastTotalTime: Long? = null


    /**
     * Counts the threads of the process
     */
    fun countThreads(): Int {
        try {
            // Reads a hidden static field by reflection; if it is missing or blocked, the
            // exception leads to the /proc fallback.
            val field: Field = ThreadGroup::class.java.getDeclaredField("systemThreadGroup")
            field.isAccessible = true
            val systemThreadGroup = field.get(null) as ThreadGroup

            val numThreads = systemThreadGroup.activeCount()
            // activeCount is only an estimate, so half again as many slots leaves room for threads
            // started meanwhile, e.g. 20 active gives 30 slots.
            val threads = arrayOfNulls<Thread>(numThreads + numThreads / 2)

            for(k in threads.indices){
                threads[k]=null
            }
            // enumerate returns how many threads it copied, capped at the array length.
            return systemThreadGroup.enumerate(threads)
        }catch (e:Exception){
            e.printStackTrace()
        }
        //Get the thread number failed, use another method to get the number of threads

        var numThreads=0
        val pid=android.os.Process.myPid()
        try{
            val threads=File("/proc/$pid/task")
            // Each task entry is one thread; if listFiles returns null the exception is caught and
            // 0 is returned.
            numThreads=threads.listFiles().size
        }catch (e:Exception){
            e.printStackTrace()
        }
        return numThreads
    }

    fun getCpuUsage(): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            readCpuUsageFromTop()
        }else{
            readCpuUsageFromProc()
        }
    }

    /**
     * detailed calculation of CPU usage
     */
    private fun readCpuUsageFromTop():Float{
        var results = 0f
        var process: Process? = null
        try{
            // One snapshot of top; the header line must come before the process row because the
            // column index is learned from the header.
            process=Runtime.getRuntime().exec("top -n 1")
            val reader =
                BufferedReader(InputStreamReader(process.inputStream))
            var cpuIdx = -1
            var line: String?
            loop@while (reader.readLine().also { line = it } != null) {
                line=line!!.trim()
                if(TextUtils.isEmpty(line)){
                    continue
                }

                //find the index of CPU
                val i=findCpuColumnIndex(line!!)
                if(i!=-1){
                    cpuIdx=i
                    continue
                }
                // A row counts only if it starts with this pid and a CPU column is already known;
                // any line containing CPU is treated as a header first.
                if(line!!.startsWith(android.os.Process.myPid().toString())&&cpuIdx!=-1){
                    var params= line!!.split("\\s+".toRegex()).toTypedArray()
                    if(params.size<=cpuIdx) continue

                    var param: String? = params[cpuIdx]
                    if (param!!.endsWith("%"))
                        param = param.substring(0, param.indexOf("%"))

                    var cores= Runtime.getRuntime().availableProcessors()
                    // Normalized by core count, e.g. 200% on 8 cores gives 25; if no row matches,
                    // the result stays 0.
                    results= param.toFloat()/cores
                    break@loop
                }


            }
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            try{
                process?.destroy()
            }catch(e:Exception){
                e.printStackTrace()
            }
        }


        return  results
    }

    /**
     * @return returns -1 when it is not found if it is found it returns the column index of CPU
     */
    private fun findCpuColumnIndex(line: String): Int {
        // the index of cpu is uncertain
        if (line.contains("CPU")) {
            val titles = line.split("\\s+".toRegex()).toTypedArray()
            for (title in titles) {
                if (title.contains("CPU")) {
                    // Returns the position of the first title containing CPU.
                    return titles.asList().indexOf(title)
                }
            }
        }
        return -1
    }

    private fun readCpuUsageFromProc():Float {
        var results = 0f
        try {
            // Reused files are rewound so each call rereads current values.
            if(appStatFile!=null&&procStatFile!=null){
                procStatFile!!.seek(0L)
                appStatFile!!.seek(0L)
            }else{
                // Overall system current status information
                procStatFile = RandomAccessFile("/proc/stat", "r")
                // Detailed status information of the android process we are running
                appStatFile = RandomAccessFile("/proc/${android.os.Process.myPid()}/stat", "r")
            }

            val procStatLine = procStatFile!!.readLine()
            val appStatLine = appStatFile!!.readLine()
            // The first /proc/stat line gives user, nice, system, idle, iowait, irq and softirq
            // ticks in fields 1 to 7; fields 13 and 14 of the process stat line are its user and
            // system ticks.
            val cpuStats = procStatLine.split("\\s+".toRegex()).toTypedArray()
            val appStats = appStatLine.split("\\s+".toRegex()).toTypedArray()
            val totalTime =
                (cpuStats[1].toLong()
                        + cpuStats[2].toLong()
                        + cpuStats[3].toLong()
                        + cpuStats[4].toLong()
                        + cpuStats[5].toLong()
                        + cpuStats[6].toLong()
                        + cpuStats[7].toLong())
            val appTime = appStats[13].toLong() + appStats[14].toLong()

            // Grab the first time we call this operation, only init
            if (this@CpuMonitor.lastTotalTime == null && this@CpuMonitor.lastAppTime == null) {
                this@CpuMonitor.lastAppTime = appTime
                this@CpuMonitor.lastTotalTime = totalTime
                return results
            }
            // Finds the percentage of cpu used by the process since the last refresh
            results = 100f * ((appTime.toFloat() - this@CpuMonitor.lastAppTime!!) / (totalTime.toFloat() - this@CpuMonitor.lastTotalTime!!))
            this@CpuMonitor.lastAppTime = appTime
            this@CpuMonitor.lastTotalTime = totalTime
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {

        }
        return results
    }

}
