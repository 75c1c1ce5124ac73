/*
 * Click handler that does nothing, used as Cancel in the close check-in confirmation dialog.
 */
package com.cyvonex.me.activity.meetup

import android.content.DialogInterface

internal object CheckInCloseCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }

}
