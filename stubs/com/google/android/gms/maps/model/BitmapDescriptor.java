// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor): the
// image of a marker or ground overlay, either a Bitmap or a drawable resource id.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap it was made from, or null when it names a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id it was made from, or 0 when it holds a bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
