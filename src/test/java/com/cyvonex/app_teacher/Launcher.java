package com.cyvonex.app_teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyvonex.guide.R;
import com.cyvonex.guide.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.Screens;

/**
 * The start command (README): `mvn -q test -Dtest=Launcher`. Runs the app under Robolectric from
 * the launcher activity of its manifest, on the app's own Application against the backend stand-in
 * (robolectric.properties), follows the activities it opens and prints what each screen shows, with
 * a PNG of each in target/screens. On a fresh install that ends on the guide screen; there it logs in
 * as a user would, with -Demail and -Dpassword (the stand-in takes a well-formed login as its seeded
 * teacher), and follows the app on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private int screens;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = Screens.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        show(screen);
        screen = follow(screen);
        if (screen instanceof GuideActivity) {
            screen.findViewById(R.id.btn_login).performClick();
            Activity account = follow(screen);
            type(account, R.id.login_email_address, System.getProperty("email", "anna.berg@school.example"));
            type(account, R.id.login_password, System.getProperty("password", "Spring-2030"));
            System.out.println("   (typed the email and password)");
            account.findViewById(R.id.login_action_button).performClick();
            follow(account);
        }
    }

    /** Shows each activity that the screen starts in turn; returns the last. */
    private Activity follow(Activity screen) throws Exception {
        for (Intent next = awaitStarted(); next != null; next = awaitStarted()) {
            try {
                screen = Screens.open(next);
            } catch (RuntimeException e) {
                System.out.println("== " + next.getComponent().getClassName() + " failed to open: " + e);
                throw e;
            }
            show(screen);
        }
        return screen;
    }

    /** The next activity the app starts within a few seconds, or null. */
    private static Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = Screens.nextStarted();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void show(Activity activity) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Screens.texts(activity)) {
            System.out.println("   " + text);
        }
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file);
        }
    }
}
