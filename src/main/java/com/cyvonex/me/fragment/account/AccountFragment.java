/*
 * Renders the teacher's account page as the view half of a presenter pair. onCreateView inflates
 * the layout, binds the widgets, injects the presenter and attaches itself, and onActivityCreated
 * then asks the presenter to start loading. The presenter calls back into the setter methods to
 * fill the profile header, a weighted row of centre shortcuts, a vertical list of bottom items and
 * the daily-reward badge, and it switches between the loading, error and content panes. Clicks log
 * a page event and then navigate through the router, either to a fixed path or to the link carried
 * by the item. The meetup row is kept in a field so it can be re-appended each time the bottom
 * list is rebuilt.
 */
package com.cyvonex.me.fragment.account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.commonui.CircleTransformation;
import com.cyvonex.commonui.GuideView;
import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.me.R;
import com.cyvonex.me.activity.meetup.bean.response.HostStatus;
import com.cyvonex.me.injector.component.MeFragmentComponentImpl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateList;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Badge;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template3;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.RegisterRequest;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.ImmersionHelper;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The router registers the page under this path, so other code can open it by path instead of by
 * class.
 */
@Route(path = "/user/me_page")
public class AccountFragment extends BaseFragment implements AccountContract.View {

    private Activity activity;
    private View mRoot;
    private Toolbar mToolBar;
    private ImageView teacherAvatar;
    private TextView teacherName;
    private TextView teacherFollowers;
    private TextView teacherTokens;
    private ImageView setting;
    private LinearLayout centerFunctionLayout;
    private LinearLayout bottomFunctionLayout;

