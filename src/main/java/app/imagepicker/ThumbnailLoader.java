package app.imagepicker;

import android.content.Context;

import com.dralerex.imgpicker.internal.entity.Item;

import app.options.Feedback;

/**
 * Creates a {@link Feedback} for a picked media item.
 */
public abstract class ThumbnailLoader {
    /**
     * @param context  Android context
     * @param item     media item
     */
    public abstract Feedback loadItem(Context context, Item item);
}
