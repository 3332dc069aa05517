// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the back camera (android.hardware.Camera): opens it, shows the preview on a
 * PreviewSurfaceView, passes each preview frame on, focuses where tapped and takes JPEG photos.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private static final String TAG = "CameraManager";

    /** Camera events. */
    public interface Callback {
        void onCameraReady();

        void onCameraFailure();

        void onPreviewFrame(byte[] data, int previewFormat, int outputRotation, int finalRotation);

        void onPictureTaken(int imageRotation, File imageFile);

        void onShutterTriggered();
    }

    private final Activity activity;
    private final Callback callback;
    private Camera camera;
    private int cameraId = -1;
    private boolean previewing;
    private int jpegQuality = 90;

    public CameraManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Opens the back camera; the callback hears onCameraReady, or onCameraFailure. */
    public void initializeCamera() {
        if (camera != null) {
            callback.onCameraReady();
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId < 0) {
                throw new IllegalStateException("no back camera");
            }
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setJpegQuality(jpegQuality);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open the camera", e);
            releaseCamera();
            callback.onCameraFailure();
            return;
        }
        callback.onCameraReady();
    }

    /** Degrees the preview is turned to show upright on the current display. */
    public int getCameraDisplayOrientation() {
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public void startPreview(PreviewSurfaceView surfaceView) {
        if (camera == null || previewing) {
            return;
        }
        try {
            final int rotation = getCameraDisplayOrientation();
            camera.setDisplayOrientation(rotation);
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size != null && size.height > 0) {
                boolean turned = rotation % 180 != 0;
                surfaceView.setPreviewAspectRatio(turned ? (float) size.height / size.width : (float) size.width / size.height);
            }
            camera.setPreviewDisplay(surfaceView.getHolder());
            final int format = camera.getParameters().getPreviewFormat();
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    callback.onPreviewFrame(data, format, rotation, rotation);
                }
            });
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot start the preview", e);
            callback.onCameraFailure();
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewing = false;
    }

    public void releaseCamera() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Takes a photo into the file; false when the preview is not running. */
    public boolean takePhoto(final File outputFile, boolean forceFlash) {
        if (camera == null || !previewing) {
            return false;
        }
        final int rotation = getCameraDisplayOrientation();
        camera.setPreviewCallback(null);
        camera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                callback.onShutterTriggered();
            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                previewing = false;
                try (FileOutputStream out = new FileOutputStream(outputFile)) {
                    out.write(data == null ? new byte[0] : data);
                } catch (IOException e) {
                    Log.w(TAG, "cannot write " + outputFile, e);
                    callback.onCameraFailure();
                    return;
                }
                callback.onPictureTaken(rotation, outputFile);
            }
        });
        return true;
    }

    public void setJpegQuality(int quality) {
        jpegQuality = quality;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setJpegQuality(quality);
            camera.setParameters(parameters);
        }
    }

    public List<String> getAvailableFlashModes() {
        if (camera == null) {
            return Collections.emptyList();
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes == null ? Collections.<String>emptyList() : new ArrayList<>(modes);
    }

    public void setFlashMode(String flashMode) {
        if (camera != null && getAvailableFlashModes().contains(flashMode)) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }

    /** Steps to the next supported flash mode and returns it (null without flash). */
    public String toggleFlashMode() {
        List<String> modes = getAvailableFlashModes();
        if (modes.isEmpty()) {
            return null;
        }
        String current = camera.getParameters().getFlashMode();
        String next = modes.get((modes.indexOf(current) + 1) % modes.size());
        setFlashMode(next);
        return next;
    }

    /** Focuses on the point (relative to the preview, 0..1); the indicator shows the progress. */
    public void triggerAutoFocus(float x, float y, final FocusIndicator focusIndicator) {
        if (camera == null || !previewing) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                int centerX = (int) (x * 2000) - 1000;
                int centerY = (int) (y * 2000) - 1000;
                Rect area = new Rect(Math.max(-1000, centerX - 100), Math.max(-1000, centerY - 100),
                        Math.min(1000, centerX + 100), Math.min(1000, centerY + 100));
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            }
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            if (focusIndicator != null) {
                focusIndicator.onFocusStart();
            }
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (focusIndicator != null) {
                        focusIndicator.onFocusEnd(success);
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot focus", e);
        }
    }
}
