package com.cyvonex.commonui.loopbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvonex.commonui.loopbanner.model.BannerItem;
import com.cyvonex.h5container.BaseWebViewActivity;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.router.settings.RouterSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Screens;

/** The home page's banner: a tap on a banner opens its link. */
@RunWith(RobolectricTestRunner.class)
public class DashboardBannerLayoutTest {

    private BannerItem banner(String link) {
        BannerItem item = new BannerItem();
        item.setImageUrl("https://teach.example/banner.png");
        item.setLinkUrl(link);
        return item;
    }

    /** Taps the banner now on screen. */
    private void tap(DashboardBannerLayout layout, int banner) {
        List<View> pages = new ArrayList<>();
        collect(layout, banner, pages);
        long now = SystemClock.uptimeMillis();
        pages.get(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pages.get(0).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void collect(View view, int banner, List<View> pages) {
        if (view instanceof LoopBannerItem && Integer.valueOf(banner).equals(view.getTag())) {
            pages.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), banner, pages);
            }
        }
    }

    @Test
    public void tappedBannerOpensItsLinkAndOneWithoutALinkStays() {
        Application app = RuntimeEnvironment.getApplication();
        // The new-function guide was seen, so routes go straight to their screens.
        SPUtils.setBoolean(RouterSettings.getInstance(app).newFunctionGuideKey, false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DashboardBannerLayout layout = new DashboardBannerLayout(home);
        home.setContentView(layout);
        layout.setData(new ArrayList<>(List.of(banner(""),
                banner("vkteacher://h5container/browser?url=https%3A%2F%2Fteach.example%2Fspring"))));
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 400);

        tap(layout, 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(layout, 1);
        Intent[] page = new Intent[1];
        Screens.await(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(BaseWebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("banner", page[0].getStringExtra("from"));
        assertEquals("https://teach.example/spring", page[0].getStringExtra("url"));
    }
}
