/*
 * Request body for the slide-info lookup; Gson writes the course id under the key "id" and the
 * token under "token".
 */
package com.cyvonex.classppt.bean.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CourseIdTokenRequest {
    @SerializedName("id")
    public long onlineCourseId;

    @SerializedName("token")
    public String teacherToken;

}
