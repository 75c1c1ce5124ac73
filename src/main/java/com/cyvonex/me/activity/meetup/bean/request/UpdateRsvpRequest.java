/*
 * Request body carrying an id together with an RSVP count.
 */
package com.cyvonex.me.activity.meetup.bean.request;

import androidx.annotation.Keep;

@Keep
public class UpdateRsvpRequest {

    public long id;

    public int rsvpAmount;

}
