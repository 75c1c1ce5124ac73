/*
 * Runs a step-by-step quiz. The presenter loads the questions and calls back here to show each one
 * in a replacement fragment and to set the "pos/total" title. The fragment reports each tapped
 * answer through putSelectedOption. The collected answer map drives the next button, which either
 * advances or submits. A successful submit opens the result screen and closes this one.
 */
package com.cyvonex.recruit.activity.contract.tesol.quiz

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.commonui.common_page.PageController
import com.cyvonex.recruit.R
import com.cyvonex.recruit.activity.contract.tesol.TesolContractManager
import com.cyvonex.recruit.activity.contract.tesol.result.TesolSubmitResultActivity
import com.cyvonex.recruit.bean.QuizResult
import com.cyvonex.recruit.bean.SubmitQuizRespForm
import com.cyvonex.utils.DensityUtils
import kotlinx.android.synthetic.main.recruit_activity_contract_info_tesol_quiz.*

@Route(path = "/recruit/tesol_quiz")
class TesolQuizActivity : SuperActivity(), TesolQuizContract.View {
    private var presenter: TesolQuizContract.TesolQuizPresenter? = null
    private var fragment: TesolQuizFragment? = null
    // Together with quizTotal, this holds the 1-based position and the question count. Only
    // refreshQuizPosTitle sets them, and the next button checks the answer count against both.
    private var quizPos = 0
    private var quizTotal = 0
    // Maps question id to chosen option id. Because it is keyed by question, changing an answer
    // replaces the entry rather than adding one. Its size is therefore the number of questions
    // answered.
    private val selectedOptions = HashMap<Int, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recruit_activity_contract_info_tesol_quiz)
        setTitle("")

        ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = DensityUtils.dp2px(this@TesolQuizActivity, 12f)
            }
            setImageResource(R.drawable.what_happend_close_image)

        }.also {
            addClickableView(it, View.OnClickListener { finish() })
        }


        // Advance only once the current question is answered; submit when every question has an answer
        nextTxt.setOnClickListener {
            // Example: at question 2 of 5 with two answers, size 2 is less than 5 and equals pos
            // 2, so the next question loads. With only one answer, neither branch runs.
            if (selectedOptions.size < quizTotal && selectedOptions.size == quizPos) {
                presenter?.showNextQuestion()
            } else if (selectedOptions.size == quizTotal) {
                presenter?.submitAnswers(selectedOptions)
            }
        }

        presenter = TesolQuizPresenterImpl(this)
        presenter?.attachView(this)
        // The quiz id is passed in string form. The presenter parses it back with toLong().
        presenter?.loadQuiz(TesolContractManager.quizId.toString())
    }

    override fun configurePage(defaultBuilder: PageController.Builder): PageController.Builder {
        return defaultBuilder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
    }

    override fun retryLoad() {
        presenter?.loadQuiz(TesolContractManager.quizId.toString())
    }

    override fun refreshQuizPosTitle(pos: Int, total: Int) {
        quizPos = pos
        quizTotal = total
        title = "$pos/$total"
        if (pos == total) {
            nextTxt.text = "SUBMIT"
        } else {
            nextTxt.text = "NEXT QUESTION"
        }
    }

    override fun showQuiz(result: QuizResult) {
        fragment = TesolQuizFragment().also {
            supportFragmentManager.beginTransaction().replace(R.id.questionFrameLayout, it).commit()
            // commit() only schedules the transaction, so this runs before the fragment builds its
            // view. onCreateView therefore already sees the question.
            it.setCurQuestion(result)
        }
    }

    override fun showSubmitQuizSuccess(submitQuizRespForm: SubmitQuizRespForm) {
        startActivity(Intent(this, TesolSubmitResultActivity::class.java))
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally does not call super, so no state is saved
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    // The fragment calls this on every tap. The option comes first and the question id second.
    fun putSelectedOption(option: Int, questionId: Int) {
        selectedOptions[questionId] = option
    }
}
