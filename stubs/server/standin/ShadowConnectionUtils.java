package standin;

import com.cyvonex.hawk.ConnectionUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * For the host (robolectric.properties): ConnectionUtils' only static initialisation loads the
 * native probe library vk_hawk, which is built for devices and served by no registry. Its probes
 * are done by {@link ShadowHawkApi} instead, so the class loads without it.
 */
@Implements(ConnectionUtils.class)
public class ShadowConnectionUtils {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
