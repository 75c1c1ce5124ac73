package com.cyvonex.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.network.retrofit.NetworkClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

import standin.Screens;
import standin.StandInApplication;

/**
 * What the home area's tests share: the seeded teacher signed in, a view by its text, a class's
 * record, the next screen asked for, a note's or no-show reason's category and text, a dialog's words
 * on their own background, a stored or shown picture's pixel.
 */
public final class HomeTesting {
    public static final String TEACHER = "20001";

    private HomeTesting() {
    }

    /** As a login leaves the app (BaseInfoServiceImpl): the teacher's id, a token that the stand-in issued. */
    public static void signIn() {
        AccountManagerImpl account = AccountManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        String token = StandInApplication.server.store.issueToken(TEACHER);
        account.setTeacherId(TEACHER);
        account.setToken(token);
        NetworkClient.getInstance().updateToken(token);
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown view whose text is the given one; fails when there is none. */
    public static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                try {
                    return find(((ViewGroup) view).getChildAt(i), text);
                } catch (AssertionError notThere) {
                    // look on
                }
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Taps the shown text as a finger would: a touch at its centre (Screens.touch). */
    public static void tap(Activity activity, String text) {
        Screens.touch(find(activity, text));
    }

    /** Scrolls the shown text into the window, as a finger drags its page, and taps it. */
    public static void scrollAndTap(Activity activity, String text) {
        View view = find(activity, text);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Screens.touch(view);
    }

    /** Taps the shown text of the dialog on top as a finger would. */
    public static void tapDialog(String text) {
        Screens.touch(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * The words stand on a background of their own views (a dialog whose window draws none): the nearest
     * one under them is a solid colour, opaque, that the words' colour stands out from.
     */
    public static void assertOnOwnBackground(TextView words) {
        View view = words;
        while (view.getBackground() == null) {
            view = (View) view.getParent();
        }
        Drawable card = view.getBackground();
        Assert.assertTrue(words.getText() + " stand on " + card, card instanceof ColorDrawable || card instanceof GradientDrawable);
        int colour = card instanceof ColorDrawable ? ((ColorDrawable) card).getColor() : ((GradientDrawable) card).getColor().getDefaultColor();
        Assert.assertEquals(0xFF, Color.alpha(colour));
        Assert.assertTrue(words.getText() + " can't be read", Math.abs(Color.luminance(colour) - Color.luminance(words.getCurrentTextColor())) > 0.5f);
    }

    /** The middle pixel of a picture the stand-in stores (home "media"), decoded as Glide decodes it (RGB_565). */
    public static int storedPixel(String name) {
        byte[] png = Base64.getDecoder().decode(StandInApplication.server.store.data.getAsJsonObject("home")
                .getAsJsonObject("media").get(name).getAsString());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length, options);
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** The middle pixel of the picture an image view shows, once it shows one (set as a bitmap, or by Glide). */
    public static int shownPixel(ImageView image) {
        Screens.await(() -> image.isShown() && image.getDrawable() != null
                && (image.getDrawable().getCurrent() instanceof BitmapDrawable || image.getDrawable().getCurrent() instanceof GlideBitmapDrawable));
        Drawable drawable = image.getDrawable().getCurrent();
        Bitmap picture = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : ((GlideBitmapDrawable) drawable).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** The stand-in's record of a class. */
    public static JsonObject lesson(String id) {
        for (JsonElement item : StandInApplication.server.store.list("classes")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no class " + id);
    }

    /** Waits for the app to ask for a screen (a route may pass its interceptors on another thread) and hands the request on. */
    public static Intent started() {
        Screens.await(() -> Screens.peekStarted() != null);
        return Screens.nextStarted();
    }

    /** Waits for a note's or no-show reason's categories, whose answer also brings the tip under them. */
    public static void awaitCategories(Activity screen) {
        Screens.await(() -> ((TextView) screen.findViewById(R.id.tip)).length() > 0);
    }

    /** Opens the category picker, taps the category shown (null: the one at the wheel's position, the first) and confirms it. */
    public static void pickCategory(Activity screen, String category) {
        Screens.touch(screen.findViewById(R.id.category_layout));
        if (category != null) {
            View row = find(screen.findViewById(R.id.select_category_picker), category);
            ListView wheel = (ListView) row.getParent();
            Screens.touch(row);
            // a list takes a tapped row once its pressed state has shown
            Screens.await(() -> wheel.getCheckedItemPosition() == wheel.getPositionForView(row));
        }
        Screens.touch(screen.findViewById(R.id.ui_wheelview_header_bar_right_button));
    }

    /** Picks the category at the wheel's current position (the first) and types the text. */
    public static void pickFirstCategoryAndType(Activity screen, String text) {
        awaitCategories(screen);
        pickCategory(screen, null);
        ((EditText) screen.findViewById(R.id.edit_reason_text)).setText(text);
    }
}
