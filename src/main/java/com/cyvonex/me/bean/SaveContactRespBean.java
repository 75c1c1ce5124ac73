/*
 * Result of a save: a boxed result flag, which may be null, and a message.
 */
package com.cyvonex.me.bean;

import androidx.annotation.Keep;

/**
 * 保存 联系方式
 */
@Keep
public class SaveContactRespBean   {

    public Boolean result;
    public String message;


}
