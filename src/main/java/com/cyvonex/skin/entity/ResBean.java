package com.cyvonex.skin.entity;

/**
 * One skin resource of android_skin_new.json: its type ("image" or "color") and value (an image
 * file of the group's folder, or a colour such as "#FF6600").
 */
public class ResBean {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
