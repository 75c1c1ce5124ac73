package kotlinx.android.synthetic.main.recruit_activity_contract_info_tesol_quiz

import android.app.Activity
import android.widget.TextView
import com.cyvonex.recruit.R

// The views of layout recruit_activity_contract_info_tesol_quiz that its activity reads, as the Android Extensions plugin gave them.
val Activity.nextTxt: TextView get() = findViewById(R.id.nextTxt)
