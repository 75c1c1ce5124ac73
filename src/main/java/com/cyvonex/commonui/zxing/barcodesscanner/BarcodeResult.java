package com.cyvonex.commonui.zxing.barcodesscanner;

import com.google.zxing.Result;

/**
 * A code decoded from a camera frame.
 */
public class BarcodeResult {
    private final Result result;

    public BarcodeResult(Result result) {
        this.result = result;
    }

    public String getText() {
        return result.getText();
    }
}
