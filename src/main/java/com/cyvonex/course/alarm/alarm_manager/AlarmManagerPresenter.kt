/*
 * Presenter for an alarm settings screen that keeps a bound alarm service, the remote alarm API
 * and a few cached settings in step, and renders the view from the service's current state.
 * Binding the service through AlarmClockServiceHelper triggers onServiceBound, which registers an
 * update receiver and calls loadAlarmRule. loadAlarmRule fetches the rule, pushes it into the
 * service, caches it in SPUtils and then calls fetchAlarmData, which hands the alarm list to the
 * service. Screen state is rendered by refreshAlarmView, which copies the switch and the alarm
 * list out of the service. Each frequency, time or sound change posts to the server and then
 * reruns loadAlarmRule. The shared switchPending flag keeps the loading view visible while that
 * chain runs, and detachView undoes the receiver, the listeners and the binding.
 */
package com.cyvonex.course.alarm.alarm_manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.cyvonex.course.R
import com.cyvonex.course.alarm.AlarmTypeMapper
import com.cyvonex.course.bean.alarm.request.AlarmRuleInfo
import com.cyvonex.course.bean.alarm.response.AlarmSetStatus
import com.cyvonex.lib_alarm.database.AlarmMainConfig
import com.cyvonex.lib_alarm.model.AlarmSwitch
import com.cyvonex.lib_alarm.model.AlarmsData
import com.cyvonex.lib_alarm.schedule.AlarmClockServiceHelper
import com.cyvonex.lib_alarm.schedule.AlarmSyncManager
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.persistence.sp.SPUtils
import me.lanvitia.lib.tracker.page.PageTracker

/**
 * Implementing both helper listener interfaces lets serviceHelper call onServiceBound and
 * onServiceDisconnected on this presenter once init has registered them.
 */
