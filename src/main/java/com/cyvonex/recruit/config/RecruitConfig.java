/*
 * Preference store named config whose entries for the recorded interview video, its thumbnail and
 * its duration are keyed by the signed-in teacher's id. getInstance rebuilds the shared instance
 * whenever the current teacher id differs from the id it was built for. That way the key prefixes
 * follow account changes.
 */
package com.cyvonex.recruit.config;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;
import com.cyvonex.runtime.BaseRuntime;

public class RecruitConfig extends SPBase {

    public static final String TABLE_NAME = "config";

    private static RecruitConfig instance;

    private static String instanceTeacherId;

    public static RecruitConfig getInstance(Context context) {
        String teacherId = currentTeacherId();
        // Double-checked: the outer test skips the lock in the common case, and the inner test
        // stops two racing threads from both building an instance.
        if (instance == null || !teacherId.equals(instanceTeacherId)) {
            synchronized (RecruitConfig.class) {
                if (instance == null || !teacherId.equals(instanceTeacherId)) {
                    // The instance is built with the caller's context when none exists or the
                    // teacher has changed. Other calls return this instance and ignore their argument.
                    instance = new RecruitConfig(context);
                    instanceTeacherId = teacherId;
                }
            }
        }
        return instance;
    }

    private static String currentTeacherId() {
        return String.valueOf(AccountManagerImpl.getInstance(BaseRuntime.getComponent().getApplication()).getTeacherId());
    }

    /**
     * Each key is prefixed with the teacher id at construction time. For example, id 42 gives
     * 42recruit_interview_record_video. String entries default to empty.
     */
    public final SPConfig recordVideo = stringConfig(AccountManagerImpl.getInstance(BaseRuntime.getComponent().getApplication()).getTeacherId() + "recruit_interview_record_video", "");
    public final SPConfig recordVideoThumb = stringConfig(AccountManagerImpl.getInstance(BaseRuntime.getComponent().getApplication()).getTeacherId() + "recruit_interview_record_video_thumb", "");
    /**
     * The duration defaults to 0 when no value is stored.
     */
    public final SPConfig recordVideoDuration = longConfig(AccountManagerImpl.getInstance(BaseRuntime.getComponent().getApplication()).getTeacherId() + "recruit_interview_record_video_duration", 0L);

    private RecruitConfig(Context context) {
        super(context);
    }

    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
