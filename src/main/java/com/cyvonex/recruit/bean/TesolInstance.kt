/*
 * A mutable holder for a teacher's flow state: the current status id and type, the flow name, a
 * status code and a version.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class TesolInstance(var currentStatusId: Int,
                         var currentStatusType: String,
                         var flowName: String,
                         var flowTeacherId: Int,
                         var status: Int,
                         var teacherId: Int,
                         var version: Int) {

}
