/*
 * Prefixes cache keys with the current teacher id and an underscore, so key "list" with id 42
 * becomes "42_list" and accounts keep separate entries.
 */
package com.cyvonex.base.network;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.repo.contract.KeyMaker;

/**
 * description 账号，key parse算法
 */
public class AccountKeyMaker implements KeyMaker {

    private Context context;

    public AccountKeyMaker(Context context){
        this.context = context;
    }

    @Override
    public String getKey(String key) {
        return AccountManagerImpl.getInstance(context).getTeacherId() + "_" + key;
    }

}
