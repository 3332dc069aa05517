package app.document.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.binding.ViewPagerBinding
import app.document.DocumentFile
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.LifecycleEventDispatcher

/**
 * Shows document files one per page in a ViewPager2, opening at a chosen index with a
 * "current/total" counter in the title.
 */
class DocumentPreviewFragment : BaseFragment(R.layout.view_pager) {

    /**
     * This is filled only from the arguments in readArguments. Other classes can read it but
     * cannot replace it.
     */
    var documentFiles = arrayListOf<DocumentFile>()
        private set
    private var startPosition: Int = 0
    private lateinit var viewBinding: ViewPagerBinding
    private var pending = false

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is force-unwrapped, so a null inflater throws here.
        viewBinding = ViewPagerBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // The adapter is cleared before super runs, while the binding is still set.
        viewBinding.pager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        readArguments()
        viewBinding.leftIcon.setDebouncedClick { navigateBack() }
        // The layout is CommandLoadTabsFragment's: its List / Map switch, filter and refresh are not the viewer's
        for (control in listOf(viewBinding.contentLayout, viewBinding.rightIcon, viewBinding.badgeIcon)) control.visibility = View.GONE
        setupPager()
    }

    override fun isBackHandled(): Boolean = pending

    private fun readArguments() {
        try {
            val bundle = arguments
            // If there are no arguments or the value is not an ArrayList, the cast throws. The
            // exception is caught and the list stays empty.
            documentFiles = bundle?.getSerializable("document_files") as ArrayList<DocumentFile>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This falls back to 0 when there are no arguments, and an absent key also reads as 0.
        startPosition = arguments?.getInt("position") ?: 0
    }

    private fun setupPager() {
        viewBinding.pager.adapter = FilePagerAdapter(childFragmentManager, lifecycle, documentFiles)
        val viewPager = viewBinding.pager
        val callback = PageCounterCallback()
        // The register and unregister lambdas are passed as the onStart and onStop handlers tied
        // to viewLifecycleOwner.
        LifecycleEventDispatcher(
            viewLifecycleOwner,
            onStart = { viewPager.registerOnPageChangeCallback(callback) },
            onStop = { viewPager.unregisterOnPageChangeCallback(callback) }
        )
        // Posting runs the jump to startPosition on a later pass of the pager's message queue,
        // after the adapter is set.
        viewBinding.pager.post { applyInitialPage() }
    }

    private fun applyInitialPage() {
        // Passing false jumps to the page without a scroll animation.
        viewBinding.pager.setCurrentItem(startPosition, false)
    }

    inner class PageCounterCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The position is 0-based, so with 4 files the first page reads "1/4".
            viewBinding.titleText.text = "${position + 1}/${documentFiles.size}"
            // Swiping is off only while a PDF's page is shown.
            viewBinding.pager.isUserInputEnabled = documentFiles[position].mimeType != "application/pdf"
        }
    }

    companion object {
        fun newInstance(files: ArrayList<DocumentFile>, startPosition: Int): DocumentPreviewFragment {
            return DocumentPreviewFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones readArguments reads.
                    putSerializable("document_files", files)
                    putInt("position", startPosition)
                }
            }
        }
    }
}
