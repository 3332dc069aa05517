package app.core

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * The application context for code that has no Context of its own; TruckloadsApplication hands it
 * over at start-up.
 */
object AppContextHolder {

    private lateinit var application: Context

    @JvmStatic
    fun init(context: Context) {
        application = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = application

    @JvmStatic
    fun getResources(): Resources = getContext().resources

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) getResources().getString(resId) else getResources().getString(resId, *args)
}
