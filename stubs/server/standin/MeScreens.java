package standin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.network.retrofit.NetworkClient;

/**
 * The way into the me area's screens for its tests: the seeded teacher signed in, the app started
 * from its launcher onto the main screen, the Students or Me tab tapped, an entry of the page tapped.
 */
public final class MeScreens {
    private MeScreens() {
    }

    /** The main screen of a signed-in regular teacher. */
    public static Activity main() {
        // as a login does: the token kept, and handed to the HTTP client
        NetworkClient.getInstance().updateToken(Screens.signIn(1, true));
        Screens.launch();
        Activity main = Screens.follow();
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** The main screen with its Me tab tapped and loaded. */
    public static Activity meTab() {
        Activity main = tab(MainActivity.TAB_INDEX_ME);
        Screens.await(() -> Screens.texts(main).contains("Teacher Anna"));
        return main;
    }

    public static Activity tab(int index) {
        Activity main = main();
        TabLayout tabs = main.findViewById(com.cyvonex.app_teacher.R.id.tabs);
        tabs.getTabAt(index).getCustomView().performClick();
        return main;
    }

    /** Taps an entry of the Me tab by its title and opens the screen it starts. */
    public static Activity openFromMeTab(String title) {
        Activity main = meTab();
        awaitTexts(main, title);
        clickText(main, title);
        return Screens.follow();
    }

    /** Taps the clickable view that holds the shown text, on the screen or in its dialog. */
    public static void clickText(Activity activity, String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View root = activity.getWindow().getDecorView();
        if (find(root, text) == null && dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        clickText(root, text);
    }

    /** Taps the clickable view under root that holds the shown text. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        view.performClick();
    }

    /** The view on the screen that shows the text, or null. */
    public static View shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The view under root that shows the text, or null. */
    public static View shown(View root, String text) {
        return find(root, text);
    }

    /** Waits until the activity shows every one of the texts. */
    public static void awaitTexts(Activity activity, String... texts) {
        try {
            Screens.await(() -> Screens.texts(activity).containsAll(java.util.List.of(texts)));
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows " + Screens.texts(activity), e);
        }
    }

    /** Taps the view with the given id inside the row (under root) that shows the text. */
    public static void clickIn(View root, String text, int id) {
        View view = find(root, text);
        while (view != null && view.findViewById(id) == null) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no " + id + " beside " + text);
        }
        view.findViewById(id).performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
