/*
 * Builds a screen that either uploads new document files with a type, attributes and a visibility
 * flag, or renames an existing document and changes its visibility. The arguments decide the mode.
 * initFromArguments fills the fragment state from them. The click handlers change that state and
 * open choice dialogs. In create mode, uploadFiles sends every file without a URL one at a time
 * and then hands a single ApproveRequest to the view model. observeViewModel reacts to the view
 * model's states by filling the type and attribute lists, retrying after failures, or returning a
 * result and leaving the screen.
 */
package app.document.preview

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dralerex.truckloads.R
import com.dralerex.truckloads.network.command.response.Attribute
import com.dralerex.truckloads.network.command.response.BrokerAttribute
import com.dralerex.truckloads.network.command.response.DriverAttribute
import com.dralerex.truckloads.network.command.response.LoadAttribute
import com.dralerex.truckloads.network.command.response.LocationAttribute
import com.dralerex.truckloads.network.command.response.ShipperAttribute
import com.dralerex.truckloads.network.command.response.TrailerAttribute
import com.dralerex.truckloads.network.command.response.TruckAttribute
import com.dralerex.truckloads.view.document.model.CommandListDocument
import app.util.AppDialogs
import app.util.FileUtils
import app.util.ToastHelper
import io.reactivex.schedulers.Schedulers
import app.command.dialog.DropdownPopup
import app.command.dialog.FullWidthPopup
import io.reactivex.Observable
import app.dialog3.AttributeFilterDialog
import app.dialog3.SingleChoiceDialog
import app.dialog3.showUploadFailedDialog
import java.io.IOException
import java.net.HttpURLConnection
import analytics.AnalyticsTracker2
import app.document.DocumentFile
import app.document.DocumentType
import app.command.viewmodel.AttributeState
import app.command.viewmodel.CommandState
import app.command.viewmodel.CommandViewModel
import app.command.viewmodel.DataState
import app.command.viewmodel.DocumentAttributeState
import app.command.viewmodel.ErrorMessageState
import app.command.viewmodel.ErrorState
import app.command.viewmodel.FailureState
import app.command.viewmodel.SuccessState
import app.core.AppContextHolder
import app.facility.ImageUploader
import app.ui.ViewUtils
import app.navigation.Navigator
import extensions.setListText
import extensions.setDebouncedClick
import extensions.setVisible
import app.base.BaseFragment
import request.ApproveRequest
import request.AttributeDoc
import request.DocumentUpdateRequest
import request.UploadItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.binding.AddDocumentBinding

class DocumentFormFragment : BaseFragment(R.layout.add_document) {
    /**
     * Holds the upload subscription from uploadFiles so onDestroyView can dispose it.
     */
    private var disposable: Disposable? = null
    private var source: String? = null
    private var publicAccess: Boolean = false
    /**
     * Set before fetchCommandList and cleared by DataState or ErrorMessageState, so repeated taps
     * while the list is loading send only one request.
     */
    private var fetching: Boolean = false
    private lateinit var viewBinding: AddDocumentBinding
    /**
     * Set only in edit mode. In create mode it stays null, so the result bundle then carries a
     * null document.
     */
    private var document: CommandListDocument? = null
    private var documentName: String? = null
    private var documentExtension: String? = null
    private val documentFiles: ArrayList<DocumentFile> = arrayListOf()

