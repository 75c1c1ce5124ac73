/*
 * Renders the degree list as RecyclerView rows of three kinds: an empty placeholder, one card per
 * degree, and an add row. getItemViewType and getItemCount together derive the row layout from
 * degreeList. setDegreeList replaces degreeList in full and then redraws. Cards whose status is
 * passed or under review are greyed and ignore taps and long-presses. Other cards open their edit
 * route on a tap and offer deletion through the activity-assigned presenter on a long-press. The
 * add row navigates to degreeList.addAction.
 */
package com.cyvonex.recruit.activity.contract.other_edu

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.android.router.Router
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.resume.OtherEduDegree
import com.cyvonex.recruit.bean.resume.OtherEduDegreeItem
import com.cyvonex.recruit.bean.resume.ReviewStatus
import com.cyvonex.utils.ui.DialogCallbacks
import com.cyvonex.utils.ui.DialogUtils
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

class OtherEduDegreeItemAdapter(
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Until setDegreeList is first called, rows are derived from a default-constructed
     * OtherEduDegree.
     */
    private var degreeList = OtherEduDegree()
    /**
     * The activity sets this after construction; while it is null, confirming a delete does
     * nothing.
     */
    var presenter: OtherEduDegreePresenter? = null

    /**
     * These view type ids come from getItemViewType and are switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val typeEmpty = 1
    private val typeItem = 2
    private val typeAdd = 3

    fun setDegreeList(data: OtherEduDegree) {
        this.degreeList = data
        // A whole-list refresh is used because new data can change both the number and the types
        // of rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        if (type == typeItem) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.recruit_view_contract_info_other_edu_item, parent, false)
            return OtherEduDegreeItemViewHolder(view)
        } else if (type == typeEmpty) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.recruit_view_contract_info_other_edu_item_empty, parent, false)
            return OtherEduDegreeEmptyViewHolder(view)
        }
        // Any type other than item or empty, which here can only be typeAdd, gets the add layout.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recruit_view_contract_info_other_edu_item_add, parent, false)
        return AddItemViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // With no degrees, position 0 is the empty placeholder and position 1 is the add row.
        // Otherwise, positions 0 to size-1 are degree cards and the next position is the add row.
        // For example, with two degrees, positions 0 and 1 are items and position 2 is add.
        return if (degreeList.list.size == 0) {
            if (position == 0) typeEmpty else typeAdd
        } else {
            if (position < degreeList.list.size) {
                typeItem
            } else typeAdd
        }

    }

    // At most four degrees; below that an add row follows (plus an empty row when there are none)
    override fun getItemCount(): Int {
        // The add row disappears once four degrees exist, but every degree is still shown. Five
        // degrees give five rows, four give four, two give three, and zero gives two (empty plus
        // add).
        return if (degreeList.list.size >= 4) {
            degreeList.list.size
        } else if (degreeList.list.size == 0) {
            2
        } else degreeList.list.size + 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // Indexing degreeList.list by pos holds only because typeItem is returned just for
        // positions below the list size. The empty row needs no binding.
        if (getItemViewType(pos) == typeItem) {
            (viewHolder as OtherEduDegreeItemViewHolder).bind(degreeList.list[pos])
        } else if (getItemViewType(pos) == typeAdd) {
            (viewHolder as AddItemViewHolder).bindRoute(degreeList.addAction)
        }
    }

    inner class OtherEduDegreeEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class OtherEduDegreeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rootView: View = itemView
        private val statusView: TextView = itemView.findViewById(R.id.statusTxt)
        private val titleView: TextView = itemView.findViewById(R.id.titleTxt)
        private val contentView: TextView = itemView.findViewById(R.id.contentTxt)

        fun bind(data: OtherEduDegreeItem) {

            // The status badge appears only for a non-empty status other than ReviewStatus.save.
            if (data.status.isNotEmpty() && !TextUtils.equals(data.status, ReviewStatus.save)) {
                statusView.text = data.status
                statusView.visibility = View.VISIBLE
            } else {
                statusView.visibility = View.GONE
            }

            titleView.text = data.title
            contentView.text = data.content

            // Passed and under-review cards share the grey card background and title colour and
            // differ only in badge background. Failed and any other status use the white card.
            when (data.status) {
                ReviewStatus.passed -> {
                    statusView.setBackgroundResource(R.drawable.commonui_rect_corner_2_00a380_shape)
                    rootView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_ebecee)
                    titleView.setTextColor(Color.parseColor("#69727D"))
                }

                ReviewStatus.underReview -> {
                    statusView.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_f59a45)
                    rootView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_ebecee)
                    titleView.setTextColor(Color.parseColor("#69727D"))
                }

                ReviewStatus.failed -> {
                    statusView.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_ff4e53)
                    rootView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_white)
                    titleView.setTextColor(Color.parseColor("#060607"))
                }

                else -> {
                    rootView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_white)
                    titleView.setTextColor(Color.parseColor("#060607"))
                }
            }

            // A tap opens the item's schema route only when the status is editable and the schema
            // is non-empty. It passes the degree object and its degree type to the target screen.
            rootView.setOnClickListener {
                if (data.status != ReviewStatus.passed
                    && data.status != ReviewStatus.underReview) {
                    if (data.schema.isNotEmpty()) {
                        Router.getInstance().build(data.schema)
                            .withObject("degree", data.degree)
                            .withString("degree_type", data.degreeType)
                            .navigation()
                    }
                }
            }

            // Returning true consumes every long-press, even on locked cards, so a long-press
            // never also triggers the tap listener.
            rootView.setOnLongClickListener {
                if (data.status != ReviewStatus.underReview && data.status != ReviewStatus.passed) {
                    DialogUtils.showDialogWithCallbacks(context,
                        "Are you sure want to delete?",
                        "Delete",
                        "Cancel",
                        object : DialogCallbacks() {
                            override fun onPositive(dialog: DialogInterface, which: Int) {
                                // On success the presenter reloads the list, so the deleted card
                                // disappears only after the delete call completes.
                                presenter?.deleteProfile(data.auditId)
                            }

                            override fun onNegative(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                            }

                            override fun onDismiss2(dialog: DialogInterface) {

                            }
                        })
                }
                true
            }
        }
    }

    inner class AddItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val addView: TextView = itemView.findViewById(R.id.addTxt)

        /**
         * An empty route leaves the add row inert, and the click event is reported only when
         * navigation happens. The fixed degree_type equals the value the model assigns to every
         * degree item.
         */
        fun bindRoute(route: String) {
            addView.setOnClickListener {
                if (route.isNotEmpty()) {
                    TeacherEventReporter.reportTeacherClick(
                        context,
                        "teacher_new_app_other_edu_degree_list_add"
                    )
                    Router.getInstance()
                        .build(route)
                        .withString("degree_type", "other_degrees")
                        .navigation()
                }
            }
        }
    }
}
