package com.cyvonex.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.router.R;
import com.cyvonex.router.config.DefaultDegradeStrategy;
import com.cyvonex.router.config.PathReplacer;
import com.cyvonex.router.config.RouteRegistry;
import com.cyvonex.router.config.RouteTarget;
import com.cyvonex.router.settings.RouterSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    public static class PageActivity extends Activity {
    }

    public static class PageFragment extends Fragment {
    }

    private Intent awaitStartedActivity(Application app) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void routesPassTheInterceptorsToTheirActivityAndLostOnesDegrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The new-function guide is done, so the interceptor lets routes through.
        SPUtils.setBoolean(RouterSettings.getInstance(app).newFunctionGuideKey, false);
        Router.setDebuggable(false);
        Router.init(app, "vkteacher");
        Router.getInstance().addPathReplacer(new PathReplacer());
        Router.getInstance().setDegradeStrategy(new DefaultDegradeStrategy(app));
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/test/page", RouteMeta.build(RouteType.ACTIVITY,
                PageActivity.class, "/test/page", "test", Collections.singletonMap("title", 8), -1, Integer.MIN_VALUE)));

        Router.getInstance().build("/test/page").withString("title", "From path").navigation(app);
        Intent byPath = awaitStartedActivity(app);
        assertNotNull(byPath);
        assertEquals(PageActivity.class.getName(), byPath.getComponent().getClassName());
        assertEquals("From path", byPath.getStringExtra("title"));

        // An old link that no table holds degrades to its registered replacement.
        RouteRegistry.getInstance().register("vkteacher", "application", "/old_page", new RouteTarget("vkteacher", "/test/page"));
        Router.getInstance().build("vkteacher://application/old_page?title=From%20link").navigation(app);
        Intent byLink = awaitStartedActivity(app);
        assertNotNull(byLink);
        assertEquals(PageActivity.class.getName(), byLink.getComponent().getClassName());
        assertEquals("From link", byLink.getStringExtra("title"));

        // A link that nothing knows asks for an update.
        Router.getInstance().build("vkteacher://nowhere/page").navigation(app);
        assertEquals(app.getString(R.string.update_version_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoutedFragmentGetsItsArguments() {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(app, "vkteacher");
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/test/fragment", RouteMeta.build(RouteType.FRAGMENT,
                PageFragment.class, "/test/fragment", "test", null, -1, Integer.MIN_VALUE)));

        Object fragment = Router.getInstance().build("/test/fragment").withString("url", "https://example.test/").navigation();

        assertEquals("https://example.test/", ((PageFragment) fragment).getArguments().getString("url"));
    }
}
