package com.cyvonex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.MyControlButton;
import com.cyvonex.commonui.SwipeItemLayout;
import com.cyvonex.me.activity.PreviewPictureActivity;
import com.cyvonex.me.activity.edit_education.EditEducationActivity;
import com.cyvonex.me.view.EducationCardView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** The Me tab's jobs, from the main screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private static JsonObject me() {
        return StandInApplication.server.store.data.getAsJsonObject("me");
    }

    @Test
    public void theBadgeWallOpensABadgesRequirement() {
        Activity badges = MeScreens.openFromMeTab("Badges");
        MeScreens.awaitTexts(badges, "Teaching", "First class", "Hundred classes");
        MeScreens.clickText(badges.findViewById(R.id.rv_content), "Hundred classes");
        MeScreens.awaitTexts(Screens.follow(), "Hundred classes", "Teach 100 classes");
    }

    @Test
    public void anEarnedBadgeIsSharedWithItsPicture() {
        Activity badges = MeScreens.openFromMeTab("Badges");
        MeScreens.awaitTexts(badges, "Teaching", "First class");
        MeScreens.clickText(badges.findViewById(R.id.rv_content), "First class");
        Screens.follow().findViewById(R.id.tv_badge_share).performClick();
        Screens.await(() -> Screens.peekStarted() != null);
        Intent share = Screens.nextStarted();
        assertEquals("I earned the First class badge", share.getStringExtra("title"));
        assertTrue(share.getStringExtra("imgUrl").endsWith("/badges/first-class.png"));
    }

    @Test
    public void insightsShowEachPeriodAsATab() {
        Activity insights = MeScreens.openFromMeTab("Insights");
        MeScreens.awaitTexts(insights, "This month", "Classes taught", "12");
    }

    @Test
    public void certificationsListTheTeachersCertificates() {
        Activity certifications = MeScreens.openFromMeTab("Certifications");
        MeScreens.awaitTexts(certifications, "Teaching certificates", "TEFL", "Completed trainings", "Online classroom basics");
    }

    @Test
    public void myGiftsListTheReceivedGifts() {
        Activity gifts = MeScreens.openFromMeTab("My Gifts");
        MeScreens.awaitTexts(gifts, "Thank you, teacher!");
    }

    @Test
    public void newsUpdateDatesAreSavedWhenTheSwitchGoesOff() {
        Activity newsUpdate = MeScreens.openFromMeTab("Daily News Update");
        MeScreens.awaitTexts(newsUpdate, "9:00AM");
        newsUpdate.findViewById(R.id.news_update_switch_button).performClick();
        MeScreens.clickText(newsUpdate, "Save");
        Screens.await(() -> "0".equals(me().getAsJsonObject("newsUpdate").get("content").getAsString()));
    }

    @Test
    public void backWithUnsavedNewsUpdateEditsAsksBeforeLeaving() {
        Activity newsUpdate = MeScreens.openFromMeTab("Daily News Update");
        MeScreens.awaitTexts(newsUpdate, "9:00AM");
        Screens.touch(newsUpdate.findViewById(R.id.news_update_switch_button));
        newsUpdate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        newsUpdate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(newsUpdate.isFinishing());
    }

    @Test
    public void aCardWithoutRowsLeavesTheRowsOfTheCardsAfterIt() {
        JsonObject account = me().getAsJsonObject("account");
        JsonArray cards = new JsonArray();
        JsonObject empty = new JsonObject();
        empty.add("templates", new JsonArray());
        cards.add(empty);
        cards.addAll(account.getAsJsonArray("cards"));
        account.add("cards", cards);
        MeScreens.awaitTexts(MeScreens.meTab(), "Badges", "Meetups");
    }

    @Test
    public void trialClassAuthorisationIsTurnedOnAfterTheConfirmation() {
        Activity trial = MeScreens.openFromMeTab("Trial Class Authorization");
        MeScreens.awaitTexts(trial, "Let the school book trial classes for you");
        trial.findViewById(R.id.btn_switch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.await(() -> me().getAsJsonObject("trialAuthorization").get("enabled").getAsBoolean());
        Screens.await(() -> "Trial class authorization is on".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNotificationSwitchIsTurnedOffFromTheSettings() {
        Activity main = MeScreens.meTab();
        main.findViewById(R.id.iv_setting).performClick();
        Activity settings = Screens.follow();
        settings.findViewById(R.id.rl_notification).performClick();
        Activity notifications = Screens.follow();
        MeScreens.awaitTexts(notifications, "New booking alerts");
        MyControlButton first = notifications.findViewById(R.id.switch_button);
        first.performClick();
        // the first switch turned off asks once
        MeScreens.clickText(notifications, "Yes");
        Screens.await(() -> me().getAsJsonObject("notifications").getAsJsonArray("switchOptions")
                .get(0).getAsJsonObject().get("mode").getAsInt() == 0);
    }

    @Test
    public void loggingOutFromTheSettingsReturnsToTheGuide() {
        Activity main = MeScreens.meTab();
        main.findViewById(R.id.iv_setting).performClick();
        Activity settings = Screens.follow();
        settings.findViewById(R.id.tv_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("com.cyvonex.guide.guide.GuideActivity", Screens.follow().getClass().getName());
    }

    /** The seeded meetup's detail, opened from the Me tab's meetups. */
    private static Activity fikaDetail() {
        Activity meetups = MeScreens.openFromMeTab("Meetups");
        MeScreens.awaitTexts(meetups, "Stockholm teachers' fika");
        MeScreens.clickText(meetups, "Stockholm teachers' fika");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Drottninggatan 1, Stockholm");
        return detail;
    }

    /** Waits while the screen shows its loading view, which takes the touches meant for what lies under it. */
    private static void awaitLoaded(Activity screen) {
        Screens.await(() -> {
            View tip = screen.findViewById(R.id.loadingTip);
            return tip == null || !((View) tip.getParent()).isShown();
        });
    }

    /** The account information, tapped to from the Me tab; its guide, shown on the first visit, tapped away. */
    private static Activity accountInformation() {
        Activity main = MeScreens.meTab();
        Screens.touch(main.findViewById(R.id.tv_teacher_name));
        Activity profile = Screens.follow();
        MeScreens.awaitTexts(profile, "Profile photo", "Life photos", "Greeting video", "Account information");
        awaitLoaded(profile);
        View entry = MeScreens.shown(profile, "Account information");
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        Screens.touch(entry);
        Activity info = Screens.follow();
        awaitLoaded(info);
        View guide = info.findViewById(R.id.guide_view);
        if (guide.isShown()) {
            Screens.touch(guide);
        }
        return info;
    }

    @Test
    public void theProfileOpensTheAccountInformationWithEachSection() {
        MeScreens.awaitTexts(accountInformation(), "Anna Berg", "Uppsala University", "TEFL Institute",
                "Stockholm International School", "anna.berg.skype", "Europe/Stockholm");
    }

    @Test
    public void eachStoredEducationHasItsCardOnTheAccountPage() {
        JsonObject second = me().getAsJsonObject("profile").getAsJsonArray("lessons").get(0).getAsJsonObject().deepCopy();
        second.addProperty("lastUpdated", 2);
        second.addProperty("website", "2");
        second.addProperty("subscribed", false);
        second.addProperty("lastName", "Lund University");
        me().getAsJsonObject("profile").getAsJsonArray("lessons").add(second);
        MeScreens.awaitTexts(accountInformation(), "Uppsala University", "Lund University");
    }

    private static Activity contactEditor() {
        Activity info = accountInformation();
        MeScreens.awaitTexts(info, "anna.berg.skype");
        MeScreens.clickIn(info.getWindow().getDecorView(), "anna.berg.skype", R.id.edit_button_layout);
        Activity contact = Screens.follow();
        MeScreens.awaitTexts(contact, "Stockholm County");
        return contact;
    }

    @Test
    public void theSkypeNameIsSavedFromTheContactEditor() {
        Activity contact = contactEditor();
        ((EditText) contact.findViewById(R.id.edit_skype_text)).setText("anna.teaches");
        MeScreens.clickText(contact, "Save");
        Screens.await(() -> "anna.teaches".equals(me().getAsJsonObject("profile").getAsJsonObject("meta").get("name").getAsString()));
    }

    @Test
    public void aContactWithoutAStateOrCityOpensInItsEditor() {
        JsonObject address = me().getAsJsonObject("profile").getAsJsonObject("meta").getAsJsonObject("address");
        address.remove("secondary");
        address.remove("tertiary");
        Activity info = accountInformation();
        MeScreens.awaitTexts(info, "anna.berg.skype");
        MeScreens.clickIn(info.getWindow().getDecorView(), "anna.berg.skype", R.id.edit_button_layout);
        MeScreens.awaitTexts(Screens.follow(), "Sweden", "[anna.berg.skype]");
    }

    @Test
    public void aPhoneNumberShorterThanSixDigitsIsRefused() {
        Activity contact = contactEditor();
        ((EditText) contact.findViewById(R.id.edit_phone_text)).setText("12345");
        MeScreens.clickText(contact, "Save");
        assertEquals("Please enter a valid phone number.", ShadowToast.getTextOfLatestToast());
        assertEquals("701234567", me().getAsJsonObject("profile").getAsJsonObject("meta").getAsJsonObject("schedule").get("address").getAsString());
    }

    @Test
    public void myQrCodeCarriesTheCodeTheServerIssued() throws Exception {
        Activity main = MeScreens.meTab();
        main.findViewById(R.id.iv_code).performClick();
        Activity qr = Screens.follow();
        ImageView image = qr.findViewById(R.id.iv_code);
        Screens.await(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("teacher:" + StandInApplication.server.store.teacher().get("id").getAsString(), text);
    }

    @Test
    public void theBioIsSavedFromItsEditor() {
        MeScreens.main();
        Router.getInstance().build("/user/edit_bio").withString("bio_text", "I have taught English to children for six years.").navigation();
        Activity bio = Screens.follow();
        ((EditText) bio.findViewById(R.id.edit_bio_text)).setText("I teach phonics with songs.");
        MeScreens.clickText(bio, "Save");
        Screens.await(() -> "I teach phonics with songs.".equals(me().getAsJsonObject("media").get("introduction").getAsString()));
    }

    @Test
    public void aBioOfSpacesCannotBeSaved() {
        MeScreens.main();
        Router.getInstance().build("/user/edit_bio").withString("bio_text", "I have taught English to children for six years.").navigation();
        Activity bio = Screens.follow();
        ((EditText) bio.findViewById(R.id.edit_bio_text)).setText("I teach.");
        assertTrue(MeScreens.shown(bio, "Save").isClickable());
        ((EditText) bio.findViewById(R.id.edit_bio_text)).setText("   ");
        assertFalse(MeScreens.shown(bio, "Save").isClickable());
    }

    @Test
    public void aGiftIsDeletedAfterTheConfirmation() {
        Activity gifts = MeScreens.openFromMeTab("My Gifts");
        MeScreens.awaitTexts(gifts, "Happy birthday!");
        View row = MeScreens.shown(gifts, "Happy birthday!");
        while (!(row instanceof SwipeItemLayout)) {
            row = (View) row.getParent();
        }
        Screens.swipe(row, 0.9f, 0.5f, 0.1f, 0.5f); // leftwards: the buttons beside it slide out
        Screens.touch(row.findViewById(R.id.delete_button));
        MeScreens.clickText(gifts, "Yes");
        Screens.await(() -> me().getAsJsonArray("gifts").size() == 1);
        Screens.await(() -> !Screens.texts(gifts).contains("Happy birthday!"));
    }

    @Test
    public void aHostSeesTheUpcomingMeetupsAndItsDetail() {
        Activity meetups = MeScreens.openFromMeTab("Meetups");
        MeScreens.awaitTexts(meetups, "My Upcoming", "My Completed", "Stockholm teachers' fika", "Autumn picnic");
        MeScreens.clickText(meetups, "Stockholm teachers' fika");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Stockholm teachers' fika", "Drottninggatan 1, Stockholm");
    }

    @Test
    public void theRsvpCountIsSavedWhenTheEditIsDone() {
        Activity detail = fikaDetail();
        detail.findViewById(R.id.iv_edit_icon).performClick();
        EditText rsvp = detail.findViewById(R.id.et_rsvp);
        rsvp.setText("12");
        rsvp.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.await(() -> me().getAsJsonArray("meetups").get(0).getAsJsonObject().get("rsvpAmount").getAsInt() == 12);
    }

    @Test
    public void theAvatarPageShowsItsQualityScore() {
        Activity main = MeScreens.meTab();
        main.findViewById(R.id.tv_teacher_name).performClick();
        Activity profile = Screens.follow();
        MeScreens.awaitTexts(profile, "Profile photo");
        profile.findViewById(R.id.avatar_setting).performClick();
        Activity avatar = Screens.follow();
        MeScreens.awaitTexts(avatar, "Good", "Your photo meets most of our suggestions.", "Face clearly visible", "Plain, bright background");
    }

    /** A photo: white, with a filled rectangle of one colour from (left, top) to (right, bottom). */
    private static Bitmap photo(int width, int height, int left, int top, int right, int bottom, int color) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                photo.setPixel(x, y, x >= left && x < right && y >= top && y < bottom ? color : Color.WHITE);
            }
        }
        return photo;
    }

    /** With the photo menu open, taps "Choose from photos" and picks the photo in the phone's photos. */
    private static void pickPhoto(Activity screen, Bitmap photo) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the menu laid out
        Screens.touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item_two));
        File file = File.createTempFile("picked", ".png", screen.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(Screens.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The avatar page once a picked photo is cropped, uploaded and rated, ready to submit. */
    private static Activity avatarRated(Bitmap photo) throws Exception {
        Activity main = MeScreens.meTab();
        main.findViewById(R.id.tv_teacher_name).performClick();
        Activity profile = Screens.follow();
        MeScreens.awaitTexts(profile, "Profile photo");
        profile.findViewById(R.id.avatar_setting).performClick();
        Activity avatar = Screens.follow();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        avatar.findViewById(R.id.btn_upload).performClick();
        pickPhoto(avatar, photo);
        // the crop screen, run for the result it hands back
        Intent[] crop = new Intent[1];
        Screens.await(() -> (crop[0] = Screens.nextStarted()) != null);
        Activity cropping = Robolectric.buildActivity(UCropActivity.class, crop[0]).setup().get();
        shadowOf(avatar).receiveResult(crop[0], shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());
        Screens.await(() -> avatar.findViewById(R.id.btn_submit).isShown());
        return avatar;
    }

    @Test
    public void aWidePhotoIsCroppedSquareAndUploadedAsTheAvatar() throws Exception {
        Activity avatar = avatarRated(photo(300, 200, 120, 60, 180, 140, Color.RED));
        avatar.findViewById(R.id.btn_submit).performClick();
        Screens.await(() -> !me().getAsJsonObject("media").get("avatar").getAsString().isEmpty());
        Bitmap uploaded;
        try (InputStream in = new URL(me().getAsJsonObject("media").get("avatar").getAsString()).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
    }

    @Test
    public void anUploadedAvatarIsScoredFromItsPixels() throws Exception {
        // black on white, off the middle: it fills enough of a plain bright frame, in no colour, not centred
        Activity avatar = avatarRated(photo(200, 200, 22, 22, 92, 152, Color.BLACK));
        MeScreens.awaitTexts(avatar, "Fair", "Your photo meets some of our suggestions.", "Color photo", "Face position");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDegreePictureReplacedInItsPreviewIsTheOneSaved() throws Exception {
        Activity editor = editCard("Uppsala University");
        assertEquals(EditEducationActivity.class, editor.getClass());
        // a degree without its picture can't be saved
        ((EditText) editor.findViewById(R.id.edit_school_layout).findViewById(R.id.type_value)).setText("Uppsala Universitet");
        assertFalse(editor.findViewById(R.id.header_right_text_button).isEnabled());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.touch(editor.findViewById(R.id.add_degree_picture));
        pickPhoto(editor, photo(200, 150, 40, 40, 160, 110, Color.BLUE));
        Screens.touch(editor.findViewById(R.id.header_right_text_button));
        JsonObject uppsala = me().getAsJsonObject("profile").getAsJsonArray("lessons").get(0).getAsJsonObject();
        Screens.await(() -> uppsala.get("fax").getAsString().startsWith(System.getProperty("cos.host")));
        Screens.await(editor::isFinishing);
        String added = uppsala.get("fax").getAsString();

        // the saved picture shows in the editor; touched, it opens in its preview, where it is replaced
        Activity again = editCard("Uppsala Universitet");
        assertFalse(again.findViewById(R.id.add_degree_picture).isShown());
        Screens.touch(again.findViewById(R.id.degree_picture_view));
        Intent[] opened = new Intent[1];
        Screens.await(() -> (opened[0] = Screens.nextStarted()) != null);
        assertEquals(added, opened[0].getStringExtra("preview_picture_path"));
        Activity preview = Screens.open(opened[0]);
        assertEquals(PreviewPictureActivity.class, preview.getClass());
        Screens.touch(preview.findViewById(R.id.delete_button));
        pickPhoto(preview, photo(120, 90, 30, 20, 90, 70, Color.GREEN));
        Screens.touch(preview.findViewById(R.id.close_button));
        shadowOf(again).receiveResult(opened[0], shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        Screens.touch(again.findViewById(R.id.header_right_text_button));
        Screens.await(() -> !uppsala.get("fax").getAsString().equals(added));
        try (InputStream in = new URL(uppsala.get("fax").getAsString()).openStream()) {
            assertEquals(120, BitmapFactory.decodeStream(in).getWidth());
        }
        Screens.await(again::isFinishing);
    }

    @Test
    public void anEditedEducationKeepsItsSchoolLocation() {
        // a degree picture kept before (a PDF), so the edit needs no new one
        me().getAsJsonObject("profile").getAsJsonArray("lessons").get(0).getAsJsonObject().addProperty("fax", "https://files.example/degree.pdf");
        Activity editor = editCard("Uppsala University");
        EditText school = editor.findViewById(R.id.edit_school_layout).findViewById(R.id.type_value);
        school.setText("Uppsala Universitet");
        editor.findViewById(R.id.header_right_text_button).performClick();
        Screens.await(editor::isFinishing);
        MeScreens.awaitTexts(accountInformation(), "Uppsala Universitet", "Uppsala,Sweden");
    }

    /** Scrolls to the account information's card that shows the text, swipes it left and taps the Edit that slides out. */
    private static Activity editCard(String text) {
        Activity info = accountInformation();
        MeScreens.awaitTexts(info, text);
        View card = MeScreens.shown(info, text);
        while (!(card instanceof EducationCardView)) {
            card = (View) card.getParent();
        }
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
        Screens.swipe(card, 0.9f, 0.5f, 0.1f, 0.5f);
        Screens.touch(MeScreens.shown(card, "Edit"));
        return Screens.follow();
    }

    @Test
    public void aTeachingLicenseOffersTheCertifiedGrades() {
        Activity editor = editCard("State Board of Education");
        editor.findViewById(R.id.edit_certified_grades_layout).performClick();
        MeScreens.awaitTexts(Screens.follow(), "Kindergarten", "Grade 1-5", "Grade 6-8");
    }

    @Test
    public void anEslCertificateOffersItsIssuingAgencies() {
        Activity editor = editCard("TEFL Institute");
        editor.findViewById(R.id.edit_issuing_agency_layout).performClick();
        MeScreens.awaitTexts(Screens.follow(), "TEFL Institute", "International TESOL Academy");
    }

    @Test
    public void aGiftOpensThePageOfTheStudentWhoSentIt() {
        Activity gifts = MeScreens.openFromMeTab("My Gifts");
        MeScreens.awaitTexts(gifts, "Thank you, teacher!");
        MeScreens.clickIn(gifts.getWindow().getDecorView(), "Thank you, teacher!", R.id.card_content_view);
        Activity student = Screens.follow();
        assertEquals("com.cyvonex.student.activity.detail.StudentDetailActivity", student.getClass().getName());
        MeScreens.awaitTexts(student, "Leo");
    }

    @Test
    public void anEmailCheckInTakesOnlyTheAccountsAddress() {
        Activity detail = fikaDetail();
        JsonObject fika = me().getAsJsonArray("meetups").get(0).getAsJsonObject();
        ((EditText) detail.findViewById(R.id.et_email)).setText("anna@elsewhere.example");
        detail.findViewById(R.id.tv_email_go).performClick();
        MeScreens.awaitTexts(detail, "Unsuccessful");
        assertFalse(fika.get("checkedIn").getAsBoolean());
        MeScreens.clickText(detail, "OK");
        ((EditText) detail.findViewById(R.id.et_email)).setText("Anna.Berg@school.example");
        detail.findViewById(R.id.tv_email_go).performClick();
        Screens.await(() -> fika.get("checkedIn").getAsBoolean() && fika.get("checkInAmount").getAsInt() == 4);
    }

    @Test
    public void theBadgeWallSharesTheBadgesEarned() {
        Activity badges = MeScreens.openFromMeTab("Badges");
        MeScreens.awaitTexts(badges, "First class");
        badges.findViewById(R.id.ll_share).performClick();
        Screens.await(() -> Screens.peekStarted() != null);
        Intent share = Screens.nextStarted();
        assertEquals("Teacher Anna has earned 1 badge", share.getStringExtra("title"));
        assertEquals("First class", share.getStringExtra("desc"));
        assertEquals("https://m.tutor-portal.example/badges?teacher=20001", share.getStringExtra("link"));
    }

    @Test
    public void aBadgeEarnedSinceTheLastVisitPopsUpOnTheHomePage() {
        // First class earned, and not yet announced
        me().getAsJsonObject("badges").getAsJsonArray("announced").remove(0);
        MeScreens.main();
        MeScreens.awaitTexts(Screens.follow(), "You earned the First class badge!", "Share");
        assertEquals(1, me().getAsJsonObject("badges").getAsJsonArray("announced").get(0).getAsInt());
    }

    @Test
    public void theAboutPageShowsTheAppsVersion() {
        Activity main = MeScreens.meTab();
        main.findViewById(R.id.iv_setting).performClick();
        Activity settings = Screens.follow();
        settings.findViewById(R.id.rl_about_cyvonex).performClick();
        MeScreens.awaitTexts(Screens.follow(), "Version 1.0");
    }
}