class AlarmManagerPresenter(private val context: Context) : AlarmManagerContract.AlarmManagerPresenter(),
    AlarmClockServiceHelper.OnServiceBindListener,
    AlarmClockServiceHelper.OnServiceDisconnectedListener {
    private val remoteApi = AlarmManagerModel()

    /**
     * Snapshot copied from serviceHelper by loadAlarmSwitch; refreshAlarmView and onSwitchChanged
     * treat null as a failure and show the network error view.
     */
    private var alarmSwitch: AlarmSwitch? = null
    /**
     * Snapshot copied from serviceHelper by loadAlarmData, with its untilTeacherTimeTxt replaced
     * by the value cached in SPUtils.
     */
    private var alarmsData: AlarmsData? = null
    /**
     * Guards registerAlarmReceiver and unregisterAlarmReceiver so the receiver is registered at
     * most once. Android's unregisterReceiver throws if the receiver is not registered.
     */
    private var receiverRegistered = false
    private val serviceHelper: AlarmClockServiceHelper = AlarmClockServiceHelper(context)
    // 当正在切换开关的时候，同步数据会调用，这个时候，需要避免再次刷新一次页面状态
    private var switchPending = false

    /**
     * On success it clears switchPending before refreshing, so the refresh can hide the loading
     * view. On failure it only shows the error view.
     */
    private val syncListener = object : AlarmSyncManager.OnAlarmDataSyncListener {
        override fun onAlarmDataSyncSucceed() {
            switchPending = false
            refreshAlarmView()
        }

        override fun onAlarmDataSyncFailed() {
            view?.showNetworkErrorView()
        }
    }

    /**
     * Every ALARMS_UPDATED broadcast re-reads the service state and re-renders. It is registered
     * from onServiceBound until a disconnect or detachView.
     */
    private val alarmsUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshAlarmView()
        }
    }

    /**
     * Registered before any connect() call, so the first successful bind already reaches
     * onServiceBound.
     */
    init {
        serviceHelper.setOnServiceBindListener(this)
        serviceHelper.setOnServiceDisconnectedListener(this)
    }

    /**
     * Loads the alarm list from the server. Both error callbacks hide the loading view, show the
     * error view and clear switchPending so a later refresh is not blocked.
     */
    fun fetchAlarmData() {
        addSubscription(
            remoteApi.getAlarmList().subscribe(object : EmptyResponseSubscriber<AlarmsData>(context) {
                override fun onGenericError(e: Throwable?): Boolean {
                    view?.hideLoadingView()
                    view?.showNetworkErrorView()
                    switchPending = false
                    return false
                }

                override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                    view?.hideLoadingView()
                    view?.showNetworkErrorView()
                    switchPending = false
                    return false
                }

                override fun onRemoteData(data: AlarmsData?) {
                    view?.hideLoadingView()
                    view?.hideNetworkErrorView()

                    // 保存数据到 SP
                    SPUtils.setString(
                        AlarmMainConfig.getInstance(context).alarmUntilTime,
                        data?.untilTeacherTimeTxt
                    )
                    // updateAlarms returns whether the service's alarms changed. refreshAlarmView
                    // runs here only when it returns false; a true result skips the direct
                    // refresh.
                    val dataChanged = serviceHelper.updateAlarms(data)
                    // Cleared before the refresh below, so that refresh hides the loading view
                    // instead of leaving it up.
                    switchPending = false
                    if (!dataChanged) refreshAlarmView()
                }
            })
        )
    }

    /**
     * Needs a bound service and a true result from checkCloseOneDaySwitch(true). Otherwise it
     * calls connect() and returns with the loading view shown and switchPending still true. After
     * a successful bind, onServiceBound calls this method again.
     */
    fun loadAlarmRule() {
        view?.showLoadingView()
        switchPending = true

        if (!serviceHelper.isBound ||
            !serviceHelper.checkCloseOneDaySwitch(true)
        ) {
            serviceHelper.connect()
            return
        }

        addSubscription(
            remoteApi.getAlarmRuleInfo().subscribe(object : EmptyResponseSubscriber<AlarmRuleInfo>(context) {
                override fun onGenericError(e: Throwable?): Boolean {
                    view?.hideLoadingView()
                    view?.showNetworkErrorView()
                    switchPending = false
                    return false
                }

                override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                    view?.hideLoadingView()
                    view?.showNetworkErrorView()
                    switchPending = false
                    return false
                }

                // Turns the server rule into an AlarmSwitch, stores it in the service and SPUtils,
                // and then reloads the alarm list.
                override fun onRemoteData(info: AlarmRuleInfo?) {
                    if (info != null) {
                        val alarmRuleInfo = AlarmSwitch()
                        val ruleType = info.ruleType
                        // The three flag checks run in order and each one overwrites the last.
                        // With firstClass = 1 and discontinuous = 1 the result is
                        // NON_CONSECUTIVE_CLASS; with no flag at 1 the frequency keeps the
                        // AlarmSwitch default.
                        if (ruleType.firstClass == 1) {
                            alarmRuleInfo.alarmRingFrequency = "FIRST_CLASS"
                        }
                        if (ruleType.continuous == 1) {
                            alarmRuleInfo.alarmRingFrequency = "CONSECUTIVE_CLASS"
                        }
                        if (ruleType.discontinuous == 1) {
                            alarmRuleInfo.alarmRingFrequency = "NON_CONSECUTIVE_CLASS"
                        }
                        alarmRuleInfo.alarmRingTime = AlarmTypeMapper.timeTypeToMinutes(info.timeType)
                        alarmRuleInfo.alarmRingSound =
                            AlarmTypeMapper.soundTypeToName(info.soundType)
                        alarmRuleInfo.regularSwitch = info.switchStatus

                        // Stores the rule in the service without redrawing. The view is updated
                        // later through fetchAlarmData and refreshAlarmView.
                        serviceHelper.setAlarmSwitchWithoutUIUpdate(alarmRuleInfo)

                        // 数据保存到 SP
                        SPUtils.setString(
                            AlarmMainConfig.getInstance(context).alarmRule,
                            alarmRuleInfo.alarmRingFrequency
                        )
                        SPUtils.setString(
                            AlarmMainConfig.getInstance(context).alarmSound,
                            alarmRuleInfo.alarmRingSound
                        )
                        SPUtils.setInt(
                            AlarmMainConfig.getInstance(context).alarmTime,
                            alarmRuleInfo.alarmRingTime
                        )

                        // fetchAlarmData runs asynchronously, so the rule is shown at once while
                        // switchPending stays true until the list request finishes.
                        fetchAlarmData()
                        view?.showAlarmRuleInfo(info)
                    } else {
                        // 没有数据默认开闹钟接口失败的逻辑
                        view?.hideLoadingView()
                        view?.showNetworkErrorView()
                        view?.showToast(
                            context.getString(R.string.regular_switch_open_failed)
                        )
                    }
                }
            })
        )
    }

    /**
     * 闹钟频率 changeFrequency
     */
    fun setRepeatType(alarmRepeatType: String) {
        // 首课（0）   不连续课程（1） 连续多课（2）
        view?.showLoadingView()
        // On a true result it records a tracking event and reruns loadAlarmRule. Both error
        // callbacks clear switchPending and show the error view.
        addSubscription(
            remoteApi.setAlarmRule(alarmRepeatType)
                .subscribe(
                    object : EmptyResponseSubscriber<AlarmSetStatus>(context) {
                        override fun onGenericError(e: Throwable?): Boolean {
                            view?.hideLoadingView()
                            view?.showNetworkErrorView()
                            switchPending = false
                            return false
                        }

                        override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                            view?.hideLoadingView()
                            view?.showNetworkErrorView()
                            switchPending = false
                            return false
                        }

                        override fun onRemoteData(status: AlarmSetStatus?) {
                            if (status == null) {
                                view?.showToast(
                                    context.getString(R.string.regular_switch_open_failed)
                                )
                                return
                            }
                            // The checks use substring containment and the first match wins, so
                            // "20" counts as "0". A type containing none of the three digits
                            // tracks three empty strings.
                            if (status.result) {
                                var firstClick = ""
                                var continuousClick = ""
                                var nContinuousClick = ""
                                if (alarmRepeatType.contains("0")) {
                                    firstClick = "click_content_first"
                                    continuousClick = ""
                                    nContinuousClick = ""
                                } else if (alarmRepeatType.contains("1")) {
                                    firstClick = ""
                                    continuousClick = "click_content_continous"
                                    nContinuousClick = ""
                                } else if (alarmRepeatType.contains("2")) {
                                    firstClick = ""
                                    continuousClick = ""
                                    nContinuousClick = "click_content_uncontinous"
                                }
                                PageTracker.trackCourseClickFull(
                                    context,
                                    "alarm_list",
                                    "alarm_frequency",
                                    firstClick,
                                    continuousClick,
                                    nContinuousClick
                                )
                                // Hidden here because loadAlarmRule immediately shows the loading
                                // view again for its own request.
                                view?.hideLoadingView()
                                loadAlarmRule()
                            } else {
                                view?.showToast(
                                    context.getString(R.string.regular_switch_open_failed)
                                )
                            }
                        }
                    }
                )
        )
    }

    /**
     * 闹钟提前X分钟 changeTime:
     */
    fun setTimeType(alarmTimeType: String) {
        // 10分钟（"10"）  15分钟（"15"）  30分钟（"30"）
        view?.showLoadingView()
        // Same flow as setRepeatType, except the cached minute value is written locally before the
        // rule is reloaded.
        addSubscription(
            remoteApi
                .setAlarmTime(alarmTimeType)
                .subscribe(
                    object : EmptyResponseSubscriber<AlarmSetStatus>(context) {
                        override fun onGenericError(e: Throwable?): Boolean {
                            view?.hideLoadingView()
                            view?.showNetworkErrorView()
                            return false
                        }

                        override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                            view?.hideLoadingView()
                            view?.showNetworkErrorView()
                            return false
                        }

                        override fun onRemoteData(status: AlarmSetStatus?) {
                            if (status == null) {
                                view?.showToast(
                                    context.getString(R.string.regular_switch_open_failed)
                                )
                                return
                            }
                            if (status.result) {
                                var click = ""
                                // A value other than "10", "15" or "30" still succeeds but is
                                // tracked with an empty click name.
                                when (alarmTimeType) {
                                    "10" -> click = "click_10min"
                                    "15" -> click = "click_15min"
                                    "30" -> click = "click_30min"
                                }
                                PageTracker.trackCourseClickSimple(
                                    context,
                                    "alarm_list",
                                    "alarm_time",
                                    click
                                )

                                view?.hideLoadingView()
                                // Caches the minutes mapped from the chosen type right away. The
                                // loadAlarmRule call below writes the alarmTime key again from the
                                // server's timeType.
                                SPUtils.setInt(
                                    AlarmMainConfig.getInstance(
                                        context
                                    ).alarmTime, AlarmTypeMapper.timeTypeToMinutes(alarmTimeType)
                                )
                                loadAlarmRule()
                            } else {
                                view?.showToast(
                                    context.getString(R.string.regular_switch_open_failed)
                                )
                            }
                        }
                    }
                )
        )
    }

    /**
     * 闹钟铃声 changeSound
     */
    fun setSoundType(alarmSoundType: String) {
        // 0 Voice_Reminder(CN)，
        // 1 Voice_Reminder(EN)，
        // 2 Happy_Guitar，
        // 3 Piano_Solo，
        // 4 Summer_Breeze，
        // 5 Space_Techno，
        // 6 Aeolian_Bell
        view?.showLoadingView()
        // Unlike the other setters, the error callbacks here only hide the loading view and show
        // no error view.
        addSubscription(
            remoteApi.setAlarmSound(
                alarmSoundType
            )
                .subscribe(
                    object : EmptyResponseSubscriber<AlarmSetStatus>(context) {
                        override fun onGenericError(e: Throwable?): Boolean {
                            view?.hideLoadingView()
                            return false
                        }

                        override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                            view?.hideLoadingView()
                            return false
                        }

                        override fun onRemoteData(status: AlarmSetStatus?) {
                            if (status != null) {
                                if (status.result) {
                                    view?.hideLoadingView()
                                    var click = ""
                                    // Codes outside "0" to "6" are tracked with an empty click
                                    // name.
                                    when (alarmSoundType) {
                                        "0" -> click = "click_Voice_Reminder(CN)"
                                        "1" -> click = "click_Voice_Reminder(EN)"
                                        "2" -> click = "click_Happy_Guitar"
                                        "3" -> click = "click_Piano_Solo"
                                        "4" -> click = "click_Summer_Breeze"
                                        "5" -> click = "click_Space_Techno"
                                        "6" -> click = "click_Aeolian_Bell"
                                    }
                                    PageTracker.trackCourseClickSimple(context, "alarm_list", "alarm_music", click)
                                    loadAlarmRule()
                                } else {
                                    view?.showToast(
                                        context.getString(R.string.regular_switch_open_failed)
                                    )
                                }
                            }
                        }
                    }
                )
        )
    }

    /**
     * Reads the service's current switch first and stops with the error view if there is none.
     * Type 0 goes through openSwitch and type 2 through applyRemoteSwitch. Type 1 depends on the
     * current regularSwitch: 0 calls reloadAlarmStatus, 2 calls applyLocalSwitch, and any other
     * value does nothing. Switch types other than 0, 1 and 2 are ignored.
     */
    fun onSwitchChanged(switchType: Int) {
        loadAlarmSwitch()
        val regularSwitch: Int
        if (alarmSwitch != null) {
            regularSwitch = alarmSwitch?.regularSwitch!!
        } else {
            view?.showNetworkErrorView()
            return
        }
        when (switchType) {
            0 -> openSwitch(
                switchType,
                context.getString(R.string.regular_switch_open_failed)
            )
            1 -> {
                if (regularSwitch == 0) {
                    reloadAlarmStatus()
                }
                if (regularSwitch == 2) {
                    applyLocalSwitch(
                        switchType,
                        context.getString(R.string.regular_switch_open_failed)
                    )
                }
            }
            2 -> applyRemoteSwitch(
                switchType,
                context.getString(R.string.regular_switch_open_failed)
            )
        }
    }

    /**
     * Sends remoteApi.closeAlarmSwitch() and, on success, calls scheduleAlarms(switchType) on the
     * service. On a network or response error, or when scheduleAlarms returns false, it re-renders
     * from the service state and shows errorInfo.
     */
    private fun openSwitch(switchType: Int, errorInfo: String) {
        view?.showLoadingView()
        addSubscription(
            remoteApi.closeAlarmSwitch()
                .subscribe(object : EmptyResponseSubscriber<AlarmSetStatus>(context) {

                    override fun onGenericError(e: Throwable?): Boolean {
                        view?.hideLoadingView()
                        switchPending = false
                        refreshAlarmView()
                        view?.showToast(errorInfo)
                        return false
                    }

                    override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                        switchPending = false
                        view?.hideLoadingView()
                        refreshAlarmView()
                        view?.showToast(errorInfo)
                        return false
                    }

                    override fun onRemoteData(status: AlarmSetStatus?) {
                        view?.hideLoadingView()
                        view?.hideNetworkErrorView()
                        switchPending = false
                        val dataChanged = serviceHelper.scheduleAlarms(switchType)
                        if (!dataChanged) {
                            refreshAlarmView()
                            view?.showToast(errorInfo)
                        }
                    }
                })
        )
    }

    /**
     * Sends remoteApi.openAlarmSwitch() and then reruns loadAlarmRule, which sets switchPending
     * back to true for the reload.
     */
    private fun reloadAlarmStatus() {
        view?.showLoadingView()
        addSubscription(
            remoteApi.openAlarmSwitch()
                .subscribe(
                    object : EmptyResponseSubscriber<AlarmSetStatus>(context) {
                        override fun onGenericError(e: Throwable?): Boolean {
                            view?.hideLoadingView()
                            view?.showNetworkErrorView()
                            switchPending = false
                            return false
                        }

                        override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                            view?.hideLoadingView()
                            view?.showNetworkErrorView()
                            switchPending = false
                            return false
                        }

                        override fun onRemoteData(alarmSetStatus: AlarmSetStatus?) {
                            view?.hideLoadingView()
                            view?.hideNetworkErrorView()
                            switchPending = false
                            loadAlarmRule()
                        }
                    }
                )
        )
    }

    /**
     * Makes no network call and only schedules through the service. A true result hides the
     * loading view; a false one re-renders and shows errorInfo.
     */
    private fun applyRemoteSwitch(switchType: Int, errorInfo: String) {
        view?.showLoadingView()
        val dataChanged = serviceHelper.scheduleAlarms(switchType)
        if (!dataChanged) {
            refreshAlarmView()
            view?.showToast(errorInfo)
        } else {
            view?.hideLoadingView()
        }
    }

    /**
     * Shows no loading view of its own. After a successful schedule it re-fetches the alarm list,
     * so the view follows the server data.
     */
    private fun applyLocalSwitch(switchType: Int, errorInfo: String) {
        val dataChanged = serviceHelper.scheduleAlarms(switchType)
        if (!dataChanged) {
            refreshAlarmView()
            view?.showToast(errorInfo)
        } else {
            fetchAlarmData()
        }
    }

    /**
     * The receiver is registered before the rule load starts, so update broadcasts caused by that
     * load are received.
     */
    override fun onServiceBound() {
        registerAlarmReceiver()
        loadAlarmRule()
    }

    /**
     * Does not reconnect here. The next refreshAlarmView or loadAlarmRule call sees isBound false
     * and calls connect().
     */
    override fun onServiceDisconnected() {
        view?.showLoadingView()
        unregisterAlarmReceiver()
    }

    private fun registerAlarmReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true
            // The receiver only gets intents whose action equals this string, so it must stay
            // identical to the action the service broadcasts.
            val alarmsUpdatedFilter =
                IntentFilter("com.cyvonex.lib_alarm.schedule.AlarmClockService.ALARMS_UPDATED")
            context.registerReceiver(alarmsUpdatedReceiver, alarmsUpdatedFilter)
        }
    }

    private fun unregisterAlarmReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false
            context.unregisterReceiver(alarmsUpdatedReceiver)
        }
    }

    /**
     * checkCloseOneDaySwitch(false) mirrors the true call in loadAlarmRule. The listeners are
     * cleared before disconnect() is called.
     */
    override fun detachView() {
        super.detachView()
        AlarmSyncManager.removeListener(syncListener)
        unregisterAlarmReceiver()
        serviceHelper.clearOnServiceBindListener()
        serviceHelper.clearOnServiceDisconnectedListener()
        serviceHelper.checkCloseOneDaySwitch(false)
        serviceHelper.disconnect()
    }

    /**
     * Needs a bound service and otherwise only starts a connection, leaving the loading view up
     * until onServiceBound. When bound, it reads the switch and list from the service and renders
     * them. It hides the loading view only when switchPending is false.
     */
    private fun refreshAlarmView() {
        view?.showLoadingView()

        // 服务未绑定的时候建立新连接
        if (!serviceHelper.isBound) {
            serviceHelper.connect()
            return
        }
        loadAlarmSwitch()
        loadAlarmData()

        // 设置闹钟开关
        if (alarmSwitch != null && alarmsData != null) {
            // untilTeacherTimeTxt is non-null here only when the value cached by fetchAlarmData
            // exists, because loadAlarmData overwrites the service's value with it.
            view?.setAlarmSwitchStatus(alarmSwitch!!, alarmsData?.untilTeacherTimeTxt!!)

            // 再次避免重复刷新界面
            if (!switchPending) {
                view?.hideLoadingView()
            }
        } else {
            // 获取失败的逻辑
            view?.showNetworkErrorView()
        }
    }

    private fun loadAlarmSwitch() {
        alarmSwitch = serviceHelper.alarmSwitch
    }

    /**
     * The service's untilTeacherTimeTxt is always replaced with the cached SPUtils value, so the
     * text shown comes from the last successful fetchAlarmData.
     */
    private fun loadAlarmData() {
        alarmsData = serviceHelper.alarms
        alarmsData?.untilTeacherTimeTxt =
            SPUtils.getString(AlarmMainConfig.getInstance(context).alarmUntilTime)
    }
}
