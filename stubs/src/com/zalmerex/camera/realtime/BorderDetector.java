// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.camera.realtime;

import android.os.Handler;
import android.os.Looper;

import com.zalmerex.core.DocumentDetector;
import com.zalmerex.core.LicenseException;
import com.zalmerex.core.QuadStreamAnalyzer;

/**
 * Looks for the document outline in camera frames while enabled. Frame analysis is licensed, so
 * here each analysed frame reports the LicenseException as a failure (one frame in ten, at most).
 */
public class BorderDetector {

    /** Detection results and failures, on the main thread. */
    public interface BorderDetectorListener {
        void onBorderDetectionResult(QuadStreamAnalyzer.Result result);

        void onBorderDetectionFailure(Exception e);
    }

    private static final int FRAME_INTERVAL = 10;

    private final DocumentDetector documentDetector;
    private BorderDetectorListener listener;
    private boolean enabled;
    private int frameCount;

    public BorderDetector(DocumentDetector documentDetector) {
        this.documentDetector = documentDetector;
    }

    public void setAutoTriggerListener(BorderDetectorListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void reset() {
        frameCount = 0;
    }

    public void onPreviewFrame(byte[] data, int previewFormat, int outputRotation, int finalRotation) {
        if (!enabled || listener == null || frameCount++ % FRAME_INTERVAL != 0) {
            return;
        }
        final BorderDetectorListener target = listener;
        final Exception failure = new LicenseException("The scanner SDK licence is not valid: border detection is disabled.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onBorderDetectionFailure(failure);
            }
        });
    }
}
