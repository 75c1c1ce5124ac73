package com.cyvonex.operation.account;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * The operation module's account-bound settings: whether the teacher ticked the feed agreement,
 * which the feed screen keeps and logging out clears.
 */
public class AccountManager extends SPBase {

    private static AccountManager instance;

    public final SPConfig feedAgreementKey = booleanConfig("feed_agreement", false);

    private AccountManager(Context context) {
        super(context);
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    @Override
    protected String getName() {
        return "operation";
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
