package span

import android.content.Context
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * Shows the drawable in place of the text it covers, aligned to the text's baseline.
 */
class DrawableSpan(context: Context, @DrawableRes icon: Int) : ImageSpan(context, icon, ALIGN_BASELINE)
