/*
 * Full-screen advertising pop-up that shows the image at the intent's url extra and then either
 * opens the ad's target or closes. Tapping the image builds a router postcard from the action
 * extra, tags it with a process and a source, navigates, reports the click and closes. The cancel
 * button reports a dismissal and closes. Every close goes through finish, which posts an event on
 * the default EventBus.
 */
package com.cyvonex.recruit.activity.ads;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.events.model.EventCode;
import com.cyvonex.recruit.R;
import com.cyvonex.router.config.CommandUriParser;
import com.cyvonex.utils.ui.ImmersionHelper;

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/recruit/ads")
public class AdsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These three fields are read once from intent extras in initViews and reused for loading,
     * navigation and both click reports.
     */
    private String url;
    private String action;
    private String activityName;
    private ImageView adsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        ImmersionHelper.immersionBar(this).init();

        initViews();
        loadImage();
    }

    private void initViews() {
        url = getIntent().getStringExtra("url");
        action = getIntent().getStringExtra("action");
        activityName = getIntent().getStringExtra("activityName");
        adsImage = findViewById(R.id.mAdsImage);
        findViewById(R.id.mCancelButton).setOnClickListener(this);
        adsImage.setOnClickListener(this);
    }

    private void loadImage() {
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.icon_default)
                .crossFade()
                .into(adsImage);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // When action is empty, a tap on the image does nothing and the pop-up stays open.
        if (viewId == R.id.mAdsImage) {
            // 广告跳转
            if (!TextUtils.isEmpty(action)) {
                Postcard postcard = Router.getInstance().build(action);
                // The process tag is read from the action URI. If it has none, app_pop_up is both
                // added to the postcard and used in the report below.
                String process = CommandUriParser.getProcess(action);
                if (TextUtils.isEmpty(process)) {
                    postcard.withString("process", "app_pop_up");
                    process = "app_pop_up";
                }
                postcard.withString("from", "popup");
                postcard.navigation(this);
                TeacherEventReporter.reportCourseClickDetail(this, "dashboard", process, "pop_up", url, action);
                // The last argument records the outcome: 1 when the ad was opened and 0 for the
                // cancel branch.
                TeacherEventReporter.reportTeacherPageClickResult(this, "teacher_new_app_popup_click", "popup", action, activityName, 1);
                finish();
            }
        } else if (viewId == R.id.mCancelButton) {
            // 取消
            TeacherEventReporter.reportTeacherPageClickResult(this, "teacher_new_app_popup_click", "popup", action, activityName, 0);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posted on every close, after the super call, so subscribers learn that the pop-up is
        // gone; the zero transition then removes the exit animation.
        EventCode code = new EventCode(EventCode.CODE_105);
        EventBus.getDefault().post(code);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so the pop-up closes only through the cancel button or a tap
        // on an image that has an action.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
