/*
 * Creates a FragmentViewBindingDelegate for this fragment from a factory that binds a View to the
 * binding type.
 */
package app.fragment.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dralerex.truckloads.utils.extensions.FragmentViewBindingDelegate

fun <T : ViewBinding> Fragment.fragmentViewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
