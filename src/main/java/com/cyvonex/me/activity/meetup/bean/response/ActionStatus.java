/*
 * Response holding a single boolean result flag for an action.
 */
package com.cyvonex.me.activity.meetup.bean.response;

import androidx.annotation.Keep;

@Keep
public class ActionStatus {

    public boolean actionStatus;//标记状态(true,false)

}
