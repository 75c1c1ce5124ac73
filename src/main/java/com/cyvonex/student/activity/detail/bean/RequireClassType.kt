/*
 * Declares four ordered enum constants, the last named DEFAULT, for callers to compare.
 */
package com.cyvonex.student.activity.detail.bean

enum class RequireClassType {
    VIP_SCHOOL,
    DOUBLE_EXCELLENT,
    EXCUSIVE,
    DEFAULT;

}
