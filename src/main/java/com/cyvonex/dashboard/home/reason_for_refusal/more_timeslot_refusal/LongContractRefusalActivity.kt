/*
 * Lets the user refuse a booking request. The screen shows up to four time slots from the launch
 * extras, lets the user tick any of them and collects a free-text reason. Four booleans hold the
 * tick states: onClick flips one, and updateCheckBox redraws that row's icon and enables submit
 * only while at least one row is ticked. submit turns each ticked row into the scheduledDateTime
 * entry at the same index and hands it with the reason to the presenter. The presenter answers
 * through submitReasonError or submitReasonSuccess and is detached in onDestroy.
 */
package com.cyvonex.dashboard.home.reason_for_refusal.more_timeslot_refusal

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.dashboard.R
import com.cyvonex.dashboard.bean.ScheduleDataTime
import com.cyvonex.utils.ui.ImmersionHelper
import kotlinx.android.synthetic.main.dashboard_new_refusal_layout.*
import me.lanvitia.lib.tracker.teacher.TeacherPageTracker

@Route(path = "/dashboard/long_contract_reason_for_refusal")
class LongContractRefusalActivity : SuperActivity(), View.OnClickListener ,LongContractRefusalContract.View{

    private var presenter: LongContractRefusalContract.Presenter? = null

    /**
     * These are the display labels: entry i fills row i+1, and entries past the fourth get no row.
     */
    @JvmField
    @Autowired(name = "class_date_time")
    var classDateTime: Array<String>? = null

    /**
     * Each entry pairs by index with classDateTime, so the row the user ticks decides which
     * timestamp is sent.
     */
    @JvmField
    @Autowired(name = "scheduled_date_time")
    var scheduledDateTime: Array<Long>? = null

    @JvmField
    @Autowired(name = "online_ClassId")
    var onlineClassId: Long = 0

    @JvmField
    @Autowired(name ="require_time")
    var requireTime: Long  = 0

    @JvmField
    @Autowired(name = "student_id")
    var studentId : Long = 0

    @JvmField
    @Autowired(name = "require_class_type")
    var requireClassType: String = ""

    /**
     * checkedN holds row N's tick state; every row starts unticked.
     */
    private var checked1 = false
    private var checked2 = false
    private var checked3 = false
    private var checked4 = false

    private var timeSlotCheckMap : HashMap<Int, Long> = HashMap()

