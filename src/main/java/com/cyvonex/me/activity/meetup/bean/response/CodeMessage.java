/*
 * Response holding only the QR code message text.
 */
package com.cyvonex.me.activity.meetup.bean.response;

import androidx.annotation.Keep;

@Keep
public class CodeMessage {

    public String qrCodeMessage;

}
