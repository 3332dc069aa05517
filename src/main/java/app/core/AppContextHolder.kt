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

    @get:JvmName("context")
    val context: Context
        get() = get()

    @JvmStatic
    fun get(): Context = application

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    fun getAppContext(): Context = get()

    @JvmStatic
    fun appContext(): Context = get()

    @JvmStatic
    fun getInstance(): Context = get()

    @JvmStatic
    fun getResources(): Resources = get().resources

    @JvmStatic
    fun resources(): Resources = getResources()

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) getResources().getString(resId) else getResources().getString(resId, *args)
}
