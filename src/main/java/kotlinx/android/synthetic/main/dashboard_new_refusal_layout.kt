// The views of layout dashboard_new_refusal_layout, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.dashboard_new_refusal_layout

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cyvonex.dashboard.R

val Activity.timeSlotCheckBox1: ImageView get() = findViewById(R.id.timeSlotCheckBox1)
val Activity.timeSlotCheckBox2: ImageView get() = findViewById(R.id.timeSlotCheckBox2)
val Activity.timeSlotCheckBox3: ImageView get() = findViewById(R.id.timeSlotCheckBox3)
val Activity.timeSlotCheckBox4: ImageView get() = findViewById(R.id.timeSlotCheckBox4)
val Activity.timeSlotText1: TextView get() = findViewById(R.id.timeSlotText1)
val Activity.timeSlotText2: TextView get() = findViewById(R.id.timeSlotText2)
val Activity.timeSlotText3: TextView get() = findViewById(R.id.timeSlotText3)
val Activity.timeSlotText4: TextView get() = findViewById(R.id.timeSlotText4)
val Activity.refusalReason: EditText get() = findViewById(R.id.refusalReason)
val Activity.refusalReasonCount: TextView get() = findViewById(R.id.refusalReasonCount)
val Activity.reasonSubmit: Button get() = findViewById(R.id.reasonSubmit)
