package com.cyvonex.me.activity.meetup.bean.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of upcoming or completed meetups.
 */
@Keep
public class MeetupList {

    public List<ResultBean> result;

    @Keep
    public static class ResultBean {

        public long id;

        public String name;

        public String stateName;

        public String meetupDate;
    }
}
