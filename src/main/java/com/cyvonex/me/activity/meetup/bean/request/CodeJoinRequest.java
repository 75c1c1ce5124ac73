/*
 * Request body carrying an id together with a QR code message string.
 */
package com.cyvonex.me.activity.meetup.bean.request;

import androidx.annotation.Keep;

@Keep
public class CodeJoinRequest {

    public long id;

    public String qrCodeMessage;

}
