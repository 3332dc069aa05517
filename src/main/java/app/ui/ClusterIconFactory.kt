/*
 * Renders a number as a map marker icon. Each call inflates a fresh text layout, sets it as the
 * content of the one shared IconGenerator with that generator's background removed, and renders it
 * to a bitmap. makeNumberDrawable also picks a text size and wraps the bitmap with the context's
 * resources.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import app.binding.TextBinding
import com.google.maps.android.ui.IconGenerator

class ClusterIconFactory(private val context: Context) {
    private var iconGenerator: IconGenerator = IconGenerator(context)

    fun makeNumberIcon(number: Int): Bitmap {
        val iconBinding = TextBinding.inflate(LayoutInflater.from(context))

        iconBinding.label.text = number.toString()
        iconGenerator.setContentView(iconBinding.root)
        iconGenerator.setBackground(null)

        return iconGenerator.makeIcon()
    }

    fun makeNumberDrawable(number: Int): Drawable {
        val iconBinding = TextBinding.inflate(LayoutInflater.from(context))

        // icon size control when number more than 9
        if (number > 9) {
            iconBinding.label.textSize = 9f
        } else {
            iconBinding.label.textSize = 11f
        }

        iconBinding.label.text = number.toString()
        iconGenerator.setContentView(iconBinding.root)
        iconGenerator.setBackground(null)

        return BitmapDrawable(context.resources, iconGenerator.makeIcon())
    }
}
