// Stand-in for com.dd.crop TextureVideoView (the center-crop video view), which was never published.
package com.dd.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A TextureView that plays one video with MediaPlayer, scaled to fill the view (center crop), and
 * reports preparation and the end of playback to its listener. Playback starts once both the data
 * source is prepared and the surface is available.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Playback events. */
    public interface MediaPlayerListener {
        void onVideoPrepared();

        void onVideoEnd();
    }

    /** Receives the view's log lines. */
    public interface LogCallback {
        void log(String message);
    }

    private MediaPlayer mediaPlayer;
    private MediaPlayerListener listener;
    private LogCallback logCallback;
    private boolean prepared;
    private boolean playRequested;
    private boolean surfaceReady;
    private float videoWidth;
    private float videoHeight;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setLogCallback(LogCallback logCallback) {
        this.logCallback = logCallback;
    }

    private void log(String message) {
        if (logCallback != null) {
            logCallback.log(message);
        }
    }

    public void setDataSource(Context context, Uri uri) {
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    updateTextureViewSize();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    log("video end");
                    if (listener != null) {
                        listener.onVideoEnd();
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    log("video prepared");
                    if (listener != null) {
                        listener.onVideoPrepared();
                    }
                    startIfReady();
                }
            });
            if (surfaceReady) {
                mediaPlayer.setSurface(new Surface(getSurfaceTexture()));
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            log("cannot play " + uri + ": " + e);
            release();
            if (listener != null) {
                listener.onVideoEnd();
            }
        }
    }

    /** Starts playback now, or as soon as the video is prepared and the surface exists. */
    public void play() {
        playRequested = true;
        startIfReady();
    }

    public void pause() {
        playRequested = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops playback and releases the player. */
    public void stop() {
        playRequested = false;
        release();
    }

    private void startIfReady() {
        if (playRequested && prepared && surfaceReady && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            log("video start");
            mediaPlayer.start();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void updateTextureViewSize() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        float scaleX = videoWidth * scale / viewWidth;
        float scaleY = videoHeight * scale / viewHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, viewWidth / 2, viewHeight / 2);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceReady = true;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surfaceTexture));
        }
        updateTextureViewSize();
        startIfReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateTextureViewSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
