/*
 * Builds and shows AlertDialog instances that the back button and outside touches cannot cancel,
 * so they close only through their buttons or a call to dismiss. The methods build on each other:
 * showAlert adds no title, showAlertWithButton supplies a no-op dismiss listener, and the callback
 * variants unpack a DialogCallbacks into three listeners. The custom-view variants attach click
 * handlers to buttons inside the caller's layout; each handler dismisses the dialog and then
 * delegates.
 */
package com.cyvonex.utils.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {
    private DialogUtils() {
    }

    public static void showAlert(Context context, String message,
                                 String positive) {
        // A null title makes the dialog show only a message.
        showAlertWithButton(context, null, message, positive);
    }

    public static void showAlertWithButton(Context context, String title,
                                           String message, String button) {
        // The dismiss listener does nothing, so the caller is not told when the dialog closes.
        showAlertWithDismiss(context, title, message, button,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
    }

    /**
     * The title is set only when it is non-empty, so null or "" gives a message-only dialog. The
     * button's listener does nothing, but AlertDialog still closes after the click and then calls
     * dismissListener.
     */
    public static void showAlertWithDismiss(Context context, String title,
                                            String message, String button,
                                            DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        builder.setPositiveButton(button,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setOnDismissListener(dismissListener);
        // Turns off closing by the back button or an outside touch.
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The same as showTitledTwoButtonDialog without a title. Either click listener may be null,
     * and that button then only closes the dialog.
     */
    public static void showTwoButtonDialog(Context context, String message,
                                           String positiveTxt,
                                           DialogInterface.OnClickListener positive,
                                           String negativeTxt,
                                           DialogInterface.OnClickListener negative,
                                           DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);

        builder.setPositiveButton(positiveTxt, positive);
        builder.setNegativeButton(negativeTxt, negative);
        builder.setOnDismissListener(dismissListener);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void showTitledTwoButtonDialog(Context context, String title,
                                                 String message, String positiveTxt,
                                                 DialogInterface.OnClickListener onPositive,
                                                 String negativeTxt,
                                                 DialogInterface.OnClickListener onNegative,
                                                 DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The title is set unconditionally, unlike in showAlertWithDismiss, which skips empty
        // titles.
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(positiveTxt, onPositive);
        builder.setNegativeButton(negativeTxt, onNegative);
        builder.setOnDismissListener(dismissListener);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * An empty BitmapDrawable draws nothing, so only the custom view's own background stays
     * visible. When transparent is false the window keeps its default dialog background.
     */
    private static void applyTransparentBackground(Context context,
                                                   boolean transparent, AlertDialog alertDialog) {
        if (transparent) {
            Window w = alertDialog.getWindow();
            if (w != null) {
                w.setBackgroundDrawable(new BitmapDrawable());
            }
        }
    }

    public static void showTitledDialogWithCallbacks(Context context,
                                                     String title, String message, String positiveTxt,
                                                     String negativeTxt, DialogCallbacks callbacks) {
        // After a button click, the matching callback runs first and onDismiss2 follows when the
        // dialog closes itself.
        showTitledTwoButtonDialog(context, title, message, positiveTxt,
                callbacks.getPositiveListener(), negativeTxt,
                callbacks.getNegativeListener(), callbacks.getDismissListener());
    }

    public static void showDialogWithCallbacks(Context context, String message,
                                               String positiveTxt, String negativeTxt,
                                               DialogCallbacks callbacks) {
        showTwoButtonDialog(context, message, positiveTxt,
                callbacks.getPositiveListener(), negativeTxt,
                callbacks.getNegativeListener(), callbacks.getDismissListener());
    }

    /**
     * Like showAlertWithDismiss with no title; the empty click listener leaves closing to
     * AlertDialog, which then calls dismissListener.
     */
    public static void showMessageWithDismiss(Context context, String message,
                                              String button,
                                              DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);

        builder.setPositiveButton(button,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setOnDismissListener(dismissListener);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * posButton and negButton are view IDs inside customView. If either ID is missing,
     * findViewById returns null and setOnClickListener throws NullPointerException. The builder
     * adds no buttons, so these two views are the user's only way to close the dialog.
     */
    public static void showCustomViewDialog(Context context, View customView,
                                            int posButton, final View.OnClickListener posListener,
                                            int negButton, final View.OnClickListener negListener,
                                            DialogInterface.OnDismissListener dismissListener, boolean isTransparent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(customView);
        builder.setOnDismissListener(dismissListener);
        builder.setCancelable(false);
        // The dialog is created before it is shown, so its window can be styled and the click
        // handlers can capture it.
        final AlertDialog alertDialog = builder.create();

        applyTransparentBackground(context, isTransparent, alertDialog);

        View view = customView.findViewById(posButton);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss dialog first for being safe, even if any exception in onClick of listener,
                // otherwise you can not dismiss the dialog .
                alertDialog.dismiss();
                // With a null listener the button only closes the dialog; otherwise the listener
                // receives the clicked view.
                if (posListener != null) {
                    posListener.onClick(view);
                }
            }
        });
        // The variable is reused for the negative button, which is wired in the same way.
        view = customView.findViewById(negButton);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss dialog first for being safe, even if any exception in onClick of listener,
                // otherwise you can not dismiss the dialog .
                alertDialog.dismiss();
                if (negListener != null) {
                    negListener.onClick(view);
                }
            }
        });

        // Shown only after both handlers are attached.
        alertDialog.show();
    }

    /**
     * A single-button version with no transparency option. posButton must exist in customView, or
     * findViewById returns null and the next call throws.
     */
    public static void showCustomViewSingleButton(Context context, View customView,
                                                  int posButton, final View.OnClickListener posListener,
                                                  DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(customView);
        builder.setOnDismissListener(dismissListener);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();

        View view = customView.findViewById(posButton);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss dialog first for being safe, even if any exception in onClick of listener,
                // otherwise you can not dismiss the dialog .
                alertDialog.dismiss();
                if (posListener != null) {
                    posListener.onClick(view);
                }
            }
        });

        alertDialog.show();
    }
}
