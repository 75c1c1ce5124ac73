/*
 * Maps a stored ringtone name to a raw audio resource id for AlarmDispatcher to play.
 */
package com.cyvonex.lib_alarm.ring;

import android.text.TextUtils;

import com.cyvonex.lib_alarm.R;

/**
 * 根据选择的铃声名称来获取raw文件夹对应的音频文件
 */

public class RingtoneResolver {

    public static int getRingtoneResource(String resName) {
        // This default serves AEOLIAN_BELL and any null, empty or unknown name; TextUtils.equals
        // accepts null, so a null name matches no branch.
        int result = R.raw.ringtone_default;
        if (TextUtils.equals(resName, "AEOLIAN_BELL")) {
            result = R.raw.ringtone_default;
        } else if (TextUtils.equals(resName, "VOICE_REMINDER_EN")) {
            result = R.raw.voice_reminder_en;
        } else if (TextUtils.equals(resName, "VOICE_REMINDER_CN")) {
            result = R.raw.voice_reminder_cn;
        } else if (TextUtils.equals(resName, "HAPPY_GUITAR")) {
            result = R.raw.happy_guitar;
        } else if (TextUtils.equals(resName, "PIANO_SOLO")) {
            result = R.raw.piano_solo;
        } else if (TextUtils.equals(resName, "SUMMER_BREEZE")) {
            result = R.raw.summer_breeze;
        } else if (TextUtils.equals(resName, "SPACE_TECHNO")) {
            result = R.raw.space_techno;
        }

        return result;
    }
}
