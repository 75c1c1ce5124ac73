package cn.com.cyvonex.libs.sauron.base

/**
 * The result of one monitor measurement, as handed to the SauronReport.
 */
interface SauronInfo
