/*
 * Extends the ijk video view to expose its underlying player instance and to tell an attached
 * controller about starts and pauses. On attach, the controller receives this view as its player;
 * without a controller, start and pause behave as in the parent.
 */
package com.cyvonex.middleware.playbacksdk.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyvonex.middleware.playbacksdk.controller.AbstractController;
import com.cyvonex.middleware.playbacksdk.player.Role;

import ijkplayer.media.widget.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VKVideoView extends IjkVideoView {


    public VKVideoView(Context context) {
        super(context);
    }

    public VKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMediaPlayer getMediaPlayer() {
        // Exposes the parent's player field; VKMediaPlayer uses this reference to match callbacks
        // to the active player.
        return mMediaPlayer;
    }

    public Role role;
    private AbstractController controller;

    public void setMediaController(AbstractController controller) {
        this.controller = controller;
        this.controller.setMediaPlayer(this);
    }

    @Override
    public void start() {
        super.start();
        if(controller != null)  controller.onStart();
    }

    @Override
    public void pause() {
        super.pause();
        if(controller != null)controller.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
