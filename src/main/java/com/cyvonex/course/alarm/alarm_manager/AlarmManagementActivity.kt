/*
 * Shows and edits the class-alarm settings: an on, off or muted switch, which classes get
 * reminders, how many minutes before class, and the ring sound. A presenter loads the rule and
 * calls back into showAlarmRuleInfo and setAlarmSwitchStatus, and the user's choices go back
 * through the presenter's setters. The option menus are bottom popups built by two menu builders
 * that share settingPopup and menuShowing. The small tips share tipPopup and tipShowing. On the
 * first visit a two-step guide overlay runs, and NEXTFROMGUIDE stays false until it ends, which
 * blocks switch updates and the back key.
 */
package com.cyvonex.course.alarm.alarm_manager

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.android.router.Router
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.commonui.MyControlButton
import com.cyvonex.commonui.common_page.PageController
import com.cyvonex.commonui.popupewindow.CommonPopupWindow
import com.cyvonex.course.AlarmPrefsHolder
import com.cyvonex.course.R
import com.cyvonex.course.alarm.view.AlarmGuideView
import com.cyvonex.course.bean.alarm.request.AlarmRuleInfo
import com.cyvonex.lib_alarm.database.AlarmMainConfig
import com.cyvonex.lib_alarm.database.EternalPreferences
import com.cyvonex.lib_alarm.model.AlarmSwitch
import com.cyvonex.lib_alarm.ring.AlarmPlayer
import com.cyvonex.persistence.sp.SPUtils
import com.cyvonex.utils.DensityUtils
import com.cyvonex.utils.NotificationUtils
import com.cyvonex.utils.ui.DialogUtils
import me.lanvitia.lib.tracker.page.PageTracker

/**
 * Implements the presenter's View contract and is its own click listener for the fixed rows;
 * onClick dispatches by view id.
 */
@Route(path = "/course/alarms")
class AlarmManagementActivity : SuperActivity(), View.OnClickListener, AlarmManagerContract.View {
    /**
     * Its mIsOpen state decides whether a tap asks the presenter for state 2 (muted) or state 1
     * (on); it is assigned in initListeners and must be set before any presenter callback reaches
     * setAlarmSwitchStatus.
     */
    private lateinit var alarmSwitchBtn: MyControlButton
    // 闹钟规则弹框
    private var settingPopup: CommonPopupWindow? = null
    // 弹框是否显示
    private var menuShowing = false

    // 提示弹框
    private var tipPopup: CommonPopupWindow? = null
    // 弹框是否显示
    private var tipShowing = false

    /**
     * Comma-joined labels of the enabled repeat rules, e.g. "First class of the day,Consecutive
     * classes"; rebuilt in place by showAlarmRuleInfo and passed to the repeat menu, which
     * pre-checks rows by substring match against it.
     */
    private var repeatInfo = StringBuffer()
    /**
     * Full timeOptions label whose text starts with the loaded timeType; stays "" when none
     * matches, which leaves the time menu's Save disabled until a row is tapped.
     */
    private var selectedTime: String = ""
    /**
     * Label from soundOptions at the loaded soundType index.
     */
    private var selectedSound: String = ""
    /**
     * Working value for the single-select menus: reset to the preselected label when a menu opens,
     * overwritten on each row tap, and read by the save and preview callbacks.
     */
    private var selectedOption = ""
    /**
     * Working set for the repeat menu, cleared on each open and seeded from repeatInfo; the save
     * callback reads it before the popup is dismissed.
     */
    private var selectedRepeats = ArrayList<String>()
    /**
     * Route path from the loaded rule info, opened by the FAQ button; empty until the rule
     * arrives.
     */
    private var faqText = ""

    //引导阶段不应该看切换，直到用户点击下一步后设置回来，此时状态为ture
    private var NEXTFROMGUIDE = true

    /**
     * These labels are both display text and keys: showAlarmRuleInfo joins them, updateViews
     * compares the joined string with continuous, and the repeat save maps them back to their
     * position in repeatOptions.
     */
    private val firstClass = "First class of the day"
    private val discontinuous = "Non-consecutive classes"
    private val continuous = "Consecutive classes"
    private val pushSound = "Push and sound"
    private val pushOnly = "Push only"

