/*
 * Shows one weekly report that is passed in whole as a JSON string, so the screen makes no network
 * call of its own. The three routed string fields are read once in onCreate: relationType picks
 * the page-view event and one of three layout variants, relationTitle fills the name, and
 * relationJson is parsed into a Report.WeeklyReportVOBean that feeds every number on screen. The
 * optional description is shown in a popup anchored under the question icon, built fresh on each
 * tap.
 */
package com.cyvonex.student.activity.relation

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.log.Logger
import com.cyvonex.student.R
import com.cyvonex.student.activity.relation.bean.Report
import me.lanvitia.lib.tracker.teacher4.TeacherEvents

@Route(path = "/student/weekly_report_detail")
class WeeklyReportDetailActivity: SuperActivity() {

    /**
     * Must hold a JSON object that fastjson can map onto Report.WeeklyReportVOBean; it is parsed
     * once in onCreate and is the only data source for the screen.
     */
    @Autowired(name = "relationJson")
    @JvmField
    var relationJson: String = ""

    /**
     * Matched case-insensitively when choosing the tracking event, but the when block below
     * matches only the exact upper-case strings, so other casings get an event but no variant
     * styling.
     */
    @Autowired(name = "relationType")
    @JvmField
    var relationType: String = ""

    /**
     * Shown as given in tv_name; it is not part of the report JSON.
     */
    @Autowired(name = "relationTitle")
    @JvmField
    var relationTitle: String = ""

