package com.cyvonex.commonui.zxing.barcodesscanner;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvonex.commonui.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.Arrays;

/**
 * A QR code scanner: reads the back camera's preview frames and hands every code it decodes to the
 * callback, with a status line and a network error line over it.
 */
public class DecoratedBarcodeView extends FrameLayout implements Camera.PreviewCallback {
    private final TextView statusView;
    private final TextView networkErrorView;
    private BarcodeCallback callback;
    private Camera camera;

    public DecoratedBarcodeView(Context context) {
        this(context, null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusView = addLine(R.string.commonui_scan_status, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        networkErrorView = addLine(R.string.commonui_network_error_tip, Gravity.CENTER);
        networkErrorView.setVisibility(GONE);
    }

    private TextView addLine(int text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void decodeContinuous(BarcodeCallback callback) {
        this.callback = callback;
    }

    public void showNetworError() {
        networkErrorView.setVisibility(VISIBLE);
    }

    public void hideNetworkError() {
        networkErrorView.setVisibility(GONE);
    }

    public void hideStatusView() {
        statusView.setVisibility(GONE);
    }

    void resume() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera = null;
        }
    }

    void pause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (callback == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            final Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.possibleResultPoints(Arrays.asList(result.getResultPoints()));
                        callback.barcodeResult(new BarcodeResult(result));
                    }
                }
            });
        } catch (ReaderException ignored) {
            // no code in this frame
        }
    }
}
