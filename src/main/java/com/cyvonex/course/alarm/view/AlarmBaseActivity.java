/*
 * Base activity for alarm screens that sends the hardware volume keys to the alarm audio stream
 * rather than the default handling. It caches the AudioManager in onCreate, and onKeyDown depends
 * on that.
 */
package com.cyvonex.course.alarm.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.cyvonex.base.activity.SuperActivity;

public abstract class AlarmBaseActivity extends SuperActivity  {
    private AudioManager audioManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default volume handling in super.onKeyDown is
        // skipped. FLAG_SHOW_UI shows the system volume panel and FLAG_PLAY_SOUND plays a feedback
        // tone.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else {
            // Every key other than the two volume keys keeps the inherited behaviour.
            return super.onKeyDown(keyCode, event);
        }
    }
}