    private val typeNames = arrayListOf<String>()
    private val attributeNames = arrayListOf<String>()
    private val viewModel by viewModels<CommandViewModel>()
    private val selectedAttributes: ArrayList<Attribute> = arrayListOf()
    private var attributeList = arrayListOf<Attribute>()
    /**
     * -1 means no type or attribute kind has been chosen. Both indexes point into typeNames and
     * attributeNames.
     */
    private var typeIndex = -1
    private var attributeIndex = -1
    private var createMode = true

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = AddDocumentBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    /**
     * Reads the arguments first, so createMode and the file list are set before the handlers and
     * observeViewModel depend on them.
     */
    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        initFromArguments()
        viewBinding.iconView.setDebouncedClick {
            navigateBack()
        }
        viewBinding.secondDocumentField.fieldLayout.setDebouncedClick {
            ViewUtils.hideActivityKeyboard(activity)
            // With no type names loaded yet, the tap only starts a fetch. The DataState branch of
            // observeViewModel then opens the dialog itself.
            if (typeNames.isEmpty()) {
                if (!fetching) {
                    fetching = true
                    viewModel.fetchCommandList()
                }
            } else {
                SingleChoiceDialog.newInstance(
                    resources.getString(R.string.document_type), typeNames,
                    typeIndex
                ) {
                    typeIndex = it
                    viewBinding.secondDocumentField.setText(typeNames.getOrNull(typeIndex))
                }.show(childFragmentManager, resources.getString(R.string.document_type))
            }
        }
        viewBinding.firstRow.setDebouncedClick {
            SingleChoiceDialog.newInstance(
                resources.getString(R.string.attribute_type), attributeNames,
                attributeIndex
            ) { index ->
                if (attributeIndex != index) {
                    // The lowercase name is the key the view model fetches by. buildAttributeDocs
                    // sends the same lowercase form as each document's kind.
                    attributeNames.getOrNull(index)?.lowercase()?.let { attribute ->
                        viewModel.fetchAttribute(attribute)
                    }
                    viewBinding.secondLabel.text = null
                    viewBinding.thirdLabel.setVisible(false)
                    attributeList.clear()
                    viewBinding.secondLabel.setHintTextColor(resources.getColor(R.color.color_BDBDBD))
                    viewBinding.arrowImage.setImageResource(R.drawable.ic_arrow_right)
                }
                attributeIndex = index
                viewBinding.firstLabel.text = attributeNames.getOrNull(attributeIndex)
            }.show(childFragmentManager, resources.getString(R.string.attribute_type))
        }
        viewBinding.secondRow.setDebouncedClick {
            // Attributes can only be picked once a kind is chosen. The dialog gets the candidates
            // loaded by AttributeState and the current choice, and its result replaces
            // attributeList.
            if (attributeIndex > -1) {
                AttributeFilterDialog.newInstance(
                    selectedAttributes,
                    attributeList
                ) { result ->
                    attributeList.clear()
                    attributeList.addAll(result)
                    val value = viewBinding.secondLabel.setListText(
                        buildAttributeLabels()
                    )
                    // The count returned by setListText is shown as "+n" and only when it is above
                    // zero.
                    viewBinding.thirdLabel.setVisible(value > 0)
                    viewBinding.thirdLabel.text = "+${value}"
                }.show(childFragmentManager, resources.getString(R.string.attributes))
            }
        }
        viewBinding.valueText.setDebouncedClick {
            ViewUtils.hideActivityKeyboard(activity)
            // Both fields are validated so both can show their errors, but only the name field's
            // result decides what happens next.
            val valid = viewBinding.firstDocumentField.validate()
            viewBinding.secondDocumentField.validate()
            if (createMode) {
                // With two or more files the name field is hidden (see initFromArguments), so its
                // validity is ignored. For example, three files with an empty name still upload,
                // but a single file with an invalid name, or no type chosen, stops here.
                if (typeIndex == -1 || (documentFiles.size <= 1 && !valid)) {
                    return@setDebouncedClick
                }
                uploadFiles()
            } else {
                if (valid) {
                    // For example, documentName "invoice" with extension "pdf" gives
                    // "invoice.pdf", and an empty extension gives "invoice". The local document is
                    // updated before the request so the result bundle carries the new name.
                    val dotExtension = if (documentExtension.isNullOrEmpty()) {
                        ""
                    } else {
                        ".$documentExtension"
                    }
                    val sendName = "$documentName$dotExtension"
                    document?.documentName = sendName
                    document?.isPrivate = publicAccess
                    viewModel.submitAttributeRequest(
                        DocumentUpdateRequest(
                            document?.documentId?.toLongOrNull(),
                            publicAccess,
                            sendName
                        )
                    )
                }
            }
        }
        viewBinding.thirdImage.setDebouncedClick {
            val popup = DropdownPopup(requireContext())
            popup.showAtAnchor(viewBinding.thirdImage)
        }
        viewBinding.deleteImage.setDebouncedClick {
            val popup = FullWidthPopup(requireContext())
            popup.showBelow(viewBinding.deleteImage)
        }
        viewBinding.fourthLabel.setDebouncedClick {
            // The two labels act as a toggle. The chosen side's label gets ic_eye_off and the
            // other gets ic_eye_blue. The fifth label sets the opposite state.
            publicAccess = false
            viewBinding.fourthLabel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_eye_off, 0, 0, 0
            )
            viewBinding.fifthLabel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_eye_blue, 0, 0, 0
            )
        }
        viewBinding.fifthLabel.setDebouncedClick {
            publicAccess = true
            viewBinding.fourthLabel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_eye_blue, 0, 0, 0
            )
            viewBinding.fifthLabel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_eye_off, 0, 0, 0
            )
        }
        observeViewModel()
    }

    /**
     * The text listener is attached only while visible, so documentName follows user edits. On
     * becoming visible, both fields are refilled from the stored type and name.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (isVisible) {
            viewBinding.firstDocumentField.setOnTextChangedListener {
                documentName = it
            }
            viewBinding.secondDocumentField.setText(typeNames.getOrNull(typeIndex))
            viewBinding.firstDocumentField.setText(documentName)
        } else {
            viewBinding.firstDocumentField.setOnTextChangedListener(null)
        }
    }

    /**
     * flatMap with maxConcurrency 1 uploads the files one after another in list order.
     * buffer(Int.MAX_VALUE) waits for completion and emits them all as one list. A response code
     * other than 200 throws, ends the stream and reaches the error handler, which posts an
     * ErrorState. Because uploadFileData is stored on each file after success, a retry started
     * from the failure dialog skips files already uploaded.
     */
    private fun uploadFiles() {
        AppDialogs.showProgressDialog(this, cancelable = false)
        requireContext()
        // Files without an uploaded URL are uploaded first, the others are passed through as they are
        disposable = Observable.fromIterable(documentFiles).flatMap({ files ->
            val file = files.file
            if (file != null &&
                files.uploadFileData?.url.isNullOrEmpty()
            ) {
                ImageUploader.uploadImage(
                    file,
                    files.mimeType ?: "", file.name
                ).map {
                    if (it.code == 200) {
                        // A single upload is titled with the edited name plus extension, for
                        // example "invoice.pdf". With several files, each keeps its own file name
                        // as its title.
                        if (documentFiles.size == 1) {
                            it.data?.title =
                                "$documentName${if (documentExtension.isNullOrEmpty()) "" else ".$documentExtension"}"
                        } else {
                            it.data?.title = files.name
                        }
                        files.uploadFileData = it.data
                        files
                    } else {
                        throw IOException(AppContextHolder.getString(R.string.uploading_error))
                    }
                }.doFinally {

                }
            } else {
                Observable.just(files)
            }
        }, false, 1)
            .buffer(Int.MAX_VALUE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ uploadedFiles ->
                viewModel.submitDocumentRequest(
                    ApproveRequest(
                        documentTagList = buildAttributeDocs(),
                        type = typeNames.getOrNull(typeIndex),
                        isPrivate = publicAccess,
                        documentInfoList = uploadedFiles.map {
                            UploadItem(
                                it.uploadFileData?.title,
                                it.uploadFileData?.size,
                                it.uploadFileData?.type,
                                it.uploadFileData?.url
                            )
                        }
                    )
                )
                AppDialogs.hideProgressDialog3(this)
            }, {
                AppDialogs.hideProgressDialog3(this)
                viewModel.state.postValue(ErrorState(message = it.message))
            })
    }

    /**
     * Builds the text shown in the attribute label, one entry per chosen attribute, in list order.
     * A LoadAttribute with id "L12" and reference "R9" gives "L12/R9", and without a reference
     * just "L12". Drivers join name and email, and trucks and trailers join VIN and truck number
     * the same way. Shippers, brokers and locations show the company name. Attributes of any other
     * type add nothing.
     */
    private fun buildAttributeLabels(): List<String> {
        val list = arrayListOf<String>()
        attributeList.map { attribute ->
            if (attribute is LoadAttribute) {
                list.add("${attribute.companyLoadId.orEmpty()}${if (attribute.reference.isNullOrEmpty()) "" else "/${attribute.reference}"}")
            } else if (attribute is ShipperAttribute) {
                list.add("${attribute.companyName.orEmpty()}")
            } else if (attribute is BrokerAttribute) {
                list.add("${attribute.companyName.orEmpty()}")
            } else if (attribute is LocationAttribute) {
                list.add("${attribute.companyName.orEmpty()}")
            } else if (attribute is DriverAttribute) {
                list.add("${attribute.name.orEmpty()}${if (attribute.email.isNullOrEmpty()) "" else "/${attribute.email}"}")
            } else if (attribute is TruckAttribute) {
                list.add("${attribute.vin.orEmpty()}${if (attribute.truckNumber.isNullOrEmpty()) "" else "/${attribute.truckNumber}"}")
            } else if (attribute is TrailerAttribute) {
                list.add("${attribute.vin.orEmpty()}${if (attribute.truckNumber.isNullOrEmpty()) "" else "/${attribute.truckNumber}"}")
            }
        }
        return list
    }

    /**
     * Uses the same text rules as buildAttributeLabels, but each entry also carries the attribute
     * id and the lowercase selected kind. The kind comes from attributeIndex at call time and is
     * the same for every entry.
     */
    private fun buildAttributeDocs(): List<AttributeDoc> {
        val list = arrayListOf<AttributeDoc>()
        attributeList.map { attribute ->
            if (attribute is LoadAttribute) {
                list.add(
                    AttributeDoc(
                        "${attribute.companyLoadId.orEmpty()}${if (attribute.reference.isNullOrEmpty()) "" else "/${attribute.reference}"}",
                        attribute.id,
                        attributeNames.getOrNull(attributeIndex)?.lowercase()
                    )
                )
            } else if (attribute is ShipperAttribute) {
                list.add(
                    AttributeDoc(
                        attribute.companyName.orEmpty(),
                        attribute.id,
                        attributeNames.getOrNull(attributeIndex)?.lowercase()
                    )
                )
            } else if (attribute is BrokerAttribute) {
                list.add(
                    AttributeDoc(
                        attribute.companyName.orEmpty(),
                        attribute.id,
                        attributeNames.getOrNull(attributeIndex)?.lowercase()
                    )
                )
            } else if (attribute is LocationAttribute) {
                list.add(
                    AttributeDoc(
                        attribute.companyName.orEmpty(),
                        attribute.id,
                        attributeNames.getOrNull(attributeIndex)?.lowercase()
                    )
                )
            } else if (attribute is DriverAttribute) {
                list.add(
                    AttributeDoc(
                        "${attribute.name.orEmpty()}${if (attribute.email.isNullOrEmpty()) "" else "/${attribute.email}"}",
                        attribute.id,
                        attributeNames.getOrNull(attributeIndex)?.lowercase()
                    )
                )
            } else if (attribute is TruckAttribute) {
                list.add(
                    AttributeDoc(
                        "${attribute.vin.orEmpty()}${if (attribute.truckNumber.isNullOrEmpty()) "" else "/${attribute.truckNumber}"}",
                        attribute.id,
                        attributeNames.getOrNull(attributeIndex)?.lowercase()
                    )
                )
            } else if (attribute is TrailerAttribute) {
                list.add(
                    AttributeDoc(
                        "${attribute.vin.orEmpty()}${if (attribute.truckNumber.isNullOrEmpty()) "" else "/${attribute.truckNumber}"}",
                        attribute.id,
                        attributeNames.getOrNull(attributeIndex)?.lowercase()
                    )
                )
            }
        }
        return list
    }

    private fun initFromArguments() {
        // With no arguments at all the screen defaults to create mode. The factory methods always
        // set create_type.
        createMode = arguments?.getBoolean("create_type") ?: true
        source = arguments?.getString("source")
        if (createMode) {
            AnalyticsTracker2.getInstance().trackUploadPageView()
            viewBinding.noteText.setText(R.string.documents)
            (arguments?.getSerializable("document_files") as List<DocumentFile>).apply {
                if (this.isNotEmpty()) {
                    documentFiles.addAll(this)
                }
            }
            // Only a single file gets an editable name. documentName holds the name without
            // extension, and a missing extension falls back to "pdf" for PDF files and "jpg"
            // otherwise. With several files, documentName and documentExtension stay null.
            if (documentFiles.size == 1) {
                viewBinding.firstDocumentField.setText(documentFiles[0].name)
                documentName = FileUtils.getFileNameWithoutExtension(documentFiles[0].name)
                FileUtils.getFileExtension(documentFiles[0].name).apply {
                    documentExtension = if (isNullOrEmpty()) {
                        if (documentFiles[0].type == DocumentType.PDF) {
                            "pdf"
                        } else {
                            "jpg"
                        }
                    } else {
                        this
                    }
                }
            }
            viewBinding.firstDocumentField.setVisible(documentFiles.size == 1)
        } else {
            viewBinding.noteText.setText(R.string.edit_document)
            (arguments?.getParcelable<CommandListDocument>("document_files"))?.let {
                document = it
                viewBinding.firstDocumentField.setText(it.documentName)
                val nameWithoutExtension = FileUtils.getFileNameWithoutExtension(it.documentName)
                // When stripping the extension leaves nothing, the full stored name is used as the
                // editable name.
                documentName = if (nameWithoutExtension.isNullOrEmpty()) {
                    it.documentName
                } else {
                    nameWithoutExtension
                }
                documentExtension = FileUtils.getFileExtension(it.documentName)
                // The flag mirrors the document's isPrivate value, with null read as false. It
                // picks which of the two labels shows the blue eye, in the same way as the click
                // handlers.
                publicAccess = it.isPrivate == true
                viewBinding.fourthLabel.setCompoundDrawablesWithIntrinsicBounds(
                    if (publicAccess) R.drawable.ic_eye_blue else R.drawable.ic_eye_off,
                    0,
                    0,
                    0
                )
                viewBinding.fifthLabel.setCompoundDrawablesWithIntrinsicBounds(
                    if (publicAccess) R.drawable.ic_eye_off else R.drawable.ic_eye_blue,
                    0,
                    0,
                    0
                )
            }
            // Edit mode changes only the name and visibility, so the type field, attribute panels
            // and delete control are hidden.
            viewBinding.secondDocumentField.setVisible(false)
            viewBinding.firstPanel.setVisible(false)
            viewBinding.secondPanel.setVisible(false)
            viewBinding.deleteImage.setVisible(false)
        }
    }

    private fun observeViewModel() {
        viewModel.state.observe(this@DocumentFormFragment) {
            when (it) {
                is ErrorState -> {
                    // For an add request, a 500 response shows the server message. Other codes
                    // open the upload-failed dialog, and any result other than true runs
                    // uploadFiles again. A failure that is not from an add request shows a fixed
                    // upload error.
                    if (it.isAdd) {
                        if (it.code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            ToastHelper.showToastText(requireContext(), it.message)
                        } else {
                            showUploadFailedDialog(false) { result ->
                                if (result != true) {
                                    uploadFiles()
                                }
                            }
                        }
                        AnalyticsTracker2.getInstance().trackUploadResult(false)
                    } else {
                        ToastHelper.showToastResource(
                            requireContext(),
                            R.string.uploading_error
                        )
                    }
                }
                is SuccessState -> {
                    if (it.isAdd) {
                        AnalyticsTracker2.getInstance().trackUploadResult(true)
                    }
                    // The result uses request code 123 and RESULT_OK. It carries the edited
                    // document (null in create mode) and whether this was an add, and is delivered
                    // before the screen closes.
                    val results = Bundle()
                    results.putParcelable("document_files", document)
                    results.putBoolean("document_files_added", it.isAdd)
                    Navigator.deliverResult(
                        this,
                        123,
                        Activity.RESULT_OK,
                        results
                    )
                    navigateBack()
                }
                is DocumentAttributeState -> {
                    // Fills the type and attribute-kind lists from a combined response. Each list
                    // is replaced only when its part is present.
                    it.document.data?.typeNames?.let { doc ->
                        typeNames.clear()
                        typeNames.addAll(doc)
                    }
                    it.attribute.attributeNames?.let { name ->
                        attributeNames.clear()
                        attributeNames.addAll(name)
                    }
                }
                is DataState -> {
                    // Clears the fetch guard, replaces the type names, and opens the type dialog
                    // the earlier tap asked for.
                    fetching = false
                    it.data?.typeNames?.let { doc ->
                        typeNames.clear()
                        typeNames.addAll(doc)
                    }
                    SingleChoiceDialog.newInstance(
                        resources.getString(R.string.document_type), typeNames,
                        typeIndex
                    ) { index ->
                        typeIndex = index
                        viewBinding.secondDocumentField.setText(typeNames.getOrNull(typeIndex))
                    }.show(childFragmentManager, resources.getString(R.string.document_type))
                }
                is AttributeState -> {
                    // These candidates are what the attribute dialog in secondRow offers.
                    selectedAttributes.clear()
                    selectedAttributes.addAll(
                        it.data?.attributes ?: emptyList()
                    )
                }
                is ErrorMessageState -> {
                    // Clearing the guard lets the next tap on the type field fetch again.
                    fetching = false
                }
                is FailureState -> ToastHelper.showToastText(requireContext(), it.throwable)
                is CommandState -> {

                }
            }
        }
        viewModel.loading.observe(this) {
            if (it) {
                Navigator.showLoading(this)
            } else {
                Navigator.hideLoading(this)
            }
        }
        // Type and attribute lists are only needed when creating, so edit mode skips this fetch.
        if (createMode) {
            viewModel.fetchCommandAndDetails()
        }
    }

    /**
     * Disposing the upload and cancelling view model requests keeps callbacks from touching views
     * after they are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        viewModel.cancelRequest()
    }

    override fun keepsOnBack(): Boolean {
        // keepState starts false.
        return keepState
    }

    private var keepState = false

    companion object Factory {

        /**
         * Create mode puts the file list under "document_files". The edit factory reuses that key
         * for a Parcelable document, and create_type tells initFromArguments which one to read.
         */
        fun newInstance(fileList: ArrayList<DocumentFile>, source: String) =
            DocumentFormFragment().apply {
                val data = Bundle()
                data.putSerializable("document_files", fileList)
                data.putBoolean("create_type", true)
                data.putString("source", source)
                arguments = data
            }

        fun newInstance(document: CommandListDocument, source: String) =
            DocumentFormFragment().apply {
                val data = Bundle()
                data.putParcelable("document_files", document)
                data.putBoolean("create_type", false)
                data.putString("source", source)
                arguments = data
            }
    }
}
