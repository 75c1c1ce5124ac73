/*
 * Root playback screen that inflates the whole layout and locates the control, course, teacher,
 * student and chat panels. It sizes the media column from the screen height and gives both media
 * panels a default avatar. The host activity passes in video, courseware and presenter through the
 * setters and initControlView. A click on the control view's exit panel finishes
 * majorPlaybackActivity, so that field must be set before the panel can be clicked.
 */
package com.cyvonex.recruit.activity.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvonex.middleware.playbackcontrol.presenter.AbstractPlaybackPlayer;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.playback.VKMajorPlaybackActivity;
import com.cyvonex.recruit.activity.playback.interfaces.IVKMajorPlaybackPresenter;
import com.cyvonex.utils.DensityUtils;

public class VKMajorPlaybackView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    protected VKMajorPbControlView mControlView;
    protected VKMajorPbCourseView mCourseView;
    protected VKMajorPbMediaView mTeacherView;
    protected VKMajorPbMediaView mStudentView;
    protected VKMajorPbChatView mChatView;
    /**
     * Must be assigned by the host before the exit panel is clicked, otherwise onClick fails on
     * null.
     */
    public VKMajorPlaybackActivity majorPlaybackActivity;

    private View mExitPanel;

    public VKMajorPlaybackView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VKMajorPlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VKMajorPlaybackView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init(){
        initSubviews();
    }



    private void initSubviews(){
        LayoutInflater.from(context).inflate(R.layout.vk_major_pb_layout, this);

        // Height is the screen height minus 40 dp above and below, for example 1080 - 2*80 = 920
        // px when 40 dp is 80 px.
        int mediaLayoutHeight = (DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 40f) * 2);
        // One third of the height left after two 12 dp gaps, for example (920 - 2*24)/3 = 290 px
        // using integer division.
        int mediaLayoutWidth = ((mediaLayoutHeight - DensityUtils.dp2px(context, 12f) * 2) / 3);

        mControlView = findViewById(R.id.mControlLayout);
        // The same view the control view shows and hides, so this exit click only works while the
        // control bars are visible.
        mExitPanel = mControlView.findViewById(R.id.ll_exit_panel);
        mExitPanel.setOnClickListener(this);

        mCourseView = findViewById(R.id.mCourseLayout);

        ConstraintLayout mediaLayout = findViewById(R.id.mMediaLayout);
        ConstraintLayout.LayoutParams mediaLayoutParams = (ConstraintLayout.LayoutParams) mediaLayout.getLayoutParams();
        mediaLayoutParams.height = mediaLayoutHeight;
        // Width is 4/3 of that third, for example 290*4/3 = 386 px after truncation.
        mediaLayoutParams.width = mediaLayoutWidth * 4 / 3;
        mediaLayout.setLayoutParams(mediaLayoutParams);

        mTeacherView = findViewById(R.id.mTeacherLayout);
        // Both media panels start with the same local avatar. The empty name is passed on but not
        // shown.
        mTeacherView.setVideoUserInfo(R.drawable.recruit_playback_avatar, "");
        mStudentView = findViewById(R.id.mStudentLayout);
        mStudentView.setVideoUserInfo(R.drawable.recruit_playback_avatar, "");
        mChatView = findViewById(R.id.mChatLayout);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_exit_panel){
            majorPlaybackActivity.finish();
        }
    }


    public void setTeacherVideoView(View contentView){
        mTeacherView.addVideoView(contentView);
    }

    public void setStudentVideoView(View contentView){
        mStudentView.addVideoView(contentView);
    }

    public void setCourseWareView(View contentView){
        mCourseView.addCourseView(contentView);
    }

    public AbstractPlaybackPlayer.OnPlayStatusListener initControlView(IVKMajorPlaybackPresenter playbackPresenter){
        // Passes the presenter to the control view and returns that view so the caller can
        // register it for playback status callbacks.
        return mControlView.initPresenter(playbackPresenter);
    }

    public VKMajorPbChatView getChatView(){
        return mChatView;
    }
}
