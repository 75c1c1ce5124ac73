// Stands in for the synthetic view properties that the Kotlin Android Extensions plugin made from
// res/layout/me_meetup_detail.xml: one Activity property per view id, of the layout's view type.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.me_meetup_detail

import com.cyvonex.me.R

val android.app.Activity.cl_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.cl_layout)

val android.app.Activity.tv_name: android.widget.TextView
    get() = findViewById(R.id.tv_name)

val android.app.Activity.tv_time: android.widget.TextView
    get() = findViewById(R.id.tv_time)

val android.app.Activity.tv_location: android.widget.TextView
    get() = findViewById(R.id.tv_location)

val android.app.Activity.tv_goto_information: android.widget.TextView
    get() = findViewById(R.id.tv_goto_information)

val android.app.Activity.et_rsvp: android.widget.EditText
    get() = findViewById(R.id.et_rsvp)

val android.app.Activity.iv_edit_icon: android.widget.ImageView
    get() = findViewById(R.id.iv_edit_icon)

val android.app.Activity.tv_check_in: android.widget.TextView
    get() = findViewById(R.id.tv_check_in)

val android.app.Activity.cl_scan_code: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.cl_scan_code)

val android.app.Activity.iv_scan_code: android.widget.ImageView
    get() = findViewById(R.id.iv_scan_code)

val android.app.Activity.tv_scan_code: android.widget.TextView
    get() = findViewById(R.id.tv_scan_code)

val android.app.Activity.et_email: android.widget.EditText
    get() = findViewById(R.id.et_email)

val android.app.Activity.tv_email_go: android.widget.TextView
    get() = findViewById(R.id.tv_email_go)

val android.app.Activity.tv_email_warning_tips: android.widget.TextView
    get() = findViewById(R.id.tv_email_warning_tips)

val android.app.Activity.tv_complete: android.widget.TextView
    get() = findViewById(R.id.tv_complete)