    /**
     * The order of these labels defines the sound index saved through the presenter and read back
     * from soundType, and each label maps to a raw resource in showSoundMenu.
     */
    private val voiceOfCn = "Voice Reminder(CN)"
    private val voiceOfEn = "Voice Reminder(EN)"
    private val guitar = "Happy Guitar"
    private val piano = "Piano Solo"
    private val wind = "Summer Breeze"
    private val techno = "Space Techno"
    private val bell = "Aeolian Bell"

    /**
     * Gives the description shown under the repeatOptions entry at the same index, so it must be
     * at least as long as repeatOptions or describes[index] throws.
     */
    private val pushOptions = arrayOf(pushSound, pushSound, pushOnly)
    private val repeatOptions = arrayOf(firstClass, discontinuous, continuous)
    /**
     * The time save extracts 10, 15 or 30 from these labels with contains, while loading matches
     * them by prefix, so a timeType of "15" selects the second label.
     */
    private val timeOptions = arrayOf("10 minutes before class", "15 minutes before class", "30 minutes before class")
    private val soundOptions = arrayOf(voiceOfCn, voiceOfEn, guitar, piano, wind, techno, bell)
    /**
     * Created in onCreate; every call goes through ?. so nothing runs before it exists.
     */
    private var presenter: AlarmManagerPresenter? = null
    private var audioManager: AudioManager? = null
    /**
     * Plays sound previews in the sound menu; stopped before each new preview and when that menu
     * closes.
     */
    private var ringPlayer: AlarmPlayer? = null


    /**
     * Views and listeners are set up before loadAlarmRule so that alarmSwitchBtn and the rows
     * exist when the presenter calls back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_management_layout)

        PageTracker.trackCoursePageView(this, "alarm_list")

        initListeners()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        presenter = AlarmManagerPresenter(this)
        presenter?.attachView(this)
        presenter?.loadAlarmRule()
        ringPlayer = AlarmPlayer(this)
        ringPlayer?.create()
    }

    /**
     * Supplies the network-error layout; retryLoad reloads the rule from it.
     */
    override fun configurePage(defaultBuilder: PageController.Builder): PageController.Builder {
        return defaultBuilder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
    }

    /**
     * Wires only the switch, switch-off, clock, repeat and time rows here; the sound row gets its
     * listeners in updateViews, and only when the continuous-only rule is not active.
     */
    private fun initListeners() {
        showBackBar()
        setRightButton("FAQ", object : View.OnClickListener {
            override fun onClick(v: View?) {
                Router.getInstance().build(faqText).navigation()
            }

        })

        val clockDisc = findViewById<ImageView>(R.id.alarmClockDisc)
        clockDisc.setOnClickListener(this)

        alarmSwitchBtn = findViewById(R.id.alarmSwitchBtn)
        alarmSwitchBtn.setOnClickListener(this)

        val alarmSwitchOff = findViewById<ImageView>(R.id.alarmSwitchOff)
        alarmSwitchOff.setOnClickListener(this)

        val repeatLayout = findViewById<RelativeLayout>(R.id.alarmRepeatLayout)
        repeatLayout.setOnClickListener(this)

        val repeatStatus = findViewById<TextView>(R.id.alarmRepeatStatus)
        repeatStatus.setOnClickListener(this)

        val timeLayout = findViewById<RelativeLayout>(R.id.alarmTimeLayout)
        timeLayout.setOnClickListener(this)

        val timeStatus = findViewById<TextView>(R.id.alarmTimeStatus)
        timeStatus.setOnClickListener(this)
    }

    /**
     * Stores the shown flag before the guide starts, so the guide appears on one visit only, even
     * if the user leaves before finishing it.
     */
    private fun persistGuideShown() {
        val alarmPrefsHolder = AlarmPrefsHolder.getInstance(this)
        SPUtils.setBoolean(alarmPrefsHolder.spConfig, true)
        showClockGuide()
    }

