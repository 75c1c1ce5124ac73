/*
 * Shows one meetup's details and lets the user edit its RSVP count, check teachers in by email,
 * open the QR code page and close check-in. Each action goes to MeetupDetailPresenter, which
 * reports back through the show*Message callbacks. Success-type codes trigger getMeetupDetail
 * again, and showMeetupDetail then refreshes the fields and, unless the meetup is completed, wires
 * up the editors and click listeners. RSVP editing works as a small state machine:
 * beginRsvpEditing opens the field, Done or a touch on the page submits it, and resetRsvpFocus
 * closes it, while losing focus only closes it. savedRsvpAmount holds the last confirmed count and
 * pendingRsvpAmount holds the one being sent.
 */
package com.cyvonex.me.activity.meetup

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.android.router.Router
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.commonui.common_page.PageController
import com.cyvonex.log.Logger
import com.cyvonex.me.R
import com.cyvonex.me.activity.meetup.bean.request.EmailJoinRequest
import com.cyvonex.me.activity.meetup.bean.request.FinishRequest
import com.cyvonex.me.activity.meetup.bean.request.UpdateRsvpRequest
import com.cyvonex.me.activity.meetup.bean.response.MeetupDetail
import com.cyvonex.me.activity.meetup.mvp.MeetupDetailContract
import com.cyvonex.me.activity.meetup.mvp.MeetupDetailPresenter
import com.cyvonex.utils.network.NetworkUtils
import com.cyvonex.utils.ui.DialogUtils
import com.cyvonex.utils.ui.ImmersionHelper
import kotlinx.android.synthetic.main.me_meetup_detail.*
import me.lanvitia.lib.tracker.page2.PageEventTracker

import java.util.regex.Pattern

import kotlin.jvm.JvmField

@Route(path = "/user/meetup_detail")
class MeetupDetailActivity : SuperActivity(),MeetupDetailContract.View,View.OnClickListener {

    // 接口返回的 code
    companion object {
        /**
         * Result codes compared against the code argument of the show*Message callbacks.
         * successCodePrimary and successCodeSecondary are handled alike in every handler, while
         * rsvpFailureCode is treated differently in each one.
         */
        val successCodePrimary = 10002
        val emailErrorCode = 10004
        val rsvpFailureCode = 200
        val successCodeSecondary = 100
    }

    /**
     * The outcome codes that the presenters hand to the show*Message callbacks: success and fail
     * stand for a true or false actionStatus, the others are the server's final answers to a
     * check-in (already checked in, check-in not open yet, check-in closed).
     */
    object Code {
        @JvmStatic
        fun success() = successCodePrimary

        @JvmStatic
        fun fail() = 0

        @JvmStatic
        fun alreadyJoined() = rsvpFailureCode

        @JvmStatic
        fun notStarted() = 10001

        @JvmStatic
        fun ended() = 10003
    }

    /**
     * Filled from the launching intent's long extra "id" by the Autowired injector, which keeps 0
     * when the extra is absent; it drives every detail fetch and the QR code page.
     */
    @JvmField
    @Autowired(name = "id")
    var meetupId: Long = 0
    private lateinit var presenter: MeetupDetailPresenter
    /**
     * Server id from the last loaded MeetupDetail, sent in the RSVP, email and finish requests,
     * whereas meetupId is used for fetching.
     */
    private var detailId: Long = 0
    /**
     * Last RSVP count the server reported, or the pending count adopted on rsvpFailureCode;
     * submitRsvpAmount compares against it to skip unchanged values.
     */
    private var savedRsvpAmount: Int = 0
    /**
     * Count in the current update request; it is zeroed when offline or once rsvpFailureCode
     * adopts it.
     */
    private var pendingRsvpAmount: Int = 0
    /**
     * True from beginRsvpEditing until resetRsvpFocus; it only decides whether the offline toast
     * is shown.
     */
    private var rsvpEditing: Boolean = false
    private var detailUrl: String = ""
    /**
     * Passed to every getMeetupDetail call and cleared after the first detail is shown.
     */
    private var firstLoad: Boolean = true
    private var meetupName : String = ""
    /**
     * showMeetupDetail runs on every resume and after each successful action, so this flag stops
     * the two TextWatchers from being added again; it is set only in the not-completed branch.
     */
    private var textWatchersAdded: Boolean = false

