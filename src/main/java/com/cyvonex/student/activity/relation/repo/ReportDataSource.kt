/*
 * Declares the two report queries as a repository contract. Its @Repository annotation names
 * ReportProvider as class provider and ReportInterface as HTTP service, and each query yields an
 * Rx stream of RepoData.
 */
package com.cyvonex.student.activity.relation.repo

import com.cyvonex.repo.annotation.Repository
import com.cyvonex.repo.data.RepoData
import com.cyvonex.student.activity.relation.bean.Report
import com.cyvonex.student.contacts.bean.ContactList
import rx.Observable

@Repository(
    classProvider = ReportProvider::class,
    httpService = ReportInterface::class
)
interface ReportDataSource{
    fun getWeeklyReport(type:String): Observable<RepoData<Report>>
    fun getStudentRatingList(type: String, pageNum: Int, pageSize: Int): Observable<RepoData<ContactList>>
}
