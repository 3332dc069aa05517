// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker icon: a drawable resource id or a bitmap. */
public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
