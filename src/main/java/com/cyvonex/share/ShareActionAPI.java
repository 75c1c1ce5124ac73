/*
 * Shares a link, title, description and optional image to social and messaging apps chosen by a
 * platform code. share copies the fields of a ShareParams, then opens a Facebook or Messenger
 * dialog, sends a WhatsApp text intent, or, for Twitter, SMS and mail, starts a worker thread that
 * saves a bitmap or downloaded image to a cached JPEG and posts it to a Handler that opens the
 * composer. initSdk must run before the register methods and the Facebook and Messenger shares,
 * because it creates the callback manager and dialogs. The host activity must forward its results
 * to handleActivityResult for Facebook callbacks to fire, and a saved image file is kept until
 * clearImageFile.
 */
package com.cyvonex.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.cyvonex.utils.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ShareActionAPI {

    /**
     * Platform codes read from ShareParams.platform; the image-based ones also serve as Handler
     * message what values.
     */
    public static final int FACEBOOK = 100;
    public static final int TWITTER = 101;
    public static final int WHATSAPP = 102;
    public static final int FBMESSENGER = 104;
    public static final int MAIL = 105;
    public static final int TEXTMESSAGE = 106;
    public static final int TWEET_COMPOSER_REQUEST_CODE = 5;
    /**
     * The SMS and mail request codes are passed to startActivityForResult, so results come back to
     * the activity with these values.
     */
    public static final int TEXT_MESSAGE_COMPOSER_REQUEST_CODE = 6;
    public static final int MAIL_COMPOSER_REQUEST_CODE = 7;

    private Activity activity;
    private String shareLink;
    private String shareTitle;
    private String shareDescription;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private MessageDialog messageDialog;
    private int shareType;
    private String imageUrl;
    private ShareToTwitterListener twitterListener;
    private ShareToWhatsAppListener whatsAppListener;
    private File imageFile;
    /**
     * Kept in a field because the worker thread reads its bitmap after share returns.
     */
    private ShareParams shareContent;
    /**
     * Set to true when the Messenger package lookup fails during a Messenger share; exposed
     * through isMessengerNotInstalled.
     */
    private boolean messengerNotInstalled;
    /**
     * Results of the last checkAppInstalled call; both are reset to false at the start of each
     * call.
     */
    public boolean appInstalled;
    public boolean appEnabled;

    public ShareActionAPI(Activity activity){
        this.activity = activity;
        this.imageFile = null;
    }

    /**
     * Must be called before registerFacebookCallback, registerMessengerCallback, Facebook or
     * Messenger shares and handleActivityResult for those types, all of which use the objects
     * created here.
     */
    public void initSdk(){

        FacebookSdk.sdkInitialize(activity);
        AppEventsLogger.activateApp(activity);

        callbackManager = CallbackManager.Factory.create();

        if(activity != null){
            shareDialog = new ShareDialog(activity);
            messageDialog = new MessageDialog(activity);
        }
    }

    public void registerFacebookCallback(FacebookCallback callback){
        shareDialog.registerCallback(callbackManager, callback);
    }

    public void registerMessengerCallback(FacebookCallback callback){
        messageDialog.registerCallback(callbackManager, callback);
    }

    public void setTwitterListener(ShareToTwitterListener listener){
        this.twitterListener = listener;
    }

    public void setWhatsAppListener(ShareToWhatsAppListener listener){
        this.whatsAppListener = listener;
    }

    /**
     * Forwards only when the most recent share was Facebook or Messenger, since shareType keeps
     * the last platform passed to share.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data){

        if(shareType == ShareActionAPI.FACEBOOK || shareType == ShareActionAPI.FBMESSENGER){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void share(ShareParams content){

        shareContent = content;

        shareType = content.platform;

        shareLink = content.link;
        shareTitle = content.title;
        imageUrl = content.imgUrl;
        shareDescription = content.desc;

        // Unknown codes do nothing, although the fields above have already been replaced.
        switch(shareType){
            case ShareActionAPI.FACEBOOK:
                shareViaFacebook();
                break;
            case ShareActionAPI.FBMESSENGER:
                shareViaMessenger();
                break;
            case ShareActionAPI.TWITTER:
                shareWithImage(ShareActionAPI.TWITTER);
                break;
            case ShareActionAPI.WHATSAPP:
                shareViaWhatsApp();
                break;
            case ShareActionAPI.TEXTMESSAGE:
                shareWithImage(ShareActionAPI.TEXTMESSAGE);
                break;
            case ShareActionAPI.MAIL:
                shareWithImage(ShareActionAPI.MAIL);
                break;
            default:
                break;
        }
    }

    /**
     * Decoding, network access and file writing run off the calling thread; the result goes back
     * through the Handler, which opens the composer. The parameter shadows the shareType field.
     */
    private void shareWithImage(final int shareType) {

        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                Message msg = new Message();
                try{
                    if(imageFile == null){
                        // A bitmap in ShareParams takes priority over imageUrl; with neither, the
                        // composer opens without an image.
                        if(shareContent.bitmap != null){

                            Bitmap bitmap = shareContent.bitmap;

                            if(bitmap != null){
                                msg.obj = saveBitmapToFile(bitmap);
                            }

                            msg.what = shareType;
                            handler.sendMessage(msg);

                        }else if(TextUtils.isEmpty(imageUrl) == false){

                            // openUrlStream returns null for any status other than 200.
                            InputStream inputStream = openUrlStream(imageUrl);
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            if(bitmap != null){
                                msg.obj = saveBitmapToFile(bitmap);
                            }
                            msg.what = shareType;
                            handler.sendMessage(msg);
                        }else{
                            msg.what = shareType;
                            handler.sendMessage(msg);
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    // On any failure an empty message with the same code still goes out, so the
                    // composer opens without an image.
                    handler.sendEmptyMessage(shareType);
                }
            }
        });

        thread.start();
    }

    /**
     * Only WHATSAPP, TWITTER and FBMESSENGER map to a package; any other type returns with both
     * flags false.
     */
    public void checkAppInstalled(int type){

        String packagename = "";
        appInstalled = false;
        appEnabled = false;

        switch(type){
            case WHATSAPP:
                packagename = "com.whatsapp";
                break;
            case TWITTER:
                packagename = "com.twitter.android";
                break;
            case FBMESSENGER:
                packagename = "com.facebook.orca";
                break;
        }

        if(TextUtils.isEmpty(packagename)){
            return;
        }

        PackageInfo info = null;

        try{
            PackageManager packageManager = activity.getPackageManager();
            info = packageManager.getPackageInfo(packagename, 0);
            appInstalled = (info != null);

            if(info != null && info.applicationInfo != null){
                // An installed package can still be disabled, so appEnabled is read separately
                // from appInstalled.
                appEnabled = info.applicationInfo.enabled;
            }

        }catch(PackageManager.NameNotFoundException e){
            appInstalled = false;
        }
    }

    public boolean isMessengerNotInstalled(){
        return messengerNotInstalled;
    }

    private void shareViaFacebook(){

        // If the dialog cannot show or the link is empty, the method returns silently without
        // calling the registered callback.
        if(ShareDialog.canShow(ShareLinkContent.class)){
            if(TextUtils.isEmpty(shareLink)){
                return;
            }

            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentTitle(shareTitle);
            builder.setContentDescription(shareDescription);

            if(TextUtils.isEmpty(imageUrl) == false){
                builder.setImageUrl(Uri.parse(imageUrl));
            }

            builder.setContentUrl(Uri.parse(URLEncoder.encode(shareLink)));
            ShareLinkContent content = builder.build();
            shareDialog.show(activity, content);
        }
    }

    /**
     * Records a missing Messenger package in messengerNotInstalled but still attempts the dialog.
     */
    private void shareViaMessenger(){

        PackageInfo info = null;
        try{
            PackageManager packageManager = activity.getPackageManager();
            info = packageManager.getPackageInfo("com.facebook.orca", 0);
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        if(info == null){
            messengerNotInstalled = true;
        }

        if(MessageDialog.canShow(ShareLinkContent.class)){

            if(TextUtils.isEmpty(shareLink)){
                return;
            }

            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentTitle(shareTitle);
            builder.setContentDescription(shareDescription);

            if(TextUtils.isEmpty(imageUrl) == false){
                builder.setImageUrl(Uri.parse(imageUrl));
            }

            builder.setContentUrl(Uri.parse(URLEncoder.encode(shareLink)));

            ShareLinkContent content = builder.build();
            messageDialog.show(activity, content);
        }
    }

    /**
     * The message joins title, description and link with newlines, e.g. "Hi", "Look", "L" gives
     * "Hi\nLook\nL". It first targets the stock MMS compose activity by class name; if that
     * throws, for example ActivityNotFoundException, it falls back to a text-only smsto: intent.
     */
    private void shareViaSms(File imgFile){

        final String SMS_DEFAULT_APP = "com.android.mms";
        final String COMPOSE_MESSAGE_ACTIVITY = "com.android.mms.ui.ComposeMessageActivity";
        String message = shareTitle + "\n" + shareDescription + "\n" + shareLink;

        try{
            Intent mmsIntent = new Intent(Intent.ACTION_SEND);
            mmsIntent.setData(Uri.parse("smsto:"));
            mmsIntent.setType("vnd.android-dir/mms-sms");
            mmsIntent.putExtra("sms_body", message);

            if(imgFile != null){
                mmsIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getUriForFile(this.activity, imgFile));
                mmsIntent.setType("image/*");
            }
            mmsIntent.setClassName(SMS_DEFAULT_APP, COMPOSE_MESSAGE_ACTIVITY);
            activity.startActivityForResult(mmsIntent, TEXT_MESSAGE_COMPOSER_REQUEST_CODE);
        }catch(Exception e){
            // if exception, send a text message without image.
            String smsTo = "smsto:";
            Uri uri = Uri.parse(smsTo);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            smsIntent.putExtra("sms_body", message);
            activity.startActivityForResult(smsIntent, TEXT_MESSAGE_COMPOSER_REQUEST_CODE);
        }
    }

    /**
     * The subject comes from the title and the body is the description then the link; a chooser
     * lets the user pick a mail app, and the result returns with MAIL_COMPOSER_REQUEST_CODE.
     */
    private void shareViaEmail(File imagePath){

        String chooserDialogTitle = "Select email application.";
        String extraSubject = shareTitle;
        String message = shareDescription + "\n" + shareLink;

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, extraSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        if(imagePath != null){
            emailIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getUriForFile(activity, imagePath));
        }

        Intent chooser = Intent.createChooser(emailIntent, chooserDialogTitle);
        activity.startActivityForResult(chooser, MAIL_COMPOSER_REQUEST_CODE);
    }

    private void logOutFacebook(){
        LoginManager.getInstance().logOut();
    }

    /**
     * Builds the tweet intent but does not start it; it only reaches the user through
     * twitterListener. A shareLink that is not a valid URL throws MalformedURLException, which is
     * logged and ends the share.
     */
    private void shareViaTwitter(File file) {

        try {

            URL url = new URL(shareLink);

            TweetComposer.Builder builder = new TweetComposer.Builder(activity);
            builder.text(shareTitle);

            if (file != null) {
                builder.image(FileUtil.getUriForFile(activity, file));
            }

            builder.url(url);

            Intent shareIntent = builder.createIntent();

            if (this.twitterListener != null) {
                this.twitterListener.onCreateTweetIntent(shareIntent);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public interface ShareToTwitterListener {
        void onCreateTweetIntent(Intent shareIntent);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs ShareActionAPI, so
     * composers open on that thread. A non-null file is kept in imageFile for later shares.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(msg.obj != null){
                imageFile = (File)msg.obj;
            }

            switch(msg.what){
                case ShareActionAPI.TEXTMESSAGE:
                    shareViaSms(imageFile);
                    break;
                case ShareActionAPI.MAIL:
                    shareViaEmail(imageFile);
                    break;
                case ShareActionAPI.TWITTER:
                    shareViaTwitter(imageFile);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Issues a GET with a 5-second connect timeout through a connection instrumented by Firebase
     * Performance, and returns the body only on HTTP 200, otherwise null. The cast assumes an http
     * or https URL, and the caller must close the stream.
     */
    public InputStream openUrlStream(String urlStr) throws Exception{

        URL url = new URL(urlStr);
        URLConnection conn = FirebasePerfUrlConnection.instrument(url.openConnection());
        HttpURLConnection httpConn = (HttpURLConnection)conn;
        httpConn.setConnectTimeout(5000);
        httpConn.setRequestMethod("GET");
        int responseCode = httpConn.getResponseCode();

        if(responseCode == HttpURLConnection.HTTP_OK){
            return httpConn.getInputStream();
        }else{
            return null;
        }
    }

    /**
     * Every call writes the same file name in the cache folder, so each save overwrites the
     * previous share image. It returns null and deletes the file if opening or writing throws; if
     * compress returns false, the file is still returned.
     */
    public File saveBitmapToFile(Bitmap bitmap){

        String fileName = "shareImage.jpg";
        File file = new File(FileUtil.getTeacherFilePath(activity, "/cache", fileName));

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            if(bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)){
                out.flush();
            }
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                }
            }
        }

        return file;
    }

    /**
     * Calls the listener's onStart, then sends the joined title, description and link as plain
     * text to the WhatsApp package.
     */
    private void shareViaWhatsApp(){

        if(this.whatsAppListener != null){
            whatsAppListener.onStart();
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setPackage("com.whatsapp");
        shareIntent.setType("text/plain");
        String whatsAppMessage = shareTitle + "\n" + shareDescription + "\n" + shareLink;

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, whatsAppMessage);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
        activity.startActivity(shareIntent);
    }

    public interface ShareToWhatsAppListener {
        void onStart();
        void onError(String errMsg);
    }

    /**
     * Ends the Facebook login session through LoginManager.
     */
    public void logout(){
        logOutFacebook();
    }

    /**
     * The next Twitter, SMS or mail share then creates a new image file instead of reusing the
     * cached one.
     */
    public void clearImageFile(){
        imageFile = null;
    }
}
