/*
 * Static shortcuts that build and show a CustomDialog in one call: each method feeds its arguments
 * into a CustomDialog.Builder, builds the dialog and shows it at once, so callers never hold the
 * dialog itself. The one-button form sets OK text and its listener, the two-button form sets
 * confirm and cancel text and listeners, and the title-less form forwards to the two-button form
 * with a null title.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * Private constructor: the class holds only static methods and cannot be instantiated from
     * outside.
     */
    private DialogHelper() {
    }

    public static void showOkDialog(Context context, String title, String message, String okText,
                                    CustomDialog.OnOkClickListener onOkClickListener,
                                    DialogInterface.OnDismissListener onDismissListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder
                .setTitle(title)
                .setMessage(message)
                .setOkText(okText)
                .setOnOkClickListener(onOkClickListener)
                .setOnDismissListener(onDismissListener);
        builder.build().show();
    }

    public static void showDialogWithoutTitle(Context context, String message, String confirmText,
                                              CustomDialog.OnConfirmClickListener onConfirmClickListener,
                                              String cancelText,
                                              CustomDialog.OnCancelClickListener onCancelClickListener,
                                              DialogInterface.OnDismissListener onDismissListener) {

        // Only the title is replaced, with null; every other argument, including the dismiss
        // listener, is passed through unchanged.
        showConfirmCancelDialog(context, null, message, confirmText, onConfirmClickListener, cancelText, onCancelClickListener, onDismissListener);
    }

    public static void showConfirmCancelDialog(Context context, String title, String message, String confirmText,
                                               CustomDialog.OnConfirmClickListener onConfirmClickListener,
                                               String cancelText,
                                               CustomDialog.OnCancelClickListener onCancelClickListener,
                                               DialogInterface.OnDismissListener onDismissListener) {
        // Same build-then-show sequence as showOkDialog, but with the confirm and cancel setters
        // instead of the OK ones.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder
                .setTitle(title)
                .setMessage(message)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setOnCancelClickListener(onCancelClickListener)
                .setOnConfirmClickListener(onConfirmClickListener)
                .setOnDismissListener(onDismissListener);
        builder.build().show();
    }

}
