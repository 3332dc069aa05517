/*
 * Pages through a fixed list of shipments, one page per shipment, with each view built by
 * QuickViewController.createItemView using the shared states map. The page key object is the view
 * itself, so isViewFromObject compares identity and destroyItem just removes that view.
 */
package app.quickview

import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment

class ShipmentPagerAdapter(private val fragment: Fragment, private val shipments: List<Shipment>, private val quickViewController: QuickViewController, private val statesMap: ArrayMap<String?, ShipmentState?>) : PagerAdapter() {
  override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
    collection.removeView(view as View)
  }

  override fun getCount(): Int {
    return shipments.size
  }

  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return view === `object`
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // Inflates with the fragment's context, which is null if the fragment is detached.
    val inflater = LayoutInflater.from(fragment.context)
    val shipment = shipments[position]
    val view = quickViewController.createItemView(fragment, inflater, container, position, shipment, statesMap, false)
    // The view must be added to the container here, because ViewPager expects instantiateItem to
    // attach the page.
    container.addView(view)
    return view
  }
}
