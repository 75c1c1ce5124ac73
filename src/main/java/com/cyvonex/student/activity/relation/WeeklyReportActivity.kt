/*
 * Shows one student relation group, chosen by relationType, as a weekly summary panel, rotating
 * tips and a paged student list. onCreate logs a page view and wires the views and
 * ReportPresenter. Every onResume resets page to 1 and asks the presenter for page info, while
 * load-more asks for the next page of students. The presenter answers through showWeeklyReportInfo
 * and showRatingStudent, and both first call initState to stop the refresh and load-more spinners.
 * The loading flag limits the full-page loader to the first load and to retries, and onDestroy
 * detaches the presenter.
 */
package com.cyvonex.student.activity.relation

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.zaldaro.nestrefresh.LoadMoreFooterView
import com.zaldaro.nestrefresh.RefreshHeaderView
import com.cyvonex.android.router.Router
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.commonui.common_page.PageController
import com.cyvonex.commonui.font.FontCache
import com.cyvonex.student.R
import com.cyvonex.student.activity.relation.bean.Report
import com.cyvonex.student.activity.relation.mvp.ReportContract
import com.cyvonex.student.activity.relation.mvp.ReportPresenter
import com.cyvonex.student.activity.relation.repo.ReportDataSourceImpl
import com.cyvonex.student.contacts.adapter.StudentContactAdapter
import com.cyvonex.student.contacts.bean.ContactList
import me.lanvitia.lib.tracker.teacher4.TeacherEvents

@Route(path = "/student/weekly_report")
class WeeklyReportActivity : SuperActivity(), ReportContract.View {
    /**
     * relationType is compared against these values, ignoring case, to pick tracking event names;
     * the panel colour in showWeeklyReportInfo instead needs an exact match.
     */
    companion object RELATION {
        const val POTENTIAL = "POTENTIAL"//潜在
        const val REGULAR = "REGULAR"//正式
        const val INTERESTED = "INTERESTED"//感兴趣
    }

    /**
     * Filled from the route extra of the same name; if it stays empty, no tracking event and no
     * panel colour is chosen.
     */
    @Autowired(name = "relationType")
    @JvmField
     var relationType:String = ""

    @Autowired(name = "relationTitle")
    @JvmField
     var relationTitle:String = ""

    lateinit var presenter: ReportPresenter
    lateinit var adapter: StudentContactAdapter

    /**
     * How long each tip stays visible in the flipper: 6000 ms, or 6 seconds.
     */
    private val flipInterval:Int = 6000 //单位：毫秒
    /**
     * Current page of the student list, starting at 1; reset to 1 on resume and on
     * pull-to-refresh, and raised by one before each load-more request.
     */
    var page = 1
    var pageSize = 30
    /**
     * True until the first result arrives, and set again by retryLoad, so showLoadingView shows
     * the full-page loader only at those times; initState clears it.
     */
    private var loading = true

    /**
     * Reruns the resume path directly, so a retry both resets page to 1 and brings back the
     * full-page loader.
     */
    override fun retryLoad() {
        loading = true
        onResume()
    }

