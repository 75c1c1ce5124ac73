/*
 * Holds one slide's image URLs as two ordered lists, main images and thumbnails, filled through
 * the add methods and read back by index. Out-of-range reads return null instead of throwing, so
 * callers can loop up to the count and still check for null.
 */
package com.cyvonex.classppt.model;

import java.util.ArrayList;
import java.util.List;

public class Page {
    private List<String> mainUrls = new ArrayList<>();
    private List<String> thumbnailUrls = new ArrayList<>();

    public Page() {
    }

    public int getMainUrlCount() {
        return mainUrls.size();
    }

    public int getThumbnailUrlCount() {
        return thumbnailUrls.size();
    }

    public void addMainUrl(String url) {
        mainUrls.add(url);
    }

    public void addThumbnailUrl(String url) {
        thumbnailUrls.add(url);
    }

    public String getMainUrl(int index) {
        if (index < 0 || index >= getMainUrlCount()) {
            return null;
        }
        return mainUrls.get(index);
    }

    public String getThumbnailUrl(int index) {
        if (index < 0 || index >= getThumbnailUrlCount()) {
            return null;
        }
        return thumbnailUrls.get(index);
    }

}
