package resources

import androidx.annotation.StringRes
import app.core.AppContextHolder

fun @receiver:StringRes Int.asString(): String = AppContextHolder.getString(this)

fun @receiver:StringRes Int.string(): String = AppContextHolder.getString(this)

fun @receiver:StringRes Int.formatString(vararg args: Any?): String = AppContextHolder.getString(this, *args)
