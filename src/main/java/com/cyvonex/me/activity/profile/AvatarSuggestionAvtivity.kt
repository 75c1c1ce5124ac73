/*
 * Shows a single photo guideline, chosen by an integer passed on the "/user/avatar_suggestion"
 * route. onCreate sets the layout and the immersion bar. bindViews then takes matching entries
 * from three parallel lists to fill a title, a description and a left/right image pair. bindViews
 * reads the injected fields, so they must already hold their values when onCreate reaches it. A
 * "from" value of "tag" hides the title, and the button closes the screen.
 */
package com.cyvonex.me.activity.profile

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.base.activity.BaseActivity
import com.cyvonex.me.R
import com.cyvonex.utils.ui.ImmersionHelper

@Route(path = "/user/avatar_suggestion")
class AvatarSuggestionAvtivity : BaseActivity() {

    /**
     * One-based: bindViews reads index suggestionType - 1, so only values 1 to 7 map to an entry,
     * and the default 1 selects "One person in the photo".
     */
    @JvmField
    @Autowired(name = "type")
    var suggestionType: Int = 1

    @JvmField
    @Autowired(name = "from")
    var sourceTag: String = ""

    /**
     * titles, descriptions and imagePairs are parallel lists, so the same index must describe the
     * same guideline in all three.
     */
    private val titles = listOf(
        "One person in the photo", "Color photo", "Framing",
        "Uncovered face", "Face position", "Composition", "Face angle"
    )

    private val descriptions = listOf(
        "Be the only person in the frame when you take your photo. Avoid kids, pets, and even Dino dolls.",
        "Don’t make your photo black and white. A color photograph is the way to go!",
        "Make sure your entire head is visible in the photo.",
        "Avoid covering your face unless necessary.",
        "Position your face in the middle of the frame, and do not look away from the camera.",
        "Don’t position yourself too far away from the camera (also, don’t be too close!",
        "Don’t position your camera so that you are at an extreme angle when taking the photo."
    )

    /**
     * Each pair holds the left image first and the right image second. For example, type 5 gives
     * index 4, which shows error04 and correct04, while every other type reuses correct00 on the
     * right.
     */
    private val imagePairs = listOf(
        listOf(R.drawable.error00, R.drawable.correct00),
        listOf(R.drawable.error01, R.drawable.correct00),
        listOf(R.drawable.error02, R.drawable.correct00),
        listOf(R.drawable.error03, R.drawable.correct00),
        listOf(R.drawable.error04, R.drawable.correct04),
        listOf(R.drawable.error05, R.drawable.correct00),
        listOf(R.drawable.error06, R.drawable.correct00)
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar_suggestion_avtivity)
        ImmersionHelper.immersionBar(this).init()
        bindViews()
    }

    private fun bindViews() {
        findViewById<TextView>(R.id.tv_sug_title).text = titles[suggestionType - 1]
        findViewById<TextView>(R.id.tv_sug_desc).text = descriptions[suggestionType - 1]
        findViewById<ImageView>(R.id.iv_left).setImageResource(imagePairs[suggestionType - 1][0])
        findViewById<ImageView>(R.id.iv_right).setImageResource(imagePairs[suggestionType - 1][1])
        // Only the exact value "tag" hides the title; an empty or any other source shows it.
        if ("tag" == sourceTag) {
            findViewById<TextView>(R.id.tv_sug_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_sug_title).visibility = View.VISIBLE
        }
        // The button only finishes the activity.
        findViewById<Button>(R.id.btn_got).setOnClickListener {
            finish()
        }
    }
}
