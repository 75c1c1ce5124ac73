/*
 * Dismiss listener for the camera rationale dialog; its callback does nothing.
 */
package com.cyvonex.operation.feed

import android.content.DialogInterface

internal object CameraRationaleDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {

    }
}
