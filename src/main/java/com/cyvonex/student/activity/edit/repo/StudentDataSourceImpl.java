/*
 * Implements the note and nickname save by calling the Retrofit StudentService, through an inner
 * remote source. Each result passes through RepoTransformers and StrategyMerger with only a remote
 * source, so results come only from the network and never from a local copy.
 */
package com.cyvonex.student.activity.edit.repo;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

public class StudentDataSourceImpl implements StudentDataSource {

    private StudentServiceProvider provider;
    private StudentService service;
    private StudentDataSource remoteSource;

    /**
     * The order matters: service must be set before remoteSource's method is called, because the
     * inner class reads this outer field.
     */
    public StudentDataSourceImpl() {
        provider =new StudentServiceProvider();
        service=provider.provideStudentService();
        remoteSource = new RemoteStudentDataSource();
    }

    @Override
    public Observable<RepoData<SaveStuNoteNickResponse>> saveStudentNoteNickName(SaveStudentNoteNickNameRequest studentNoteNickNameRequest) {
        // The local source and the last argument are null, and REMOTE_ONLY tells the merger to use
        // only the remote observable.
        return StrategyMerger.mergeSources(
                null,
                remoteSource.saveStudentNoteNickName(studentNoteNickNameRequest),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    /**
     * A non-static inner class, so it shares the outer instance's service rather than creating its
     * own.
     */
    public class RemoteStudentDataSource implements StudentDataSource {


        @Override
        public Observable<RepoData<SaveStuNoteNickResponse>> saveStudentNoteNickName(SaveStudentNoteNickNameRequest studentNoteNickNameRequest) {
            return service.saveStudentNoteNickName(studentNoteNickNameRequest)
                    .compose(RepoTransformers.remoteTransformer());
        }
    }
}
