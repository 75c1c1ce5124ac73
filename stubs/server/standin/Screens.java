package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.lib_alarm.ring.AlarmRingingService;
import com.cyvonex.lib_alarm.schedule.AlarmClockService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would, for the tests and the launcher: waits for its answers, follows
 * the activities it starts and reads what a screen shows.
 */
public final class Screens {
    private static Application boundFor;

    private Screens() {
    }

    /**
     * Runs the main looper until condition holds, while the app's io threads talk to the stand-in;
     * the app's clock goes on with the time waited, so its delayed steps come as on a device. It
     * gives up when the app's clock has gone on 15 seconds: each turn moves it 20 ms and lets the
     * io threads run at least as long, however busy the machine is.
     */
    public static void await(BooleanSupplier condition) {
        for (int turn = 0; ; turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (turn == 750) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A teacher who signed in on an earlier run, with the given lifecycle (0 applicant, 1 regular):
     * with a token that the stand-in issued, or with one that it no longer knows (expired).
     */
    public static String signIn(int lifecycle, boolean validToken) {
        Store store = StandInApplication.server.store;
        store.teacher().addProperty("lifecycle", lifecycle);
        String id = store.teacher().get("id").getAsString();
        String token = validToken ? store.issueToken(id) : "expired-token";
        AccountManagerImpl account = AccountManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        account.setToken(token);
        account.setTeacherId(id);
        account.setTeacherLifeCycle(lifecycle);
        return token;
    }

    /** The launcher activity of the manifest, as the home screen starts it. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The next activity the app asked to start, without creating it; null when none. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app asked to start, left for nextStarted(); null when none. */
    public static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Creates and resumes the activity an intent names, as Android would. */
    public static Activity open(Intent intent) {
        bindable(AlarmClockService.class, AlarmRingingService.class);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Android creates a bound service on its first bind and hands on its binder; Robolectric hands
     * a bind only a binder registered for it. The services that the app binds, once per test, each
     * with its own binder (for the intent that names it).
     */
    @SafeVarargs
    private static void bindable(Class<? extends Service>... services) {
        Application app = RuntimeEnvironment.getApplication();
        if (boundFor == app) {
            return;
        }
        boundFor = app;
        for (Class<? extends Service> service : services) {
            Intent intent = new Intent(app, service);
            IBinder binder = Robolectric.buildService(service, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
    }

    /** Waits for the app to start an activity and opens it. */
    public static Activity follow() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        return open(started[0]);
    }

    /**
     * Touches the middle of a view as a finger does: a press and a lift sent to its window (an
     * activity's, a dialog's or a popup's) at the view's centre, so the view that a finger meets
     * there gets them. Fails for a view not shown, of 0 px, or whose centre lies outside the window.
     */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("a finger can't reach " + view + " (" + view.getWidth() + "x" + view.getHeight() + " at " + x + "," + y + ")");
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws a finger across a view, as a swipe does: down at one point and up at another, each given
     * as shares of the view's width and height from its top left, in ten moves of 20 ms.
     */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = at[0] + view.getWidth() * (fromX + (toX - fromX) * step / 10);
            float y = at[1] + view.getHeight() * (fromY + (toY - fromY) * step / 10);
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog on top. */
    public static void answerDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /** The visible texts of an activity and of the dialog on top of it, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            texts.add("[" + (edit.getText().length() > 0 ? edit.getText() : edit.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            texts.add("(" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
