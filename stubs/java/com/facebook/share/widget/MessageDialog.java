// Stand-in for the Facebook SDK (no Facebook app or server here): a sign-in or share answers as the user cancelling.
package com.facebook.share.widget;

import android.app.Activity;

/** No Messenger is installed here, so no message dialog can show; a shown one is cancelled. */
public class MessageDialog extends ShareDialog {
    public MessageDialog(Activity activity) {
        super(activity);
    }
}
