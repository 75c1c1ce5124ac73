/*
 * Shows a homework item's pictures as a vertical list of images. The homework bean arrives through
 * the route extra named write_pictures. onCreate copies the bean's picture list into a field.
 * initViews then adds the back bar and builds the RecyclerView, whose adapter loads each picture
 * with Glide into one row. A missing bean or picture list yields an empty list.
 */
package com.cyvonex.course.courses.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.course.R
import com.cyvonex.course.bean.response.OnlineCourseResponse
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_course_detial_writing.*

@Route(path = "/course/course_writing")
class CourseDetialWritingActivity : SuperActivity() {

    @Autowired(name = "write_pictures")
    @JvmField
    var homeworkData:OnlineCourseResponse.BasicInfo.HomeWorkDataBean?=null

    // Null when homeworkData or its pictures are null; the adapter then reports zero items.
    private var pictures:List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detial_writing)
        // Must run before initViews, because the adapter receives this list once when it is built
        // and never sees later changes.
        pictures = homeworkData?.pictures
        initViews()
    }

    override fun retryLoad() {

    }

    private fun initViews() {
        showBackBar()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val linearLayoutManager =  LinearLayoutManager(this)
        linearLayoutManager.orientation= LinearLayoutManager.VERTICAL
        recycleView.layoutManager = linearLayoutManager
        val adapter = ClassWritingAdapter(pictures)
        recycleView.adapter = adapter
    }

    class ClassWritingAdapter(private val pictures : List<String>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        /**
         * Captured in createWritingViewHolder from the parent view group so that binding can pass
         * it to Glide.
         */
        private var context:Context?=null

        class WritingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val itemImage : ImageView = itemView.findViewById(R.id.iv_write)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) : RecyclerView.ViewHolder{
                return createWritingViewHolder(viewGroup,viewType)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                bindWritingViewHolder(viewHolder as WritingViewHolder,position)
        }

        fun createWritingViewHolder(viewGroup: ViewGroup, viewType: Int) : WritingViewHolder{
            context = viewGroup.context
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_write_item,viewGroup,false)
            return WritingViewHolder(view)
        }

        /**
         * A null list counts as 0 items, so no rows are bound.
         */
        override fun getItemCount() = pictures?.size ?: 0

        fun bindWritingViewHolder(writingViewHolder: WritingViewHolder, position: Int) {
            // Relies on context having been set earlier in createWritingViewHolder; RecyclerView
            // creates a holder before it binds one.
            val requestManager = Glide.with(context)
            // If a load fails, the row shows the course_writing_error_default drawable instead.
            requestManager.load(pictures?.get(position)).error(R.drawable.course_writing_error_default).into(writingViewHolder.itemImage)
        }

    }
}
