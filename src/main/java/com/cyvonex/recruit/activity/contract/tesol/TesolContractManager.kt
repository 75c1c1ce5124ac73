package com.cyvonex.recruit.activity.contract.tesol

import com.cyvonex.recruit.bean.TesolQuizs
import com.cyvonex.recruit.bean.vo.TesolQuizVO
import com.cyvonex.recruit.network.ContractInfoInterface
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.RepoData
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The teacher's TESOL flow, shared by the quiz and result screens. requestTesolFlow looks the flow
 * up (the TESOL status gives the flow, its instance the teacher's flow, and that the quiz to take)
 * and emits it through resultSubject. The quiz screen reads the flow's ids from here and leaves the
 * answer of its last submit here for the result screen.
 */
class TesolContractManager {
    val resultSubject: PublishSubject<RepoData<TesolQuizVO>> = PublishSubject.create()
    private val api: ContractInfoInterface = ContractInfoRepositoryImpl()

    fun requestTesolFlow() {
        api.tesolInfo
            .flatMap { tesol ->
                if (tesol.throwable != null) Observable.just(RepoData.remoteError(tesol.throwable))
                else api.getInstance(tesol.value?.tesolFlowId?.toLongOrNull())
            }
            .flatMap { instance ->
                if (instance.throwable != null) Observable.just(RepoData.remoteError(instance.throwable))
                else api.getFlowConnection(instance.value?.flowTeacherId?.toLong())
            }
            .subscribe { flow: RepoData<TesolQuizs> ->
                val value = flow.value
                if (flow.throwable != null || value == null) {
                    resultSubject.onNext(RepoData.remoteError(flow.throwable))
                } else {
                    flowTeacherId = value.flowTeacherId
                    flowVersion = value.version
                    quizId = value.currentStatusId
                    resultSubject.onNext(RepoData.remoteValue(TesolQuizVO(value.currentStatusType, value.currentStatusId,
                        value.flowIntroduction, value.flowId, value.flowTeacherId, value.version)))
                }
            }
    }

    companion object {
        private val instance = TesolContractManager()

        fun getInstance() = instance

        /** The flow that requestTesolFlow found last: the quiz screen takes this quiz. */
        var flowTeacherId = 0
        var flowVersion = 0
        var quizId = 0

        /** What the last quiz submit answered: the result, the pass score, this score and the prompt. */
        var tesolStatus = ""
        var flowData = 0
        var flowStatus = 0
        var flowIntroText = ""
    }
}
