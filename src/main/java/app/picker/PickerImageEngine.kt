/*
 * Implements the Matisse ImageEngine with Glide. Thumbnails are bitmaps center-cropped to a resize
 * by resize square. Full images are fitted into resizeX by resizeY at high priority. A GIF
 * animates in the preview but shows a still thumbnail in the grid.
 */
package app.picker

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.engine.ImageEngine

/**
 * Loads the picker's thumbnails and previews with Glide.
 */
class PickerImageEngine : ImageEngine {

    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // asBitmap decodes only a still frame, so GIF thumbnails in the grid do not animate.
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
            .into(imageView)
    }

    override fun loadGifThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // GIF thumbnails reuse the still-bitmap path rather than asGif.
        loadThumbnail(context, resize, placeholder, imageView, uri)
    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        // fitCenter keeps the whole image inside the requested size, and HIGH priority puts the
        // preview ahead of queued thumbnails.
        Glide.with(context)
            .load(uri)
            .apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
            .into(imageView)
    }

    override fun loadGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        Glide.with(context)
            .asGif()
            .load(uri)
            .apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
            .into(imageView)
    }

    /**
     * Returning true tells Matisse to show GIFs through loadGifImage, which plays them with asGif.
     */
    override fun supportAnimatedGif(): Boolean = true
}