    /**
     * Left empty because nothing here is fetched remotely; all content comes from relationJson.
     */
    override fun retryLoad() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.student_weekly_report_detail_activity)
        // Each of the three known types sends its own page-view event, and any other value sends
        // none.
        if (relationType.equals("POTENTIAL", true)) {
            TeacherEvents.trackTeacherPageViewEvent(this, "teacher_new_app_student_potential_weeklyreport")

        } else if (relationType.equals("REGULAR", true)) {
            TeacherEvents.trackTeacherPageViewEvent(this, "teacher_new_app_student_regular_weeklyreport")
        } else if (relationType.equals("INTERESTED", true)) {
            TeacherEvents.trackTeacherPageViewEvent(this, "teacher_new_app_student_interested_weeklyreport")
        }

        showBackBar()
        setTitle("")

        // The parsed bean is also captured by the click listener below, so the popup text always
        // matches what was parsed here.
        val bean = com.alibaba.fastjson.JSON.parseObject(relationJson, Report.WeeklyReportVOBean::class.java)

        val dateView = findViewById<TextView>(R.id.tv_date)
        dateView.text = bean.reportTime

        val nameView = findViewById<TextView>(R.id.tv_name)
        nameView.text = relationTitle

        val totalView = findViewById<TextView>(R.id.tv_total)
        totalView.text = bean.getStudentNum().toString()

        val changeView = findViewById<TextView>(R.id.tv_change)
        // The raw difference, sign included, is printed here, while its sign separately picks the
        // arrow icon further down.
        changeView.text = bean.getStudentsDiff().toString()

        //判断是否为空，隐藏还是显示
        if (TextUtils.isEmpty(bean.getReportDesc())) {
            findViewById<ImageView>(R.id.iv_question).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_question).visibility = View.VISIBLE
            // A new popup view and window are built on every tap, so the text always comes from
            // the current bean.
            findViewById<ImageView>(R.id.iv_question).setOnClickListener {

                val popView = View.inflate(this, R.layout.student_pop_layout, null)
                val descView = popView.findViewById<TextView>(R.id.tv_desc)
                descView.text = bean.getReportDesc()

                val window = PopupWindow(popView)
                window.width = ViewGroup.LayoutParams.WRAP_CONTENT
                window.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // The window is WRAP_CONTENT and has no size yet, so the content is measured
                // unconstrained to learn its natural width for centring. For example, with the
                // icon at x=300 and 40 px wide and a popup 200 px wide, the popup's left edge is
                // 300 + 20 - 100 = 220.
                popView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                val width = popView.measuredWidth
                window.isOutsideTouchable = true
                // This receives the icon's top-left corner in screen coordinates as [x, y]. Adding
                // the icon height to y places the popup directly under it.
                val location = IntArray(2)
                findViewById<ImageView>(R.id.iv_question).getLocationOnScreen(location)
                Logger.d("jdoe", location[0].toString() + ":" + location[1])
                // Show the popup centred horizontally just below the question icon
                window.showAtLocation(findViewById<ImageView>(R.id.iv_question), Gravity.NO_GRAVITY, location[0] + findViewById<ImageView>(R.id.iv_question).width / 2 - width / 2, location[1] + findViewById<ImageView>(R.id.iv_question).height)
            }
        }

        // A positive difference shows the up arrow and a negative one shows the down arrow. Zero
        // passes resource 0, which clears any image so no arrow appears.
        if (bean.getStudentsDiff() > 0) {
            findViewById<ImageView>(R.id.iv_change_icon).setImageResource(R.drawable.student_report_up_icon)
        } else if (bean.getStudentsDiff() < 0) {
            findViewById<ImageView>(R.id.iv_change_icon).setImageResource(R.drawable.student_report_down_icon)
        } else {
            findViewById<ImageView>(R.id.iv_change_icon).setImageResource(0)
        }

        val studentTotalView = findViewById<TextView>(R.id.tv_student_total)
        studentTotalView.text = bean.classTotal.toString()
        //第一个颜色的背景图片
        when(relationType) {
            "REGULAR" -> {
                // REGULAR uses only two of the four metric slots, sent and accepted invitations,
                // so slots 3 and 4 and their separators are hidden.
                findViewById<View>(R.id.v_top_color_panel1).setBackgroundResource(R.drawable.student_report_regular_shape)
                findViewById<View>(R.id.v_top_color_panel2).setBackgroundResource(R.drawable.student_report_regular_shape)
                findViewById<View>(R.id.v_top_color_panel3).setBackgroundResource(R.drawable.student_report_regular_shape)
                findViewById<TextView>(R.id.tv_student_total_name).text = "Classes with recurring students"
                findViewById<TextView>(R.id.tv_other_name).text = "Send Invitation"

                findViewById<TextView>(R.id.tv_1).text = bean.sendInterestedTotal.toString()
                findViewById<TextView>(R.id.tv_1_name).text = "Sent"
                findViewById<TextView>(R.id.tv_2).text = bean.sendInterestedAccepted.toString()
                findViewById<TextView>(R.id.tv_2_name).text = "Accepted"
                findViewById<LinearLayout>(R.id.ll_3).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_4).visibility = View.GONE
                findViewById<View>(R.id.v_line2).visibility = View.GONE
                findViewById<View>(R.id.v_line3).visibility = View.GONE
            }
            "INTERESTED" -> {
                // INTERESTED fills all four slots with booking-request counts, and all three
                // colour panels stay visible.
                findViewById<View>(R.id.v_top_color_panel1).setBackgroundResource(R.drawable.student_report_interest_shape)
                findViewById<View>(R.id.v_top_color_panel2).setBackgroundResource(R.drawable.student_report_interest_shape)
                findViewById<View>(R.id.v_top_color_panel3).setBackgroundResource(R.drawable.student_report_interest_shape)
                findViewById<TextView>(R.id.tv_student_total_name).text = "Classes with interested students"
                findViewById<TextView>(R.id.tv_other_name).text = "Booking Requests"

                findViewById<TextView>(R.id.tv_1).text = bean.bookingRequestTotal.toString()
                findViewById<TextView>(R.id.tv_1_name).text = "Received"
                findViewById<TextView>(R.id.tv_2).text = bean.bookingRequestAccepted.toString()
                findViewById<TextView>(R.id.tv_2_name).text = "Accepted"
                findViewById<TextView>(R.id.tv_3).text = bean.bookingRequestMissed.toString()
                findViewById<TextView>(R.id.tv_3_name).text = "Expired"
                findViewById<TextView>(R.id.tv_4).text = bean.bookingRequestRefused.toString()
                findViewById<TextView>(R.id.tv_4_name).text = "Declined"
            }
            "POTENTIAL" -> {
                // POTENTIAL hides the third panel and the whole cl_three block, and the tv_1 to
                // tv_4 slots keep whatever the layout defines.
                findViewById<View>(R.id.v_top_color_panel1).setBackgroundResource(R.drawable.student_report_potential_shape)
                findViewById<View>(R.id.v_top_color_panel2).setBackgroundResource(R.drawable.student_report_potential_shape)
                findViewById<View>(R.id.v_top_color_panel3).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_three).visibility = View.GONE
                findViewById<TextView>(R.id.tv_student_total_name).text = "Classes with potentially recurring"
            }
        }
    }
}
