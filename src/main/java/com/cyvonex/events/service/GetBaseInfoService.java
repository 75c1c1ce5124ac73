package com.cyvonex.events.service;

import android.content.Context;

/**
 * Fetches the teacher's base info for a token; the result arrives as an EventGroup.
 */
public interface GetBaseInfoService {
    void getBaseInfo(Context context, String token, boolean isLogin);
}
