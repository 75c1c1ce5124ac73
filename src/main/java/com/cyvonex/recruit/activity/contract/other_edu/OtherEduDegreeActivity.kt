/*
 * Shows the list of other education degrees and connects it to an MVP presenter. onCreate builds
 * the RecyclerView and adapter, then creates the presenter, attaches this activity as its view,
 * and gives the same presenter to the adapter so rows can request deletes. Every onResume and
 * every retry asks the presenter to load degrees. The presenter sends the result back through
 * showOtherEduDegree into the adapter, and onDestroy detaches the view.
 */
package com.cyvonex.recruit.activity.contract.other_edu

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.commonui.common_page.PageController
import com.cyvonex.commonui.recyclerview.RectItemDecoration
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.resume.OtherEduDegree
import com.cyvonex.utils.DensityUtils
import kotlinx.android.synthetic.main.recruit_activity_contract_info_other_edu.*
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

@Route(path = "/recruit/contract_info_other_edu")
class OtherEduDegreeActivity : SuperActivity(), OtherEduDegreeContract.View {

    private var presenter: OtherEduDegreePresenter? = null
    private var adapter: OtherEduDegreeItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recruit_activity_contract_info_other_edu)

        showBar(true, "", View.OnClickListener {
            TeacherEventReporter.reportTeacherPageView(this, "teacher_new_app_other_edu_degree_list_back")
            hideKeyboard()
            finish()
        })

        // The same 12dp pixel value pads all four sides of each row through RectItemDecoration.
        val margin = DensityUtils.dpToPx(this, 12f)

        otherEduList.layoutManager = LinearLayoutManager(this)
        otherEduList.addItemDecoration(
            RectItemDecoration(
                margin,
                margin,
                margin,
                margin
            )
        )

        adapter = OtherEduDegreeItemAdapter(this)
        otherEduList.adapter = adapter

        presenter = OtherEduDegreePresenter(this)
        presenter?.attachView(this)
        // The adapter calls the presenter through a safe call in its delete dialog, so a
        // long-press delete would do nothing without this assignment.
        adapter?.presenter = presenter
    }

    override fun configurePage(defaultBuilder: PageController.Builder): PageController.Builder {
        return defaultBuilder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate refreshes the list each time the page comes back,
        // including after an edit or add screen opened from a row finishes.
        presenter?.loadDegrees()
    }

    override fun retryLoad() {
        presenter?.loadDegrees()
    }

    override fun showOtherEduDegree(otherEduDegreeVO: OtherEduDegree) {
        adapter?.setDegreeList(otherEduDegreeVO)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }
}
