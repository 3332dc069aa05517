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
     * Set only inside create(), so setIconActive before the balloon is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: InfoCardBinding

    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        // Each create() call inflates a fresh layout and replaces the binding, so only the latest
        // balloon's icon follows setIconActive.
        viewBinding = InfoCardBinding.bind(View.inflate(context, R.layout.document_item_more_options, null))
        val builder = Balloon.Builder(context)
        builder.p = false
        builder.e(0)
        builder.u(0)
        builder.f(ContextCompat.getColor(context, R.color.transparent))
        builder.setLayout(viewBinding.root)
        // Int.MIN_VALUE lets the balloon wrap its content
        builder.D(Int.MIN_VALUE)
        builder.k(Int.MIN_VALUE)
        builder.g(BalloonAnimation.NONE)
        builder.t(0.0f)
        builder.setLifecycleOwner(lifecycle)
        builder.s(0)
        builder.o(0)

        val balloon = builder.build()

        // Each row reports its item to onSelect first and then closes the balloon, so the caller
        // sees the choice before the dismiss callback fires.
        viewBinding.status.setOnClickListener { onInfoClick(balloon, it) }
        viewBinding.subtitle.setOnClickListener { onDownloadClick(balloon, it) }
        viewBinding.date.setOnClickListener { onEditClick(balloon, it) }
        viewBinding.amount.setOnClickListener { onEmailClick(balloon, it) }
        viewBinding.detail.setOnClickListener { onReassignClick(balloon, it) }
        viewBinding.title.setOnClickListener { onDeleteClick(balloon, it) }
        // Runs on every dismissal, including the one that follows a menu selection.
        balloon.l0 { onDismiss() }
        return balloon
    }

    private fun onInfoClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Info)
        balloon.D()
    }

    private fun onDownloadClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Download)
        balloon.D()
    }

    private fun onEditClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Edit)
        balloon.D()
    }

    private fun onEmailClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Email)
        balloon.D()
    }

    private fun onReassignClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Reassign)
        balloon.D()
    }

    private fun onDeleteClick(balloon: Balloon, view: View) {
        onSelect(DocumentMenuItem.Delete)
        balloon.D()
    }

    /**
     * Affects only the balloon created most recently.
     */
    fun setIconActive(active: Boolean) {
        viewBinding.icon.setImageResource(
            if (active) R.drawable.ic_menu_selected else R.drawable.ic_menu_normal
        )
    }
}
