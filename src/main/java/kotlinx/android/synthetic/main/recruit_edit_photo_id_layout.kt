package kotlinx.android.synthetic.main.recruit_edit_photo_id_layout

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.cyvonex.commonui.CustomTextInputLayout
import com.cyvonex.commonui.NetworkErrorView
import com.cyvonex.commonui.text.EllipsizeTextView
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout
import com.cyvonex.recruit.R

// The views of layout recruit_edit_photo_id_layout that its activity reads, as the Android Extensions plugin gave them.
val Activity.backImg: ImageView get() = findViewById(R.id.backImg)
val Activity.fragmentContainer: FrameLayout get() = findViewById(R.id.fragmentContainer)
val Activity.headerBarWheelLayout: HeaderBarWheelLayout<*> get() = findViewById(R.id.headerBarWheelLayout)
val Activity.idType1: CustomTextInputLayout get() = findViewById(R.id.idType1)
val Activity.idType2: CustomTextInputLayout get() = findViewById(R.id.idType2)
val Activity.loadingView: FrameLayout get() = findViewById(R.id.loadingView)
val Activity.networkError: NetworkErrorView get() = findViewById(R.id.networkError)
val Activity.photoIdentification1: ImageView get() = findViewById(R.id.photoIdentification1)
val Activity.photoIdentification1Error: EllipsizeTextView get() = findViewById(R.id.photoIdentification1Error)
val Activity.photoIdentification2: ImageView get() = findViewById(R.id.photoIdentification2)
val Activity.photoIdentification2Error: EllipsizeTextView get() = findViewById(R.id.photoIdentification2Error)
val Activity.photoIdentification2Layout: LinearLayout get() = findViewById(R.id.photoIdentification2Layout)
val Activity.photoIdentificationTitle1: TextView get() = findViewById(R.id.photoIdentificationTitle1)
val Activity.rootScrollView: ScrollView get() = findViewById(R.id.rootScrollView)
val Activity.rootView: FrameLayout get() = findViewById(R.id.rootView)
val Activity.saveTxt: TextView get() = findViewById(R.id.saveTxt)
val Activity.titleTxt: TextView get() = findViewById(R.id.titleTxt)
