/*
 * A mutable holder that pairs a certificate id and a list of Connection entries with a flow's
 * current status, ids, introduction text and version.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class TesolQuizs(var certificateId: Int,
                      var connectionList: List<Connection>,
                      var currentStatusId: Int,
                      var currentStatusType: String,
                      var flowId: Int,
                      var flowIntroduction: String,
                      var flowName: String,
                      var flowTeacherId: Int,
                      var teacherId: Int,
                      var version: Int) {

}
