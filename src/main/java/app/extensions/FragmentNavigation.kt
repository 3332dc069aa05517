package app.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.navigation.Navigator

// Fragment-first forms of the Navigator calls.

fun Fragment.navigate(target: Fragment) = Navigator.navigate(this, target)

fun Fragment.startForResult(target: Fragment, requestCode: Int) = Navigator.startForResult(this, target, requestCode)

/** Hands the result to the screen that opened this one. */
fun Fragment.deliverResult(requestCode: Int, resultCode: Int, data: Bundle?) =
    Navigator.deliverResult(this, requestCode, resultCode, data)
