package app.extensions

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Makes the screen's toolbar the activity's action bar, so the screen's options menu and its home
 * button (android.R.id.home) show on it, painted in the given background colour. The screen shows
 * its own title views, so the action bar's title is off.
 */
fun Fragment.configureToolbar(toolbar: Toolbar, @ColorRes backgroundColorRes: Int) {
    toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, backgroundColorRes))
    val activity = activity as AppCompatActivity
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    activity.supportActionBar?.setDisplayShowTitleEnabled(false)
}
