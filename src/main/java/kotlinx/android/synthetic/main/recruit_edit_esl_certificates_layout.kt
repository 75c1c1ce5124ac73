package kotlinx.android.synthetic.main.recruit_edit_esl_certificates_layout

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvonex.commonui.CustomTextInputLayout
import com.cyvonex.commonui.text.EllipsizeTextView
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout
import com.cyvonex.recruit.R

// The views of layout recruit_edit_esl_certificates_layout that its activity reads, as the Android Extensions plugin gave them.
val Activity.agencyAddress: CustomTextInputLayout get() = findViewById(R.id.agencyAddress)
val Activity.agencyAddressState: CustomTextInputLayout get() = findViewById(R.id.agencyAddressState)
val Activity.backImg: ImageView get() = findViewById(R.id.backImg)
val Activity.certificatesError: EllipsizeTextView get() = findViewById(R.id.certificatesError)
val Activity.certificationName: CustomTextInputLayout get() = findViewById(R.id.certificationName)
val Activity.eslCertificates: CustomTextInputLayout get() = findViewById(R.id.eslCertificates)
val Activity.eslCertificatesHours: CustomTextInputLayout get() = findViewById(R.id.eslCertificatesHours)
val Activity.fragmentContainer: FrameLayout get() = findViewById(R.id.fragmentContainer)
val Activity.headerBarWheelLayout: HeaderBarWheelLayout<*> get() = findViewById(R.id.headerBarWheelLayout)
val Activity.issuingAgency: CustomTextInputLayout get() = findViewById(R.id.issuingAgency)
val Activity.licenseNumber: CustomTextInputLayout get() = findViewById(R.id.licenseNumber)
val Activity.licenseStatus: CustomTextInputLayout get() = findViewById(R.id.licenseStatus)
val Activity.loadingView: FrameLayout get() = findViewById(R.id.loadingView)
val Activity.pictureOfDegree: ImageView get() = findViewById(R.id.pictureOfDegree)
val Activity.rootScrollView: ScrollView get() = findViewById(R.id.rootScrollView)
val Activity.rootView: ConstraintLayout get() = findViewById(R.id.rootView)
val Activity.saveTxt: TextView get() = findViewById(R.id.saveTxt)
val Activity.titleTxt: TextView get() = findViewById(R.id.titleTxt)
