/*
 * transform paints the source through a shader into a pooled bitmap of the same size, filling only
 * a path whose corners are rounded or square per the position's flags. The disk cache key, equals
 * and hashCode all come from radius, margin and position, so Glide keeps each variant apart.
 */
package transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that rounds the corners of an image, inset by margin. For chat bubbles the
 * corner at the bubble's arrow stays square: OTHER_TOP_LEFT squares the top left corner only,
 * LEFT both left corners, and so on; ALL rounds every corner.
 */
class BorderTransformation @JvmOverloads constructor(
    private val radius: Int,
    private val margin: Int,
    private val position: BubblePosition = BubblePosition.ALL
) : BitmapTransformation() {

    /**
     * A false flag leaves that corner square.
     */
    enum class BubblePosition(
        val topLeft: Boolean,
        val topRight: Boolean,
        val bottomRight: Boolean,
        val bottomLeft: Boolean
    ) {
        /**
         * Each OTHER_ value squares only its named corner; LEFT and RIGHT square both corners on
         * their side.
         */
        ALL(true, true, true, true),
        OTHER_TOP_LEFT(false, true, true, true),
        OTHER_BOTTOM_LEFT(true, true, true, false),
        OTHER_TOP_RIGHT(true, false, true, true),
        OTHER_BOTTOM_RIGHT(true, true, false, true),
        LEFT(false, true, true, false),
        RIGHT(true, false, false, true)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Glide's pool hands back a bitmap of transparent pixels, so everything outside the path
        // stays transparent.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // CLAMP maps source pixels to the same coordinates, so the image is cropped by the path,
        // not scaled.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        // Caps the radius at half the inset rect's shorter side: radius 40, height 60 and margin 5
        // give 25.
        val r = radius.toFloat().coerceAtMost(Math.min(rect.width(), rect.height()) / 2)
        fun corner(rounded: Boolean) = if (rounded) r else 0f
        // Path radii are x,y pairs clockwise from top left, so each flag fills two slots.
        val radii = floatArrayOf(
            corner(position.topLeft), corner(position.topLeft),
            corner(position.topRight), corner(position.topRight),
            corner(position.bottomRight), corner(position.bottomRight),
            corner(position.bottomLeft), corner(position.bottomLeft)
        )
        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        Canvas(bitmap).drawPath(path, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$margin$position".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BorderTransformation && other.radius == radius && other.margin == margin && other.position == position

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + margin * 100 + position.ordinal * 10

    companion object {
        /**
         * Prefixes the cache key; changing it makes every earlier disk cache entry miss.
         */
        private const val ID = "transform.BorderTransformation.1"
    }
}
