/*
 * Shows the outcome of a submitted TESOL quiz and sends the user on to the next screen. onCreate
 * sets the layout and adds a close icon. It then creates the presenter, attaches this view and
 * asks the presenter to load. The presenter calls showSubmitResult, which stores the result in a
 * field and shows either the failure controls or the pass controls. On a pass with no next quiz it
 * instead navigates to "/recruit/tesol_home" and closes. onClick and the close action read the
 * stored result to choose analytics labels and routes, and each of these navigations finishes the
 * activity. retryLoad repeats the load, and onDestroy detaches the presenter.
 */
package com.cyvonex.recruit.activity.contract.tesol.result

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.cyvonex.android.router.Router
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.commonui.common_page.PageController
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.resume.TesolSubmitResult
import com.cyvonex.utils.DensityUtils
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

class TesolSubmitResultActivity : SuperActivity(), View.OnClickListener, TesolSubmitResultContract.View {
    private var presenter: TesolSubmitResultContract.ResultPresenter? = null
    /**
     * Null until showSubmitResult runs; before then the close icon skips its reports and only
     * finishes, and the click routes read null.
     */
    private var result: TesolSubmitResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recruit_activity_contract_info_tesol_submit_result)
        setTitle("TESOL-Acme")

        val imageView = ImageView(this)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A 12dp left margin, converted to pixels for the screen density.
        params.leftMargin = DensityUtils.dp2px(this, 12f)
        imageView.layoutParams = params
        imageView.setImageResource(R.drawable.what_happend_close_image)
        addClickableView(imageView) {
            // A local copy of the mutable property, so the null check can smart-cast it.
            val result = result
            if (result != null) {
                // These two checks are independent. A result with isSuccess false and
                // isHasNextQuiz true reports both fail_close and a_pass_close before finishing.
                if (!result.isSuccess) {
                    TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_tesol_fail_close")
                }
                if (result.isHasNextQuiz) {
                    TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_tesol_a_pass_close")
                }
            }
            this.finish()
        }


        // The view is attached before loading so the presenter's callbacks have a view to reach.
        presenter = TesolSubmitResultPresenter(this)
        presenter?.attachView(this)
        presenter?.loadSubmitResult()
    }

    override fun configurePage(defaultBuilder: PageController.Builder): PageController.Builder {
        // Swaps in the network error layout, which the presenter shows on load failures.
        return defaultBuilder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
    }

    override fun retryLoad() {
        // Only requests the flow again, because the presenter subscribes to results just once.
        presenter?.loadSubmitResult()
    }

    override fun showSubmitResult(result: TesolSubmitResult) {
        // The result is stored first so that later clicks and the close icon can see it.
        this.result = result
        if (!result.isSuccess) {
            //不是PASS，显示结果失败页
            if (result.isHasNextQuiz) {
                // A failure is labelled "quiz_a" when a next quiz exists and "quiz_b" otherwise.
                // The click handlers below use the same rule.
                TeacherEventReporter.reportTeacherPageViewType(
                    this,
                    "teacher_new_app_tesol_fail_show",
                    "quiz_a"
                )
            } else {
                TeacherEventReporter.reportTeacherPageViewType(
                    this,
                    "teacher_new_app_tesol_fail_show",
                    "quiz_b"
                )
            }

            findViewById<ImageView>(R.id.resultImg).setImageResource(R.drawable.recruit_ic_tesol_quiz_failed)
            findViewById<TextView>(R.id.failedTitleTxt).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.failedMsgLayout).visibility = View.VISIBLE

            // Both scores are shown as plain integers, for example "6" and "10".
            findViewById<TextView>(R.id.failedCurrScoreTxt).text = result.currScore.toString()
            findViewById<TextView>(R.id.totalScoreTxt).text = result.totalScore.toString()

            findViewById<TextView>(R.id.retryBtn).visibility = View.VISIBLE
            // Listeners are attached only on this path, so the retry and material buttons do
            // nothing until a failure has been shown.
            findViewById<TextView>(R.id.retryBtn).setOnClickListener(this)

            findViewById<TextView>(R.id.materialBtn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.materialBtn).setOnClickListener(this)
        } else { //PASS
            //如果还有下一个Quiz，展示结果成功页，否则直接跳转初始页面
            if (result.isHasNextQuiz) {
                findViewById<ImageView>(R.id.resultImg).setImageResource(R.drawable.recruit_ic_tesol_quiz_pass)
                findViewById<LinearLayout>(R.id.successLayout).visibility = View.VISIBLE

                findViewById<TextView>(R.id.successCurrScoreTxt).text = result.currScore.toString()
                findViewById<CardView>(R.id.quizCardView).visibility = View.VISIBLE

                // The start and material controls for the next quiz are wired only when the user
                // passed and another quiz follows.
                findViewById<TextView>(R.id.quizBStartTxt).setOnClickListener(this)
                findViewById<TextView>(R.id.quizBContentTxt).text = result.nextQuizContent
                findViewById<LinearLayout>(R.id.quizBMaterialLinkLayout).setOnClickListener(this)
                TeacherEventReporter.reportTeacherPageView(this, "teacher_new_app_tesol_a_pass_show")
            } else {
                // A pass with no next quiz shows nothing here; it routes to the TESOL home screen
                // and closes.
                Router.getInstance().build("/recruit/tesol_home").navigation()
                this.finish()
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.retryBtn -> {//答题失败才有
                result?.let {
                    if (it.isHasNextQuiz) {
                        TeacherEventReporter.reportTeacherClickType(
                            this,
                            "teacher_new_app_tesol_fail_try_again",
                            "quiz_a"
                        )
                    } else {
                        TeacherEventReporter.reportTeacherClickType(
                            this,
                            "teacher_new_app_tesol_fail_try_again",
                            "quiz_b"
                        )
                    }
                }
                // Reopens the current quiz; the presenter sets this route to
                // "/recruit/tesol_quiz".
                Router.getInstance().build(result?.currQuizStartRoute).navigation()
                this.finish()
            }

            R.id.materialBtn -> {//答题失败才有
                result?.let {
                    if (it.isHasNextQuiz) {
                        TeacherEventReporter.reportTeacherClickType(
                            this,
                            "teacher_new_app_tesol_fail_materail",
                            "quiz_a"
                        )
                    } else {
                        TeacherEventReporter.reportTeacherClickType(
                            this,
                            "teacher_new_app_tesol_fail_materail",
                            "quiz_b"
                        )
                    }
                }
                // Opens the current quiz's material page in the browser container, passing the
                // address as the "url" extra.
                Router.getInstance().build("/h5container/browser")
                        .withString("url",result?.currQuizMaterialRoute)
                        .navigation()
                this.finish()
            }


            R.id.quizBStartTxt -> {
                TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_tesol_a_pass_start_b")
                // Starts the next quiz through the route supplied by the presenter.
                Router.getInstance().build(result?.nextQuizStartRoute).navigation()
                this.finish()
            }

            R.id.quizBMaterialLinkLayout -> {
                TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_tesol_a_pass_infor_b")
                // Opens the next quiz's material page, which the presenter builds with
                // moduleIndex=4.
                Router.getInstance().build("/h5container/browser")
                        .withString("url",result?.nextQuizMaterialRoute)
                        .navigation()
                this.finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into this destroyed activity.
        presenter?.detachView()
    }
}
