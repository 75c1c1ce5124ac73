/*
 * Request body that carries only an id field.
 */
package com.cyvonex.me.activity.meetup.bean.request;

import androidx.annotation.Keep;

@Keep
public class FinishRequest {

    public long id;

}
