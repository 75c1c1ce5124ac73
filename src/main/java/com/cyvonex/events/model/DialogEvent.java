package com.cyvonex.events.model;

/**
 * The upgrade prompt, posted sticky by UpgradeChecker and shown by whichever screen is up.
 * updateTime is stored when the dialog closes and sent with the next check.
 */
public class DialogEvent {
    private final String title;
    private final String message;
    private final String url;
    private final String negativeText;
    private final String positiveText;
    private final boolean forceExit;
    private final long updateTime;

    public DialogEvent(String title, String message, String url, String negativeText, String positiveText,
                       boolean forceExit, long updateTime) {
        this.title = title;
        this.message = message;
        this.url = url;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.forceExit = forceExit;
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public boolean isForceExit() {
        return forceExit;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
