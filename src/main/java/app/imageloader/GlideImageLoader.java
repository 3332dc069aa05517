package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.b;

import app.glide.GlideOptions;
import app.image.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadImage(Context context, int loadWidth, int loadHeight, ImageView imgImage, Uri imgUri) {
        // Loads the URI into the view at the requested size with high priority.
        b.t(context)
                .j(imgUri)
                .a(((GlideOptions) new GlideOptions()
                        .X(loadWidth, loadHeight)
                        .a0(com.bumptech.glide.f_2.HIGH))
                        .k())
                .A0(imgImage);
    }

    @Override
    public void loadBitmap(Context context, int loadWidth, int loadHeight, ImageView imgImage, Uri imgUri) {
        // Same request as loadImage but decoded as a bitmap first.
        b.t(context)
                .e()
                .C0(imgUri)
                .a(((GlideOptions) new GlideOptions().
                        X(loadWidth, loadHeight).
                        a0(com.bumptech.glide.f_2.HIGH))
                        .k())
                .A0(imgImage);
    }

    @Override
    public void loadGifPlaceholder(Context context, int loadWidth, Drawable drawable, ImageView imgImage, Uri imgUri) {
        // Loads a GIF into a square target of loadWidth by loadWidth, showing the drawable until
        // it arrives.
        b.t(context)
                .c()
                .C0(imgUri)
                .a(((GlideOptions) new GlideOptions().X(loadWidth, loadWidth)
                        .Z(drawable))
                        .d())
                .A0(imgImage);
    }

    @Override
    public void loadGifPlaceholderDup(Context context, int loadWidth, Drawable drawable, ImageView imgImage, Uri imgUri) {
        b.t(context)
                .c()
                .C0(imgUri)
                .a(((GlideOptions) new GlideOptions().X(loadWidth, loadWidth)
                        .Z(drawable))
                        .d())
                .A0(imgImage);
    }


}
