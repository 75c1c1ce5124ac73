/*
 * Shows a RecyclerView list of contract information entries, each with an optional status label,
 * an icon, a title and an optional nested list of sub entries. setItems stores the list and keeps
 * a parallel list of expand flags, one per position, and bind reads that flag to show or hide the
 * nested list and its arrow. The click handler either routes to an entry's schema or flips its
 * flag and rebinds that row, so the flag list is the state that setItems and the click handler
 * share. Entries whose status is passed or underReview ignore taps.
 */
package com.cyvonex.recruit.activity.contract.info.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.android.router.Router
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.resume.ContractInfoItem
import com.cyvonex.recruit.bean.resume.ReviewStatus
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

/**
 * 合同信息列表 Item Adapter
 */
class ContractInfoItemAdapter(private val context:Context):RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * 当前生效的列表数据
     */
    private var items=listOf<ContractInfoItem>()
    /**
     * 子列表的展开状态，默认都收起
     */
    private val subListExpanded=ArrayList<Boolean>()
    /**
     * Flags are matched by index, not by item, and are only ever appended, never removed. Example:
     * a first call with three entries gives [false, false, false]. If the user then expands index
     * 1, a second call keeps it true, unless entry 1 is now passed or underReview, in which case
     * it is reset to false. Because the flag list never shrinks, it always covers every index of
     * items.
     */
    fun setItems(list: List<ContractInfoItem>){
        this.items=list
        //初始化展开控制列表，新增项默认收起；已有项保持原状态，审核通过和审核中的项收起
        list.forEachIndexed(){index, item ->
            if(subListExpanded.getOrNull(index)==null){
                // A position seen for the first time starts collapsed. Indices are visited in
                // order, so add appends exactly at this index.
                subListExpanded.add(false)
            }else if((item.status==ReviewStatus.passed)||(item.status==ReviewStatus.underReview)){
                // The click handler ignores taps on these statuses, so a row expanded before its
                // status changed could otherwise never be collapsed.
                subListExpanded[index]=false
            }
        }
        // Rebinds every row so that status styling and expand state match the new list.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.recruit_view_contract_info_list_item,parent,false)
        return ContractInfoItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only one view type is created, so every holder here is a ContractInfoItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContractInfoItemViewHolder).bind(items[position])
    }


    inner class ContractInfoItemViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * 状态标签
         */
        private val statusText: TextView =itemView.findViewById(R.id.statusTxt)
        /**
         * 标题 Icon
         */
        private val titleImage: ImageView =itemView.findViewById(R.id.titleImg)
        /**
         * 标题文案
         */
        private val titleText: TextView =itemView.findViewById(R.id.titleTxt)
        /**
         * 标题箭头，用于收起&展开子列表
         */
        private val arrowImage: ImageView =itemView.findViewById(R.id.arrowImg)
        /**
         * 标题背景布局，用于点击区域
         */
        private val contentBackground: View =itemView.findViewById(R.id.contentBg)
        /**
         * Nested list of sub entries, given a fresh ContractInfoSubItemAdapter on every bind.
         */
        private val subListView:RecyclerView=itemView.findViewById(R.id.subListView)

        fun bind(data:ContractInfoItem){
            // An empty status or ReviewStatus.save hides the label. Any other status text is shown
            // exactly as given.
            if(data.status.isNotEmpty() && !TextUtils.equals(data.status, ReviewStatus.save)){
                statusText.text=data.status
                statusText.visibility=View.VISIBLE
            }else{
                //隐藏状态标签
                statusText.visibility=View.GONE
            }
            //设置标题图标
            titleImage.setImageResource(data.icId)
            //设置标题
            titleText.text=data.title
            //根据资料项状态修改 Item 样式
            when(data.status){
                // Holders are recycled, so each branch sets the content background and title
                // colour again to keep styling from a previously bound entry from carrying over.
                ReviewStatus.passed->{
                    //已审核通过的状态，设置状态标签和内容区域背景
                    statusText.setBackgroundResource(R.drawable.commonui_rect_corner_2_00a380_shape)
                    contentBackground.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_ebecee)
                    //设置标题颜色
                    titleText.setTextColor(Color.parseColor("#69727D"))
                }
                ReviewStatus.underReview->{
                    //审核中的状态，设置状态标签和内容区域背景
                    statusText.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_f59a45)
                    contentBackground.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_ebecee)
                    //设置标题颜色
                    titleText.setTextColor(Color.parseColor("#69727D"))
                }
                ReviewStatus.failed->{
                    //审核失败的状态，设置状态标签和内容区域背景
                    statusText.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_ff4e53)
                    contentBackground.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_white)
                    //设置标题颜色
                    titleText.setTextColor(Color.parseColor("#060607"))
                }
                else->{
                    contentBackground.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_white)
                    //设置标题颜色
                    titleText.setTextColor(Color.parseColor("#060607"))
                }
            }
            //初始化子列表，并根据是否有子列表数据调整相关控件的可见性
            if(data.subList.isNotEmpty()){
                subListView.layoutManager=LinearLayoutManager(context)
                subListView.adapter=ContractInfoSubItemAdapter(context,items=data.subList)
                // The flag is read at adapterPosition, which is in range because setItems grew
                // subListExpanded to cover every index of items.
                arrowImage.visibility=View.VISIBLE
                //根据子列表的展开状态设置相关控件可见性
                if(subListExpanded[adapterPosition]){
                    //展开的状态，设置子列表可见和向上的箭头
                    subListView.visibility=View.VISIBLE
                    arrowImage.setImageResource(R.drawable.recruit_ic_contract_info_arrow_up)
                }else{
                    //收起的状态，设置子列表不可见和向下的箭头
                    subListView.visibility=View.GONE
                    arrowImage.setImageResource(R.drawable.recruit_ic_contract_info_arrow_down)
                }
            }else{
                //Item 没有子列表，隐藏箭头和子列表
                arrowImage.visibility=View.GONE
                subListView.visibility=View.GONE

            }
            // The listener captures this bind's data and is replaced on every rebind, so it
            // matches the entry currently shown.
            contentBackground.setOnClickListener {
                //审核通过和审核中的 Item 不处理点击事件
                if(data.status==ReviewStatus.passed|| data.status==ReviewStatus.underReview){
                    return@setOnClickListener
                }
                // Entries without nested items act as links, and an empty schema makes the tap do
                // nothing.
                if(data.subList.isEmpty()){
                    //没有子列表的项目，通过 schema 跳转页面
                    if(data.schema.isNotEmpty()){
                        Router.getInstance().build(data.schema).navigation()
                        // The analytics event is sent only for this exact title, after navigation
                        // has started.
                        if (TextUtils.equals(data.title, "Profile Details")) {
                            TeacherEventReporter.reportTeacherClick(
                                context,
                                "teacher_new_app_profile_detail"
                            )
                        }
                    }
                }else{
                    //修改子列表的展开状态
                    subListExpanded[adapterPosition]=!subListExpanded[adapterPosition]
                    //刷新子列表
                    notifyItemChanged(adapterPosition)
                    // Only these two titles send an analytics event on toggle. The
                    // notifyItemChanged call above rebinds this row, and bind then shows or hides
                    // the nested list from the flipped flag.
                    when (data.title) {
                        "Education Background" -> TeacherEventReporter.reportTeacherClick(
                            context,
                            "teacher_new_app_edu_bg"
                        )
                        "Other Documents" -> TeacherEventReporter.reportTeacherClick(
                            context,
                            "teacher_new_app_other_doc"
                        )
                    }
                }
            }
        }

    }
}
