package com.cyvonex.media.image_compress.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Opens the camera or the gallery for MediaPicker; the results come back to its
 * onActivityResult under these request codes.
 */
class MediaLauncher {
    static final int REQUEST_CAMERA = 1003;
    static final int REQUEST_PICK = 1004;
    static final int REQUEST_DOCUMENT = 1006;

    /** The camera writes the photo to the given uri. */
    static void startCamera(Activity activity, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** The gallery, or with documents the system's document picker, to choose one image. */
    static void startGallery(Activity activity, boolean documents) {
        if (documents) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            activity.startActivityForResult(intent, REQUEST_DOCUMENT);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUEST_PICK);
        }
    }
}
