package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

/**
 * Kept intact for reflection; totalTodoList is its own field, not computed here.
 */
@Keep
data class TodoList(
    val todoListData: TodoListData,
    val todoListTitle: String,
    val totalTodoList: Int
)
