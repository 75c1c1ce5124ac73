/*
 * Plain field holder for a refusal request; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.cyvonex.dashboard.home.reason_for_refusal.repo;

import androidx.annotation.Keep;

@Keep
public class RefuseRequest {
    public String comments;//拒绝原因
    public String refuseType;//拒绝类型
    public long scheduledDateTime;//预定时间
    public long studentId;//学生id
    public long onlineClassId;//课程id
}
