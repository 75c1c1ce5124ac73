package com.cyvonex.recruit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.Postcard;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.network.retrofit.NetworkClient;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/**
 * The way into the recruiting screens for their tests: the seeded teacher signed in, and a screen
 * opened from its route, as the web page or link that opens it does.
 */
final class RecruitScreens {
    private RecruitScreens() {
    }

    /** What the stand-in keeps for recruiting. */
    static JsonObject recruit() {
        return StandInApplication.server.store.data.getAsJsonObject("recruit");
    }

    /** The route with the seeded teacher signed in; add extras, then open(). */
    static Postcard route(String path) {
        Application app = RuntimeEnvironment.getApplication();
        String id = StandInApplication.server.store.teacher().get("id").getAsString();
        String token = StandInApplication.server.store.issueToken(id);
        // as a sign-in does (BaseInfoServiceImpl): the account keeps the token, the HTTP client sends it
        AccountManagerImpl.getInstance(app).setToken(token);
        AccountManagerImpl.getInstance(app).setTeacherId(id);
        NetworkClient.getInstance().updateToken(token);
        return Router.getInstance().build(path);
    }

    /** Navigates to the route and opens the screen it starts. */
    static Activity open(Postcard route) {
        route.navigation();
        return Screens.follow();
    }

    /** Taps the clickable view that holds the shown text (in the screen or its dialog). */
    static void clickText(Activity activity, String text) {
        holder(activity, text, false).performClick();
    }

    /** Presses and holds the view that holds the shown text. */
    static void longClickText(Activity activity, String text) {
        holder(activity, text, true).performLongClick();
    }

    private static View holder(Activity activity, String text, boolean longClick) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = null;
        if (dialog != null && dialog.isShowing()) {
            view = MeScreens.shown(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            view = MeScreens.shown(activity.getWindow().getDecorView(), text);
        }
        while (view != null && !(longClick ? view.isLongClickable() : view.isClickable())) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text + " in " + Screens.texts(activity));
        }
        return view;
    }

    /** The text field inside a composed input view. */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows every one of the texts. */
    static void awaitTexts(Activity activity, String... texts) {
        MeScreens.awaitTexts(activity, texts);
    }

    /**
     * The players play as a device's would: a source whose address serves an MP4 file (its header
     * names the file type and the movie's length) plays for that length; any other can't be played.
     */
    static void playMp4Files() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field address = DataSource.class.getDeclaredField("dataSource");
                address.setAccessible(true);
                byte[] file;
                try (InputStream in = new URL((String) address.get(source)).openStream()) {
                    file = in.readAllBytes();
                }
                int movie = new String(file, StandardCharsets.ISO_8859_1).indexOf("mvhd");
                if (file.length < 8 || !"ftyp".equals(new String(file, 4, 4, StandardCharsets.ISO_8859_1)) || movie < 0 || file[movie + 4] != 0) {
                    return null;
                }
                // version 0: flags, created, modified, time scale, duration
                ByteBuffer header = ByteBuffer.wrap(file);
                return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(movie + 20) * 1000L / header.getInt(movie + 16)), 0);
            } catch (IOException | ReflectiveOperationException e) {
                return null;
            }
        });
    }
}
