package app.dialog3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.ActionsListBinding
import app.document.DocumentKind
import app.document.UploadSource
import app.fragment.ext.argument
import extensions.setDebouncedClick
import app.ui.list.UploadActionAdapter
import dialogs.BaseDialogFragment

/**
 * Dialog for selecting document upload action based on its state.
 */
class DocumentUploadActionDialog() : BaseDialogFragment() {

	/**
	 * Parent fragment receiving the selected action.
	 */
	private val parent by lazy { parentFragment as Parent }

	/**
	 * State of the document view action.
  */
	private var state: DocumentKind by argument()

	/**
	 * Constructs document view action dialog for given state.
  */
	constructor(state: DocumentKind) : this() {
		// Stored through the argument delegate, so the state outlives fragment recreation that
		// calls the no-arg constructor.
		this.state = state
	}

	/**
	 * View binding.
  */
	lateinit var viewBinding: ActionsListBinding

	/**
	 * Fragment behaviour. Creates view.
  */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Must run before the dialog's content is set, which is why it is done here and not after
		// inflation returns.
		dialog!!.requestWindowFeature(STYLE_NO_TITLE)
		// A transparent window background lets the layout's own background act as the visible,
		// clickable backdrop.
		dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		viewBinding = ActionsListBinding.inflate(inflater, container, false)
		return viewBinding.root
	}

	/**
	 * Fragment behaviour. Views created.
  */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Add listener to background to close dialog on click
		viewBinding.container.setDebouncedClick {
			dismiss()
		}

		// Select upload source statically
		val actionTypes = mutableListOf<UploadSource>()
		// EMPTY offers every source, PHOTO only photo upload, PDF scan or file upload; any other
		// kind leaves the list empty.
		when (state) {
			DocumentKind.EMPTY -> actionTypes.addAll(UploadSource.values())
			DocumentKind.PHOTO -> actionTypes += UploadSource.UPLOAD_PHOTO
			DocumentKind.PDF -> {
				actionTypes += UploadSource.SCAN
				actionTypes += UploadSource.UPLOAD_FILE
			}
			else -> {
			}
		}

		// Create list from actions and assign to recycler view
		viewBinding.list.apply {
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
			// Dismisses first, then reports the choice; the parent is resolved lazily, so a host
			// that is not a Parent fails only at selection.
			adapter = UploadActionAdapter(actionTypes) {
				dismiss()
				this@DocumentUploadActionDialog.parent.onActionSelected(it)
			}
			(itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
		}
	}

	/**
	 * Fragment behaviour. View destroyed.
  */
	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Parent of this dialog should inherit [Parent].
	 */
	interface Parent {

		fun onActionSelected(source: UploadSource)

	}

}
