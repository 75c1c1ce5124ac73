/*
 * Shows a bottom share sheet of six targets, four per ViewPager page with dot indicators, above an
 * optional stack of insight cards parsed from the insights_share JSON. Tapping a target checks the
 * network, builds ShareParams from the routed extras plus a screenshot of the card area, hands
 * them to ShareUtils and logs a tracking event. The callback set in onCreate and onActivityResult
 * hide the loading overlay, then close the sheet or release ShareUtils.
 */
package com.cyvonex.me.activity.insights;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.share.R;
import com.cyvonex.share.ShareActionAPI;
import com.cyvonex.share.ShareParams;
import com.cyvonex.share.ShareUtils;
import com.cyvonex.utils.ScreenshotUtils;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.network.NetworkUtils;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

import java.util.List;

import me.lanvitia.lib.tracker.share.ShareTracker;

/**
 * 弹出分享框
 */

@Route(path = "/user/insights_share")
public class InsightsShareActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Each of these fields receives the string extra whose key is in its annotation; an extra that
     * was not passed leaves the field null.
     */
    @Autowired(name = "title")
    String shareTitle;
    @Autowired(name = "imgUrl")
    String shareImageUrl;
    @Autowired(name = "desc")
    String shareDesc;
    @Autowired(name = "link")
    String shareLink;
    /**
     * Passed to ShareUtils as the tracking page and to every tracking event.
     */
    @Autowired(name = "process")
    String shareProcess;
    /**
     * A JSON array of InsightItem; null or empty hides the card area entirely.
     */
    @Autowired(name = "insights_share")
    String insightsShareJson;
    private View rootLayout;

    private ViewPager mediaViewPager;
    private RelativeLayout shareBackground;
    private RelativeLayout shareLayout;
    private Animation inAnimation;
    private Animation outAnimation;
    private ShareUtils shareUtils;
    /**
     * ShareActionAPI code of the tapped target, written by the item click listener and read by
     * shareSelectedTarget.
     */
    private int selectedShareTarget;
    private InputMethodManager inputMethodManager;
    /**
     * loadingView stays null until the first showLoadingView inflates it from its ViewStub.
     */
    private View loadingView, middleDialog;
    private TextView deleteOauthButton;
    private LayoutInflater inflater;

    private LinearLayout dotLayout;
    /**
     * Number of ViewPager pages needed to show every icon four per page.
     */
    private int pageCount;
    private LinearLayout cardContainer;


    /**
     * shareIcons and shareCodes are parallel arrays: the icon at an index is shown for the share
     * code at the same index, so both must keep the same length and order.
     */
    private int[] shareIcons = new int[]{R.drawable.facebook, R.drawable.twitter, R.drawable.massage, R.drawable.fb_massage, R.drawable.whatsapp, R.drawable.mail};
    private int[] shareCodes = new int[]{ShareActionAPI.FACEBOOK, ShareActionAPI.TWITTER, ShareActionAPI.TEXTMESSAGE, ShareActionAPI.FBMESSENGER, ShareActionAPI.WHATSAPP, ShareActionAPI.MAIL};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero transitions here and in finish leave the share layout's own slide animation as the
        // only visible motion.
        overridePendingTransition(0, 0);
        ImmersionHelper.immersionBar(this).init();
        setContentView(com.cyvonex.me.R.layout.me_share_activity);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Float division keeps the remainder: 6 / 4.0 = 1.5, rounded up to 2 pages, where integer
        // division would give 1 and drop the last two icons. This must run before initViews,
        // because its adapter and dots read pageCount.
        pageCount = (int) Math.ceil(shareIcons.length / 4.0f);
        initViews();
        shareUtils = new ShareUtils(this);
        shareUtils.setTrackPage(shareProcess);
        // Success and error both close the sheet, while cancel only hides the overlay so the user
        // can pick another target.
        shareUtils.setCallbackListener(new ShareUtils.ShareCallBackListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                hideLoadingView();
                dismissShareView();
            }

            @Override
            public void onError() {
                hideLoadingView();
                dismissShareView();
            }

            @Override
            public void onCancel() {
                hideLoadingView();
            }

            @Override
            public void onCreateIntent(Intent intent) {
                // Any intent delivered through this callback is started with the tweet composer
                // request code, which onActivityResult handles as a finished compose.
                startActivityForResult(intent, ShareActionAPI.TWEET_COMPOSER_REQUEST_CODE);
            }
        });
    }

    private void initViews() {
        middleDialog = findViewById(com.cyvonex.me.R.id.rl_middle_dialog);
        cardContainer = (LinearLayout) findViewById(com.cyvonex.me.R.id.ll_card_container);
        rootLayout = findViewById(R.id.root_layout);
        shareBackground = (RelativeLayout) findViewById(R.id.share_background);
        // Tapping the dimmed area outside the sheet closes the activity.
        shareBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissShareView();
            }
        });

        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);

        // The animations are loaded only when missing; onDestroy cancels both and sets them to
        // null.
        if (inAnimation == null) {
            inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom_anim);
        }
        if (outAnimation == null) {
            outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom_anim);
        }
        // Clears any earlier animation, then starts the slide-in at once.
        shareLayout.clearAnimation();
        shareLayout.setAnimation(inAnimation);
        inAnimation.startNow();

        mediaViewPager = (ViewPager) findViewById(R.id.share_media_viewpager);
        mediaViewPager.setAdapter(new MediaPagerAdapter());
        mediaViewPager.addOnPageChangeListener(this);

        deleteOauthButton = (TextView) findViewById(R.id.delete_oauth_button);
        deleteOauthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteOauthDialog();
            }
        });

        dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        // A single page gets no dots, and onPageSelected checks the same condition, so updateDots
        // never indexes an empty dot row.
        if (pageCount > 1) {
            initDots();
        }

        if (!TextUtils.isEmpty(insightsShareJson)) {
            // The card area is made visible before parsing, so a JSON array with no items shows
            // the area with no cards in it.
            middleDialog.setVisibility(View.VISIBLE);
            List<InsightItem> shareList = JSON.parseArray(insightsShareJson, InsightItem.class);
            if (shareList != null && shareList.size() > 0) {
                for (int index = 0; index < shareList.size(); index++) {
                    View view = View.inflate(getApplicationContext(), com.cyvonex.me.R.layout.me_share_dialog_item, null);
                    ImageView iv_icon = (ImageView) view.findViewById(com.cyvonex.me.R.id.iv_icon);
                    Glide.with(this).load(shareList.get(index).imageUrl).into(iv_icon);

                    TextView tv_total = (TextView) view.findViewById(com.cyvonex.me.R.id.tv_total);
                    // The count is turned into a String because setText with an int would be read
                    // as a string resource id.
                    tv_total.setText(shareList.get(index).count + "");
                    TextView tv_title = (TextView) view.findViewById(com.cyvonex.me.R.id.tv_title);
                    tv_title.setText(shareList.get(index).title);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = DensityUtils.dpToPx(this, 8.0f);
                    cardContainer.addView(view, lp);
                }
            }
        } else {
            middleDialog.setVisibility(View.GONE);
        }
    }

    private void initDots() {
        // Removing old dots first stops a second call from doubling them.
        dotLayout.removeAllViews();
        dotLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < pageCount; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot is a bare 6dp square with 2dp gaps on each side; updateDots gives it its
            // drawable.
            layoutParams.width = DensityUtils.dpToPx(this, 6.0f);
            layoutParams.height = DensityUtils.dpToPx(this, 6.0f);
            layoutParams.setMargins(DensityUtils.dpToPx(this, 2.0f), 0, DensityUtils.dpToPx(this, 2.0f), 0);

            dotLayout.addView(view, layoutParams);
        }
        updateDots(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to ShareUtils first; only the tweet, text message and mail composer
        // codes then hide the overlay and keyboard and release ShareUtils.
        shareUtils.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == ShareActionAPI.TWEET_COMPOSER_REQUEST_CODE || requestCode == ShareActionAPI.TEXT_MESSAGE_COMPOSER_REQUEST_CODE || requestCode == ShareActionAPI.MAIL_COMPOSER_REQUEST_CODE) {
            hideLoadingView();
            hideSoftInput();
            releaseShareUtils();
        }
    }

    private void releaseShareUtils() {
        shareUtils.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareUtils.release();
        // Cancels both animations and clears the fields, which the null checks in initViews and
        // dismissShareView rely on.
        if (inAnimation != null) {
            inAnimation.cancel();
            inAnimation = null;
        }

        if (outAnimation != null) {
            outAnimation.cancel();
            outAnimation = null;
        }
        ImmersionHelper.destroyImmersionBar(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (pageCount > 1) {
            updateDots(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MediaPagerAdapter extends PagerAdapter {

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are added to the container in createPage and removed here, so ViewPager can
            // drop pages it no longer keeps.
            container.removeView((View) object);
        }

        public View createPage(ViewGroup container, int position) {
            // The page is inflated without a parent and added below; its tag records its page
            // index.
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.share_media_viewpager_item_layout, null, false);
            layout.setTag(R.id.share_media_viewpager_item, position);

            loadSharePage(layout, position);

            container.addView(layout);

            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }
    }

    /**
     * Fills one page with four equal-weight slots, and slot i shows the target at index * 4 + i.
     * On page 1, slots 0 and 1 get indices 4 and 5 (WhatsApp and mail). Indices 6 and 7 are past
     * the array, so those slots stay blank with no icon or click handler, which keeps the row
     * spacing the same as on page 0.
     */
    private void loadSharePage(LinearLayout layout, int index) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;

        // Clears the page first so refilling it never stacks old slots.
        layout.removeAllViews();

        for (int i = 0; i < 4; i++) {
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.share_media_item_layout, layout, false);

            int resIndex = index * 4 + i;
            if (resIndex < shareIcons.length) {
                ImageView icon = (ImageView) item.findViewById(R.id.share_media_icon);

                icon.setImageResource(shareIcons[resIndex]);
                // The share code is stored on the slot itself and read back by its click listener.
                item.setTag(R.id.share_media_icon, shareCodes[resIndex]);

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedShareTarget = (int) item.getTag(R.id.share_media_icon);
                        shareSelectedTarget();
                    }
                });
            }

            item.setLayoutParams(layoutParams);
            layout.addView(item);
        }
    }

    /**
     * Marks the dot at index as selected and every other dot as normal. It assumes dotLayout holds
     * pageCount children, which only initDots provides.
     */
    private void updateDots(int index) {
        for (int i = 0; i < pageCount; i++) {
            if (index == i) {
                dotLayout.getChildAt(index).setBackgroundResource(R.drawable.share_dot_select_shape);
            } else {
                dotLayout.getChildAt(i).setBackgroundResource(R.drawable.share_dot_normal_shape);
            }
        }
    }

    /**
     * Without a network a toast appears, and the method returns before sharing or tracking.
     * Facebook shares at once without the overlay. Text message and mail show the overlay and
     * share with no app check. Messenger shares without the overlay only if its app is available.
     * Any other target shows the overlay and shares only if its app is available. The tracking
     * event is sent in every branch, even when a missing app means nothing was shared.
     */
    public void shareSelectedTarget() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParams params = new ShareParams();
        params.link = shareLink;
        params.imgUrl = shareImageUrl;
        params.title = shareTitle;
        params.desc = shareDesc;
        params.platform = selectedShareTarget;
        // The shared bitmap is a screenshot of the insight card area.
        params.bitmap = ScreenshotUtils.captureView(middleDialog);
        if (selectedShareTarget == ShareActionAPI.FACEBOOK) {
            shareUtils.share(params);
        } else {
            if (selectedShareTarget == ShareActionAPI.TEXTMESSAGE || selectedShareTarget == ShareActionAPI.MAIL) {
                showLoadingView();
                shareUtils.share(params);
            } else if (selectedShareTarget == ShareActionAPI.FBMESSENGER && shareUtils.checkAppAvailable(selectedShareTarget)) {
                shareUtils.share(params);
            } else if (shareUtils.checkAppAvailable(selectedShareTarget)) {
                showLoadingView();
                shareUtils.share(params);
            }
        }
        trackShare(selectedShareTarget);
    }

    /**
     * Maps a share code to its tracking name, for example MAIL to shareto_email; a code that is
     * not listed gives shareto_ with an empty name.
     */
    private void trackShare(int selectedShareTarget) {
        String track = "";
        if (selectedShareTarget == ShareActionAPI.FACEBOOK) {
            track = "facebook";
        } else if (selectedShareTarget == ShareActionAPI.TWITTER) {
            track = "twitter";
        } else if (selectedShareTarget == ShareActionAPI.FBMESSENGER) {
            track = "fbmessenger";
        } else if (selectedShareTarget == ShareActionAPI.WHATSAPP) {
            track = "whatsapp";
        } else if (selectedShareTarget == ShareActionAPI.MAIL) {
            track = "email";
        } else if (selectedShareTarget == ShareActionAPI.TEXTMESSAGE) {
            track = "textmessage";
        }
        ShareTracker.trackAppClick(this, shareProcess, "shareto_" + track, shareLink);
    }

    private void showDeleteOauthDialog() {
        // No only closes the dialog; Yes closes it, calls shareUtils.logout and shows a success
        // toast.
        DialogUtils.showTitledTwoButtonDialog(this,
                "Confirmation",
                getString(R.string.delete_oauth),
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        shareUtils.logout();
                        Toast.makeText(InsightsShareActivity.this, InsightsShareActivity.this.getString(R.string.delete_oauth_success), Toast.LENGTH_SHORT).show();
                    }
                },
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    private void showLoadingView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (loadingView == null) {
            ViewStub loadingStub = (ViewStub) findViewById(R.id.loading_layout);

            loadingView = loadingStub.inflate();
        }
        // A clickable overlay takes the taps, so the share icons beneath cannot be pressed while
        // it shows.
        loadingView.setClickable(true);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void dismissShareView() {
        // Starts the slide-out animation and finishes the activity in the same call.
        shareLayout.clearAnimation();
        if (outAnimation != null) {
            shareLayout.setAnimation(outAnimation);
            outAnimation.startNow();
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // The InputMethodManager is fetched once and reused; rootLayout's window token picks the
        // window whose keyboard is hidden.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
    }

}