    /**
     * One handler is shared by the avatar, name, settings, QR code and daily-reward views, and it
     * picks its action from the clicked view's id.
     */
    private AccountClickListener listener;
    private View loadingView;
    private NetworkErrorView errorView;
    private View contentView;
    /**
     * Holds the last avatar source received, which is also pushed into the account manager.
     */
    private String sTeacherAvatar;
    /**
     * Holds the last value given to setUserVisibleHint, and onResume refreshes only while it is
     * true.
     */
    private boolean isVisible;
    private View mDailyRewardLayout;
    private View mDailyRewardImageView;
    /**
     * Holds the route opened by a daily-reward click; it is set only when a badge with a non-empty
     * label arrives.
     */
    private String signUrl;
    /**
     * Holds the badge's visible flag, which is reported in the daily-reward click event.
     */
    private boolean signable;
    /**
     * Holds the highlight styles passed to the guide overlay; initGuideView appends one entry per
     * call.
     */
    final ArrayList<GuideView.Style> viewStyles = new ArrayList<>();
    /**
     * Stays null until initInjector runs the component.
     */
    @Inject
    AccountPresenter presenter;
    /**
     * The meetup row is created lazily by setBottomFunctionsWithHostStatus and appended again at
     * the end whenever setBottomFunctions clears and rebuilds the list.
     */
    private View meetupItemView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The activity is captured before initView runs, because initView skips all binding when
        // it is null.
        this.activity = getActivity();
        this.mRoot = inflater.inflate(R.layout.layout_me, container, false);
        // Views are bound first, then the presenter is injected, and only then attached, so any
        // presenter callback finds both the widgets and the presenter ready.
        initView();
        initInjector();
        presenter.attachView(this);
        return mRoot;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only here, after attachView has run in onCreateView; start shows cached
        // data first and then requests fresh data.
        presenter.start();
    }

    /**
     * The highlight centre is the view's window position plus half its size, so a 200 by 80 view
     * at (40, 300) gives a centre of (140, 340). Width, height and location are zero until layout,
     * so the call only places the highlight correctly after the view has been measured.
     */
    private void initGuideView(){
        int[] location = new int[2];
        mDailyRewardLayout.getLocationInWindow(location);
        GuideView.Style viewStyle = new GuideView.Style();
        viewStyle.centerX = location[0] + mDailyRewardLayout.getWidth() / 2;
        viewStyle.centerY = location[1] + mDailyRewardLayout.getHeight() / 2;
        viewStyle.type = 1;
        viewStyle.radius = DensityUtils.dp2px(activity, 40.0f);
        viewStyle.tipsOrientation = 3;
        viewStyle.lineOffset = 100;
        viewStyle.rectWidth = mDailyRewardLayout.getWidth();
        viewStyle.rectHeight = mDailyRewardLayout.getHeight();
        viewStyles.add(viewStyle);
        final View guideLayout = LayoutInflater.from(activity).inflate(R.layout.me_guide_view_layout,null);
        // The overlay is added to the activity's content rather than inside this fragment, so it
        // covers the whole window.
        getActivity().addContentView(guideLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        GuideView guideView = (GuideView) guideLayout.findViewById(R.id.gv_bg);
        guideView.setStyleList(viewStyles);
        View textClick = guideLayout.findViewById(R.id.tv_get_it);
        textClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PageEventTracker.logPageClickContent(getActivity(), "teacher_new_app_account_checkin_guide_click", null);
                guideLayout.setVisibility(View.GONE);
                //随便触发一次刷新
                presenter.start();
            }
        });
    }

    @Override
    protected void immersionInit() {
        super.immersionInit();
        // The toolbar is padded below the status bar, and the status bar uses a dark font on the
        // light header.
        ImmersionHelper.immersionBar(getActivity()).titleBar(mToolBar).statusBarDarkFont(true, 0.2f).init();
    }

    private void initInjector() {
        MeFragmentComponentImpl
                .builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    private void initView(){

        // Without an activity nothing is bound, so all the widget fields stay null.
        if(activity == null){
            return;
        }

        listener = new AccountClickListener();

        mDailyRewardLayout = findViewById(R.id.ll_daily_reward);
        mDailyRewardImageView = findViewById(R.id.iv_daily_reward);
        mDailyRewardLayout.setOnClickListener(listener);

        contentView = findViewById(R.id.rl_content_view);

        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        teacherAvatar = (ImageView) findViewById(R.id.iv_teacher_avatar);
        teacherAvatar.setOnClickListener(listener);
        teacherName = (TextView) findViewById(R.id.tv_teacher_name);
        teacherName.setOnClickListener(listener);
        teacherFollowers = (TextView) findViewById(R.id.tv_teacher_followers);
        teacherTokens = (TextView) findViewById(R.id.tv_teacher_tokens);
        setting = (ImageView) findViewById(R.id.iv_setting);
        setting.setOnClickListener(listener);
        centerFunctionLayout = (LinearLayout) findViewById(R.id.ll_centre_function_layout);
        bottomFunctionLayout  = (LinearLayout) findViewById(R.id.ll_bottom_function_layout);
        loadingView = findViewById(R.id.rl_loading);
        errorView = (NetworkErrorView) findViewById(R.id.network_error_layout);
        // A retry reruns both the account request and the host status lookup through refreshData.
        errorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                refreshData();
            }
        });


        findViewById(R.id.iv_code).setOnClickListener(listener);
    }

    /**
     * Looks up views under the inflated root rather than through getView, because getView is still
     * null while onCreateView runs; it returns null before inflation.
     */
    private <T extends View>T findViewById(int viewId){
        if(mRoot != null) {
            return mRoot.findViewById(viewId);
        }
        return null;
    }

    @Override
    public void setTopSignInStatus(Badge teacherSignStatus) {
        // A null badge, or one with an empty label, hides the area but leaves the earlier signUrl
        // in place, so an earlier route can still be used later.
        if(teacherSignStatus== null || TextUtils.isEmpty(teacherSignStatus.label)){
            mDailyRewardLayout.setVisibility(View.GONE);
        }else{
            mDailyRewardLayout.setVisibility(View.VISIBLE);
            signUrl=teacherSignStatus.label;
            signable=teacherSignStatus.visible;
            // The reward icon follows the visible flag, while the area itself stays visible as
            // long as a label exists.
            mDailyRewardImageView.setVisibility(teacherSignStatus.visible? View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void setPersonalInformation(RegisterRequest registerRequest) {
        // The avatar image source is read from the password field, stored in the account manager,
        // and loaded below.
        sTeacherAvatar = registerRequest.password;
        AccountManagerImpl accountManager = AccountManagerImpl.getInstance(getContext());
        accountManager.setTeacherAvatar(sTeacherAvatar);
        // The image is circle-cropped and shows the default avatar while it loads.
        Glide.with(activity)
                .load(registerRequest.password)
                .centerCrop()
                .placeholder(R.drawable.me_default_teacher_avatar)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(activity)})
                .crossFade()
                .into(teacherAvatar);
        // The name, follower and token labels are filled from the mobile, nickname and avatarUrl
        // fields.
        teacherName.setText(registerRequest.mobile);
        teacherFollowers.setText(registerRequest.nickname);
        teacherTokens.setText(registerRequest.avatarUrl);
        // When agreed is true, the name and avatar are not clickable and the name loses its arrow;
        // otherwise both open the profile page and the name shows a trailing arrow.
        if(registerRequest.agreed){
            teacherName.setClickable(false);
            teacherAvatar.setClickable(false);
            teacherName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else {
            teacherName.setClickable(true);
            teacherAvatar.setClickable(true);
            Drawable arrow = getContext().getResources().getDrawable(R.drawable.me_ic_whit_right_arrow);
            teacherName.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        }
    }

    @Override
    public void setCentreFunctions(Template[] templates) {
        // The row is rebuilt from scratch. Each template gets weight 1 and the weight sum equals
        // the count, so 4 templates split the width into quarters; an empty array leaves the row
        // empty.
        centerFunctionLayout.removeAllViews();
        centerFunctionLayout.setWeightSum(templates.length);
        for (int index = 0; index < templates.length; index++) {
            Template template = templates[index];
            View centreLayout = LayoutInflater.from(activity).inflate(R.layout.me_centre_function_item_layout,centerFunctionLayout,false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            // These margins are raw pixels, not dp.
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            centreLayout.setLayoutParams(layoutParams);


            RelativeLayout functionLayout = (RelativeLayout) centreLayout.findViewById(R.id.ll_function_view);
            ImageView functionIcon = (ImageView) centreLayout.findViewById(R.id.iv_function_icon);
            TextView functionName = (TextView) centreLayout.findViewById(R.id.tv_function_name);
            View messageDot = centreLayout.findViewById(R.id.view_msg_dot);

            // the icon is either a numeric resource id or an image url
            try{
                // A value such as "123" is loaded as that resource id. Any other value, including
                // a URL or null, throws NumberFormatException and falls through to loading it as a
                // path or URL.
                Integer res = Integer.valueOf(template.icon);
                Glide.with(activity)
                        .load(res)
                        .placeholder(0)
                        .into(functionIcon);
            }catch (NumberFormatException e){
                Glide.with(activity)
                        .load(template.icon)
                        .into(functionIcon);
            }
            functionName.setText(template.title);
            // A missing or empty badge leaves the dot as the layout defines it; "0" hides the dot
            // and any other value shows it.
            if(!TextUtils.isEmpty(template.badge)){

                messageDot.setVisibility(template.badge.equals("0") ? View.GONE : View.VISIBLE);
            }
            // The link is stored as a tag on the view and read back on click, so an empty link
            // turns the click into a no-op.
            functionLayout.setTag(R.id.ll_function_view,template.link);
            functionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = (String) v.getTag(R.id.ll_function_view);
                    if(TextUtils.isEmpty(key)){
                        return;
                    }
                    // The three known links log fixed tracking names, and any other link logs the
                    // template title.
                    if(TextUtils.equals(key,"vkteacher://user/insights")){
                        PageEventTracker.logPageClickTitleType(getContext(), "teacher_new_app_account_click", "account", "insights");
                    }else if(TextUtils.equals(key,"vkteacher://operation/token_home")){
                        PageEventTracker.logPageClickTitleType(getContext(), "teacher_new_app_account_click", "account", "tokens");
                    }else if(TextUtils.equals(key,"vkteacher://payment/overview")){
                        PageEventTracker.logPageClickTitleType(getContext(), "teacher_new_app_account_click", "account", "payments");
                    }else{
                        PageEventTracker.logPageClickTitleType(getContext(), "teacher_new_app_account_click", "account", template.title);
                    }
                    // Every centre shortcut is opened with from=account.
                    Router.getInstance().build(key).withString("from", "account").navigation();
                }
            });
            centerFunctionLayout.addView(centreLayout);
        }
    }

    @Override
    public void setBottomFunctions(TemplateList[] templateBundles) {
        // Every template of every bundle becomes one row, in order, which flattens the bundles
        // into a single list. A bundle with null or empty templates adds nothing.
        bottomFunctionLayout.removeAllViews();
        bottomFunctionLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < templateBundles.length; i++) {
            TemplateList templateBundle = templateBundles[i];
            if(templateBundle.templates == null || templateBundle.templates.length <= 0)continue;
            Template3[] templates = templateBundle.templates;
            for (int p = 0; p < templates.length; p++) {
                Template3 template = templates[p];
                View bottomLayout = LayoutInflater.from(activity).inflate(R.layout.me_bottom_function_item_layout,bottomFunctionLayout,false);
                TextView bottomFunctionName = (TextView) bottomLayout.findViewById(R.id.tv_function_name);
                TextView bottomFunctionScore = (TextView) bottomLayout.findViewById(R.id.tv_function_score);
                View messageDot = bottomLayout.findViewById(R.id.view_msg_dot);
                View divideLine = bottomLayout.findViewById(R.id.bottom_short_divide_line);
                bottomFunctionName.setText(template.title);
                bottomFunctionScore.setText(template.value);
                if(!TextUtils.isEmpty(template.badge)){
                    messageDot.setVisibility(template.badge.equals("0") ? View.GONE : View.VISIBLE);
                }
                divideLine.setVisibility(View.VISIBLE);

                // The link and the title are stored as two tags under separate view ids, so the
                // click handler can read both back.
                bottomLayout.setTag(R.id.tv_function_name,template.link);
                bottomLayout.setTag(R.id.tv_function_score, template.title);
                bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String key = (String) v.getTag(R.id.tv_function_name);
                        String name = (String) v.getTag(R.id.tv_function_score);
                        if(TextUtils.isEmpty(key)){
                            return;
                        }
                        // The title becomes the tracking name by replacing spaces with underscores
                        // and lowercasing, so "My Courses" is logged as "my_courses".
                        name = name.replace(" ", "_").toLowerCase();
                        PageEventTracker.logPageClickTitleType(getContext(), "teacher_new_app_account_click", "account", name);
                        Router.getInstance().build(key).navigation();
                    }
                });
                bottomFunctionLayout.addView(bottomLayout);
            }
        }
        // Re-appending the meetup row keeps it last after the list has been cleared and rebuilt.
        if (meetupItemView != null) {
            bottomFunctionLayout.addView(meetupItemView);
        }
    }

    @Override
    public void setBottomFunctionsWithHostStatus(final HostStatus data) {
        // The row is inflated once and then reused; each call only rebinds its label and its click
        // target.
        if (meetupItemView == null) {
            meetupItemView = LayoutInflater.from(activity).inflate(R.layout.me_bottom_function_item_layout, bottomFunctionLayout, false);
        }
        TextView bottomFunctionName = (TextView) meetupItemView.findViewById(R.id.tv_function_name);
        TextView bottomFunctionScore = (TextView) meetupItemView.findViewById(R.id.tv_function_score);
        bottomFunctionName.setText("Meetups");
        bottomFunctionScore.setVisibility(View.GONE);
        meetupItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageEventTracker.logPageClickTitleType(getContext(), "teacher_new_app_account_click", "account", "meetups");
                Router.getInstance().build("/user/meetup_list")
                        .withInt("meetup_status", data == null ? 1 : data.hostStatus)
                        .withString("more_url", data == null ? "" : data.moreUrl)
                        .navigation();
            }
        });
        // The row is detached from any earlier parent first, because a view can have only one
        // parent and addView throws otherwise.
        if (meetupItemView.getParent() != null) {
            ((ViewGroup) meetupItemView.getParent()).removeView(meetupItemView);
        }

        // The row is appended only when the list already has rows. If it arrives earlier, it waits
        // in the field until setBottomFunctions appends it at the end.
        if (bottomFunctionLayout.getChildCount() > 0) {
            bottomFunctionLayout.addView(meetupItemView);
        }
    }

    /**
     * Dispatches on the clicked view's id; each branch logs its own tracking name before
     * navigating.
     */
    private class AccountClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.tv_teacher_name || id == R.id.iv_teacher_avatar){
                PageEventTracker.logPageClickTitleType(getContext(), "teacher_new_app_account_click", "account", "name");
                Router.getInstance().build("/user/my_profile").navigation();
            }else if(id == R.id.iv_setting){
                PageEventTracker.logPageClickTitleType(getContext(), "teacher_new_app_account_click", "account", "settings");
                PageEventTracker.logAppClickContentOnly(getContext(), "click_app_account_setting");
                Router.getInstance().build("/user/settings").navigation();
            }else if(id == R.id.iv_code) {
                PageEventTracker.logPageClickTitleType(getContext(), "teacher_new_app_account_click", "account", "qrcode");
                Router.getInstance().build("/user/qr_code").navigation();
            }else if(id == R.id.ll_daily_reward){
                // Clicks do nothing until a badge label has set signUrl.
                if(!TextUtils.isEmpty(signUrl)) {
                    PageEventTracker.logPageClickContent(getActivity(), "teacher_new_app_account_dailyreward_click", signable?"no":"yes");
                    Router.getInstance().build(signUrl).navigation();
                }
            }
        }

    }

    private void refreshData(){
        // Refreshes both the account data and the host status.
        presenter.refreshAccountData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page refreshes on resume only if it was last marked visible, so a hidden page in a
        // pager does not reload.
        if( isVisible){
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisible) {
            // Host status is reloaded every time the page becomes visible.
            presenter.loadHostStatus();
        }
    }

    @Override
    public void showNetworkErrorView() {
        // The error page replaces both the spinner and the content.
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void hideNetworkErrorView() {
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        if(loadingView.getVisibility() == View.GONE){
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the attachView call in onCreateView.
        presenter.detachView();
    }

}
