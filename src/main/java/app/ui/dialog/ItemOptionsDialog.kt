/*
 * Shows item options for update, delete and cancel as a dialog anchored to the bottom of the
 * screen, with its content built in onCreateView. setupViews reads the listener and the type once,
 * when the view is created, so calls to the setters after that do not change the labels. Update
 * invokes the listener with 1 and delete with 2, and then the dialog dismisses. Cancel only
 * dismisses. The content slides up into place as it is created.
 */
package app.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.view.isVisible
import app.binding.TripDetailBinding
import dialogs.BaseDialogFragment

class ItemOptionsDialog : BaseDialogFragment() {
    private lateinit var viewBinding: TripDetailBinding
    // Receives 1 for update and 2 for delete
    private var itemOperationListener: ((Int) -> Unit)? = null
    // 0 for a question, otherwise an answer
    private var type = 0
    companion object {
        /**
         * Sets the same fields as setOnItemOperationListener and setItemType, before any view
         * exists.
         */
        fun newInstance(itemOperationListener: ((Int) -> Unit), type: Int) = ItemOptionsDialog().apply {
            this.itemOperationListener = itemOperationListener
            this.type = type
        }
    }
    private fun setupViews() {
        viewBinding.apply {
            // With type 0 the update row and the divider are hidden, so only delete and cancel
            // show. The update label is still set: type 0 gives "Update Question", which stays
            // hidden. Any other type gives "Update Answer", which is visible.
            secondaryText.isVisible = type != 0
            divider.isVisible = type != 0
            secondaryText.text = if (type == 0) "Update Question" else "Update Answer"
            tertiaryText.text = if (type == 0) "Delete Question" else "Delete Answer"
            secondaryText.setOnClickListener {
                onUpdateClick()
            }
            tertiaryText.setOnClickListener {
                onDeleteClick()
            }
            primaryText.setOnClickListener {
                onCancelClick()
            }
        }
    }

    private fun onUpdateClick(){
        itemOperationListener?.invoke(1)
        dismiss()
    }

    private fun onDeleteClick(){
        itemOperationListener?.invoke(2)
        dismiss()
    }

    fun slideIn() {
        // Moves the root from one full own height below its position to its position. The end
        // state is kept once the animation finishes.
        val slideIn = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        )
            slideIn.duration = 250
        slideIn.fillAfter = true
        slideIn.isFillEnabled = true
        viewBinding.root.startAnimation(slideIn)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists when onCreateView runs, and the no-title feature is requested
        // before any content is added.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        viewBinding = TripDetailBinding.inflate(inflater, container, false)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The slide starts on the new root before it is returned and attached.
        slideIn()

        setupViews()
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        with(dialog!!.window){
            // Anchors the window to the bottom edge while keeping its other attributes.
            val wLP = dialog!!.window!!.attributes
            wLP.gravity = Gravity.BOTTOM
            this!!.attributes = wLP
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    /**
     * Takes effect only if it is called before the view is created.
     */
    fun setOnItemOperationListener(itemOperationListener: ((Int) -> Unit)?) {
        this.itemOperationListener = itemOperationListener
    }

    fun setItemType(type: Int) {
        this.type = type
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

}
