package cn.com.cyvonex.libs.sauron.block

import cn.com.cyvonex.libs.sauron.StackSampler

/**
 * BlockMonitor creates the instance that is used, with a 300 ms interval.
 */
class BlockSampler(interval: Long) : StackSampler(interval)
