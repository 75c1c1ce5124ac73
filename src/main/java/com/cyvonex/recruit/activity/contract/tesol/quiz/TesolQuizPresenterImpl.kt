/*
 * Loads the quiz once, keeps its question list, steps through it, and finally turns the collected
 * answers into a submit request. Loading shows the first question with the title 1/size. Each
 * advance shows the next list entry and bumps the position. A successful submit copies the
 * response fields into TesolContractManager before the view navigates away.
 */
package com.cyvonex.recruit.activity.contract.tesol.quiz

import android.content.Context
import com.cyvonex.account.AccountManagerImpl
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.activity.contract.tesol.TesolContractManager
import com.cyvonex.recruit.bean.Answer
import com.cyvonex.recruit.bean.Quiz
import com.cyvonex.recruit.bean.QuizResult
import com.cyvonex.recruit.bean.SubmitQuizReqForm
import com.cyvonex.recruit.bean.SubmitQuizRespForm

class TesolQuizPresenterImpl(private val context: Context) : TesolQuizContract.TesolQuizPresenter() {
    private val repository = TesolQuizRepository()
    private var quizResults: List<QuizResult>? = null
    /**
     * The 1-based position of the question on screen. Read as a 0-based index, it points at the
     * next question.
     */
    private var currentPosition = 1

    override fun loadQuiz(quizCurrentId: String) {
        // toLong() throws NumberFormatException if the id string is not numeric.
        addSubscription(repository.fetchQuiz(quizCurrentId.toLong())
        .subscribe(object : EmptyResponseSubscriber<Quiz>(context) {
            override fun onRemoteData(data: Quiz?) {
                view?.hideLoadingView()
                view?.hideNetworkErrorView()
                // A null body is handled like a failure and shows the network error page. The
                // activity's retryLoad reloads from there.
                if (data != null) {
                    quizResults = data.result
                    quizResults?.let {
                        view.refreshQuizPosTitle(currentPosition, it.size)
                        view?.showQuiz(it.get(0))
                    }

                } else {
                    view?.showNetworkErrorView()
                }
            }

            override fun onGenericError(e: Throwable?): Boolean {
                view?.hideLoadingView()
                view?.showNetworkErrorView()
                return false
            }

            override fun onResponseError(code: Int, error: ResponseException?): Boolean {
                view?.hideLoadingView();
                view?.showNetworkErrorView();
                return false
            }

        }))
    }

    /**
     * Example: with 5 questions at position 1, entry 1 (the second question) is shown and the
     * title becomes 2/5.
     */
    override fun showNextQuestion() {
        quizResults?.let {
            view?.showQuiz(it.get(currentPosition))
            currentPosition += 1
            view.refreshQuizPosTitle(currentPosition, it.size)
        }
    }

    override fun submitAnswers(optionIdMap: HashMap<Int, Int>) {
        val answers = ArrayList<Answer>()
        // Each question becomes one Answer holding a one-element option list. For example, map
        // entry {7: 21} gives Answer([21], 7).
        for (entry: Map.Entry<Int, Int> in optionIdMap.entries) {
            val options = ArrayList<Int>()
            options.add(entry.value)
            answers.add(Answer(options, entry.key))
        }
        val req = SubmitQuizReqForm(answers,
                TesolContractManager.flowTeacherId,
                TesolContractManager.flowVersion,
                TesolContractManager.quizId,
                AccountManagerImpl.getInstance(context).teacherId.toInt())

        addSubscription(repository.submitQuiz(req).subscribe(object : EmptyResponseSubscriber<SubmitQuizRespForm>(context) {
            override fun onRemoteData(data: SubmitQuizRespForm?) {
                // A null body does nothing, so the screen stays on the last question.
                data?.let {
                    TesolContractManager.tesolStatus = it.result
                    TesolContractManager.flowData = it.passScore
                    TesolContractManager.flowIntroText = it.prompt
                    TesolContractManager.flowStatus = it.thisScore
                    view?.showSubmitQuizSuccess(it)
                }

            }
        }))
    }
}
