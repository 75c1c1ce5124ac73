package com.cyvonex.commonui.zxing.barcodesscanner;

import com.google.zxing.ResultPoint;

import java.util.List;

/**
 * Receives, on the main thread, every code decoded while scanning.
 */
public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);

    void possibleResultPoints(List<ResultPoint> resultPoints);
}
