// Stand-in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic, a compiler plugin
// removed in Kotlin 1.8) of layout fragment_tracking_upload_bol: the views the sources use, found by id.
// The ids are looked up by name, so that this file compiles whatever the app's resources hold.
package kotlinx.android.synthetic.main.fragment_tracking_upload_bol

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

private fun <T : View> Fragment.viewNamed(name: String): T =
    requireView().findViewById(resources.getIdentifier(name, "id", requireContext().packageName))

val Fragment.upload_bol: View
    get() = viewNamed("upload_bol")

val Fragment.recycler_view: RecyclerView
    get() = viewNamed("recycler_view")

val Fragment.cancel: View
    get() = viewNamed("cancel")
