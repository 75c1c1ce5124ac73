/*
 * Supplies the repository with a CourseAlarmService instance built by the shared NetworkClient,
 * marked with @RepoParam.
 */
package com.cyvonex.course.alarm.net.alarm

import com.cyvonex.network.retrofit.NetworkClient
import com.cyvonex.repo.annotation.RepoParam

class CourseAlarmServiceProvider {
    @RepoParam
    fun provideCourseAlarmService(): CourseAlarmService? = NetworkClient.getInstance().createService(CourseAlarmService::class.java)
}