    /**
     * This list is cleared at the start of every submit, so repeated taps do not pile up slots.
     */
    private var selectedTimes: ArrayList<ScheduleDataTime> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dashboard_new_refusal_layout)
        ImmersionHelper.immersionBar(this).keyboardEnable(true).init()
        showBackBar()
        presenter = LongContractRefusalPresenter(this)
        presenter?.attachView(this)


        timeSlotCheckMap[timeSlotCheckBox1.id] = 0
        timeSlotCheckMap[timeSlotCheckBox2.id] = 0
        timeSlotCheckMap[timeSlotCheckBox3.id] = 0
        timeSlotCheckMap[timeSlotCheckBox4.id] = 0
        initViews()
        // Submit starts disabled because no row is ticked yet; it uses the same pale background as
        // the disabled branch of updateCheckBox.
        reasonSubmit.isEnabled = false
        reasonSubmit.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_fcbba1)
    }


    private fun initViews()
    {
        // If classDateTime is null, no row is filled or wired here. Both the box and its label get
        // the listener, so tapping either one toggles the row.
        classDateTime?.let { classDateTime->
            for (i in classDateTime.indices)
            {
                when (i)
                {
                    0 -> {
                        timeSlotCheckBox1.visibility = View.VISIBLE
                        timeSlotText1.visibility = View.VISIBLE
                        timeSlotText1.text = classDateTime[0]
                        timeSlotCheckBox1.setOnClickListener(this@LongContractRefusalActivity)
                        timeSlotText1.setOnClickListener(this@LongContractRefusalActivity)
                    }
                    1 -> {
                        timeSlotCheckBox2.visibility = View.VISIBLE
                        timeSlotText2.visibility = View.VISIBLE
                        timeSlotText2.text = classDateTime[1]
                        timeSlotCheckBox2.setOnClickListener(this@LongContractRefusalActivity)
                        timeSlotText2.setOnClickListener(this@LongContractRefusalActivity)
                    }
                    2 -> {
                        timeSlotCheckBox3.visibility = View.VISIBLE
                        timeSlotText3.visibility = View.VISIBLE
                        timeSlotText3.text = classDateTime[2]
                        timeSlotCheckBox3.setOnClickListener(this@LongContractRefusalActivity)
                        timeSlotText3.setOnClickListener(this@LongContractRefusalActivity)
                    }
                    3 -> {
                        timeSlotCheckBox4.visibility = View.VISIBLE
                        timeSlotText4.visibility = View.VISIBLE
                        timeSlotText4.text = classDateTime[3]
                        timeSlotCheckBox4.setOnClickListener(this@LongContractRefusalActivity)
                        timeSlotText4.setOnClickListener(this@LongContractRefusalActivity)
                    }
                }

            }
        }

        refusalReason.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The watcher reads the field itself rather than s. For example, pasting 1,200
                // characters trims the text to the first 1,000 and shows "1000/1000 Characters".
                val original = refusalReason.text.toString()
                var text = original
                val len = text.length

                // Limit the reason to 1000 characters
                if (len > 1000) {
                    text = text.substring(0, 1000)
                    refusalReason.setSelection(1000)
                }
                // Only a length of exactly 1 uses the singular "Character"; 0 reads "0/1000
                // Characters".
                if (text.length == 1) {
                    refusalReasonCount.text = "${text.length}/1000 Character"

                } else {
                    refusalReasonCount.text = "${text.length}/1000 Characters"

                }
                // This return ends the second pass: setText below fires this watcher again, and
                // the trimmed text then equals the original.
                if (TextUtils.equals(text, original)) {
                    return
                }
                refusalReason.setText(text)
                refusalReason.setSelection(text.length)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        // Keep the scrolling parent from stealing touches while the reason box is touched
        refusalReason.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (view.id == refusalReason.id) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    // Interception is allowed again on ACTION_UP. Returning false lets the
                    // EditText still handle the touch for scrolling and moving the cursor.
                    if (event.action == MotionEvent.ACTION_UP) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
        })
        reasonSubmit.setOnClickListener(this)
    }
    override fun onClick(v: View?) {
        v?:return

        when(v.id)
        {
            // A label and its box share one branch, so either tap flips the same flag.
            timeSlotCheckBox1.id,timeSlotText1.id ->{
                checked1 = !checked1
                updateCheckBox(timeSlotCheckBox1,checked1)
            }
            timeSlotCheckBox2.id,timeSlotText2.id ->{
                checked2 = !checked2
                updateCheckBox(timeSlotCheckBox2,checked2)
            }
            timeSlotCheckBox3.id,timeSlotText3.id ->{
                checked3 = !checked3
                updateCheckBox(timeSlotCheckBox3,checked3)
            }
            timeSlotCheckBox4.id,timeSlotText4.id ->{
                checked4 = !checked4
                updateCheckBox(timeSlotCheckBox4,checked4)
            }

            reasonSubmit.id ->{
                    submit()
            }

        }

    }

    private fun submit() {
        TeacherPageTracker.trackClickWithTitle(this,"teacher_APP_monthlybookingrequest_decline","" )
        selectedTimes.clear()
        // Slots are added in row order. For example, ticking rows 1 and 3 sends
        // [scheduledDateTime[0], scheduledDateTime[2]]. A null array adds nothing.
        if (checked1){
            val timeSlot1 = scheduledDateTime?.get(0)
            if(timeSlot1 !=null)
                selectedTimes.add(ScheduleDataTime(timeSlot1))
        }
        if (checked2){
            val timeSlot2 = scheduledDateTime?.get(1)
            if(timeSlot2 !=null)
                selectedTimes.add(ScheduleDataTime(timeSlot2))
        }
        if (checked3){
            val timeSlot3 = scheduledDateTime?.get(2)
            if(timeSlot3 !=null)
                selectedTimes.add(ScheduleDataTime(timeSlot3))
        }
        if (checked4){
            val timeSlot4 = scheduledDateTime?.get(3)
            if(timeSlot4 !=null)
                selectedTimes.add(ScheduleDataTime(timeSlot4))
        }
        // The contract takes studentId as an Int, so the Long field is converted here.
        presenter?.submitRefusal(refusalReason.text.toString(),onlineClassId,selectedTimes,requireTime,studentId.toInt(),requireClassType)
    }

    /**
     * The icon follows b, but the button state reads all four flags, so callers must flip the flag
     * before calling this.
     */
    private fun updateCheckBox(checkBox :ImageView,b: Boolean) {
        if (b)
            checkBox.setImageResource(R.drawable.icon_orange_choose)
        else
            checkBox.setImageResource(R.drawable.commonui_rect_corner_4_bg_white_stroke_1_e3e5e8)

        // Submit is enabled if any one of the four flags is set, whatever the order of ticking.
        if(checked4 || checked1 || checked2 || checked3){
            reasonSubmit.isEnabled = true
            reasonSubmit.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_f85415)

        }else{
            reasonSubmit.isEnabled = false
            reasonSubmit.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_fcbba1)
        }
    }

    /**
     * A null message only hides the loading view; no toast is shown.
     */
    override fun submitReasonError(errorMsg: String?) {
        hideLoadingView()
        errorMsg?.let { showToast3(it) }
    }

    override fun submitReasonSuccess() {
        hideLoadingView()
        // On success the screen closes without a toast.
        finish()
    }

    override fun retryLoad() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops later responses from reaching this finished screen through the
        // presenter's null-checked view calls.
        presenter?.detachView()
    }
}
