package com.cyvonex.student.activity.detail.data;

import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.student.activity.detail.bean.DialogMsg;
import com.cyvonex.student.activity.detail.bean.StudentDetailBaseInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailClassInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailFeedbackInfo;

import rx.Observable;

/**
 * 学生详情
 */
@Repository(httpService = StudentDetailInterface.class, classProvider = StudentDetailServiceProvider.class)
public interface StudentDetailDataSource {

    /**
     * 查询学生详情
     *
     * @param studentId 学生id
     * @return StudentDetailBaseInfo
     */
    Observable<RepoData<StudentDetailBaseInfo>> getStudentDetailBaseInfo(long studentId);

    /**
     * 查询课列表信息
     *
     * @param studentId 学生id
     * @return StudentDetailClassInfo
     */
    Observable<RepoData<StudentDetailClassInfo>> getStudentDetailClassInfo(long studentId, int pageNum, int pageSize, String type);

    /**
     * 查询家长反馈列表信息
     *
     * @param studentId 学生id
     * @return StudentDetailFeedbackInfo
     */
    Observable<RepoData<StudentDetailFeedbackInfo>> getStudentDetailParentFeedbackInfo(long studentId, int pageNum, int pageSize);

    /**
     * 接受返回给你们的课
     *
     * @return DialogMsg
     */
    Observable<RepoData<DialogMsg>> acceptRequest(AcceptRequest acceptRequest);

    /**
     * 检验是否有补贴
     *
     * @param onlineClassId 课id
     * @return IncentiveCheck
     */
    Observable<RepoData<IncentiveCheck>> incentiveCheck(long onlineClassId);
}
