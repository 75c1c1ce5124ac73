package com.cyvonex.commonui.common_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.cyvonex.commonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageControllerTest {
    private final List<String> calls = new ArrayList<>();

    private PageController page(Activity activity) {
        PageController page = PageController.builder(activity).setListener(new OnNetworkErrorListener() {
            @Override
            public void onRetry() {
                calls.add("retry");
            }

            @Override
            public void onNetworkDetect() {
                calls.add("detect");
            }
        }).build();
        activity.setContentView(page.getView());
        return page;
    }

    @Test
    public void networkErrorPageRetriesAndOpensDetection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageController page = page(activity);
        page.showLoading(true);
        page.showNetworkError();

        View error = page.getNetworkErrorView();
        assertEquals(View.VISIBLE, error.getVisibility());
        error.findViewById(R.id.refresh).performClick();
        error.findViewById(R.id.system_detect_btn).performClick();
        page.hideNetworkError();

        assertEquals(List.of("retry", "detect"), calls);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void retryWithoutNetworkOnlyTellsTheUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PageController page = page(activity);
        page.showNetworkError();

        page.getNetworkErrorView().findViewById(R.id.refresh).performClick();

        assertEquals(List.of(), calls);
        assertNotNull(ShadowToast.getLatestToast());
    }
}
