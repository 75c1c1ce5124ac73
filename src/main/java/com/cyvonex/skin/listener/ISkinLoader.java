/*
 * Subject side of a skin observer pattern: attach, detach, then notify observers.
 */
package com.cyvonex.skin.listener;

import android.content.Context;

public interface ISkinLoader {

    void attach(ISkinUpdate observer);

    void detach(ISkinUpdate observer);

    void notifySkinUpdate(Context context);
}
