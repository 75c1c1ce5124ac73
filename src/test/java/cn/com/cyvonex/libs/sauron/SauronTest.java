package cn.com.cyvonex.libs.sauron;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.com.cyvonex.libs.sauron.launch.LaunchPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SauronTest {

    public static class First extends Activity {
    }

    public static class Second extends Activity {
    }

    @Test
    public void activitiesStillRunUnderTheTracingInstrumentation() {
        Application app = RuntimeEnvironment.getApplication();
        new Sauron.Builder(app).setRelease(true).addPlugin("launch", new LaunchPlugin()).build();

        First first = Robolectric.buildActivity(First.class).setup().get();
        first.startActivity(new Intent(first, Second.class));

        assertEquals(Second.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
