/*
 * Shows the contract info checklist as a vertical list, with a Submit action in the title bar. The
 * route is /recruit/contract_info. The presenter is created in onCreate, and every onResume
 * reloads, so coming back from a sub-screen refreshes the statuses. The presenter calls
 * showContractInfoDetail, which feeds the adapter and switches Submit between active and greyed.
 * Submit success reports an event, shows a toast and reloads; showResponseErrorMsg reports the
 * failure event and shows the message.
 */
package com.cyvonex.recruit.activity.contract.info

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.commonui.common_page.PageController
import com.cyvonex.commonui.recyclerview.RectItemDecoration
import com.cyvonex.recruit.R
import com.cyvonex.recruit.activity.contract.info.adapter.ContractInfoItemAdapter
import com.cyvonex.recruit.bean.resume.ContractInfoHome
import com.cyvonex.utils.DensityUtils
import kotlinx.android.synthetic.main.recruit_activity_contract_info.*
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

@Route(path = "/recruit/contract_info")
class ContractInfoActivity : SuperActivity(), InfoContract.View {

    private var presenter: InfoContract.Presenter? = null
    private var submitButton: TextView? = null
    /**
     * Created once in initViews, then attached to or removed from submitButton by
     * showContractInfoDetail.
     */
    private var submitClickListener: View.OnClickListener? = null
    private var adapter: ContractInfoItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recruit_activity_contract_info)
        initViews()
        // The presenter is attached here, before onResume starts the first load, so the load's
        // callbacks reach this view.
        presenter = ContractInfoPresenter(this)
        presenter?.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter?.loadContractInfo()
    }

    override fun configurePage(defaultBuilder: PageController.Builder): PageController.Builder {
        return defaultBuilder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
    }

    fun initViews() {
        showBar(true, "", View.OnClickListener {
            TeacherEventReporter.reportTeacherClick(
                this,
                "teacher_new_app_contract_info_back"
            )
            hideKeyboard()
            finish()
        })
        setTitle("Contract Info")
        // The button starts greyed (#C8CCD1) with no click listener. It becomes clickable only
        // after a load reports submittable.
        submitButton = TextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            text = "Submit"
            setTextColor(Color.parseColor("#C8CCD1"))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            gravity = Gravity.CENTER
            // 12dp of horizontal padding, converted to pixels for the current screen density.
            val padding = DensityUtils.dpToPx(this@ContractInfoActivity, 12f)
            setPadding(padding, 0, padding, 0)
        }
        addCommonView(submitButton)
        submitClickListener = SubmitClickListener()
        contractInfoList.apply {
            layoutManager = LinearLayoutManager(this@ContractInfoActivity)
            // The adapter is also kept in the field so that showContractInfoDetail can hand it
            // items later.
            adapter = ContractInfoItemAdapter(this@ContractInfoActivity).also {
                this@ContractInfoActivity.adapter = it
            }
        }
        // The same 12dp pixel value is passed for all four RectItemDecoration arguments.
        val spacing = DensityUtils.dpToPx(this, 12f)
        contractInfoList.addItemDecoration(
            RectItemDecoration(
                spacing,
                spacing,
                spacing,
                spacing
            )
        )
    }

    /**
     * Overrides the base activity's retry hook and reloads the same way onResume does.
     */
    override fun retryLoad() {
        presenter?.loadContractInfo()
    }

    override fun showContractInfoDetail(contractInfoHome: ContractInfoHome) {
        // Both branches set the listener and the colour, so a button made active by an earlier
        // load is greyed and disabled again if a later load is not submittable.
        if (contractInfoHome.submittable) {
            submitButton?.setOnClickListener(submitClickListener)
            submitButton?.setTextColor(Color.parseColor("#131313"))
        } else {
            submitButton?.setOnClickListener(null)
            submitButton?.setTextColor(Color.parseColor("#C8CCD1"))
        }
        adapter?.setItems(contractInfoHome.list)
    }

    override fun showSubmitContractInfoSuccess() {
        // The type argument "0" marks the success outcome of this event; showResponseErrorMsg
        // reports the same event with "1".
        TeacherEventReporter.reportTeacherClickType(
            this,
            "teacher_new_app_contract_info_submit",
            "0"
        )
        showToast3("Submit success")
        // Reloads so that the statuses and the submittable flag reflect the submission.
        presenter?.loadContractInfo()
    }

    override fun showResponseErrorMsg(msg: String) {
        TeacherEventReporter.reportTeacherClickType(
            this,
            "teacher_new_app_contract_info_submit",
            "1"
        )
        showToast3(msg)
    }

    /**
     * An inner class, so onClick can reach the activity's presenter field.
     */
    inner class SubmitClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            presenter?.submitContractInfo()
        }
    }
}
