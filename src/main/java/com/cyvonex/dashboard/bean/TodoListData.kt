/*
 * Groups Require, Task and UaCf lists, each with its own title, plus integer totals and plain
 * string notes.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class TodoListData(
    val requireList: List<Require>,
    val requireTitle: String,
    val taskList: List<Task>,
    val taskTitle: String,
    val totalBookingRequest: Int,
    val totalMissingUaCf: Int,
    val totalTasks: Int,
    val uaCfList: List<UaCf>,
    val uaCfTitle: String,
    val noteList : List<String>
)
