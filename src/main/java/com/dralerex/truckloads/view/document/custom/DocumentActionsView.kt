/*
 * Shows a row of six icons that scrolls sideways, and maps each icon to one `FileAction`. Every
 * icon forwards its action to a single callback that can be replaced. Because the callback field
 * is read at click time, calling `setListener` after inflation still affects every icon.
 * `setScrollPosition` moves the row a short distance past its start once the scroll view is laid
 * out.
 */
package com.dralerex.truckloads.view.document.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dralerex.truckloads.R
import app.binding.GalleryBinding
import app.document.FileAction

class DocumentActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val binding = GalleryBinding.bind(inflate(context, R.layout.document_actions_view, this))
    // Until a listener is set, actions are only printed.
    private var actionListener: (FileAction) -> Unit = { print(it) }

    init {
        setupListeners(context, attrs)
    }

    private fun setupListeners(context: Context, attrs: AttributeSet) {
        // The scrollbar flag is set on this `FrameLayout` itself, not on the inner scroll view.
        isHorizontalScrollBarEnabled = false

        with(binding) {
            fifthIcon.setOnClickListener { actionListener(FileAction.RENAME) }
            fourthIcon.setOnClickListener { actionListener(FileAction.MOVE) }
            firstIcon.setOnClickListener { actionListener(FileAction.CHANGE) }
            thirdIcon.setOnClickListener { actionListener(FileAction.DOWNLOAD) }
            sixthIcon.setOnClickListener { actionListener(FileAction.SHARE) }
            secondIcon.setOnClickListener { actionListener(FileAction.DELETE) }
        }
    }

    fun setListener(listener: (FileAction) -> Unit) {
        actionListener = listener
    }

    fun setScrollPosition() {
        // `post` defers the scroll until pending layout is done. Resetting to 0 and then scrolling
        // by 30 gives an absolute offset of 30 pixels, whatever the previous position was.
        binding.scrollView.post {
            with(binding.scrollView) {
                scrollTo(0, 0)
                scrollBy(30, 0)
            }
        }
    }
}
