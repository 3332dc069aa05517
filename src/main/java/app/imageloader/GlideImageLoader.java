/*
 * Loads images from a Uri into an ImageView with Glide, each request resized to the caller's pixel
 * box. loadImage and loadBitmap fit the whole image inside a box of the given width and height at
 * high priority. The two placeholder methods load into a square box of loadWidth on each side and
 * crop to fill it. Each method shows the given drawable while loading. Each request is bound to
 * the given Context through Glide.with.
 */
package app.imageloader;

import com.bumptech.glide.Priority;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.glide.GlideOptions;
import app.image.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadImage(Context context, int loadWidth, int loadHeight, ImageView imgImage, Uri imgUri) {
        // The image is decoded at exactly loadWidth by loadHeight pixels. fitCenter scales it to
        // fit inside that box without changing its aspect ratio. HIGH priority lets this request
        // run ahead of default-priority ones.
        Glide.with(context)
                .load(imgUri)
                .apply(((GlideOptions) new GlideOptions()
                        .override(loadWidth, loadHeight)
                        .priority(Priority.HIGH))
                        .fitCenter())
                .into(imgImage);
    }

    @Override
    public void loadBitmap(Context context, int loadWidth, int loadHeight, ImageView imgImage, Uri imgUri) {
        // asBitmap makes Glide decode a still Bitmap, so an animated source such as a GIF shows
        // only one frame. The sizing and priority match loadImage.
        Glide.with(context)
                .asBitmap()
                .load(imgUri)
                .apply(((GlideOptions) new GlideOptions().
                        override(loadWidth, loadHeight).
                        priority(Priority.HIGH))
                        .fitCenter())
                .into(imgImage);
    }

    @Override
    public void loadGifPlaceholder(Context context, int loadWidth, Drawable drawable, ImageView imgImage, Uri imgUri) {
        // The box is loadWidth on both sides, so the result is always square. centerCrop fills it
        // and trims the overflow. The drawable is shown until the bitmap arrives. No priority is
        // set.
        Glide.with(context)
                .asBitmap()
                .load(imgUri)
                .apply(((GlideOptions) new GlideOptions().override(loadWidth, loadWidth)
                        .placeholder(drawable))
                        .centerCrop())
                .into(imgImage);
    }

    /**
     * Builds the same request as loadGifPlaceholder.
     */
    @Override
    public void loadGifPlaceholderDup(Context context, int loadWidth, Drawable drawable, ImageView imgImage, Uri imgUri) {
        Glide.with(context)
                .asBitmap()
                .load(imgUri)
                .apply(((GlideOptions) new GlideOptions().override(loadWidth, loadWidth)
                        .placeholder(drawable))
                        .centerCrop())
                .into(imgImage);
    }


}
