/*
 * Receives photo-picking outcomes: a result file, a failure message, or cancellation.
 */
package com.cyvonex.media.image_compress.view;

import java.io.File;

public interface TakeResultListener {

    void takeSuccess(File file);

    void takeFail(String message);

    void takeCancel();
}
