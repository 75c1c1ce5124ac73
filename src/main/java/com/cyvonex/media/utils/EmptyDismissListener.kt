/*
 * Does nothing when a dialog is dismissed, for calls that require a dismiss listener.
 */
package com.cyvonex.media.utils

import android.content.DialogInterface

/**
 * 空对话框关闭监听器
 */
internal object EmptyDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // handle nothing
    }
}
