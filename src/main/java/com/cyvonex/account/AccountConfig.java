/*
 * Declares the persisted settings of the signed-in teacher account in a preference table named
 * "config", held by a lazily created singleton. Each field binds a key to a typed default, and
 * SPUtils reads and writes through it.
 */
package com.cyvonex.account;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

class AccountConfig extends SPBase {
    private static AccountConfig instance;
    public static final String TABLE_NAME = "config";

    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }

    private AccountConfig(Context context) {
        super(context);
    }

    /**
     * Double-checked lazy creation. The context from the first call is the one kept, and later
     * arguments are ignored.
     */
    public static AccountConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountConfig.class) {
                if (instance == null) {
                    instance = new AccountConfig(context);
                }
            }
        }
        return instance;
    }

    //----------------------------Teacher--------------------
    public final SPConfig appToken = stringConfig("app_token", "");
    /**
     * -1 means no lifecycle is stored. AccountStateManager.clearAccountData resets the value to
     * -1.
     */
    public final SPConfig teacherLifeCycle = intConfig("teacher_lifecycle", -1);
    public final SPConfig teacherLifeCycleString = stringConfig("teacher_lifecycleString", "");
    public final SPConfig teacherAccount = stringConfig("teacher_account", "");
    public final SPConfig teacherId = stringConfig("teacher_id", "");
    public final SPConfig teacherFullName = stringConfig("teacher_full_name", "");
    public final SPConfig teacherShowName = stringConfig("teacher_show_name", "");
    public final SPConfig teacherAvatar = stringConfig("teacher_avatar", "");
    /**
     * Stays at this zone until a time zone is written.
     */
    public final SPConfig teacherTimeZone = stringConfig("teacher_timezone", "Asia/Shanghai");
}
