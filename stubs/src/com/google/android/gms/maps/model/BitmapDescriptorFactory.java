// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps, whose runtime can't
// run here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Makes marker icons from a drawable resource or a bitmap. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
