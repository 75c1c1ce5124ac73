/*
 * Defines the MVP contract for the quiz screen. The view shows one question, the position title
 * and the submit result. The presenter loads the quiz, advances through the questions and submits
 * the answers.
 */
package com.cyvonex.recruit.activity.contract.tesol.quiz

import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.base.mvp.BaseSuperView
import com.cyvonex.recruit.bean.QuizResult
import com.cyvonex.recruit.bean.SubmitQuizRespForm

interface TesolQuizContract {
    interface View : BaseSuperView {
        fun showQuiz(result: QuizResult)
        fun refreshQuizPosTitle(pos: Int, total: Int)
        fun showSubmitQuizSuccess(submitQuizRespForm: SubmitQuizRespForm)

    }

    abstract class TesolQuizPresenter : AbstractPresenter<View>() {
        abstract fun loadQuiz(quizCurrentId: String)
        abstract fun showNextQuestion()
        abstract fun submitAnswers(optionIdMap: HashMap<Int, Int>)
    }
}
