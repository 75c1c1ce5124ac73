/*
 * Callback an observer implements to react when the theme is updated.
 */
package com.cyvonex.skin.listener;

public interface ISkinUpdate {
    void onThemeUpdate();
}
