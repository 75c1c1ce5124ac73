/*
 * Shows the teacher's profile media (avatar, up to two featured life photos, greeting video with
 * its processing state) and routes taps to the avatar, personal info, bio, contract and preview
 * screens. MyProfilePresenter supplies data: onResume asks for media files, and
 * getMediaDataSuccess rebuilds the widgets and stores avatar, auditAvatar and bio, which later
 * clicks read. Photos arrive either through MediaPopViewPresenter's callback or through
 * onActivityResult, and both paths end in uploadPhoto3, which checks the path, size and network
 * before asking the presenter to upload. The uploading flag suppresses refreshes between
 * showUploading and hideUploading, and a successful life photo upload triggers a fresh media load.
 */
package com.cyvonex.me.activity.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.CircleTransformation;
import com.cyvonex.me.R;
import com.cyvonex.me.bean.MediaInfo;
import com.cyvonex.media.utils.MediaPopViewPresenter;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.network.GrpcConfig;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.network.NetworkUtils;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.RoundedCornersTransform;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Reached through the router at the annotated path; acts as both the MVP view for
 * MyProfilePresenter and the click listener for its own widgets.
 */
@Route(path = "/user/my_profile")
public class MyProfileActivity extends SuperActivity
        implements MyProfileContract.View, View.OnClickListener {
    private RelativeLayout scoreGuideLayout,myContractLayout;
    private ImageView closeScoreGuide;
    private TextView reviewText;
    MyProfilePresenter profilePresenter;
    /**
     * Set by showAvatarState; a non-empty value means an avatar is awaiting review and is
     * preferred over avatar when opening avatar settings.
     */
    private String auditAvatar;
    /**
     * Current avatar URL from the last media load; also used as the SharedPreferences key that
     * records a dismissed score guide.
     */
    private String avatar;
    MediaPopViewPresenter mediaPopPresenter;
    private RelativeLayout personalInfoLayout;
    private LinearLayout lifePhotoLayout;
    private ImageView addLifePhotoButton, addVideoButton;
    private RelativeLayout avatarSettingLayout;
    private ImageView videoThumbnail, videoIcon;
    private RelativeLayout showVideoLayout;
    private RelativeLayout bioLayout;

    private TextView bioText;
    /**
     * Introduction text from the last media load, passed to the bio editing screen.
     */
    private String bio;
    private TextView videoProcessStatus;
    private CardView teacherEditAvatarLayout;
    private ImageView teacherEditAvatar;
    /**
     * Set to lifePhotoType when the add photo button is tapped and never reset; the photo callback
     * uploads only while it holds that value.
     */
    private int pendingUploadType;
    /**
     * Menu choice from the media pop-up, read in onActivityResult to label the confirm event: 1
     * logs take_photo, anything else choose_photo.
     */
    private int pickSource;
    /**
     * Last non-empty path given to uploadPhoto3, kept so the retry dialog can upload the same file
     * again.
     */
    private String pendingPhotoPath;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; a file whose available() count exceeds this is
     * rejected.
     */
    private final long maxFileSize = 20 * 1024 * 1024; // 20M
    /**
     * Type code for life photos in uploadPhoto3; type 1 means the avatar.
     */
    private final int lifePhotoType = 2;

    /**
     * True between showUploading and hideUploading; onResume skips the media refresh while it is
     * set.
     */
    private boolean uploading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        showBackBar();
        // Views are bound first so the presenters and callbacks created below, and the attachView
        // at the end, always find initialised widgets.
        initViews();
        mediaPopPresenter = new MediaPopViewPresenter(this);
        profilePresenter = new MyProfilePresenter(this);
        mediaPopPresenter.setCallBack(new MediaPopViewPresenter.CallBack() {
            @Override
            public void uploadPhoto(String data) {
                // Photos picked while pendingUploadType is anything other than a life photo are
                // dropped here.
                if (pendingUploadType == lifePhotoType) {
                    uploadPhoto3(data, lifePhotoType);
                }
            }

            @Override
            public void uploadVideo(VideoInfo video) {
                // A null video shows a toast and stops; otherwise the upload screen is opened with
                // the video and an empty video id.
                if (video == null) {
                    Toast.makeText(MyProfileActivity.this, R.string.get_video_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                Router.getInstance().build("/user/upload_video").withObject("video_info", video).withString("video_id", "").navigation();
            }
        });
        mediaPopPresenter.setOnMenuClickListener(new MediaPopViewPresenter.OnMenuClickListener() {
            @Override
            public void onMenuClickListener(int which) {
                // The choice is stored before logging so onActivityResult can tell a camera shot
                // (1) from an album pick.
                pickSource = which;
                if (which == 1) {
                    PageEventTracker.logPageClickTitleType(MyProfileActivity.this,
                            "teacher_new_app_myprofile_camera_take_photo_click", "take_photo",
                            "take");
                } else if (which == 2) {
                    PageEventTracker.logPageClickTitleType(MyProfileActivity.this,
                            "teacher_new_app_myprofile_camera_take_photo_click", "take_photo",
                            "album");
                } else if (which == 2){
                    PageEventTracker.logPageClickTitleType(MyProfileActivity.this,
                            "teacher_new_app_myprofile_camera_take_photo_click", "take_photo",
                            "cancel");
                }
            }
        });
        setLoadingText("Loading");
        // Attaching last means presenter callbacks can only arrive once the activity is fully set
        // up.
        profilePresenter.attachView(this);
    }



    @Override
    public void retryLoad() {
        // Retrying re-requests the same media data that onResume loads.
        profilePresenter.showMyMediaFiles();
    }

    private void initViews() {
        teacherEditAvatarLayout = (CardView) findViewById(R.id.teacher_edit_avatar_layout);
        teacherEditAvatar = (ImageView) findViewById(R.id.teacher_edit_avatar);
        avatarSettingLayout = (RelativeLayout) findViewById(R.id.avatar_setting);
        personalInfoLayout = (RelativeLayout) findViewById(R.id.personal_info_layout);
        myContractLayout = (RelativeLayout)findViewById(R.id.my_contract_layout);
        lifePhotoLayout = (LinearLayout) findViewById(R.id.ll_life_photo_layout);
        addLifePhotoButton = (ImageView) findViewById(R.id.im_add_life_photo);
        addVideoButton = (ImageView) findViewById(R.id.iv_add_video);
        videoThumbnail = (ImageView) findViewById(R.id.video_thumbnail);
        videoIcon = (ImageView) findViewById(R.id.video_icon);
        showVideoLayout = (RelativeLayout) findViewById(R.id.show_video_layout);
        bioLayout = (RelativeLayout) findViewById(R.id.bio_layout);
        // Starts hidden; nothing in this class makes it visible again.
        bioLayout.setVisibility(View.GONE);
        videoProcessStatus = (TextView) findViewById(R.id.video_process_status);
        teacherEditAvatarLayout.setOnClickListener(this);
        avatarSettingLayout.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
        myContractLayout.setOnClickListener(this);
        addLifePhotoButton.setOnClickListener(this);
        addVideoButton.setOnClickListener(this);
        bioLayout.setOnClickListener(this);
        bioText = (TextView) findViewById(R.id.me_bio_text);
        AccountManagerImpl accountManager = AccountManagerImpl.getInstance(this);
        // Shows the avatar cached in the account manager until the media load replaces it.
        initAvatarView(accountManager.getTeacherAvatar());

        scoreGuideLayout = (RelativeLayout) findViewById(R.id.layout_score_guide);
        // The score guide and review label start hidden; showAvatarState decides their visibility
        // after each load.
        scoreGuideLayout.setVisibility(View.GONE);
        closeScoreGuide = (ImageView)findViewById(R.id.iv_close_score_guide);
        closeScoreGuide.setOnClickListener(this);
        reviewText = (TextView)findViewById(R.id.tv_review);
        reviewText.setVisibility(View.GONE);
    }


    @Override
    public void initAvatarView(String url) {
        // Loads the URL center-cropped into a circle, showing the default avatar until the image
        // arrives.
        Glide.with(this)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.default_teacher_avatar)
                .transform(new CircleTransformation(this))
                .crossFade()
                .into(teacherEditAvatar);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.avatar_setting) {
            boolean isNewAccount = false;
            String url;
            // A pending audit avatar wins and marks the account as new (logged as "under review");
            // with an empty auditAvatar the current avatar is sent and the status is "normal".
            if (!TextUtils.isEmpty(auditAvatar)) {
                url = auditAvatar;
                isNewAccount = true;
            } else {
                url = avatar;
            }
            PageEventTracker.logPageClickTitleTypeStatus(this,
                    "teacher_new_app_myprofile_click", "myprofile",
                    "Profile Photo", isNewAccount ? "under review" : "normal");
            Router.getInstance().build("/user/avatar_setting").withBoolean("is_new_account", isNewAccount).withString("avatar_url", url).navigation();
        } else if (view.getId() == R.id.personal_info_layout) {
            PageEventTracker.logPageClickTitleType(this,
                    "teacher_new_app_myprofile_click", "myprofile",
                    "account_information");
            Router.getInstance().build("/user/personal_info").navigation();
        } else if (view.getId() == R.id.im_add_life_photo) {
            PageEventTracker.logPageClickTitleType(this,
                    "teacher_new_app_myprofile_click", "myprofile",
                    "featured_photo_add");
            pendingUploadType = lifePhotoType;
            mediaPopPresenter.showImageDialog(1, R.drawable.life_photo_hint_image);
        } else if (view.getId() == R.id.iv_add_video) {
            PageEventTracker.logPageClickTitleType(this,
                    "teacher_new_app_myprofile_click", "myprofile",
                    "greeting_video_add");
            mediaPopPresenter.showImageDialog(2, R.drawable.video_hint_image);
        } else if (view.getId() == R.id.bio_layout) {
            PageEventTracker.logPageClickTitleType(this,
                    "teacher_new_app_myprofile_click", "myprofile",
                    "bio");
            Router.getInstance().build("/user/edit_bio").withString("bio_text", bio).navigation();

        }else if(view.getId() == R.id.my_contract_layout){
            PageEventTracker.logPageClickTitleType(this,
                    "teacher_new_app_myprofile_click", "myprofile",
                    "my_contract");
            String url;
            // Only an exact "online" value selects the production contract page; any other value,
            // including null, which TextUtils.equals handles, selects the staging page.
            String env = SPUtils.getString(GrpcConfig.getInstance(this).hostTitle);
            if (TextUtils.equals(env, "online")) {
                url = "https://m.teacherportal.example/account/my-contract";
            } else {
                url = "http://stage-m.teacherportal-qa.example/account/my-contract";
            }
            Router.getInstance()
                    .build("/h5container/browser")
                    .withString("url", url)
                    .navigation();
        }else if (view.getId() == R.id.iv_close_score_guide){
            // Remembers, keyed by avatar URL, that the score guide was dismissed
            SharedPreferences sharedPreferences = getSharedPreferences("config",Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Keyed by the avatar URL, so a later different avatar URL lets the guide appear
            // again; commit writes synchronously.
            edit.putBoolean(avatar,true);
            edit.commit();
            scoreGuideLayout.setVisibility(View.GONE);
            PageEventTracker.logPageClickTitleType(this,
                    "teacher_new_app_popup_click", "myprofile",
                    "");
        }
    }


    private void showLifePhotos(List<MediaInfo.LifePhoto> lifePhotoList) {
        // The add button stays visible below two photos: one photo shows it, two or more hide it.
        if (lifePhotoList.size() < 2) {
            addLifePhotoButton.setVisibility(View.VISIBLE);
        } else {
            addLifePhotoButton.setVisibility(View.GONE);
        }
        // Cleared first so each reload rebuilds the row instead of appending duplicates.
        lifePhotoLayout.removeAllViews();
        for (int i = 0; i < lifePhotoList.size(); i++) {
            // This local shadows the field of the same name; the final addView uses
            // this.lifePhotoLayout to reach the row container.
            RelativeLayout lifePhotoLayout = new RelativeLayout(this);
            ImageView imageView = new ImageView(this);
            Glide.with(this)
                    .load(lifePhotoList.get(i).getUrl())
                    .asBitmap()
                    .placeholder(R.drawable.default_life_photo_image)
                    .transform(new CenterCrop(this), new RoundedCornersTransform(this, 5))
                    .into(imageView);
            lifePhotoLayout.addView(imageView, new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            TextView textView = new TextView(this);
            // A translucent overlay stacked over the image, visible only while the photo's convert
            // status is exactly "AUDIT".
            textView.setBackgroundResource(R.drawable.transparent_black_background);
            textView.setText(R.string.verifying);
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            if (lifePhotoList.get(i).getConvertStatus().equals("AUDIT")) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            lifePhotoLayout.addView(textView, new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The photo is stored as the tag so the shared click logic can read it back from the
            // tapped view.
            lifePhotoLayout.setTag(lifePhotoList.get(i));
            lifePhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaInfo.LifePhoto photo = (MediaInfo.LifePhoto) view.getTag();
                    if (photo != null) {
                        PageEventTracker.logPageClickTitleType(MyProfileActivity.this,
                                "teacher_new_app_myprofile_click", "myprofile",
                                "featured_photo_preview");
                        Router.getInstance().build("/user/preview_life_photo")
                                .withObject("photo_info", photo)
                                .navigation(MyProfileActivity.this);
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Each tile is 76dp square with a 16dp left margin, converted to pixels for the
            // current density.
            layoutParams.width = DensityUtils.dp2px(this, 76f);
            layoutParams.height = DensityUtils.dp2px(this, 76f);
            layoutParams.leftMargin = DensityUtils.dp2px(this, 16f);
            this.lifePhotoLayout.addView(lifePhotoLayout, layoutParams);
        }
    }

    private void showIntroVideo(final MediaInfo.IntroVideo video) {
        // "NOT_UPLOADED" shows the add button; every other status shows the thumbnail with a
        // status label.
        if (video.getConvertStatus().equals("NOT_UPLOADED")) {
            addVideoButton.setVisibility(View.VISIBLE);
            showVideoLayout.setVisibility(View.GONE);
            PageEventTracker.logAppTrigger(this,"my_profile","greetingvideo_noupload");
        } else {
            PageEventTracker.logAppTrigger(this,"my_profile","greetingvideo_upload");
            addVideoButton.setVisibility(View.GONE);
            showVideoLayout.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(video.getPreviewImageUrl())
                    .asBitmap()
                    .placeholder(R.drawable.default_video_image)
                    .transform(new CenterCrop(this), new RoundedCornersTransform(this, 5))
                    .into(videoThumbnail);
            // Done or approved videos show the play icon; converting, failed and audited ones show
            // a text label instead. An unknown status leaves both views as they were.
            switch (video.getConvertStatus()) {
                case "CONVERT_DONE":
                case "AUDIT_SUCCESS":
                    videoProcessStatus.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.VISIBLE);
                    break;
                case "CONVERTING":
                case "NOT_CONVERTED":
                    videoProcessStatus.setVisibility(View.VISIBLE);
                    videoIcon.setVisibility(View.GONE);
                    videoProcessStatus.setText(getString(R.string.video_processing));
                    break;
                case "CONVERT_FAIL":
                    videoProcessStatus.setVisibility(View.VISIBLE);
                    videoIcon.setVisibility(View.GONE);
                    videoProcessStatus.setText(getString(R.string.video_processed_failed));
                    break;
                case "AUDIT":
                    videoProcessStatus.setVisibility(View.VISIBLE);
                    videoIcon.setVisibility(View.GONE);
                    videoProcessStatus.setText(R.string.verifying);
                    break;
                default:
                    break;
            }
            // The preview listener is attached only for uploaded videos and captures the final
            // video parameter.
            showVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageEventTracker.logPageClickTitleType(MyProfileActivity.this,
                            "teacher_new_app_myprofile_click", "myprofile",
                            "greeting_video_preview");
                    Router.getInstance().build("/user/preview_video")
                            .withObject("video_info", video)
                            .navigation();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105: image capture request
        if (requestCode == 105 &&
                resultCode == RESULT_OK) {
            // An empty path skips the upload, but the confirm event is still logged below.
            String imgPath = data.getStringExtra("path");
            if (!TextUtils.isEmpty(imgPath)) {
                // Results arriving here always upload as type 1, the avatar.
                uploadPhoto3(imgPath, 1);
            }
            if (pickSource == 1) {
                PageEventTracker.logPageClickFrom(this,
                        "teacher_new_app_myprofile_camera_confirm_click", "confirm",
                        "take_photo");
            } else {
                PageEventTracker.logPageClickFrom(this,
                        "teacher_new_app_myprofile_camera_confirm_click", "confirm",
                        "choose_photo");
            }
        } else {
            // Any other result goes to the pop-up presenter, which reports back through the
            // CallBack set in onCreate.
            mediaPopPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    // type 1 uploads the avatar, lifePhotoType uploads a life photo
    private void uploadPhoto3(String path, int type) {
        // An empty path shows an alert and stops before pendingPhotoPath is touched.
        if (TextUtils.isEmpty(path)) {
            DialogUtils.showAlert(this,
                    getString(R.string.file_not_found),
                    getString(R.string.ok_btn_text));
            return;
        }
        // Stored before validation, so the retry dialog reuses this path even when the size check
        // later fails.
        pendingPhotoPath = path;
        try {
            File checkFile = new File(path);
            if (checkFile.exists()) {
                FileInputStream fis = new FileInputStream(checkFile);
                // Size is taken from available() on a freshly opened stream; a file that does not
                // exist falls through without any message.
                int size = fis.available();
                fis.close();
                if (size > maxFileSize) {
                    DialogUtils.showAlert(this,
                            getString(R.string.photo_size_msg),
                            getString(R.string.ok_btn_text));
                } else {
                    // Checked only after the size passes, so an oversized file is reported even
                    // when offline.
                    if (!NetworkUtils.isConnected(this)) {
                        Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Type 1 uploads the avatar, lifePhotoType a life photo; any other type does
                    // nothing.
                    if(type == 1) {
                        profilePresenter.uploadAvatar(path);
                    }else if(type == lifePhotoType){
                        profilePresenter.uploadLifePhoto(path);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.get_photo_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveAvatarSuccess(String path) {
    }

    @Override
    public void showSaveAvatarError(String message) {
    }

    @Override
    public void saveLifePhotoSuccess() {
        // A fresh media load shows the new photo in the row before the toast confirms the upload.
        profilePresenter.showMyMediaFiles();
        Toast.makeText(this, getString(R.string.photo_uploaded_successfully), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showSaveLifePhotoError(String message) {
        // An empty message falls back to the generic failure text; Retry uploads pendingPhotoPath
        // again as a life photo and Cancel does nothing.
        DialogUtils.showTwoButtonDialog(this, TextUtils.isEmpty(message) ? getString(R.string.upload_picture_failed) : message,
                "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        profilePresenter.uploadLifePhoto(pendingPhotoPath);
                    }
                }, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }, null);
    }

    private void showMediaInfo(MediaInfo mediaInfo) {
        // A null result is ignored; each section is redrawn only when its part is present, while
        // the bio text and avatar state are updated for any non-null result.
        if (mediaInfo != null) {
            if (mediaInfo.getAvatar() != null) {
                initAvatarView(mediaInfo.getAvatar());
            }
            if (mediaInfo.getIntroVideo() != null) {
                showIntroVideo(mediaInfo.getIntroVideo());
            }
            if (mediaInfo.getLifePhotos() != null) {
                showLifePhotos(mediaInfo.getLifePhotos());
            }
            bio = mediaInfo.getIntroduction();
            // The bio text view is hidden on every load; the introduction is kept only for the
            // edit screen.
            bioText.setVisibility(View.GONE);
            showAvatarState(mediaInfo);
        }
    }

    private void showAvatarState(MediaInfo mediaInfo){
        auditAvatar = mediaInfo.getAuditAvatar();
        avatar = mediaInfo.getAvatar();
        if (!TextUtils.isEmpty(auditAvatar)) {
            reviewText.setVisibility(View.VISIBLE);
        } else {
            reviewText.setVisibility(View.GONE);
        }
        boolean isChanged = mediaInfo.isAvatarScoreChange();
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reads the dismissal flag stored under the current avatar URL, defaulting to false.
        boolean isFirst = sharedPreferences.getBoolean(avatar, false);
        // The guide appears only when the score changed and it was not dismissed for this avatar:
        // changed with no stored flag shows it, while a stored true hides it.
        if (isChanged && !isFirst) {
            scoreGuideLayout.setVisibility(View.VISIBLE);
            PageEventTracker.logPageView(this,
                    "teacher_new_app_profilephotoview_popup_view");
        } else {
            scoreGuideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMediaDataSuccess(MediaInfo mediaInfo) {
        showMediaInfo(mediaInfo);
    }

    @Override
    public void showUploading() {
        setLoadingText(getString(R.string.uploading));
        // Marks an upload in progress so onResume does not reload media meanwhile.
        uploading = true;
    }

    @Override
    public void hideUploading() {
        hideLoadingView();
        // Clearing the flag lets the next onResume refresh again.
        uploading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches so presenter callbacks no longer reach this destroyed activity.
        profilePresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, such as coming back from the edit screens, unless
        // an upload is running.
        if (!uploading) {
            profilePresenter.showMyMediaFiles();
        }
    }
}
