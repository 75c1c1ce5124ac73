/*
 * Ordered list of Page objects built one page at a time by addPage; getPage returns null for any
 * index outside 0 to getPageCount()-1.
 */
package com.cyvonex.classppt.model;

import java.util.ArrayList;
import java.util.List;

public class SlideDeck {
    private List<Page> pages = new ArrayList<>();

    public SlideDeck() {
    }

    /**
     * The first and third arguments become main URLs and the second and fourth thumbnails, in that
     * order. Null arguments are skipped, so a page may end up with one or no URL of either kind.
     */
    public void addPage(String url, String url2, String url3, String url4) {
        Page page = new Page();
        if (url != null) {
            page.addMainUrl(url);
        }

        if (url3 != null) {
            page.addMainUrl(url3);
        }

        if (url2 != null) {
            page.addThumbnailUrl(url2);
        }

        if (url4 != null) {
            page.addThumbnailUrl(url4);
        }

        pages.add(page);
    }

    public Page getPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return null;
        }
        return pages.get(index);
    }

    public int getPageCount() {
        return pages.size();
    }
}