    /**
     * Posts to the root view so the clock layout is measured before its window position is read.
     * The highlight is the clock's box inset by 12dp on each side; at 3x density with x=0 and
     * width 1080 that gives left 36 and right 1044. The full-screen overlay is added to the
     * window, and tapping it moves to the second step.
     */
    private fun showClockGuide() {
        val root = findViewById<ConstraintLayout>(R.id.alarmManagerRoot)
        root?.post {
            val location = IntArray(2)
            val clock = findViewById<ConstraintLayout>(R.id.alarmClockLayout)
            clock?.getLocationInWindow(location)
            val gainLeft = location[0] + DensityUtils.dpToPx(this, 12f)
            val gainTop = location[1]
            val gainRight = location[0] + clock.measuredWidth - DensityUtils.dpToPx(this, 12f)
            val gainBottom = location[1] + clock.measuredHeight
            val guide = AlarmGuideView(this)
            guide?.setVisibility(View.VISIBLE)
            guide.setGuideStyle(gainLeft, gainTop, gainRight, gainBottom,
                    "Turn on the alarm to be reminded about your upcoming classes", "Next")
            guide.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showSettingsGuide(guide)
                }
            })
            window.addContentView(guide, ViewGroup.LayoutParams(-1, -1))
        }
    }

    /**
     * Reuses the same overlay to highlight the settings list, which is visible only because the
     * first-visit branch forced the switch to on before the guide started.
     */
    private fun showSettingsGuide(guid: AlarmGuideView) {
        val location = IntArray(2)
        val setList = findViewById<LinearLayout>(R.id.alarmSetList)
        setList?.getLocationInWindow(location)
        val gainLeft = location[0] + DensityUtils.dpToPx(this, 12f)
        val gainTop = location[1]
        val gainRight = location[0] + setList.measuredWidth - DensityUtils.dpToPx(this, 12f)
        val gainBottom = location[1] + setList.measuredHeight
        guid.setGuideStyle(gainLeft, gainTop, gainRight, gainBottom,
                "You can customize it according to your preferences", "Got it")
        // The last tap hides the overlay, lifts the guide block and re-renders with the stored
        // switch state, replacing the forced "on" display used during the guide.
        guid.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                guid.setVisibility(View.GONE)
                NEXTFROMGUIDE = true
                val alarSwitch = AlarmSwitch()
                val eternal = EternalPreferences.getInstance(this@AlarmManagementActivity)
                alarSwitch.regularSwitch = eternal.getRegularClassSwitch()
                val untilTime = SPUtils.getString(AlarmMainConfig.getInstance(this@AlarmManagementActivity).alarmUntilTime)
                updateViews(alarSwitch, untilTime, repeatInfo.toString(), selectedTime, selectedSound)
            }
        })
    }
    /**
     * Applies the switch state first, then the three status texts. The sound row is disabled and
     * its mask shown only when repeat equals continuous exactly, so "First class of the
     * day,Consecutive classes" keeps sound selectable; a disabled view receives no clicks.
     */
    private fun updateViews(alarSwitch: AlarmSwitch, untilTime: String, repeat: String, time: String, sound: String) {
        setAlarmSwitchStatus(alarSwitch, untilTime)
        val repeatStatus = findViewById<TextView>(R.id.alarmRepeatStatus)
        repeatStatus.text = repeat
        val timeStatus = findViewById<TextView>(R.id.alarmTimeStatus)
        timeStatus.text = time

        val soundStatus = findViewById<TextView>(R.id.alarmSoundStatus)
        soundStatus.text = sound
        if(repeat == continuous){
            val notEnable = findViewById<View>(R.id.alarmSoundNotEnable)
            notEnable.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.alarmSoundLayout).setEnabled(false)
            soundStatus.setEnabled(false)
        }else{
            val notEnable = findViewById<View>(R.id.alarmSoundNotEnable)
            notEnable.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.alarmSoundLayout).setEnabled(true)
            soundStatus.setEnabled(true)
            val soundLayout = findViewById<RelativeLayout>(R.id.alarmSoundLayout)
            soundLayout.setOnClickListener(this)
            val soundStatus = findViewById<TextView>(R.id.alarmSoundStatus)
            soundStatus.setOnClickListener(this)
        }
    }

    /**
     * Each settings row and its status text open the same menu, so taps on either area behave
     * alike.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.alarmClockDisc -> {
                showReminderTip()
            }
            R.id.alarmSwitchBtn -> {
                // State codes sent to the presenter are 0 for switched off permanently, 1 for on
                // and 2 for muted, matching the cases handled in setAlarmSwitchStatus.
                if (alarmSwitchBtn.mIsOpen) {
                    // 关闭
                    presenter?.onSwitchChanged(2)
                } else {
                    // 判断系统通知是否开启
                    if (!NotificationUtils.isNotificationEnabled(this)) {
                        // With notifications disabled the switch is not turned on; OK only opens
                        // the system settings, and the user must tap the switch again afterwards.
                        DialogUtils.showTitledTwoButtonDialog(this, "System Notification Permission Required",
                                "click OK to switch on notification setting for Tutorfield.", "OK", DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                            dialogInterface.dismiss()
                            NotificationUtils.openNotificationSettings(this)
                        }, "Cancel", DismissClickListener, EmptyDismissListener)
                    } else {
                        // 开启
                        presenter?.onSwitchChanged(1)
                    }
                }
            }
            R.id.alarmSwitchOff -> {
                showSwitchOffTip()
            }
            R.id.alarmRepeatLayout -> {
                showRepeatMenu()
            }
            R.id.alarmRepeatStatus -> {
                showRepeatMenu()
            }
            R.id.alarmTimeLayout -> {
                showTimeMenu()
            }
            R.id.alarmTimeStatus -> {
                showTimeMenu()
            }
            R.id.alarmSoundLayout -> {
                showSoundMenu()
            }
            R.id.alarmSoundStatus -> {
                showSoundMenu()
            }
        }
    }


    /**
     * showAsDropDown places the tip under the clock disc, shifted 12dp left and 6dp up from the
     * anchor's bottom-left corner.
     */
    private fun showReminderTip() {
        val talipView = TextView(this)
        talipView.text = "The alarm will send you a reminder before your class."
        talipView.setTextColor(Color.WHITE)
        talipView.textSize = 12f
        talipView.gravity = Gravity.CENTER_VERTICAL
        talipView.setBackground(resources.getDrawable(R.drawable.black_pop_menu))
        talipView.width = DensityUtils.dpToPx(this, 230f)
        talipView.height = DensityUtils.dpToPx(this, 58f)
        val clockDisc = findViewById<ImageView>(R.id.alarmClockDisc)
        showTip(talipView, clockDisc, -DensityUtils.dpToPx(this, 12f), -DensityUtils.dpToPx(this, 6f))
    }

    /**
     * Tapping the tip text closes it and sends state 0.
     */
    private fun showSwitchOffTip() {
        val talipView = TextView(this)
        talipView.text = "Switch off permanently"
        talipView.textSize = 16f
        talipView.gravity = Gravity.CENTER
        talipView.setTextColor(Color.parseColor("#060607"))
        talipView.setBackground(resources.getDrawable(R.drawable.white_pop_menu))
        talipView.height = DensityUtils.dpToPx(this, 53f)
        talipView.setOnClickListener {
            tipPopup?.dismiss()
            presenter?.onSwitchChanged(0)
        }

        val alarmSwitchOff = findViewById<ImageView>(R.id.alarmSwitchOff)
        showTip(talipView, alarmSwitchOff, 0, 0)
    }

    /**
     * On save, the checked labels become their indices in repeatOptions order, comma-separated;
     * checking Non-consecutive then First class sends "0,1". Save is disabled while nothing is
     * checked, so at least one index is always sent.
     */
    private fun showRepeatMenu() {
        showMultiSelectMenu(repeatOptions, repeatInfo, pushOptions, object : View.OnClickListener {
            override fun onClick(v: View?) {
                val sb = StringBuffer()
                for ((index, value) in repeatOptions.withIndex()) {
                    if (selectedRepeats.contains(value)) {
                        if (sb.isEmpty()) {
                            sb.append(index)
                        } else {
                            sb.append(",")
                            sb.append(index)
                        }
                    }
                }

                presenter?.setRepeatType(sb.toString())
            }

        })
    }

    /**
     * Maps the chosen label to minutes, falling back to "0" if no number matches; "30 minutes
     * before class" sends "30".
     */
    private fun showTimeMenu() {
        showSingleSelectMenu(timeOptions, selectedTime, object : View.OnClickListener {
            override fun onClick(v: View?) {
                var result = "0"
                if (selectedOption.contains("10")) {
                    result = "10"
                } else if (selectedOption.contains("15")) {
                    result = "15"
                } else if (selectedOption.contains("30")) {
                    result = "30"
                }
                presenter?.setTimeType(result)
            }

        })
    }

    /**
     * Row taps preview the matching raw sound, stopping the previous one first so only one plays.
     * Save sends the label's index as a string, so Piano Solo sends "3". Save and dismiss both
     * stop playback.
     */
    private fun showSoundMenu() {
        showSingleSelectMenuWithCallbacks(soundOptions, selectedSound, object : View.OnClickListener {
            override fun onClick(v: View?) {
                var rid: Int? = null
                when(selectedOption){
                    voiceOfCn -> rid = com.cyvonex.lib_alarm.R.raw.voice_reminder_cn
                    voiceOfEn -> rid = com.cyvonex.lib_alarm.R.raw.voice_reminder_en
                    guitar -> rid = com.cyvonex.lib_alarm.R.raw.happy_guitar
                    piano -> rid = com.cyvonex.lib_alarm.R.raw.piano_solo
                    wind -> rid = com.cyvonex.lib_alarm.R.raw.summer_breeze
                    techno -> rid = com.cyvonex.lib_alarm.R.raw.space_techno
                    bell -> rid = com.cyvonex.lib_alarm.R.raw.ringtone_default
                }
                if(rid != null){
                    val uri = Uri.parse("android.resource://$packageName/$rid")
                    ringPlayer?.stop()
                    ringPlayer?.play(uri)
                }
            }

        },
        object : View.OnClickListener {
            override fun onClick(v: View?) {
                menuShowing = false
                ringPlayer?.stop()
                for ((index, value) in soundOptions.withIndex()) {
                    if (value == selectedOption) {
                        presenter?.setSoundType(index.toString())
                    }
                }
            }
        },
        PopupWindow.OnDismissListener {
            menuShowing = false
            ringPlayer?.stop()

        })
    }

    /**
     * Returns at once if a menu is open, so menus never stack. The initial Save state follows
     * whether selected is non-empty. Rows are pre-checked by substring match against the joined
     * string. Each row tap toggles its label in selectedRepeats and its check image, then
     * re-enables Save only while something is checked.
     */
    private fun showMultiSelectMenu(options: Array<String>, selected: StringBuffer, describes: Array<String>, saved: View.OnClickListener) {
        if (menuShowing) return
        menuShowing = true
        val menuView = LayoutInflater.from(this).inflate(R.layout.alarm_setting_menu_layout, null)
        selectedRepeats.clear()
        for ((index, value) in options.withIndex()) {
            val selectionView = LayoutInflater.from(this).inflate(R.layout.alarm_multiple_selection_layout, null)
            selectionView.findViewById<TextView>(R.id.multipleSelectionTitle).text = value
            selectionView.findViewById<TextView>(R.id.multipleSelectionDesc).text = describes[index]
            setSaveEnable(menuView, selected.isNotEmpty())
            if (selected.contains(value)) {
                selectedRepeats.add(value)
                val selectBox = selectionView.findViewById<ImageView>(R.id.multipleSelectionCheckBox)
                selectBox.setImageResource(R.drawable.menu_checkbox_selected)
            } else {
                val selectBox = selectionView.findViewById<ImageView>(R.id.multipleSelectionCheckBox)
                selectBox.setImageResource(R.drawable.menu_checkbox_normal)
            }
            selectionView.setTag(R.id.multipleSelectionCheckBox, value)
            selectionView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val repeat = v?.getTag(R.id.multipleSelectionCheckBox) as String
                    if (selectedRepeats.isEmpty()) {
                        selectedRepeats.add(repeat)
                        val selectBox = selectionView.findViewById<ImageView>(R.id.multipleSelectionCheckBox)
                        selectBox.setImageResource(R.drawable.menu_checkbox_selected)
                    } else {
                        if (!selectedRepeats.contains(repeat)) {
                            selectedRepeats.add(repeat)
                            val selectBox = selectionView.findViewById<ImageView>(R.id.multipleSelectionCheckBox)
                            selectBox.setImageResource(R.drawable.menu_checkbox_selected)
                        } else {
                            selectedRepeats.remove(repeat)
                            val selectBox = selectionView.findViewById<ImageView>(R.id.multipleSelectionCheckBox)
                            selectBox.setImageResource(R.drawable.menu_checkbox_normal)
                        }
                    }
                    setSaveEnable(menuView, !selectedRepeats.isEmpty())
                }
            })
            menuView.findViewById<LinearLayout>(R.id.alarmSettingMenu).addView(selectionView)
        }

        // The callback runs before the flag is cleared and the popup dismissed, so it still reads
        // the checked labels.
        menuView.findViewById<TextView>(R.id.alarmSettingSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                saved.onClick(v)
                menuShowing = false
                settingPopup?.dismiss()
            }
        })

        menuView.findViewById<TextView>(R.id.alarmSettingCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                menuShowing = false
                settingPopup?.dismiss()
            }

        })
        showPopup(menuView, null)

    }

    /**
     * Time menu variant with no preview and the default dismiss handling.
     */
    private fun showSingleSelectMenu(options: Array<String>, selected: String, saved: View.OnClickListener) {
        showSingleSelectMenuWithCallbacks(options, selected, null, saved, null)
    }

    /**
     * Save starts disabled and is enabled only when selected equals one of the options, so an
     * unmatched selectedTime of "" keeps it off until a row is tapped. selectedOption is reset to
     * selected on each open, so an unsaved tap from the last menu does not carry over.
     */
    private fun showSingleSelectMenuWithCallbacks(options: Array<String>, selected: String, onItemClick: View.OnClickListener?, onSaved: View.OnClickListener?, onDismiss: PopupWindow.OnDismissListener?) {
        if (menuShowing) return
        menuShowing = true
        val menuView = LayoutInflater.from(this).inflate(R.layout.alarm_setting_menu_layout, null)

        val selectMenu = ArrayList<View>()
        setSaveEnable(menuView, false)
        selectedOption = selected
        for (value in options) {
            val selectionView = LayoutInflater.from(this).inflate(R.layout.alarm_single_selection_layout, null)
            selectMenu?.add(selectionView)
            selectionView.findViewById<TextView>(R.id.singleSelectionTitle).text = value
            if (value == selected) {
                setSaveEnable(menuView, true)
                val selectBox = selectionView.findViewById<ImageView>(R.id.singleSelectionCheckBox)
                selectBox?.visibility = View.VISIBLE
            } else {
                val selectBox = selectionView.findViewById<ImageView>(R.id.singleSelectionCheckBox)
                selectBox?.visibility = View.INVISIBLE
            }
            selectionView.setTag(R.id.singleSelectionCheckBox, value)
            selectionView.setOnClickListener(object : View.OnClickListener {
                // Shows the check on the tapped row and stores its label, then clears the checks
                // of the other rows by comparing each row's tag with selectedOption. After that it
                // enables Save and runs the optional preview callback.
                override fun onClick(v: View) {
                    val selectBox = v.findViewById<ImageView>(R.id.singleSelectionCheckBox)
                    if(selectBox?.visibility == View.INVISIBLE) {
                        val selectBox = v.findViewById<ImageView>(R.id.singleSelectionCheckBox)
                        selectBox?.visibility = View.VISIBLE
                        selectedOption = v.getTag(R.id.singleSelectionCheckBox) as String
                    }

                    for (selectItem in selectMenu) {
                        val item = selectItem.getTag(R.id.singleSelectionCheckBox) as String
                        if (selectedOption !== item) {
                            val selectBox = selectItem.findViewById<ImageView>(R.id.singleSelectionCheckBox)
                            selectBox?.visibility = View.INVISIBLE
                        }
                    }
                    setSaveEnable(menuView, true)
                    onItemClick?.onClick(v)
                }
            })
            menuView.findViewById<LinearLayout>(R.id.alarmSettingMenu).addView(selectionView)
        }

        menuView.findViewById<TextView>(R.id.alarmSettingSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onSaved?.onClick(v)
                menuShowing = false
                settingPopup?.dismiss()
            }
        })

        menuView.findViewById<TextView>(R.id.alarmSettingCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                menuShowing = false
                settingPopup?.dismiss()
            }

        })

        showPopup(menuView, onDismiss)
    }

    /**
     * Colour and enabled state change together, so a greyed Save button never accepts taps.
     */
    private fun setSaveEnable(view: View, en: Boolean) {
        if (en) {
            view.findViewById<TextView>(R.id.alarmSettingSave).setTextColor(resources.getColor(R.color.text_orange_color))
            view.findViewById<TextView>(R.id.alarmSettingSave).setEnabled(true)
        } else {
            view.findViewById<TextView>(R.id.alarmSettingSave).setTextColor(resources.getColor(R.color.save_not_enable))
            view.findViewById<TextView>(R.id.alarmSettingSave).setEnabled(false)
        }
    }

    /**
     * The view is measured before building so the popup height fits its content; it spans the full
     * width at the bottom over a half-dimmed background. A caller's dismiss listener replaces the
     * default one that clears menuShowing.
     */
    private fun showPopup(menuView: View, onDismiss: PopupWindow.OnDismissListener?) {
        CommonPopupWindow.measureWidthAndHeight(menuView)
        settingPopup = CommonPopupWindow.Builder(this)
                .setView(menuView).setSize(ViewGroup.LayoutParams.MATCH_PARENT, menuView.measuredHeight).setBackgroundAlpha(0.5f).setAnimationStyle(com.cyvonex.media.R.style.AnimUp).setFocusable(true).build()
        settingPopup?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        settingPopup?.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
        if (onDismiss != null) {
            settingPopup?.setOnDismissListener(onDismiss)
        } else {
            settingPopup?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    menuShowing = false
                }
            })
        }
    }

    /**
     * tipShowing blocks a second tip while one is open and is cleared only by the dismiss
     * listener.
     */
    private fun showTip(tip: View, anchor: View, xoffset: Int, yoffset: Int) {
        if (tipShowing) return
        tipShowing = true
        tipPopup = CommonPopupWindow.Builder(this)
                .setView(tip).setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setBackgroundAlpha(1.0f).setFocusable(true).build()
        tipPopup?.showAsDropDown(anchor, xoffset, yoffset)
        tipPopup?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                tipShowing = false
            }
        })
    }

    /**
     * Runs the same load as onCreate after a network error.
     */
    override fun retryLoad() {
        presenter?.loadAlarmRule()
    }

    /**
     * Back is swallowed while a tip, a menu or the guide is showing.
     */
    override fun onBackPressed() {
        if(tipShowing || menuShowing || NEXTFROMGUIDE == false){
            return
        }
        super.onBackPressed()
    }

    /**
     * Rebuilds the joined repeat string in a fixed order; with firstClass and continuous set to 1
     * it gives "First class of the day,Consecutive classes". An empty soundType means index 0,
     * Voice Reminder(CN); any other value must be a number from 0 to 6, or toInt or the array
     * index throws.
     */
    override fun showAlarmRuleInfo(alarmRuleInfo: AlarmRuleInfo) {
        repeatInfo.delete(0,repeatInfo.length)
        faqText = alarmRuleInfo.faq
        if (alarmRuleInfo.ruleType.firstClass == 1) {
            repeatInfo.append(firstClass)
        }
        if (alarmRuleInfo.ruleType.discontinuous == 1) {
            if (repeatInfo.isEmpty()) {
                repeatInfo.append(discontinuous)
            } else {
                repeatInfo.append(",")
                repeatInfo.append(discontinuous)
            }
        }
        if (alarmRuleInfo.ruleType.continuous == 1) {
            if (repeatInfo.isEmpty()) {
                repeatInfo.append(continuous)
            } else {
                repeatInfo.append(",")
                repeatInfo.append(continuous)
            }
        }

        for (value in timeOptions) {
            if (value.startsWith(alarmRuleInfo.timeType)) {
                selectedTime = value
            }
        }

        val soundType = if(TextUtils.isEmpty(alarmRuleInfo.soundType)) 0 else alarmRuleInfo.soundType.toInt()
        selectedSound = soundOptions[soundType]
        val alarmPrefsHolder = AlarmPrefsHolder.getInstance(this)
        val showedGuid = SPUtils.getBoolean(alarmPrefsHolder.spConfig)
        val alarSwitch = AlarmSwitch()
        //第一次进入闹钟页面时显示引导
        if(showedGuid == false){
            // Forces the switch to on so the settings list is visible for the guide. updateViews
            // runs while NEXTFROMGUIDE is still true, so the forced state is applied before the
            // next line blocks further switch updates.
            alarSwitch.regularSwitch = 1
            val untilTime = SPUtils.getString(AlarmMainConfig.getInstance(this).alarmUntilTime)
            updateViews(alarSwitch, untilTime, repeatInfo.toString(), selectedTime, selectedSound)
            NEXTFROMGUIDE = false
            persistGuideShown()
        }else{//不是第一次进入闹钟设置页面，开关状态和数据显示从DB读取
            // On later visits the switch state comes from the stored preferences instead of the
            // loaded rule.
            val eternal = EternalPreferences.getInstance(this)
            alarSwitch.regularSwitch = eternal.getRegularClassSwitch()
            val untilTime = SPUtils.getString(AlarmMainConfig.getInstance(this).alarmUntilTime)
            updateViews(alarSwitch, untilTime, repeatInfo.toString(), selectedTime, selectedSound)
        }
    }

    /**
     * Ignored during the guide so presenter updates cannot hide the list that is highlighted.
     * State 0 shows off, 1 shows on with the settings list visible, and 2 shows "Muted " followed
     * by alarmTime; any other value changes nothing.
     */
    override fun setAlarmSwitchStatus(alarmSwitch: AlarmSwitch, alarmTime: String) {
        if (NEXTFROMGUIDE == false) return
        when (alarmSwitch.regularSwitch) {
            0 -> {
                alarmSwitchBtn.closeButton()
                val alarmStatus = findViewById<TextView>(R.id.alarmStatus)
                alarmStatus.setText(R.string.switch_off)
                val setList = findViewById<LinearLayout>(R.id.alarmSetList)
                setList.visibility = View.GONE
            }
            1 -> {
                alarmSwitchBtn.openButton()
                val alarmStatus = findViewById<TextView>(R.id.alarmStatus)
                alarmStatus.setText(R.string.switch_active)
                val setList = findViewById<LinearLayout>(R.id.alarmSetList)
                setList.visibility = View.VISIBLE
            }
            2 -> {
                alarmSwitchBtn.closeButton()
                val alarmStatus = findViewById<TextView>(R.id.alarmStatus)
                alarmStatus.text = "Muted $alarmTime"
                val setList = findViewById<LinearLayout>(R.id.alarmSetList)
                setList.visibility = View.GONE
            }
        }

    }

    /**
     * Presenter messages use the base activity's toast.
     */
    override fun showToast(msg: String) {
        showToast3(msg)
    }

    /**
     * Redirects the volume keys to the alarm stream while this page has focus, showing the system
     * volume UI with a feedback sound; returning true consumes the key so the default stream is
     * not changed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager?.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager?.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Detaching stops the presenter from calling back into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    /**
     * Used by the Cancel button of the notification dialog; it only closes the dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

    }

    /**
     * Dismiss listener for that dialog; it does nothing.
     */
    private object EmptyDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
        }

    }
}
