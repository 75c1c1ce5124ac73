/*
 * Shows the nested sub entries of one contract information entry as titled rows and handles taps
 * on them. The list is fixed at construction, and the parent adapter builds a new instance each
 * time it binds an entry. A tap either routes to the row's schema, adding degree and degree type
 * extras when present, or shows the row's toast message when there is no schema. Certain titles
 * also send an analytics event first.
 */
package com.cyvonex.recruit.activity.contract.info.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.android.router.Router
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.resume.ContractInfoSubItem
import com.cyvonex.recruit.bean.resume.ReviewStatus
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

/**
 * items is never reassigned here, so the rows change only when a new adapter is created.
 */
class ContractInfoSubItemAdapter (private val context: Context,private var items:List<ContractInfoSubItem>):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.recruit_view_contract_info_sub_list_item,parent,false)
        return ContractInfoSubItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContractInfoSubItemViewHolder).bind(items[position])
    }

    inner class ContractInfoSubItemViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        /**
         * 分割线
         */
        private var dividerView:View=itemView.findViewById(R.id.dividerView)
        /**
         * 标题文字
         */
        private var titleText:TextView=itemView.findViewById(R.id.titleTxt)

        private var rootView:View=itemView

        /**
         * adapterPosition is read at bind time to tell the first row from the rest. Row 0 gets
         * #E3E5E8 and every later row gets #F1F2F3.
         */
        fun bind(data:ContractInfoSubItem){
            //第一个 item 和后面的 item 显示的分割线颜色不一样
            if(adapterPosition==0){
                dividerView.setBackgroundColor(Color.parseColor("#E3E5E8"))
            }else{
                dividerView.setBackgroundColor(Color.parseColor("#F1F2F3"))
            }
            //设置标题
            titleText.text=data.title
            //设置标题颜色
            if(data.status==ReviewStatus.failed){
                // Only ReviewStatus.failed gets the highlighted title colour. Every other status,
                // including passed, uses the default colour.
                titleText.setTextColor(Color.parseColor("#FF4E53"))
            }else{
                titleText.setTextColor(Color.parseColor("#464C54"))
            }
            //点击事件处理
            rootView.setOnClickListener {
                //审核中不处理点击事件
                if(data.status==ReviewStatus.underReview){
                    // Rows under review ignore taps entirely, whether or not they have a schema.
                    return@setOnClickListener
                }
                // A row with no schema never navigates and shows toastMsg instead.
                if(data.schema.isNotEmpty()){
                    //通过 schema 跳转到页面
                    when(data.title){
                        "Teaching certificates"->{
                            // The title decides which analytics event is sent. A title not listed
                            // here sends no event but still navigates.
                            TeacherEventReporter.reportTeacherClick(context,"teacher_new_app_edu_bg_teaching_cert")
                        }
                        "Highest level of education"->{
                            // For this title and the two below, a passed row returns before both
                            // the event and navigation. Passed rows with other titles, such as
                            // Teaching certificates, still open.
                            if(data.status==ReviewStatus.passed){
                                //审核通过的项目不处理点击事件
                                return@setOnClickListener
                            }else{
                                TeacherEventReporter.reportTeacherClick(context,"teacher_new_app_edu_bg_highest_level")
                            }

                        }
                        "Other educational degree (Optional)"->{
                            TeacherEventReporter.reportTeacherClick(context,"teacher_new_app_edu_bg_other_edu")
                        }
                        "Photo identification"->{
                            if(data.status==ReviewStatus.passed){
                                //审核通过的项目不处理点击事件
                                return@setOnClickListener
                            }else{
                                TeacherEventReporter.reportTeacherClick(context,"teacher_new_app_other_doc_photoid")
                            }
                        }

                        "Name change document (Optional)"->{
                            if(data.status==ReviewStatus.passed){
                                //审核通过的项目不处理点击事件
                                return@setOnClickListener
                            }else{
                                TeacherEventReporter.reportTeacherClick(context,"teacher_new_app_other_doc_name_change")
                            }
                        }
                    }
                    //跳转页面
                    val postcard=Router.getInstance().build(data.schema)
                    // Extras are attached only when present. A null degree, or a degreeType that
                    // TextUtils.isEmpty treats as empty or null, leaves that key off the postcard.
                    if(data.degree!=null){
                        //设置 Degree 数据
                        postcard.withObject("degree",data.degree)
                    }
                    if(!TextUtils.isEmpty(data.degreeType)){
                        //设置 Degree Type 数据
                        postcard.withString("degree_type",data.degreeType)
                    }
                    // Navigation starts only after all extras are set on the postcard.
                    postcard.navigation()
                }else{
                    //弹出 Toast 提示
                    Toast.makeText(context,data.toastMsg,Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
