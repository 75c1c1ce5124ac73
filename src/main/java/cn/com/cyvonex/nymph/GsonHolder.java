package cn.com.cyvonex.nymph;

import com.google.gson.Gson;

/**
 * One Gson for the log uploader.
 */
public final class GsonHolder {

    public static final GsonHolder INSTANCE = new GsonHolder();

    public final Gson gson = new Gson();

    private GsonHolder() {
    }
}
