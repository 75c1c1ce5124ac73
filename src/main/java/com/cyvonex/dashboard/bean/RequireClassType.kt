/*
 * Lists four categories of class request. Require stores its type as a plain String.
 */
package com.cyvonex.dashboard.bean

enum class RequireClassType {
    VIP_SCHOOL,
    DOUBLE_EXCELLENT,
    EXCUSIVE,
    DEFAULT
}