    /** Configure the page view parameters (loading/empty/error). */
    override fun configurePage(defaultBuilder: PageController.Builder): PageController.Builder {
        return defaultBuilder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
    }

    /**
     * 标题的处理
     */
    override fun initTitleBar() {
        ImmersionHelper
            .immersionBar(this)
            .titleBar(pageHelper.toolBarLayout)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .init()
    }

    /**
     * The presenter is created and attached here, so it exists before onResume makes the first
     * fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_meetup_detail)
        PageEventTracker.logPageViewWithTitle(this,"teacher_new_app_meetups_view","meetups")
        showBackBar()
        presenter = MeetupDetailPresenter(this)
        presenter.attachView(this)
    }

    /**
     * Fetches on every resume, so returning from the QR code or browser page shows fresh counts.
     */
    override fun onResume() {
        super.onResume()
        presenter.getMeetupDetail(meetupId,firstLoad)
    }

    /** PageController the error view click to fetch data again, call it.  */
    override fun retryLoad() {
        presenter.getMeetupDetail(meetupId,firstLoad)
    }


    /** Loading view is displayed on the first load. */
    override fun showFirstLoading() {
        // 此处给的展示为loading
        hideKeyboard()
        hideNetworkErrorView()
        hideEmptyView()
        showLoadingView()
        // 层级的处理
        pageHelper.contentView.visibility = View.GONE
    }

    /** Display/API 接口请求的数据 */
    override fun showMeetupDetail(detail: MeetupDetail) {
        pageHelper.contentView.visibility = View.VISIBLE
        detail.run {
            savedRsvpAmount = rsvpAmount
            detailId = id
            detailUrl = url
            meetupName = `name`

            tv_name.text = `name`
            tv_time.text = meetupDate
            tv_location.text = detailedAddress
            et_rsvp.setText(rsvpAmount.toString())
            tv_check_in.text = checkInAmount.toString()
            // 点击更多的处理
            tv_goto_information.setOnClickListener(this@MeetupDetailActivity)
            // A completed meetup only shows its data: the check-in inputs are disabled and their
            // click listeners removed, while tv_goto_information stays clickable.
            if (completedStatus){
                // 已经完成的样式 !
                disableCheckInControls()
            }else {
                // 可以扫码的样式
                tv_scan_code.setTextColor(Color.parseColor("#ff09090a"))
                iv_scan_code.setImageResource(R.drawable.me_scan_code_icon)
                tv_complete.isEnabled = true
                // 设置邮箱可以编辑
                tv_email_go.isEnabled = false
                et_email.isEnabled = true
                // 邮箱添加事件
                if (!textWatchersAdded) et_email.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        tv_email_go.isEnabled = !TextUtils.isEmpty(s)
                    }

                })

                if (et_email.text != null && !TextUtils.isEmpty(et_email.text.toString())){
                    tv_email_go.isEnabled = true
                }
                // rsvp 特殊处理，对于 软键盘的输入
                et_rsvp.isEnabled = true
                et_rsvp.hint = " "
                if (!textWatchersAdded) et_rsvp.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?: return
                        if (TextUtils.isEmpty(s)) return
                        // 避免输入以 0 开头的文本，或者数值大于 10000
                        if (s.toString().startsWith("0") && s.toString().length > 1){
                            // 去除 0
                            et_rsvp.setText(s.toString().substring(1,s.toString().length))
                            // setText re-enters this watcher, so each pass strips one leading
                            // zero: "005" becomes "05" and then "5", while a lone "0" is kept.
                            et_rsvp.setSelection(et_rsvp.text.length)
                            return
                        }

