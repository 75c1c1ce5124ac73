/*
 * Click handler that does nothing, used as Cancel on the RSVP retry dialog.
 */
package com.cyvonex.me.activity.meetup

import android.content.DialogInterface

internal object RsvpUpdateCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
