/*
 * Ignores the dismissal of the storage permission rationale dialog by doing nothing.
 */
package com.cyvonex.media.utils

import android.content.DialogInterface

/**
 * 空对话框关闭监听器
 */
internal object EmptyRationaleDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // handle nothing
    }
}
