package cn.com.cyvonex.libs.sauron.base

/**
 * The settings of one Sauron monitor.
 */
interface SauronConfig
