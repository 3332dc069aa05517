/*
 * Gives a ViewPager2 one DocumentFileFragment per entry in files, each built from the file at its
 * position, while FragmentStateAdapter manages those fragments.
 */
package app.document.preview

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.document.DocumentFile

class FilePagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val files: List<DocumentFile>) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = files.size
    override fun createFragment(position: Int): DocumentFileFragment = DocumentFileFragment(files[position])
}
