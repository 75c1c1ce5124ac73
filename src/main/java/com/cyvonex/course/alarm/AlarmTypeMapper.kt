/*
 * Converts the server's code strings for the alarm lead time and ringtone into the values that
 * AlarmSwitchConverter stores on an AlarmSwitch.
 */
package com.cyvonex.course.alarm

object AlarmTypeMapper {

    /**
     * Any code other than "10", "15" or "30", including an empty one, yields 0 minutes.
     */
    fun timeTypeToMinutes(timeType: String) = when (timeType) {
        "10" -> 10
        "15" -> 15
        "30" -> 30
        else -> 0
    }

    fun soundTypeToName(soundType: String): String {
        var soundName = ""

        when (soundType) {
            "0" -> soundName = "VOICE_REMINDER_CN"
            "1" -> soundName = "VOICE_REMINDER_EN"
            "2" -> soundName = "HAPPY_GUITAR"
            "3" -> soundName = "PIANO_SOLO"
            "4" -> soundName = "SUMMER_BREEZE"
            "5" -> soundName = "SPACE_TECHNO"
            "6" -> soundName = "AEOLIAN_BELL"
        }
        // A code outside "0" to "6" returns the initial empty name.
        return soundName
    }
}
