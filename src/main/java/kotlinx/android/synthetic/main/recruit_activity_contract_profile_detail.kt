package kotlinx.android.synthetic.main.recruit_activity_contract_profile_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvonex.commonui.NetworkErrorView
import com.cyvonex.commonui.text.EllipsizeTextView
import com.cyvonex.commonui.text.LimitedEditText
import com.cyvonex.recruit.R

// The views of layout recruit_activity_contract_profile_detail that its activity reads, as the Android Extensions plugin gave them.
val Activity.avatarFailReasonTxt: EllipsizeTextView get() = findViewById(R.id.avatarFailReasonTxt)
val Activity.avatarImg: ImageView get() = findViewById(R.id.avatarImg)
val Activity.backImg: ImageView get() = findViewById(R.id.backImg)
val Activity.fragmentContainer: FrameLayout get() = findViewById(R.id.fragmentContainer)
val Activity.introEditTxt: LimitedEditText get() = findViewById(R.id.introEditTxt)
val Activity.introFailReasonTxt: EllipsizeTextView get() = findViewById(R.id.introFailReasonTxt)
val Activity.lifePhoto1FailReasonTxt: EllipsizeTextView get() = findViewById(R.id.lifePhoto1FailReasonTxt)
val Activity.lifePhoto2FailReasonTxt: EllipsizeTextView get() = findViewById(R.id.lifePhoto2FailReasonTxt)
val Activity.lifePhotoImg1: ImageView get() = findViewById(R.id.lifePhotoImg1)
val Activity.lifePhotoImg2: ImageView get() = findViewById(R.id.lifePhotoImg2)
val Activity.loadingView: FrameLayout get() = findViewById(R.id.loadingView)
val Activity.networkErrorView: NetworkErrorView get() = findViewById(R.id.networkErrorView)
val Activity.rootView: FrameLayout get() = findViewById(R.id.rootView)
val Activity.saveTxt: TextView get() = findViewById(R.id.saveTxt)
val Activity.toolbar: RelativeLayout get() = findViewById(R.id.toolbar)
val Activity.videoCoverImg: ImageView get() = findViewById(R.id.videoCoverImg)
val Activity.videoFailReasonTxt: EllipsizeTextView get() = findViewById(R.id.videoFailReasonTxt)
val Activity.videoIntroLayout: LinearLayout get() = findViewById(R.id.videoIntroLayout)
