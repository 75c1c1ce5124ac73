/*
 * Request body carrying an id together with a teacher email string.
 */
package com.cyvonex.me.activity.meetup.bean.request;

import androidx.annotation.Keep;

@Keep
public class EmailJoinRequest {

    public long id;

    public String teacherEmail;

}
