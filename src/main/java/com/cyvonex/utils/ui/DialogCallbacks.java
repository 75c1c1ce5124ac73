/*
 * Turns one object with three abstract callbacks into the separate click and dismiss listener
 * types that Android dialogs take. Each getter returns a new listener that passes its arguments to
 * the matching method.
 */
package com.cyvonex.utils.ui;

import android.content.DialogInterface;

public abstract class DialogCallbacks {

    public DialogInterface.OnClickListener getPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The int passed in is the clicked button's constant, such as
                // DialogInterface.BUTTON_POSITIVE.
                onPositive(dialogInterface, i);
            }
        };
    }

    public abstract void onPositive(DialogInterface dialog, int which);

    public DialogInterface.OnClickListener getNegativeListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onNegative(dialogInterface, i);
            }
        };
    }

    public abstract void onNegative(DialogInterface dialog, int which);

    public DialogInterface.OnDismissListener getDismissListener() {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDismiss2(dialogInterface);
            }
        };
    }

    /**
     * Runs on every dismissal, including after a button click, because AlertDialog closes itself
     * once a button's listener has run.
     */
    public abstract void onDismiss2(DialogInterface dialog);

}
