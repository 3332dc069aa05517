package app.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.navigation.Navigator

// The two-fragment forms of the extensions in FragmentNavigation.kt.

fun navigate(from: Fragment, target: Fragment) = Navigator.navigate(from, target)

fun setFragmentResult(from: Fragment, requestCode: Int, resultCode: Int, data: Bundle?) =
    Navigator.deliverResult(from, requestCode, resultCode, data)
