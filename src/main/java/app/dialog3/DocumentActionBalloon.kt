/*
 * Builds a Balloon popup from the more-options layout with no arrow, no padding, a transparent
 * background and a size that wraps its content. Six views in the layout each map to one
 * DocumentMenuItem. Tapping one reports that item through onSelect and then dismisses the balloon.
 * Any dismissal calls onDismiss. viewBinding is assigned only in create, so setIconActive needs
 * create to have run first, and it acts on the most recently created balloon.
 */
package app.dialog3

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.binding.InfoCardBinding
import app.document.DocumentMenuItem
import com.skydoves.balloon.Balloon
import com.dralerex.truckloads.R
import com.skydoves.balloon.BalloonAnimation

class DocumentActionBalloon(
    private val onSelect: (DocumentMenuItem) -> Unit,
    private val onDismiss: () -> Unit,
) : Balloon.Factory() {

    /**
     * This is reassigned on every create call. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: InfoCardBinding

    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        viewBinding = InfoCardBinding.bind(View.inflate(context, R.layout.document_item_more_options, null))
        val builder = Balloon.Builder(context)
        builder.isVisibleArrow = false
        builder.setArrowSize(0)
        builder.setPadding(0)
        builder.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        builder.setLayout(viewBinding.root)
        // Int.MIN_VALUE lets the balloon wrap its content
        builder.setWidth(Int.MIN_VALUE)
        builder.setHeight(Int.MIN_VALUE)
        builder.setBalloonAnimation(BalloonAnimation.NONE)
        builder.setMaxWidthRatio(0.0f)
        builder.setLifecycleOwner(lifecycle)
        builder.setMarginVertical(0)
        builder.setMarginBottom(0)

        val balloon = builder.build()

        // The mapping is status to Info, subtitle to Download, date to Edit, amount to Email,
        // detail to Reassign and title to Delete.
        viewBinding.status.setOnClickListener { onInfoClick(balloon, it) }
        viewBinding.subtitle.setOnClickListener { onDownloadClick(balloon, it) }
        viewBinding.date.setOnClickListener { onEditClick(balloon, it) }
        viewBinding.amount.setOnClickListener { onEmailClick(balloon, it) }
        viewBinding.detail.setOnClickListener { onReassignClick(balloon, it) }
        viewBinding.title.setOnClickListener { onDeleteClick(balloon, it) }
        // Registered after build so that the listener belongs to the balloon that is returned.
        balloon.setOnBalloonDismissListener { onDismiss() }
        return balloon
    }

    /**
     * Each handler reports its choice through onSelect before it asks the balloon to dismiss.
     */
    private fun onInfoClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Info)
        balloon.dismiss()
    }

    private fun onDownloadClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Download)
        balloon.dismiss()
    }

    private fun onEditClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Edit)
        balloon.dismiss()
    }

    private fun onEmailClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Email)
        balloon.dismiss()
    }

    private fun onReassignClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Reassign)
        balloon.dismiss()
    }

    private fun onDeleteClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Delete)
        balloon.dismiss()
    }

    /**
     * Swaps the menu icon between its selected and normal drawables in the layout bound by the
     * last create call.
     */
    fun setIconActive(active: Boolean) {
        viewBinding.icon.setImageResource(
            if (active) R.drawable.ic_menu_selected else R.drawable.ic_menu_normal
        )
    }
}
