// Stands in for the synthetic view properties that the Kotlin Android Extensions plugin made from
// res/layout/activity_avatar_setting.xml: one Activity property per view id, of the layout's view type.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_avatar_setting

import com.cyvonex.me.R

val android.app.Activity.iv_blur_header: android.widget.ImageView
    get() = findViewById(R.id.iv_blur_header)

val android.app.Activity.arrow: android.widget.TextView
    get() = findViewById(R.id.arrow)

val android.app.Activity.tv_sample: android.widget.TextView
    get() = findViewById(R.id.tv_sample)

val android.app.Activity.teacher_edit_avatar: android.widget.ImageView
    get() = findViewById(R.id.teacher_edit_avatar)

val android.app.Activity.layout_under_review: android.widget.LinearLayout
    get() = findViewById(R.id.layout_under_review)

val android.app.Activity.tv_avatarQuality: android.widget.TextView
    get() = findViewById(R.id.tv_avatarQuality)

val android.app.Activity.tv_desc: android.widget.TextView
    get() = findViewById(R.id.tv_desc)

val android.app.Activity.recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recycler_view)

val android.app.Activity.btn_upload: android.widget.Button
    get() = findViewById(R.id.btn_upload)

val android.app.Activity.btn_submit: android.widget.Button
    get() = findViewById(R.id.btn_submit)

val android.app.Activity.preview_layout: android.widget.FrameLayout
    get() = findViewById(R.id.preview_layout)

val android.app.Activity.iv_preview: android.widget.ImageView
    get() = findViewById(R.id.iv_preview)

val android.app.Activity.iv_sample: android.widget.ImageView
    get() = findViewById(R.id.iv_sample)

val android.app.Activity.iv_preview_close: android.widget.ImageView
    get() = findViewById(R.id.iv_preview_close)
