/*
 * Emits the wrapper's value as a single item, which is null when the wrapper or its value is null.
 */
package com.cyvonex.course.alarm.net.alarm

import com.cyvonex.lib_alarm.model.AlarmSwitch
import com.cyvonex.repo.data.RepoData
import rx.Observable

object AlarmSwitchExtractor {
    fun extract(response: RepoData<AlarmSwitch>?): Observable<AlarmSwitch> {
        return Observable.just(response?.value)
    }
}
