/*
 * Dismiss listener for the storage rationale dialog; its callback does nothing.
 */
package com.cyvonex.operation.feed

import android.content.DialogInterface

internal object StorageRationaleDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {

    }
}
