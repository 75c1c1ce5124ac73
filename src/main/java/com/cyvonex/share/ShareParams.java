package com.cyvonex.share;

import android.graphics.Bitmap;

/**
 * What to share and where: a link with its title, description and picture (an image url, or a
 * bitmap that wins over it), and the platform code (ShareActionAPI.FACEBOOK ...).
 */
public class ShareParams {
    public String link;
    public String title;
    public String desc;
    public String imgUrl;
    public Bitmap bitmap;
    public int platform;
}
