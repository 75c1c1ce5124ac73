// The views of layout activity_course_detial_writing, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.activity_course_detial_writing

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.course.R

val Activity.recycleView: RecyclerView get() = findViewById(R.id.recycleView)
