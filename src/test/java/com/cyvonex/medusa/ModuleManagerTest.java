package com.cyvonex.medusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.cyvonex.router.config.RouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    @Test
    public void dispatchOnCreateStartsTheModuleProxies() {
        // The app's start (BaseApplication.onCreate) dispatched onCreate to the proxies.
        // DetectApplicationProxy maps its public link to the detect screen's route.
        Uri link = Uri.parse("vkteacher://application/system_detect?orientation=0");
        assertTrue(RouteRegistry.getInstance().hasRoute(link));
        assertEquals("vkteacher://detect/system_detect?orientation=0", RouteRegistry.getInstance().resolveRoute(link).toString());
    }

    interface Greeter {
        String greet(String name);
    }

    @Test
    public void aServiceProxyFollowsRegistration() {
        Greeter proxy = ModuleManager.createApiProxy(Greeter.class);
        assertNull(proxy.greet("a"));

        Greeter impl = name -> "hi " + name;
        ModuleManager.registerService(Greeter.class, impl);
        assertEquals("hi a", proxy.greet("a"));
        assertThrows(IllegalStateException.class, () -> ModuleManager.registerService(Greeter.class, (Greeter) name -> name));

        ModuleManager.unregisterService(Greeter.class);
        assertNull(proxy.greet("a"));
    }
}
