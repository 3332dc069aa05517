/*
 * Feeds a ViewPager one page per drawable resource id in imageList. Each page inflates
 * activity_pager, shows its id in main_image, is added to the container and is returned as the
 * pager's key object. That is why isViewFromObject compares by identity.
 */
package app.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import com.dralerex.truckloads.R

import java.util.ArrayList

class ImagePagerAdapter(private val context: Context, private val imageList: ArrayList<Int>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.activity_pager, container, false)
        view.findViewById<ImageView>(R.id.main_image).setImageResource(imageList[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Both this cast and the one in isViewFromObject expect the root of activity_pager to be a
        // ConstraintLayout. Any other root type throws ClassCastException.
        container.removeView(obj as ConstraintLayout)
    }

    override fun getCount(): Int {
        return imageList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj as ConstraintLayout
    }

}
