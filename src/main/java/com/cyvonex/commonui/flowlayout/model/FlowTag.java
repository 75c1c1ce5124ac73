package com.cyvonex.commonui.flowlayout.model;

/**
 * One tag of a FlowLayout: its text and its colours as "#RRGGBB" strings.
 */
public class FlowTag {
    private final String text;
    private final String textColor;
    private final String backgroundColor;

    public FlowTag(String text, String textColor, String backgroundColor) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
