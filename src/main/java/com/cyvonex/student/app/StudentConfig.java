/*
 * Process-wide holder of student preference flags built on SPBase, created lazily on the first
 * getInstance call and shared afterwards.
 */
package com.cyvonex.student.app;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * student的配置项。
 */
public class StudentConfig extends SPBase {
    private static StudentConfig instance;

    private StudentConfig(Context context) {
        super(context);
    }

    /**
     * Only the first call's Context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static StudentConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (StudentConfig.class) {
                if (instance == null) {
                    instance = new StudentConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * TABLE_NAME is a compile-time constant, so this returns it even if called before instance
     * fields are set.
     */
    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    public static final String TABLE_NAME = "config";

    public final SPConfig popShow = booleanConfig("app_student_pop_show", true);

    public final SPConfig popHasShow = booleanConfig("app_student_pop_has_show", false);

    public final SPConfig messagePopShow = booleanConfig("app_student_message_pop_show", false);

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
