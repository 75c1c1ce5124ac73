package com.cyvonex.media.recorder.video.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.WindowManager;

import com.cyvonex.log.Logger;

import java.io.IOException;

/**
 * The camera's live picture. Once its surface exists it opens the front or back camera, reports
 * the camera to its delegate and, when the preview runs, says it is ready.
 */
public class CameraView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final Point displaySize = new Point();

    private boolean front;
    private CameraPreview session;
    private CameraViewDelegate delegate;
    private SurfaceTexture surface;

    public interface CameraViewDelegate {
        void onCameraCreated(Camera camera);

        void onCameraInit();
    }

    public CameraView(Context context, boolean front) {
        super(context);
        this.front = front;
        setSurfaceTextureListener(this);
    }

    /** Keeps the display size that previews are sized to; called at start and on rotation. */
    public static void checkDisplaySize(Context context, Configuration newConfig) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getSize(displaySize);
        }
    }

    public void setDelegate(CameraViewDelegate delegate) {
        this.delegate = delegate;
    }

    public CameraPreview getCameraSession() {
        return session;
    }

    public void switchCamera() {
        front = !front;
        destroy(false, null);
        if (surface != null) {
            openCamera();
        }
    }

    /** Releases the camera, then runs the given action. */
    public void destroy(boolean async, Runnable after) {
        if (session != null) {
            session.release();
            session = null;
        }
        if (after != null) {
            after.run();
        }
    }

    private void openCamera() {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        session = new CameraPreview(cameraId, front);
        try {
            Camera camera = session.open(surface, displaySize.x > 0 ? displaySize.x : getWidth(),
                    displaySize.y > 0 ? displaySize.y : getHeight());
            if (delegate != null) {
                delegate.onCameraCreated(camera);
                delegate.onCameraInit();
            }
        } catch (IOException | RuntimeException e) {
            Logger.error("CameraView", "open camera failed", e);
            session.release();
            session = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = surface;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        destroy(false, null);
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
