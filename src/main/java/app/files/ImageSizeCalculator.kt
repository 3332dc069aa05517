package app.files

object ImageSizeCalculator {

    class ThumbnailSize(val width: Int, val height: Int)

    /**
     * Scales the image to fit a square of maxSize keeping its shape; a side that would come out
     * shorter than minSize is raised to it (and capped at maxSize), so very thin images stay
     * visible.
     */
    fun getThumbnailDisplaySize(width: Int, height: Int, maxSize: Int, minSize: Int): ThumbnailSize {
        if (width <= 0 || height <= 0) return ThumbnailSize(maxSize, maxSize)
        val scale = minOf(maxSize.toFloat() / width, maxSize.toFloat() / height)
        val scaledWidth = (width * scale).toInt().coerceIn(minSize, maxSize)
        val scaledHeight = (height * scale).toInt().coerceIn(minSize, maxSize)
        return ThumbnailSize(scaledWidth, scaledHeight)
    }
}
