/*
 * Keeps one page's images, crop corners, filter and curvature flag, and derives both image file
 * names from a single id. The parcel therefore carries only the id and a flag for whether an
 * enhanced image exists, and the parcel constructor rebuilds the ScanImage objects from those
 * names. getProcessedImage creates the enhanced image on first use, and from then on getImage
 * returns it instead of the original.
 */
package com.dralerex.truckloads.view.scan.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.zalmerex.core.FilterType;
import com.zalmerex.core.Quadrangle;

import java.util.UUID;

/**
 * One scanned page: the photo as taken, the enhanced (cropped and filtered) image once it has been
 * processed, the corners used for the crop and the filter applied.
 */
public class ScanPage implements Parcelable {
    /**
     * Random per page and final; it names both image files, as the id plus _original.jpg or
     * _enhanced.jpg.
     */
    private final String id;
    private final ScanImage originalImage;
    @Nullable
    private ScanImage enhancedImage;
    @Nullable
    private Quadrangle quadrangle;
    private FilterType filterType = FilterType.COLOR;
    private boolean curvatureCorrectionEnabled;

    public ScanPage() {
        id = UUID.randomUUID().toString();
        originalImage = new ScanImage(id + "_original.jpg");
    }

    protected ScanPage(Parcel in) {
        id = in.readString();
        originalImage = new ScanImage(id + "_original.jpg");
        // The reads follow writeToParcel: id, enhanced flag, corner flag, four points when
        // present, filter name, curvature flag.
        if (in.readInt() == 1) {
            enhancedImage = new ScanImage(id + "_enhanced.jpg");
        }
        if (in.readInt() == 1) {
            // Java evaluates arguments left to right, so the four points are read, and passed on,
            // in the order they were written: top-left, top-right, bottom-right, bottom-left.
            quadrangle = new Quadrangle(readPoint(in), readPoint(in), readPoint(in), readPoint(in));
        }
        // name() on write and valueOf on read round-trip the enum by its constant name.
        filterType = FilterType.valueOf(in.readString());
        curvatureCorrectionEnabled = in.readInt() == 1;
    }

    public ScanImage getOriginalImage() {
        return originalImage;
    }

    @Nullable
    public ScanImage getEnhancedImage() {
        return enhancedImage;
    }

    public void setEnhancedImage(@Nullable ScanImage enhancedImage) {
        this.enhancedImage = enhancedImage;
    }

    /**
     * Where processing writes its output; it becomes the page's enhanced image.
     */
    public ScanImage getProcessedImage() {
        // Created on the first call with the same name the parcel constructor uses, then kept;
        // getImage returns it from then on.
        if (enhancedImage == null) {
            enhancedImage = new ScanImage(id + "_enhanced.jpg");
        }
        return enhancedImage;
    }

    /**
     * The image the page shows: the enhanced one once there is one, else the photo.
     */
    public ScanImage getImage() {
        return enhancedImage != null ? enhancedImage : originalImage;
    }

    @Nullable
    public Quadrangle getQuadrangle() {
        return quadrangle;
    }

    public void setQuadrangle(@Nullable Quadrangle quadrangle) {
        this.quadrangle = quadrangle;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public boolean getCurvatureCorrectionEnabled() {
        return curvatureCorrectionEnabled;
    }

    public void setCurvatureCorrectionEnabled(boolean curvatureCorrectionEnabled) {
        this.curvatureCorrectionEnabled = curvatureCorrectionEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Only whether an enhanced image exists is written, not the image; its file name follows
        // from the id.
        dest.writeInt(enhancedImage != null ? 1 : 0);
        dest.writeInt(quadrangle != null ? 1 : 0);
        if (quadrangle != null) {
            writePoint(dest, quadrangle.topLeft);
            writePoint(dest, quadrangle.topRight);
            writePoint(dest, quadrangle.bottomRight);
            writePoint(dest, quadrangle.bottomLeft);
        }
        dest.writeString(filterType.name());
        dest.writeInt(curvatureCorrectionEnabled ? 1 : 0);
    }

    private static PointF readPoint(Parcel in) {
        return new PointF(in.readFloat(), in.readFloat());
    }

    /**
     * Each point is two floats, x then y, matching readPoint.
     */
    private static void writePoint(Parcel dest, PointF point) {
        dest.writeFloat(point.x);
        dest.writeFloat(point.y);
    }

    public static final Creator<ScanPage> CREATOR = new Creator<ScanPage>() {
        @Override
        public ScanPage createFromParcel(Parcel in) {
            return new ScanPage(in);
        }

        @Override
        public ScanPage[] newArray(int size) {
            return new ScanPage[size];
        }
    };
}
