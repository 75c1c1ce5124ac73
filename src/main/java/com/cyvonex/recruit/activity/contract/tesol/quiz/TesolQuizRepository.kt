/*
 * Forwards quiz fetch and submit calls to ContractInfoRepositoryImpl and returns its RxJava
 * observables unchanged. The presenter subscribes to them and handles the results and errors.
 */
package com.cyvonex.recruit.activity.contract.tesol.quiz

import com.cyvonex.recruit.bean.Quiz
import com.cyvonex.recruit.bean.SubmitQuizReqForm
import com.cyvonex.recruit.bean.SubmitQuizRespForm
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.RepoData
import rx.Observable

class TesolQuizRepository {
    private val contractInfoRepository = ContractInfoRepositoryImpl()

    fun fetchQuiz(quizCurrentId: Long): Observable<RepoData<Quiz>> {
        return contractInfoRepository.getQuizInfo(quizCurrentId)
    }

    fun submitQuiz(submitQuizReqForm: SubmitQuizReqForm): Observable<RepoData<SubmitQuizRespForm>> {
        return contractInfoRepository.submitTesolQuiz(submitQuizReqForm)
    }
}
