/*
 * Shows a bottom popup that offers a new camera photo or a gallery pick, requests the needed
 * permission, launches the chosen screen through MediaLauncher, and reports the outcome to a
 * TakeResultListener. The host activity must pass its onActivityResult calls to this class, and
 * photoUri and photoPath are kept between the launch and that result. After setQuality has created
 * a LubanBuilder, every chosen image is compressed through LubanCompressor. Without a builder, a
 * camera photo is returned as its file, and a gallery item is first copied to a local file.
 * release drops the listener and clears the tracked subscriptions.
 */
package com.cyvonex.media.image_compress.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvonex.commonui.popupewindow.CommonPopupWindow;
import com.cyvonex.media.R;
import com.cyvonex.media.image_compress.luban.LubanBuilder;
import com.cyvonex.media.image_compress.luban.LubanCompressor;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.file.FileUtil;
import com.cyvonex.utils.permission.RxPermissions;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MediaPicker {
    private CompositeSubscription subscriptions;
    private TakeResultListener listener;

    // Photo picker
    private String photoPath;
    /**
     * Set when the camera is launched. It is read back for REQUEST_CAMERA results, which are
     * handled through this saved uri rather than the result intent.
     */
    private Uri photoUri;
    /**
     * Nothing in this class reassigns it, so setQuality always selects quality mode.
     */
    private int compressType = LubanBuilder.COMPRESS_QUALITY;
    private int pickerIndex = 5;
    private boolean enabled = false;
    private FragmentActivity activity;
    private CommonPopupWindow popupWindow;
    /**
     * Stays null until setQuality is called. Whether it is null decides in processImage if the
     * image is compressed.
     */
    private LubanBuilder builder;

    private MediaPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static MediaPicker create(FragmentActivity activity) {
        return new MediaPicker(activity);
    }

    /**
     * Creates the builder on the first call and reuses it afterwards. HIGH maps to 90, MIDDLE to
     * 60 and LOW to 30. A null or other value keeps the previous quality, which is 90 for a new
     * builder. Other fields keep the LubanBuilder defaults: maxSize, maxWidth and maxHeight 0, and
     * ignoreThreshold 100.
     */
    public MediaPicker setQuality(LubanBuilder.Quality quality) {
        if (builder == null) {
            builder = new LubanBuilder();
        }
        builder.compressMode = compressType;
        if (quality == LubanBuilder.Quality.HIGH_QUALITY) {
            builder.quality = 90;
        } else if (quality == LubanBuilder.Quality.MIDDLE_QUALITY) {
            builder.quality = 60;
        } else if (quality == LubanBuilder.Quality.LOW_QUALITY) {
            builder.quality = 30;
        }
        return this;
    }

    /**
     * Show alert with selecting to choose image from camera and phone library
     */
    public void showMenu(final TakeResultListener listener) {
        // Does nothing when the activity is gone or finishing, or when a menu is already showing,
        // so repeated calls do not stack popups.
        if (activity == null || activity.isFinishing()) return;
        if (popupWindow != null && popupWindow.isShowing()) return;

        // Stored before the popup opens, because every later outcome, cancel included, is reported
        // through it.
        this.listener = listener;

        final int padding = DensityUtils.dp(activity, 11.0F);
        View container = LayoutInflater.from(activity).inflate(R.layout.lib_media_pop_up_media_menu_layout, null);
        container.setPadding(0, 0, 0, padding);

        TextView takePhoto = container.findViewById(R.id.menu_take_new_photo);
        TextView fromPhotos = container.findViewById(R.id.menu_choose_from_photos);
        TextView cancel = container.findViewById(R.id.menu_cancel);
        // The content is measured first so that its measured height can size the popup window.
        CommonPopupWindow.measureWidthAndHeight(container);

        popupWindow = new CommonPopupWindow.Builder(activity)
                .setContentView(container)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, container.getMeasuredHeight())
                .setBackgroundAlpha(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setOutsideTouchable(true)
                .build();
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch above the popup has a negative y relative to it. Such a touch dismisses
                // the menu and reports a cancel. Returning false lets the popup still handle the
                // touch itself.
                if (event.getY() < 0) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    notifyResult(2, null, "");
                }
                return false;
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermission();
            }
        });

        fromPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                notifyResult(2, null, "");
            }
        });
    }

    /**
     * Opens the camera at once when permission is already granted, otherwise asks for it and opens
     * the camera only on a grant. A denial or a request error calls no listener method and leaves
     * the menu open.
     */
    private void checkCameraPermission() {
        RxPermissions permissions = new RxPermissions(activity);
        boolean granted = permissions.isGranted(android.Manifest.permission.CAMERA);
        if (granted) {
            openCamera();
        } else {
            permissions.request(android.Manifest.permission.CAMERA)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                openCamera();
                            }
                        }
                    });
        }
    }

    private void openCamera() {
        File photo = createImageFile();
        photoPath = photo.getAbsolutePath();
        photoUri = Uri.fromFile(photo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileUtil.getUriForFile(activity, photo);
        }

        MediaLauncher.startCamera(activity, photoUri);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Names the file after the current millisecond time, with a .jpg extension.
     */
    private File createImageFile() {
        File directory = FileUtil.getImageDirectory(activity);
        return new File(directory, System.currentTimeMillis() + ".jpg");
    }

    private void checkStoragePermission() {
        RxPermissions permissions = new RxPermissions(activity);
        boolean writeGranted = permissions.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean readGranted = permissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // The request is skipped only when both storage permissions are already held. After a
        // request, a false result or an error calls no listener method and leaves the menu open.
        if (writeGranted && readGranted) {
            openGallery();
        } else {
            permissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                openGallery();
                            }
                        }
                    });
        }

    }

    private void openGallery() {
        // Clearing the path makes processImage treat the result as a gallery uri, so an earlier
        // camera file is not returned instead.
        photoPath = null;
        MediaLauncher.startGallery(activity, enabled);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Only the three MediaLauncher request codes are handled, and other codes are left to the
     * host. A result other than RESULT_OK counts as a cancel. The camera case uses the saved
     * photoUri, and the other two take the uri from the result intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MediaLauncher.REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    processImage(photoUri);
                } else {
                    notifyResult(2, null, "");
                }
                break;
            case MediaLauncher.REQUEST_DOCUMENT:
                if (resultCode == Activity.RESULT_OK) {
                    processImage(data.getData());
                } else {
                    notifyResult(2, null, "");
                }
                break;
            case MediaLauncher.REQUEST_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    processImage(data.getData());
                } else {
                    notifyResult(2, null, "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Because notifyResult returns early with no listener, results that arrive after release are
     * dropped.
     */
    public void release() {
        if (listener != null) {
            listener = null;
        }
        unsubscribe();
    }

    /********************************************
     ** Image processing with compress
     *********************************************/
    private void processImage(Uri uri) {
        // Three cases, checked in order. With a builder, the uri is compressed. Without one, a
        // non-empty photoPath means a camera shot, which is returned as its file. Otherwise the
        // uri's content is copied to a local file on the io scheduler and that file is returned on
        // the main thread.
        if (builder != null) {
            compressAndReturn(uri);
            return;
        }

        if (!TextUtils.isEmpty(photoPath)) {
            notifyResult(1, new File(photoPath), "");
            return;
        }

        Observable.fromCallable(new Callable<InputStream>() {
            @Override
            public InputStream call() throws Exception {
                return activity.getContentResolver().openInputStream(uri);
            }
        }).map(new Func1<InputStream, File>() {
            @Override
            public File call(InputStream inputStream) {
                File out = FileUtil.createTargetFile(activity, uri);
                FileUtil.writeStreamToFile(inputStream, out);
                return out;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        onFileReady(file);
                    }

                    // Failures such as an unreadable uri report a fail with the exception's
                    // message, which can be null.
                    @Override
                    public void onError(Throwable e) {
                        notifyResult(3, null, e.getMessage());
                    }

                    public void onFileReady(File file) {
                        notifyResult(1, file, "");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void compressAndReturn(Uri uri) {
        // Tracked so that release can cancel a compression that is still running.
        addSubscription(LubanCompressor.create(activity).setBuilder(builder)
                .compressUri(uri)
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        onFileReady(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is reported with this fixed text instead of the exception's
                        // own message.
                        notifyResult(3, null, "compress error");
                    }

                    public void onFileReady(File file) {
                        notifyResult(1, file, "");
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    // 1: success, 2: cancel, 3: failure
    private void notifyResult(int resultCode, File file, String result) {
        // There is no listener before showMenu and after release. Codes other than 1, 2 and 3 are
        // ignored.
        if (listener == null) return;
        if (resultCode == 1) {
            listener.takeSuccess(file);
        } else if (resultCode == 3) {
            listener.takeFail(result);
        } else if (resultCode == 2) {
            listener.takeCancel();
        }
    }

    /********************************************
     ** RxJava subscription and un subscribe
     *********************************************/
    public void addSubscription(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    public void unsubscribe() {
        if (subscriptions != null) {
            // clear unsubscribes every tracked subscription but keeps the composite usable, so
            // addSubscription still works after release.
            subscriptions.clear();
        }
    }
}
