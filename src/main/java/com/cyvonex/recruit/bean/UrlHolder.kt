/*
 * Wraps one read-only url string.
 */
package com.cyvonex.recruit.bean

/**
 * Plain class, so two holders with equal urls are not equal.
 */
class UrlHolder(val url: String)
