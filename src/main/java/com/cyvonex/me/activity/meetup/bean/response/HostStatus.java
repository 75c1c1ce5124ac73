/*
 * Response read by showHostStatus, which copies hostStatus into meetupStatus to choose the screen
 * mode.
 */
package com.cyvonex.me.activity.meetup.bean.response;

import androidx.annotation.Keep;

@Keep
public class HostStatus {

    public int hostStatus;//1:非host,2:host

    public String moreUrl;

}
