/*
 * Shows document cards through BaseQuickAdapter: createBaseViewHolder picks the holder type for
 * each inflated card_item2 view, and convert fills only DocumentViewHolder instances. A bound card
 * shows the name, type, access level, upload date and author, and a thumbnail or a generic badge.
 * A tap on the card reports its position through onClick. A tap on cardLayout hands the menu
 * anchor and the document to onMenuClick.
 */
package app.ui.list

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import app.binding.ProfileCardBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.DateUtils2
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.document.model.CommandListDocument

/**
 * Only views whose id is uv_card_item_title get a full document card; any other view gets a plain
 * holder that is never bound. It starts with a copy of the fragment's rows, so a view built again
 * shows what the list showed.
 */
class DocumentListAdapter(
    private val parentFolderName: String,
    private val data: ArrayList<CommandListDocument>,
    private val selected: ArrayList<CommandListDocument>,
    private val onSelect: () -> Unit,
    private val onClick: (position: Int) -> Unit,
    private val onMenuClick: (ImageView, CommandListDocument) -> Unit
) : BaseQuickAdapter<CommandListDocument, DocumentListAdapter.DocumentBaseViewHolder>(R.layout.card_item2, ArrayList(data)) {

    /**
     * It is open so DocumentViewHolder can extend it and both kinds fit the adapter's one holder
     * type.
     */
    open inner class DocumentBaseViewHolder(val view: View) : BaseViewHolder(view)

    inner class DocumentViewHolder(private val binding: ProfileCardBinding) :
        DocumentBaseViewHolder(binding.root) {

        /**
         * These are captured when the holder is built and restored for non-picture documents,
         * because the picture branch changes them.
         */
        private val defaultScaleType = binding.photo.scaleType
        private val defaultShape = binding.photo.shapeAppearanceModel

        fun bind(doc: CommandListDocument) {
            binding.dateText.text = doc.documentName
            // A null type shows as "Other".
            binding.valueText.text = doc.documentType ?: "Other"
            // Only an explicit true shows Private; false and null both show Public.
            binding.nameText.text = if (doc.isPrivate == true) {
                "Access Level: Private"
            } else {
                "Access Level: Public"
            }
            // Date and author are cleared when null, so a reused view does not show the
            // previous document's values.
            binding.statusText.text = doc.uploadedDate?.let {
                // uploadedDate is read as a numeric string of milliseconds; text that is not a
                // number throws NumberFormatException.
                DateUtils2.formatMillis(it.toLong(), "MM/dd/yyyy HH:mm")
            } ?: ""
            binding.roleText.text = doc.uploadedBy?.let {
                "By $it"
            } ?: ""

            if (doc.fileType == "pic") {
                // 4 dp in pixels for this display; at density 2.0 it comes to 8 px.
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4.0f, view.resources.displayMetrics
                )
                binding.photo.scaleType = ImageView.ScaleType.CENTER_CROP

                binding.photo.shapeAppearanceModel = binding.photo.shapeAppearanceModel
                    .toBuilder()
                    .setAllCorners(CornerFamily.ROUNDED, radius)
                    .build()

                // The placeholder shows while the thumbnail loads, and the error drawable shows if
                // the load fails.
                Glide.with(binding.photo)
                    .load(doc.thumbnail)
                    .error(R.drawable.ic_circle_document_error)
                    .placeholder(R.drawable.ic_circle_document_process)
                    .into(binding.photo)
            } else {
                // Clearing any pending Glide load keeps a late picture from landing on a reused
                // view that now shows a badge.
                Glide.with(binding.photo).clear(binding.photo)
                binding.photo.scaleType = defaultScaleType
                binding.photo.shapeAppearanceModel = defaultShape
                binding.photo.setImageResource(R.drawable.ic_badge_document)
            }

            binding.root.setOnClickListener {
                // layoutPosition is read when the tap happens, not when the card is bound.
                onClick(layoutPosition)
            }

            // The menu is opened from the whole cardLayout, with documentMenu given as the anchor
            // view.
            binding.cardLayout.setOnClickListener {
                onMenuClick(binding.documentMenu, doc)
            }
        }
    }

    override fun createBaseViewHolder(view: View): DocumentBaseViewHolder {
        // Check the view ID for 'uv_card_item_title'
        return if (view.id == R.id.uv_card_item_title) {
            DocumentViewHolder(ProfileCardBinding.bind(view))
        } else {
            DocumentBaseViewHolder(view)
        }
    }

    override fun convert(helper: DocumentBaseViewHolder, item: CommandListDocument) {
        // Plain holders are skipped and keep whatever the layout shows.
        if (helper is DocumentViewHolder) {
            helper.bind(item)
        }
    }
}