                        try{
                            val value = s.toString().toInt()
                            // 10000 itself is allowed; "10001" loses its last digit to become
                            // "1000", and the limit toast is shown.
                            if (value > 10000){
                                // 大于 10000 时去掉最后一位
                                et_rsvp.setText(s.toString().substring(0,s.toString().length-1))
                                et_rsvp.setSelection(et_rsvp.text.length)
                                showToast2(R.string.me_rsvp_amount_limit_tip)
                            }
                        }catch (e : Exception){
                            // Text that is not a valid Int, such as "12345678901" which overflows,
                            // is cut to its first four characters, "1234".
                            if (e is NumberFormatException) {
                                // 需要进行输入控制
                                s.toString().substring(0, 4).toInt()
                                et_rsvp.setText(s.toString().substring(0, 4))
                                et_rsvp.setSelection(4)
                                showToast2(R.string.me_rsvp_amount_limit_tip)
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                } )
                textWatchersAdded = true

                // 点击软键盘的完成的操作 ： Done
                et_rsvp.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        // Every editor action is consumed by returning true, but only Done submits
                        // and closes the field.
                        return if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // 写入
                            submitRsvpAmount()
                            resetRsvpFocus()
                            true
                        } else {
                            true
                        }
                    }

                })

                iv_edit_icon.setOnClickListener(this@MeetupDetailActivity)
                cl_scan_code.setOnClickListener(this@MeetupDetailActivity)
                tv_email_go.setOnClickListener(this@MeetupDetailActivity)
                tv_complete.setOnClickListener(this@MeetupDetailActivity)
                // Gaining focus opens editing; losing focus only closes the field without
                // submitting, so a typed value is sent by Done or by a page touch.
                et_rsvp.onFocusChangeListener = object : View.OnFocusChangeListener{
                    override fun onFocusChange(view: View?, hasFocus: Boolean) {
                        if (hasFocus){
                            beginRsvpEditing()
                        }else{
                            resetRsvpFocus()
                        }
                    }
                }

                setupTouchDismiss()
            }
            // Runs in both branches, so the field is shown closed, with the pencil icon, after
            // every load.
            resetRsvpFocus()

        }

        firstLoad = false
    }

    /**
     * Greys out the scan entry, disables the email, RSVP and close controls, and drops their click
     * listeners so taps do nothing; the TextWatchers stay attached.
     */
    private fun disableCheckInControls(){
        et_email.isEnabled = false

        tv_email_go.isEnabled = false
        tv_complete.isEnabled = false

        et_rsvp.isEnabled = false

        tv_scan_code.setTextColor(Color.parseColor("#9199A3"))
        iv_scan_code.setImageResource(R.drawable.me_scan_code_unclick_icon)

        iv_edit_icon.setOnClickListener(null)
        cl_scan_code.setOnClickListener(null)
        tv_email_go.setOnClickListener(null)
        tv_complete.setOnClickListener(null)

        hideKeyboard()
    }

    /**
     *  提交 | 更新 Rsvp amount
     *   在软键盘上点击完成时提交
     *   在输入框外点击或者滑动时提交
     */
    private fun submitRsvpAmount() {
        // Empty or null text counts as 0; otherwise the text is parsed as an Int, which the
        // watcher above keeps at 10000 or less.
        val changeRsvpAmount = if (et_rsvp.text != null && !TextUtils.isEmpty(et_rsvp.text.toString()))
            if (et_rsvp.text.toString().toInt() != 0) et_rsvp.text.toString().toInt() else 0
        else 0
        pendingRsvpAmount = changeRsvpAmount
        // If the count is unchanged, no request is sent, and rewriting the text normalises it; for
        // example, an emptied field with a saved count of 0 shows "0" again.
        if (savedRsvpAmount == pendingRsvpAmount) {
            // 数量未变，不更新
            Logger.d("meetup_debug","changeRsvpAmount == currentRsvpAmount:$changeRsvpAmount")
            et_rsvp.setText("$changeRsvpAmount")
        }else if (!NetworkUtils.isNetworkAvailable(this)){
            // When offline, the toast appears only while the user is editing, and the field then
            // reverts to the saved count.
            if (rsvpEditing) showToast2(R.string.me_net_error)
            pendingRsvpAmount = 0
            et_rsvp.setText("$savedRsvpAmount")
        }else{
            // The result of this request arrives in showUpdateRsvpMessage.
            val request = UpdateRsvpRequest()
            request.id = detailId
            request.rsvpAmount = pendingRsvpAmount
            presenter.updateRsvpAmount(request)
        }
    }

    /** Display the rsvp amount update result. */
    override fun showUpdateRsvpMessage(code: Int, msg: String?) {
        // On success the detail is reloaded, which replaces savedRsvpAmount with the server's
        // count.
        if (code == successCodePrimary || code == successCodeSecondary) {
            //请求更新数据
            presenter.getMeetupDetail(meetupId,firstLoad)
            showToast3(msg)
        } else if (code == rsvpFailureCode) {
            // rsvpFailureCode keeps the submitted count locally without reloading.
            savedRsvpAmount = pendingRsvpAmount
            pendingRsvpAmount = 0
            showToast3(msg)
        }else{
            // Rsvp Update unSuccessful
            val retryAmount = pendingRsvpAmount
            DialogUtils.showTitledTwoButtonDialog(this
            ,null,"RSVP Update Unsuccessfully"
                ,"Try Again",
                DialogInterface.OnClickListener { _, _ -> et_rsvp.setText("$retryAmount"); submitRsvpAmount() },
                "Cancel"
                ,RsvpUpdateCancelListener
                ,null)
        }
        // Runs after every branch, so until a reload arrives the field shows the previous saved
        // count, even after a success.
        et_rsvp.setText(savedRsvpAmount.toString())
    }

    private fun submitEmailJoin(){
        // 埋点
        PageEventTracker.logPageTriggerContent(this,"teacher_new_app_check_in_trigger",meetupName,"email")

        val emailJoinRequest = EmailJoinRequest()
        emailJoinRequest.id = detailId
        // Trimmed, so it matches the text that isEmailValid checked.
        emailJoinRequest.teacherEmail = et_email.text.toString().trim()
        presenter.emailJoin(emailJoinRequest)
    }

    /** Display the email join network result. */
    override fun showEmailJoinMessage(code: Int, msg: String?) {
        // Any code other than the four handled here, such as Code.fail()'s 0, opens the alert
        // about the account email.
        if (code == successCodePrimary || code == successCodeSecondary) {
            // 请求更新界面数据
            presenter.getMeetupDetail(meetupId,firstLoad)
            showToast3(msg)
        } else if (code == emailErrorCode){
            // emailErrorCode only shows a toast without reloading, while rsvpFailureCode reloads
            // the same way a success does.
            showToast3(msg)
        }else if (code == rsvpFailureCode){
            presenter.getMeetupDetail(meetupId,firstLoad)
            showToast3(msg)
        }else{
            // 关于邮箱 的弹框
            DialogUtils.showAlertWithButton(this,"Unsuccessful"
                ,"Please use the email associated with the teacher’s CyvoNex account.","OK")
        }
    }

    /** Finish meetup network request.  */
    private fun submitFinishMeetup() {
        val finishRequest = FinishRequest()
        finishRequest.id = detailId
        presenter.finishMeetup(finishRequest)
    }

    override fun showCompleteMessage(code : Int,msg: String?) {
        // These three codes reload the detail, and once the server reports the meetup as completed
        // the check-in controls are disabled; the toast is shown for every code.
        if (code == successCodePrimary || code == rsvpFailureCode || code == successCodeSecondary) {
            presenter.getMeetupDetail(meetupId,firstLoad)
        }
        showToast3(msg)
    }

    // view 点击事件 的处理
    override fun onClick(v: View?) {
        // A null view falls through to the empty else branch.
        when (v?.id) {
            R.id.tv_goto_information ->{
                hideKeyboard()
                // 跳转到 H5
                Router.getInstance().build("/h5container/browser").withString("url",detailUrl).navigation()
            }
            R.id.iv_edit_icon ->{
                beginRsvpEditing()
            }
            R.id.tv_email_go ->{
                hideKeyboard()
                // 校验邮箱是否规范
                if (isEmailValid()){
                    // 校验成功
                    tv_email_warning_tips.visibility = View.GONE
                    submitEmailJoin()
                }else{
                    // A failed validation only shows the warning; nothing is sent.
                    tv_email_warning_tips.visibility = View.VISIBLE
                }
            }
            R.id.tv_complete ->{
                // Closing check-in only happens after OK in this dialog; Cancel does nothing.
                hideKeyboard()
                // 二次确认
                DialogUtils.showTitledTwoButtonDialog(this,"This action cannot be undone"
                    ,"Are you sure you want to close check-in?"
                    ,"OK",
                    DialogInterface.OnClickListener { _, _ -> submitFinishMeetup() },
                    "Cancel"
                    ,CheckInCloseCancelListener
                    ,null)
            }
            // The QR code page receives the routed meetupId, not detailId.
            R.id.cl_scan_code -> {
                hideKeyboard()
                // code 的 跳转
                Router.getInstance().build("/user/meetup_qr_code")
                    .withLong("id", meetupId)
                    .withString("title", meetupName).navigation(this);
            }
            else -> {

            }
        }
    }

    /**
     * 邮箱格式校验的正则
     */
    private val emailPattern =
        Pattern.compile("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")

    private fun isEmailValid() : Boolean =
        (et_email.text != null && !TextUtils.isEmpty(et_email.text.toString().trim()))
            && emailPattern.matcher(et_email.text.toString().trim()).matches()


    /** Click out of the et_rsvp,remove FocusAndCursorVisible of the et_rsvp. */
    private fun  setupTouchDismiss() {
        // Runs for each event of a touch (down, each move and up); returning false leaves the
        // event unconsumed so the views underneath still receive it.
        cl_layout.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                Logger.d("meetup_debug","setOnTouchListener")
                submitRsvpAmount()
                resetRsvpFocus()
                return false
            }

        })

    }

    /** Rsvp: No enable ,rsvpEditing disabled default. */
    private fun resetRsvpFocus() {
        // close the edit of the et_rsvp
        et_rsvp.clearFocus()
        et_rsvp.isCursorVisible = false
        iv_edit_icon.visibility = View.VISIBLE
        // Remove the rsvp focus !!
        cl_layout.isFocusable = true
        cl_layout.isFocusableInTouchMode = true
        cl_layout.requestFocus()
        // close the keyboard of the app
        hideKeyboard()

        rsvpEditing = false
    }

    /**
     * Enable editing of et_rsvp and show the soft keyboard.
     */
    private fun beginRsvpEditing() {
        // rsvp_layout open
        et_rsvp.visibility = View.VISIBLE
        et_rsvp.isEnabled = true

        // Focus must be allowed before requestFocus, and then the caret is placed at the end of
        // the text.
        et_rsvp.isFocusable = true
        et_rsvp.isFocusableInTouchMode = true
        et_rsvp.requestFocus()

        et_rsvp.isCursorVisible = true
        et_rsvp.setSelection(et_rsvp.text.length)
        iv_edit_icon.visibility = View.GONE
        val inputManager: InputMethodManager = (et_rsvp.context.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        inputManager.showSoftInput(et_rsvp, 0)
        rsvpEditing = true
    }

    // activity 销毁
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

}
