package kotlinx.android.synthetic.main.recruit_activity_contract_info_other_edu

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.recruit.R

// The views of layout recruit_activity_contract_info_other_edu that its activity reads, as the Android Extensions plugin gave them.
val Activity.otherEduList: RecyclerView get() = findViewById(R.id.otherEduList)
