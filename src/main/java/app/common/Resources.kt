package app.common

import android.content.res.Resources
import androidx.annotation.StringRes
import app.core.AppContextHolder

val resources: Resources
    get() = AppContextHolder.getResources()

fun resString(@StringRes resId: Int): String = AppContextHolder.getString(resId)
