/*
 * Hosts one of two my-loads screens in R.id.frame_layout, picked by AppUtils.isAbTestGroupOne each
 * time the fragment becomes visible. The child is replaced only when it is missing or is of the
 * other class, so repeated visibility changes keep the page already shown.
 */
package loads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.util.AppUtils
import com.dralerex.truckloads.R

class ContainerFragment : BaseFragment() {

    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            val groupOne = AppUtils.isAbTestGroupOne()
            // check to see if the fragment is null or the wrong class
            val current = childFragmentManager.findFragmentById(R.id.frame_layout)
            val pageClass = if (groupOne) app.booking.MyLoadsFragment::class.java else MyLoadsFragment::class.java
            if (current == null || current.javaClass != pageClass) {
                // getConstructor().newInstance() needs a public no-argument constructor on the
                // chosen class. commitNowAllowingStateLoss applies the swap at once, even after
                // state has been saved.
                childFragmentManager.beginTransaction()
                    .replace(R.id.frame_layout, pageClass.getConstructor().newInstance())
                    .commitNowAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.container_activity, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