    override fun configurePage(defaultBuilder: PageController.Builder): PageController.Builder {
        return super.configurePage(defaultBuilder)
                .setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.student_weekly_report_activity)
        // Logs one page-view event that matches the relation type; any other value logs nothing.
        if(this.relationType.equals(POTENTIAL,true)){
            TeacherEvents.trackTeacherPageViewEvent(this,"teacher_new_app_student_potential_homepage");
        } else if(this.relationType.equals(REGULAR,true)){
            TeacherEvents.trackTeacherPageViewEvent(this,"teacher_new_app_student_regular_homepage");
        } else  if(this.relationType.equals(INTERESTED,true)){
            TeacherEvents.trackTeacherPageViewEvent(this,"teacher_new_app_student_interested_homepage");
        }
        // Must run in onCreate, because onResume uses the lateinit presenter that initViews
        // creates.
        initViews()
    }
    
    private fun initViews() {
        showBackBar()
        //tv_top_title
        findViewById<TextView>(R.id.tv_top_title).typeface = FontCache.getTypeface(this,"medium.ttf")
        setTitle(relationTitle)

        // Pull-to-refresh repeats the request onResume makes, starting again from page 1.
        findViewById<RefreshHeaderView>(R.id.view_refresh_header).setOnRefreshListener {
            page = 1
            presenter.getPageInfo(relationType, this.page, this.pageSize)
        }

        // Page is raised before the call, so the presenter receives the page to fetch next, and
        // showRatingStudent appends because page is no longer 1.
        findViewById<LoadMoreFooterView>(R.id.view_footer).setOnLoadMoreListener {
            this.page++
            presenter.getRatingStudent(relationType, this.page, this.pageSize)
        }

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        adapter = StudentContactAdapter(this, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.setItemClickListener(object : StudentContactAdapter.OnCardItemClickListener{
            override fun onMessageBtnClickListener(url: String?, studentId: String, redDot: String) {
                if (relationType.equals(POTENTIAL, true)) {
                    TeacherEvents.trackTeacherClickStudent(this@WeeklyReportActivity, "teacher_new_app_student_potential_message_click", studentId)
                } else if (relationType.equals(REGULAR, true)) {
                    TeacherEvents.trackTeacherClickStudent(this@WeeklyReportActivity, "teacher_new_app_student_regular_message_click", studentId)
                } else if (relationType.equals(INTERESTED, true)) {
                    TeacherEvents.trackTeacherClickStudent(this@WeeklyReportActivity, "teacher_new_app_student_interested_message_click", studentId)
                }
                val build = Router.getInstance()
                build.build(url).navigation()
            }

            override fun onStudentCollectListener(studentId: String?, topStatus: Int, callback: StudentContactAdapter.CallBack?) {
                TODO("not implemented")
            }

            override fun onSendBtnClickListener(url: String?, studentId: String) {
                // Logs the interested-group invitation event whatever relationType is, then opens
                // the given route.
                TeacherEvents.trackTeacherClickStudent(this@WeeklyReportActivity,  "teacher_new_app_student_interested_send_invitation_click", studentId)
                val build = Router.getInstance()
                build.build(url).navigation()
            }

            override fun onItemClickListener(bean: ContactList.ResultBean?) {

            }

        });
       // Created and attached here, before the first request in onResume; the matching detach is
       // in onDestroy.
       presenter = ReportPresenter(this, ReportDataSourceImpl())
       presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen reloads from page 1, so showRatingStudent replaces the list
        // rather than appending to it.
        this.page = 1
        presenter.getPageInfo(relationType,page,pageSize)
    }


    /**
     * Fills the summary panel from one report. Because this runs after every resume or refresh,
     * the click listener and tip views are rebuilt each time rather than added on top.
     */
    override fun showWeeklyReportInfo(reportInfo: Report) {
        initState()
        findViewById<LinearLayout>(R.id.ll_report_detail_panel).setOnClickListener {
            if(this.relationType.equals(POTENTIAL,true)){
                TeacherEvents.trackTeacherClickStudent(this,"teacher_new_app_student_potential_weeklyreport_click",null)
            } else if(this.relationType.equals(REGULAR,true)){
                TeacherEvents.trackTeacherClickStudent(this,"teacher_new_app_student_regular_weeklyreport_click",null)
            } else if(this.relationType.equals(INTERESTED,true)){
                TeacherEvents.trackTeacherClickStudent(this,"teacher_new_app_student_interested_weeklyreport_click",null)
            }

            // Opens the detail screen and hands over the weekly report as a JSON string, together
            // with the same type and title this screen received.
            Router.getInstance().build("/student/weekly_report_detail")
                    .withString("relationJson", JSON.toJSONString(reportInfo.weeklyReportVO))
                    .withString("relationType", this.relationType)
                    .withString("relationTitle", this.relationTitle)
                    .navigation()
        }


        // Case-sensitive match on the exact constant values; any other value leaves the panel
        // background unchanged.
        when (this.relationType) {
            "INTERESTED" -> {
                findViewById<View>(R.id.v_top_color_panel).setBackgroundResource(R.drawable.student_report_interest_shape)
            }
            "POTENTIAL" -> {
                findViewById<View>(R.id.v_top_color_panel).setBackgroundResource(R.drawable.student_report_potential_shape)
            }
            "REGULAR" -> {
                findViewById<View>(R.id.v_top_color_panel).setBackgroundResource(R.drawable.student_report_regular_shape)
            }
        }



        val weeklyReportVO = reportInfo.weeklyReportVO
        findViewById<TextView>(R.id.tv_date).text = weeklyReportVO.reportTime
        findViewById<TextView>(R.id.tv_title).text = relationTitle
        findViewById<TextView>(R.id.tv_total).text = "${weeklyReportVO.studentNum}"
        findViewById<TextView>(R.id.tv_change).text = "${weeklyReportVO.studentsDiff}"

        // Picks the icon from the sign of the change: 3 shows the up icon beside "3", -2 shows the
        // down icon beside "-2", and 0 clears the image through resource id 0.
        if (weeklyReportVO.studentsDiff > 0) {
            findViewById<ImageView>(R.id.iv_change_icon).setImageResource(R.drawable.student_report_up_icon)
        } else if(weeklyReportVO.studentsDiff == 0){
            findViewById<ImageView>(R.id.iv_change_icon).setImageResource(0)
        } else {
            findViewById<ImageView>(R.id.iv_change_icon).setImageResource(R.drawable.student_report_down_icon)
        }

        // Cleared first so that repeated reports do not stack older tips in the flipper.
        findViewById<ViewFlipper>(R.id.ts_tips).removeAllViews()
        // A null or empty tip list hides the whole tips row instead of leaving an empty flipper.
        if(reportInfo.tipsVOs != null && reportInfo.tipsVOs.size!=0){
            findViewById<LinearLayout>(R.id.ll_tips).visibility = View.VISIBLE
            for(bean in reportInfo.tipsVOs){
                // Each tip is one single-line, ellipsized view that fills the flipper, so one
                // title shows at a time; tapping it logs a per-type event and opens the tip's
                // link.
                val textview = TextView(this)
                textview.textSize = 14f
                textview.gravity = Gravity.CENTER_VERTICAL
                textview.maxLines = 1
                textview.ellipsize = TextUtils.TruncateAt.END
                textview.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
                textview.text = bean.title
                textview.setOnClickListener {
                    if(this.relationType.equals(POTENTIAL,true)){
                        TeacherEvents.trackTeacherClickStudent(this,"teacher_new_app_student_potential_tips_click",null)
                    } else if(this.relationType.equals(REGULAR,true)){
                        TeacherEvents.trackTeacherClickStudent(this,"teacher_new_app_student_regular_tips_click",null)
                    } else if(this.relationType.equals(INTERESTED,true)){
                        TeacherEvents.trackTeacherClickStudent(this,"teacher_new_app_student_interested_tips_click",null)
                    }
                    val router = Router.getInstance()
                            router.build(bean.linkUrl).navigation()
                }
                findViewById<ViewFlipper>(R.id.ts_tips).addView(textview)
            }
            // Rotation starts only after all tips are added, and the tip changes every
            // flipInterval.
            findViewById<ViewFlipper>(R.id.ts_tips).flipInterval = flipInterval
            findViewById<ViewFlipper>(R.id.ts_tips).startFlipping()

        } else {
            findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
        }

    }

    /**
     * Page 1 replaces the adapter's contents and makes the list visible; later pages are appended.
     */
    override fun showRatingStudent(students: ContactList) {
        initState()
        if (page == 1) {
            // An empty first page turns load-more off at once; the check below reaches the same
            // result.
            if(students.result == null || students.result.size == 0){
                findViewById<LoadMoreFooterView>(R.id.view_footer).setHasMore(false)
            }
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            adapter.setContacts(students.result)
        } else {
            adapter.appendContacts(students.result)
        }

        // Load-more stays on only while the list holds fewer rows than total and the last page was
        // non-empty. With total 45 and pageSize 30, page 1 gives 30 < 45, so it stays on; page 2
        // adds 15 rows, 45 is not < 45, so it turns off.
        if (adapter.itemCount < students.total && students.result != null && students.result.size != 0) {
            findViewById<LoadMoreFooterView>(R.id.view_footer).setHasMore(true)
        } else {
            findViewById<LoadMoreFooterView>(R.id.view_footer).setHasMore(false)
        }
    }

    /**
     * Runs at the start of every result, so both spinners stop, the content is shown, and later
     * loads skip the full-page loader.
     */
    override fun initState(){
        loading = false
        findViewById<RefreshHeaderView>(R.id.view_refresh_header).stopRefresh()
        findViewById<LoadMoreFooterView>(R.id.view_footer).stopLoadMore()
        pageHelper.contentView.visibility = View.VISIBLE
    }

    /**
     * Shows the base loader and hides the content only while loading is true; otherwise the
     * current list stays visible during refresh or load-more.
     */
    override fun showLoadingView(){
        if(loading){
            super.showLoadingView()
        }
        pageHelper.contentView.visibility = if(loading) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
