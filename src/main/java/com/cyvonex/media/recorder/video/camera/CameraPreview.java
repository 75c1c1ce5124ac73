package com.cyvonex.media.recorder.video.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * One open camera showing its preview on a surface: the session that recording runs on.
 */
public class CameraPreview {
    private final int cameraId;
    private final boolean front;
    private Camera camera;

    CameraPreview(int cameraId, boolean front) {
        this.cameraId = cameraId;
        this.front = front;
    }

    /** Opens the camera and starts its preview on the surface, sized to fit the display. */
    Camera open(SurfaceTexture surface, int displayWidth, int displayHeight) throws IOException {
        camera = Camera.open(cameraId);
        Camera.Parameters params = camera.getParameters();
        Camera.Size size = bestSize(params.getSupportedPreviewSizes(), displayWidth, displayHeight);
        if (size != null) {
            params.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(params);
        camera.setDisplayOrientation(90);
        camera.setPreviewTexture(surface);
        camera.startPreview();
        return camera;
    }

    /** The largest preview size whose long side fits the display's long side. */
    private static Camera.Size bestSize(List<Camera.Size> sizes, int displayWidth, int displayHeight) {
        if (sizes == null) {
            return null;
        }
        int limit = Math.max(displayWidth, displayHeight);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.max(size.width, size.height) <= limit && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isFront() {
        return front;
    }

    void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
