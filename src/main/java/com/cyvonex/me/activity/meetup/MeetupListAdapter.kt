/*
 * Holds meetup result beans for a RecyclerView and draws each as a row of name, state name and
 * meetup date that opens a detail route with the bean's id when tapped. Callers swap the whole
 * list with replaceItems, extend it with appendItems or empty it with clearItems, and every change
 * redraws all rows through notifyDataSetChanged.
 */
package com.cyvonex.me.activity.meetup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.android.router.Router
import com.cyvonex.me.R
import com.cyvonex.me.activity.meetup.bean.response.MeetupList

class MeetupListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list; addAll puts the passed elements into it, so later changes to a
     * caller's list object do not alter what is shown.
     */
    private val meetups: MutableList<MeetupList.ResultBean> = mutableListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.me_meetup_item, viewGroup, false)
        return MeetupItemViewHolder(inflate)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        (viewHolder as MeetupItemViewHolder).bind(meetups[i])
    }

    override fun getItemCount(): Int {
        return meetups.size
    }

    fun replaceItems(list: List<MeetupList.ResultBean>?) {
        // A null list is ignored and leaves the current rows in place, while an empty list clears
        // them.
        if (null == list) {
            return
        }
        meetups.clear()
        meetups.addAll(list)
        notifyDataSetChanged()
    }

    fun appendItems(list: List<MeetupList.ResultBean>?) {
        if (null == list) {
            return
        }
        meetups.addAll(list)
        notifyDataSetChanged()
    }

    fun getSize() : Int {
        return meetups.size
    }

    fun clearItems() {
        meetups.clear()
        notifyDataSetChanged()
    }

    inner class MeetupItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val locationView: TextView = itemView.findViewById(R.id.tv_location)
        private val timeView: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(bean: MeetupList.ResultBean) {
            titleView.text = bean.name
            locationView.text = bean.stateName
            timeView.text = bean.meetupDate

            // The listener is set again on every bind, so a recycled row opens the id of the bean
            // it now shows rather than an earlier one.
            itemView.setOnClickListener {
                Router.getInstance().build("/user/meetup_detail")
                    .withLong("id", bean.id)
                    .navigation()
            }
        }
    }
}
