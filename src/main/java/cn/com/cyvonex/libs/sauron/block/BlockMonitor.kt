/*
 * One lazily built 300 ms sampler, shared by the printer and the tracer.
 */
package cn.com.cyvonex.libs.sauron.block

object BlockMonitor {

    val sampler: BlockSampler by lazy {
        BlockSampler(300L)
    }

}
