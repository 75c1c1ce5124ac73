/*
 * Shows the avatar photo check results as a list with one row per dimension of an AvatarScore.
 * Each row has a pass or fail icon, a title, and optional tip and suggestion entry points. The
 * data is swapped in whole through setAvatarScore, which triggers a full rebind, and the item
 * count and each bind both read allDimension from that single field. Tapping the tip icon or the
 * suggestion row routes to the avatar suggestion screen with the dimension's popUpType, and logs a
 * click event labelled from the labels list.
 */
package com.cyvonex.me.activity.profile

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.android.router.Router
import com.cyvonex.me.R
import com.cyvonex.me.bean.AllDimension
import com.cyvonex.me.bean.AvatarScore
import me.lanvitia.lib.tracker.page2.PageEventTracker

class AvatarScoreAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This stays null until setAvatarScore is called; while it is null or has no dimensions, the
     * list has zero rows.
     */
    private var mAvatarScore: AvatarScore? = null
    // Tracking labels, indexed by popUpType - 1
    var labels: List<String> = arrayListOf<String>("Singleface","color photo","In border","No occlusion","centered","ratio","angle")

    fun setAvatarScore(avatarScore: AvatarScore?) {
        this.mAvatarScore = avatarScore
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAvatarViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindAvatarViewHolder(holder as AvatarViewHolder, position)
    }

    fun createAvatarViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        return AvatarViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_avatar_score_item, parent, false)
        )
    }

    fun bindAvatarViewHolder(holder: AvatarViewHolder, position: Int) {
        holder.bindDimension(mAvatarScore?.allDimension?.get(position))
    }

    override fun getItemCount(): Int {
        return mAvatarScore?.allDimension?.size ?:0
    }

    inner class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var statusIcon: ImageView = itemView.findViewById(R.id.iv_icon_precoss)
        private var titleView: TextView = itemView.findViewById(R.id.tv_title)
        private var tagIcon: ImageView = itemView.findViewById(R.id.iv_icon_tag)
        private var suggestionLayout: LinearLayout = itemView.findViewById(R.id.layout_suggestion)
        fun bindDimension(dimension: AllDimension?) {
            titleView.text = dimension?.name
            // A null pass hides the status icon and uses the default title colour. True or false
            // picks the pass or the fail icon, and a failed dimension also gets a different title
            // colour.
            dimension?.pass?.let {
                if (it) {
                    statusIcon.setImageResource(R.drawable.account_avatar_ai_pass)
                    titleView.setTextColor(Color.parseColor("#2F3338"))
                } else {
                    statusIcon.setImageResource(R.drawable.account_avatar_ai_unpass)
                    titleView.setTextColor(Color.parseColor("#FF4E53"))
                }
                statusIcon.visibility = View.VISIBLE
            } ?: run {
                statusIcon.visibility = View.GONE
                titleView.setTextColor(Color.parseColor("#2F3338"))
            }
            tagIcon.visibility = if (dimension?.tips == true) View.VISIBLE else View.GONE
            suggestionLayout.visibility = if (dimension?.suggestion == true) View.VISIBLE else View.GONE

            // Listeners are set again on every bind, so a recycled row always routes with its
            // current dimension; a missing popUpType defaults to 1.
            tagIcon.setOnClickListener {
                Router.getInstance().build("/user/avatar_suggestion")
                    .withInt("type", dimension?.popUpType?:1)
                    .withString("from","tag")
                    .navigation()
                // Passing 0 for both animations turns off the transition animation to the opened
                // screen.
                activity.overridePendingTransition(0, 0)
                PageEventTracker.logPageClickTypeStatus(this@AvatarScoreAdapter.activity,
                    "teacher_new_app_profilephotoview_prompt_click",
                    "avatar", labels[(dimension?.popUpType ?: 1) - 1],"")
            }
            suggestionLayout.setOnClickListener {
                Router.getInstance().build("/user/avatar_suggestion")
                    .withInt("type", dimension?.popUpType?:1)
                    .navigation()
                activity.overridePendingTransition(0, 0)
                PageEventTracker.logPageClickTypeStatus(this@AvatarScoreAdapter.activity,
                    "teacher_new_app_profilephotoview_suggestion_click",
                    "avatar", labels[(dimension?.popUpType ?: 1) - 1],"")
            }
        }

    }
}
