package com.zalmerex.camera;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dralerex.truckloads.R;
import com.zalmerex.camera.realtime.BorderDetector;
import com.zalmerex.camera.realtime.OverlayView;
import com.zalmerex.core.DocumentDetector;
import com.zalmerex.core.QuadStreamAnalyzer;
import com.zalmerex.core.RotationAngle;

import java.io.File;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ScanFragment extends Fragment {

    private CameraManager cameraManager;
    private PreviewSurfaceView previewSurfaceView;
    private OverlayView overlayView;
    private FocusIndicator focusIndicator;

    /**
     * Automatically detect borders of the scanned document
     */
    private BorderDetector borderDetector;

    /**
     * Forward some camera callbacks
     */
    private CameraManager.Callback cameraManagerCallback;

    /**
     * Let the library user know about the various states of the border detector
     */
    private BorderDetector.BorderDetectorListener borderDetectorListener;

    /**
     * Display an animation on the overlay everytime the camera is triggered in auto trigger mode
     */
    private boolean autoTriggerAnimationEnabled = false;

    /**
     * Enable or disable border detection
     */
    private boolean realTimeDetectionEnabled = true;

    /**
     * The color of the overlay (as an int)
     */
    private int overlayColor = Color.WHITE;

    /**
     * Whether the camera is ready to start the preview
     */
    private boolean cameraReady = false;

    /**
     * Wait for the preview surface view to be ready before starting the preview
     */
    private boolean surfaceViewReady = false;

    /**
     * Forward events from the BorderDetector to the overlay and the listener
     */
    private class AutoTriggerListener implements BorderDetector.BorderDetectorListener {
        @Override
        public void onBorderDetectionResult(QuadStreamAnalyzer.Result result) {
            // The overlay is updated on every result, even when no borderDetectorListener is set.
            overlayView.updateBorder(result, autoTriggerAnimationEnabled);

            if(borderDetectorListener != null) {
                borderDetectorListener.onBorderDetectionResult(result);
            }
        }

        @Override
        public void onBorderDetectionFailure(Exception e) {
            if(borderDetectorListener != null) {
                borderDetectorListener.onBorderDetectionFailure(e);
            }
        }
    }

    /**
     * Interface to communicate with the parent activity or fragment.
     */
    public interface CameraCallbackProvider {
        CameraManager.Callback getCameraManagerCallback();
    }

    private class CameraCallback implements CameraManager.Callback {

        @Override
        public void onCameraReady() {
            cameraReady = true;

            // The overlay quadrangle is rotated by the camera display orientation so the detected
            // borders line up with the preview as it is shown on screen.
            overlayView.setQuadrangleRotationAngle(RotationAngle.fromDegrees(cameraManager.getCameraDisplayOrientation()));

            // set a touch event listener to manually focus the camera on demand
            previewSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Only the finger lift triggers focus, so a drag produces one focus request
                    // and not one per move event.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Get the coordinates of the tap relative to the preview size
                        float xPos = motionEvent.getX() / previewSurfaceView.getWidth();
                        float yPos = motionEvent.getY() / previewSurfaceView.getHeight();

                        // Display the focus indicator at the location that was tapped
                        if (focusIndicator != null) {
                            focusIndicator.setPosition((int) motionEvent.getX(), (int) motionEvent.getY());
                        }
                        // Then focus on this position
                        cameraManager.triggerAutoFocus(xPos, yPos, focusIndicator);
                    }

                    // Tell the system the event was handled
                    return true;
                }
            });

            setPreviewEnabled(true);

            if(cameraManagerCallback != null) {
                cameraManagerCallback.onCameraReady();
            }
        }

        @Override
        public void onCameraFailure() {
            if(cameraManagerCallback != null) {
                cameraManagerCallback.onCameraFailure();
            }
        }

        @Override
        public void onPreviewFrame(byte[] data, int previewFormat, int outputRotation, int finalRotation) {
            // Every preview frame goes to the border detector before it is forwarded to the host
            // callback.
            borderDetector.onPreviewFrame(data, previewFormat, outputRotation, finalRotation);

            if(cameraManagerCallback != null) {
                cameraManagerCallback.onPreviewFrame(data, previewFormat, outputRotation, finalRotation);
            }
        }

        @Override
        public void onPictureTaken(int imageRotation, File imageFile) {
            // After a capture, the preview and border detection stay stopped until
            // setPreviewEnabled(true) is called again.
            setPreviewEnabled(false);

            if(cameraManagerCallback != null) {
                cameraManagerCallback.onPictureTaken(imageRotation, imageFile);
            }
        }

        @Override
        public void onShutterTriggered() {
            if(cameraManagerCallback != null) {
                cameraManagerCallback.onShutterTriggered();
            }
        }
    }

    private class PreviewSurfaceViewCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            surfaceViewReady = true;
            setPreviewEnabled(true);
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            surfaceViewReady = false;
            setPreviewEnabled(false);
        }
    }

    public ScanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Create the border detector
        DocumentDetector documentDetector = DocumentDetector.create(context, DocumentDetector.Mode.FAST);
        borderDetector = new BorderDetector(documentDetector);
        borderDetector.setAutoTriggerListener(new AutoTriggerListener());

        // The callback provider is looked up in the host activity first, then in the parent
        // fragment. If neither implements CameraCallbackProvider, attaching fails with a
        // ClassCastException.
        CameraCallbackProvider callbackProvider;
        if(context instanceof CameraCallbackProvider) {
            // Activity that implements CameraCallbackProvider
            callbackProvider = (CameraCallbackProvider) context;
        } else if(getParentFragment() != null && getParentFragment() instanceof CameraCallbackProvider) {
            // Parent fragment that implements CameraCallbackProvider
            callbackProvider = (CameraCallbackProvider) getParentFragment();
        } else {
            throw new ClassCastException("Parent activity or parent fragment must implement " + CameraCallbackProvider.class.getSimpleName());
        }
        cameraManagerCallback = callbackProvider.getCameraManagerCallback();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scan_fragment, container, false);
        previewSurfaceView = view.findViewById(R.id.preview_surface_view);
        previewSurfaceView.getHolder().addCallback(new PreviewSurfaceViewCallback());

        overlayView = view.findViewById(R.id.overlay_surface);
        // White is the default, so only a color set through setOverlayColor before the view
        // existed is applied here. A color explicitly set to white is not re-applied, but it
        // matches the default anyway.
        if(overlayColor != Color.WHITE) {
            // Apply a color that was set before the view was created
            overlayView.setOverlayColor(overlayColor);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The manager is kept across view re-creation, so the same CameraManager instance lives
        // for the whole life of the fragment object.
        if(cameraManager == null) {
            cameraManager = new CameraManager(requireActivity(), new CameraCallback());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // This flag is cleared before the preview is stopped, so a surfaceCreated arriving after
        // the pause cannot restart the preview until onCameraReady fires again.
        cameraReady = false;

        if(previewSurfaceView != null) {
            // The tap-to-focus listener uses cameraManager, and the camera is released below. The
            // listener is added again in onCameraReady.
            previewSurfaceView.setOnTouchListener(null);
        }

        setPreviewEnabled(false);
        // Releasing happens after stopPreview so the preview is never running on a released
        // camera.
        cameraManager.releaseCamera();
    }

    public void setOverlayColor(@ColorInt int color) {
        overlayColor = color;

        if(overlayView != null) {
            overlayView.setOverlayColor(color);
        }
    }

    public void setOverlayColorResource(@ColorRes int colorRes) {
        setOverlayColor(ContextCompat.getColor(requireContext(), colorRes));
    }

    public void setPreviewEnabled(boolean starting) {
        // Camera and surface callbacks also call this method, so this check makes every preview
        // start or stop, and every border detection change, happen on the main thread; a call from
        // another thread throws before any state changes.
        if(Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("This method must be called from the main thread");
        }

        if(starting) {
            // The preview starts only after both the camera and the surface are ready, whichever
            // comes second. Each of onCameraReady and surfaceCreated calls this method, so the
            // second of the two to arrive starts the preview.
            if(cameraReady && surfaceViewReady) {
                cameraManager.startPreview(previewSurfaceView);
            }
        } else {
            cameraManager.stopPreview();
        }

        // Detection follows the preview state, but only while realTimeDetectionEnabled is true. A
        // change made through setRealTimeDetectionEnabled applies only at the next call of this
        // method.
        enableBorderDetection(starting && realTimeDetectionEnabled);
    }

    /**
     * Start or stop border detection
     */
    private void enableBorderDetection(boolean starting) {
        borderDetector.setEnabled(starting);
        overlayView.setDisplayQuad(starting);
    }

    /**
     * Take a picture to the specified file
     *
     * @param outputFile the file to save the image to
     * @return true if the picture has been taken, false if not
     */
    public boolean takePicture(File outputFile) {
        // With this overload, forceFlash is always true.
        return takePicture(outputFile, true);
    }

    /**
     * Take a picture to the specified file
     *
     * @param outputFile the file to save the image to
     * @param forceFlash flag passed to the camera manager when taking the photo
     * @return true if the picture has been taken, false if not
     */
    public boolean takePicture(File outputFile, boolean forceFlash) {
        // Detection and the quad display are turned off before capture, whether or not takePhoto
        // succeeds.
        enableBorderDetection(false);
        return cameraManager.takePhoto(outputFile, forceFlash);
    }

    /**
     * Set the JPEG quality of the pictures taken
     */
    public void setJpegQuality(int quality) {
        cameraManager.setJpegQuality(quality);
    }

    /**
     * Set the current flash mode
     */
    public void setFlashMode(String flashMode) {
        cameraManager.setFlashMode(flashMode);
    }

    public void setAutoTriggerAnimationEnabled(boolean autoTriggerAnimationEnabled) {
        this.autoTriggerAnimationEnabled = autoTriggerAnimationEnabled;
    }

    public void setBorderDetectorListener(BorderDetector.BorderDetectorListener listener) {
        borderDetectorListener = listener;
    }

    public void setRealTimeDetectionEnabled(boolean enabled) {
        realTimeDetectionEnabled = enabled;
    }

    public boolean isRealTimeBorderDetectionEnabled() {
        // This reports the detector's current state, not the realTimeDetectionEnabled setting, so
        // it returns false while the preview is stopped.
        return borderDetector.isEnabled();
    }

    public void setFocusIndicator(FocusIndicator focusIndicator) {
        this.focusIndicator = focusIndicator;
    }

    public String toggleFlashMode() {
        return cameraManager.toggleFlashMode();
    }

    public void setPreviewAspectFill(boolean aspectFill) {
        // This throws if it is called before onCreateView has set previewSurfaceView.
        previewSurfaceView.setAspectFill(aspectFill);
    }

    public void initializeCamera() {
        cameraManager.initializeCamera();
    }

    public void resetBorderDetection() {
        borderDetector.reset();
    }

    public List<String> getAvailableFlashModes() {
        return cameraManager.getAvailableFlashModes();
    }
}
