/*
 * Unwraps RepoData<AlarmsData> into a one-item stream; a missing wrapper or value emits null.
 */
package com.cyvonex.course.alarm.net.alarm

import com.cyvonex.lib_alarm.model.AlarmsData
import com.cyvonex.repo.data.RepoData
import rx.Observable

internal object AlarmsDataExtractor {
    fun extract(response: RepoData<AlarmsData>?): Observable<AlarmsData> {
        return Observable.just(response?.value)
    }
}
