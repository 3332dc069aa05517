// Stand-in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic, a compiler plugin
// removed in Kotlin 1.8) of layout fragment_tracking_upload_bol: the views the sources use, found by id.
package kotlinx.android.synthetic.main.fragment_tracking_upload_bol

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R

val Fragment.upload_bol: View
    get() = requireView().findViewById(R.id.upload_bol)

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view)
