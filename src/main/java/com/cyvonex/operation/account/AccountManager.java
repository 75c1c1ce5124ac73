package com.cyvonex.operation.account;

import android.content.Context;

/**
 * The operation module's account-bound settings: the SP key of the feed agreement tick, which the
 * feed screen sets and which logging out clears.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public final String feedAgreementKey = "operation_feed_agreement";

    public static AccountManager getInstance(Context context) {
        return INSTANCE;
    }
}
