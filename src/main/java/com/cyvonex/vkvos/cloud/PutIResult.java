package com.cyvonex.vkvos.cloud;

/**
 * What a cloud reports about one upload.
 */
public interface PutIResult {
    /** Percent, 0 to 100. */
    void progress(float percent);

    void success(String url);

    void fail(String message);

    void pause();
}
