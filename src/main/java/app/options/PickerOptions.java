/*
 * Keeps one shared, mutable set of image-picker settings in public fields. getInstance returns the
 * singleton, and newInstance resets every field to its default before returning that same object.
 * The boolean helpers derive their answers from whatever values the fields hold when they are
 * called.
 */
package app.options;

import androidx.annotation.StyleRes;

import app.imagepicker.ThumbnailLoader;
import app.imageloader.GlideImageLoader;

import com.dralerex.truckloads.R;

import app.config.CameraConfig;
import app.config.UiConfig;

import java.util.List;
import java.util.Set;

import app.media.MediaTypes;

import app.imageengine.ImageLoader;

/**
 * Shared picker options; {@link #newInstance()} resets them to their defaults.
 */
public final class PickerOptions {

    public boolean showGallery;
    @StyleRes
    public int theme;
    public int mode;
    public int altMode;
    public int altSource;
    public List<ThumbnailLoader> items;
    public boolean multiSelect;
    /**
     * -1 means no limit
     */
    public int limit;
    public boolean disabled;
    public ImageLoader loader;
    public int spanCount;
    public int padding;
    public float ratio;
    public boolean useDefaults;
    public Set<MediaTypes> sets;
    public boolean useCache;
    public Notice notice;
    public UiConfig uiConfig;
    public CameraConfig cameraConfig;
    public boolean autoRotate;
    public int maxSelect;
    public boolean compressEnabled;
    public boolean cropEnabled;

    /**
     * This is not a fresh object: each call resets and returns the shared singleton, so options
     * set earlier through any reference are lost.
     */
    public static PickerOptions newInstance() {
        PickerOptions options = PickerOptions.getInstance();
        options.applyDefaults();
        return options;
    }

    private void applyDefaults() {

        sets = null;
        showGallery = true;
        useDefaults = false;

        theme = R.style.a;

        limit = 0;
        disabled = false;
        mode = 1;
        altMode = 0;
        altSource = 0;

        items = null;
        multiSelect = false;

        notice = null;
        uiConfig = null;
        cameraConfig = null;

        spanCount = 3;
        padding = 0;
        ratio = 0.5f;

        loader = new GlideImageLoader();

        cropEnabled = true;

        compressEnabled = false;
        autoRotate = false;
        maxSelect = Integer.MAX_VALUE;
        useCache = true;
    }

    private static final class SingletonHolder {
        private static final PickerOptions instance = new PickerOptions();
    }

    private PickerOptions() {}

    /**
     * With the default limit of 0 this returns true; it is false only when the limit is exactly
     * -1.
     */
    public boolean isLimited() { return limit != -1; }

    public static PickerOptions getInstance() { return SingletonHolder.instance; }

    public boolean isDefaultSelected() {
        // This needs an exact match with the default types, while the next two checks accept any
        // subset of their group. All three are false while useDefaults is false, as it is after a
        // reset.
        return useDefaults && MediaTypes.defaultTypes().equals(sets);
    }

    public boolean isGroupSelected() {
        return useDefaults && MediaTypes.groupTypes().containsAll(sets);
    }

    public boolean isAllSelected() {
        return useDefaults && MediaTypes.allTypes().containsAll(sets);
    }

    /**
     * True when the options are enabled and either mode is 1 or both alternates are 1. For
     * example, mode 0 with altMode 1 and altSource 1 gives true, but altSource 0 gives false.
     */
    public boolean isCompact() {
        return !disabled && (mode == 1 ||
                (altMode == 1 && altSource == 1));
    }

}
