package com.cyvonex.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.MeScreens.clickText;
import static standin.MeScreens.shown;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.network.retrofit.NetworkClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.Screens;
import standin.StandInApplication;

/** The token centre's and the feed's jobs, each from the route that opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OperationJobsTest {

    private static JsonObject operation() {
        return StandInApplication.server.store.data.getAsJsonObject("operation");
    }

    private static int balance() {
        return operation().get("balance").getAsInt();
    }

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        String id = StandInApplication.server.store.teacher().get("id").getAsString();
        // as a login leaves it: the token stored and handed to the HTTP client
        String token = StandInApplication.server.store.issueToken(id);
        AccountManagerImpl.getInstance(app).setToken(token);
        AccountManagerImpl.getInstance(app).setTeacherId(id);
        NetworkClient.getInstance().updateToken(token);
    }

    private static Activity open(String path) {
        Router.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        return Screens.follow();
    }

    private static Activity good(long id) {
        Router.getInstance().build("/operation/token_good_detail").withLong("goodId", id).navigation(RuntimeEnvironment.getApplication());
        return Screens.follow();
    }

    private static Activity editAddress() {
        Router.getInstance().build("/operation/token_edit_addr").withBoolean("isDefaultAddr", true).navigation(RuntimeEnvironment.getApplication());
        return Screens.follow();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The popup the screen shows last (the address sheet of a good). */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static boolean popupShows(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && shown(popup(), text) != null;
    }

    @Test
    public void theTokenHomeShowsTheBalanceTheTasksAndTheGoods() {
        Activity home = open("/operation/token_home");
        Screens.await(() -> Screens.texts(home).containsAll(List.of("350", "Open 10 peak-time slots", "Currently opened: 6",
                "Taught 20 classes in November", "Teacher mug", "A year of lesson plans")));
    }

    @Test
    public void claimingAFinishedTaskAddsItsTokensToTheBalance() {
        Activity home = open("/operation/token_home");
        Screens.await(() -> Screens.texts(home).contains("Claim"));
        clickText(home.getWindow().getDecorView(), "Claim");
        Screens.await(() -> "Claimed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Screens.await(() -> Screens.texts(home).contains("365"));
        assertFalse(Screens.texts(home).contains("Taught 20 classes in November"));
        assertEquals("earned", operation().getAsJsonArray("records").get(3).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void aGoodIsRedeemedOnlyWithTheTokensTheStockAndEveryAnswer() {
        Activity home = open("/operation/token_home");
        Screens.await(() -> Screens.texts(home).contains("Teacher mug"));
        clickText(home.getWindow().getDecorView(), "Teacher mug");
        Activity mug = Screens.follow();
        Screens.await(() -> Screens.texts(mug).contains("Which colour do you like *"));
        // an unanswered question stops the order before it is sent
        type(mug, R.id.et_answer, "   ");
        mug.findViewById(R.id.tv_good_next).performClick();
        Screens.await(() -> popupShows("Anna Berg  0701234567"));
        popup().findViewById(R.id.tv_good_next).performClick();
        assertEquals("Please answer all the questions", ShadowToast.getTextOfLatestToast());
        // a balance spent elsewhere after the detail loaded: the server refuses the order
        operation().addProperty("balance", 10);
        type(mug, R.id.et_answer, "Blue");
        popup().findViewById(R.id.tv_good_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Screens.await(() -> mug.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, operation().getAsJsonArray("orders").size());
        // with the tokens back the order goes through, to the default address
        operation().addProperty("balance", 350);
        popup().findViewById(R.id.tv_good_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Screens.await(() -> Screens.texts(mug).contains("Order placed"));
        JsonObject order = operation().getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals(1, order.get("addressId").getAsInt());
        assertEquals("Blue", order.getAsJsonArray("answers").get(0).getAsString());
        assertEquals(270, balance());
        // the detail of a good the teacher can't buy says why, and its button stays off
        TextView plans = good(403).findViewById(R.id.tv_good_next);
        Screens.await(() -> "Not enough tokens".equals(plans.getText().toString()));
        assertFalse(plans.isClickable());
        TextView songs = good(404).findViewById(R.id.tv_good_next);
        Screens.await(() -> "Out of stock".equals(songs.getText().toString()));
        assertFalse(songs.isClickable());
    }

    @Test
    public void aNewDefaultAddressIsSavedAndTheListOpens() {
        Activity edit = editAddress();
        fillAddress(edit);
        edit.findViewById(R.id.tv_save).performClick();
        Activity list = Screens.follow();
        Screens.await(() -> Screens.texts(list).contains("Sara Lind  0707654321"));
        JsonArray addresses = operation().getAsJsonArray("addresses");
        assertEquals(0, addresses.get(0).getAsJsonObject().get("isDefault").getAsInt());
        JsonObject added = addresses.get(1).getAsJsonObject();
        assertEquals(1, added.get("isDefault").getAsInt());
        assertEquals("Solna", added.get("city").getAsString());
    }

    @Test
    public void saveStaysOffWhileACityIsMissing() {
        Activity edit = editAddress();
        fillAddress(edit);
        assertTrue(edit.findViewById(R.id.tv_save).isClickable());
        type(edit, R.id.et_suggested, "");
        assertFalse(edit.findViewById(R.id.tv_save).isClickable());
    }

    /** The window's visible frame as the soft keyboard leaves it: half the screen while shown. */
    private static void keyboard(Activity activity, boolean shown) {
        View decor = activity.getWindow().getDecorView();
        ((ShadowDisplay) Shadow.extract(ShadowDisplay.getDefaultDisplay())).setHeight(shown ? decor.getHeight() / 2 : decor.getHeight());
        decor.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "h700dp")
    public void aScrollStartingOnTheStateKeepsTheStateWhenTheKeyboardCloses() {
        Activity edit = editAddress();
        Screens.touch(edit.findViewById(R.id.et_city));
        keyboard(edit, true);
        type(edit, R.id.et_suggested, "Solna");
        keyboard(edit, false);
        type(edit, R.id.et_state, "Stockholm County");
        Screens.touch(edit.findViewById(R.id.et_name));
        keyboard(edit, true);
        Screens.swipe(edit.findViewById(R.id.et_state), 0.5f, 0.5f, 0.5f, -2f);
        keyboard(edit, false);
        assertEquals("Solna", ((EditText) edit.findViewById(R.id.et_city)).getText().toString());
        assertEquals("Stockholm County", ((EditText) edit.findViewById(R.id.et_state)).getText().toString());
    }

    /** Types every field of a new address; state and city are picked from the server's suggestions. */
    private static void fillAddress(Activity edit) {
        type(edit, R.id.et_name, "Sara Lind");
        type(edit, R.id.et_phone, "0707654321");
        type(edit, R.id.et_addr1, "Solnavagen 4");
        type(edit, R.id.et_zipcode, "17165");
        edit.findViewById(R.id.rl_country).performClick();
        Screens.await(() -> edit.findViewById(R.id.wheel_country).isShown());
        View wheel = edit.findViewById(R.id.wheel_country);
        ((com.cyvonex.commonui.wheelview.HeaderBarWheelLayout<?>) wheel).setSelection(1);
        wheel.findViewById(R.id.ui_wheelview_header_bar_right_button).performClick();
        touch(edit.findViewById(R.id.et_state));
        Screens.await(() -> shown(edit.findViewById(R.id.lv_suggested), "Stockholm County") != null);
        clickText(edit.findViewById(R.id.lv_suggested), "Stockholm County");
        touch(edit.findViewById(R.id.et_city));
        type(edit, R.id.et_suggested, "Solna");
    }

    @Test
    public void anAddressIsEditedFromTheList() {
        Activity list = open("/operation/token_addrs");
        Screens.await(() -> Screens.texts(list).contains("Anna Berg  0701234567"));
        list.findViewById(R.id.ll_edit_addr).performClick();
        Activity edit = Screens.follow();
        assertEquals("Sveavagen 10", ((EditText) edit.findViewById(R.id.et_addr1)).getText().toString());
        type(edit, R.id.et_phone, "0709999999");
        edit.findViewById(R.id.tv_save).performClick();
        Screens.await(edit::isFinishing);
        JsonObject address = operation().getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("0709999999", address.get("phone").getAsString());
        assertEquals(211, address.get("cityId").getAsInt());
    }

    @Test
    public void tappingAnotherAddressMakesItTheDefault() {
        JsonObject second = operation().getAsJsonArray("addresses").get(0).getAsJsonObject().deepCopy();
        second.addProperty("addrId", 2);
        second.addProperty("name", "School office");
        second.addProperty("isDefault", 0);
        operation().getAsJsonArray("addresses").add(second);
        Activity list = open("/operation/token_addrs");
        Screens.await(() -> Screens.texts(list).contains("School office  0701234567"));
        clickText(list.getWindow().getDecorView(), "School office  0701234567");
        Screens.await(list::isFinishing);
        assertEquals(1, second.get("isDefault").getAsInt());
        assertEquals(0, operation().getAsJsonArray("addresses").get(0).getAsJsonObject().get("isDefault").getAsInt());
    }

    @Test
    public void theOrdersListShowsTheRedeemedGoods() {
        Activity orders = open("/operation/token_orders");
        Screens.await(() -> Screens.texts(orders).containsAll(List.of("Phonics lesson plans", "-30", "2029-11-02 10:00")));
    }

    @Test
    public void theRecordsShowEachKindOnItsTab() {
        Activity records = open("/operation/token_records");
        Screens.await(() -> Screens.texts(records).containsAll(List.of("Taught 20 classes in October", "+20")));
        ((TabLayout) records.findViewById(R.id.tab_records)).getTabAt(1).select();
        Screens.await(() -> Screens.texts(records).containsAll(List.of("Phonics lesson plans", "-30")));
    }

    @Test
    public void aVideoIsPostedToTheFeed() throws IOException {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        Router.getInstance().build("/operation/feed_send_video").withString("video_path", video.getPath())
                .withInt("activityId", 7).withInt("maxsize", 50).navigation(RuntimeEnvironment.getApplication());
        Activity send = Screens.follow();
        type(send, R.id.et_feed, "Our phonics song");
        send.findViewById(R.id.iv_tick).performClick();
        Screens.await(() -> shown(send.getWindow().getDecorView(), "Post").isClickable());
        clickText(send.getWindow().getDecorView(), "Post");
        Screens.await(() -> operation().getAsJsonArray("feeds").size() == 1);
        JsonObject post = operation().getAsJsonArray("feeds").get(0).getAsJsonObject();
        assertEquals("Our phonics song", post.get("content").getAsString());
        assertEquals(7, post.get("activityId").getAsInt());
    }
}
