/*
 * Response data for one meetup: ids and counts, name, date and address strings, a completion flag
 * and a url.
 */
package com.cyvonex.me.activity.meetup.bean.response;

import androidx.annotation.Keep;

@Keep
public class MeetupDetail {

    public long id;

    public boolean completedStatus;

    public String name;

    public String meetupDate;

    public String detailedAddress;

    public long checkInAmount;

    public int rsvpAmount;

    public String url;
}
