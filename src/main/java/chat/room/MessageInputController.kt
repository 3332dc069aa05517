/*
 * Drives a chat room's bottom input bar: it sends text, toggles an attachment panel against the
 * soft keyboard, and turns picked images, files and scanned documents into messages handed to
 * container.proxy.canHandleMessage. Construction registers two activity-result launchers and a
 * permission requester on the proxy's current fragment, then wires click, touch, focus and text
 * listeners on the bar. The panel and keyboard are shown through delayed runnables posted on the
 * bar's root, and each hide path cancels its own pending runnable. Image picks come back through
 * onActivityResult under request code 9004, which the host has to forward.
 */
package chat.room

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.PermissionChecker
import analytics.AnalyticsTracker2
import app.binding.SearchBarBinding3
import app.chat2.MessageFactory
import app.dialog3.DialogKind
import app.picker.PickerImageEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import app.permission.PermissionRequester
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import app.scan.ScanCameraFragment
import app.session.ScanSession
import app.util.AppDialogs
import app.util.AppUtils
import app.util.ImageCompressor
import app.util.removeWhitespace
import app.util.UriFileCopier
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.im.IMMessageModel
import com.dralerex.truckloads.utils.TLSpanUtils
import java.io.File
import java.util.EnumSet

class MessageInputController(
    val container: ChatRoomContainer,
    val messageRoomBottom: SearchBarBinding3
) : View.OnClickListener {

    private lateinit var launcherScan: ActivityResultLauncher<Intent>
    private lateinit var launcherFile : ActivityResultLauncher<Intent>

    /**
     * Null until the first showPanel inflates the panel; togglePanel treats null as hidden.
     */
    private var attachPanel: View? = null
    private var permissions: PermissionRequester? = null
    /**
     * Posted with a 100 ms delay by showPanel and cancelled by hidePanel.
     */
    private val showPanelTask : Runnable
    /**
     * Posted with a 100 ms delay by switchInputMode(true) and cancelled by hideKeyboard.
     */
    private val showKeyboardTask : Runnable
    /**
     * Set to false by hideKeyboard; showKeyboard uses it to move the cursor to the end only on the
     * first show after a hide.
     */
    private var softInputVisible: Boolean = true

    init {
        softInputVisible = true
        // getCurrentFragment() is asserted non-null, and AndroidX throws if a fragment registers
        // for results after it has passed its created state, so this controller must be built
        // early in that fragment's lifecycle.
        launcherFile = container.proxy.getCurrentFragment()!!.registerForActivityResult(StartActivityForResult()) {
            // Cancelled or failed picks are dropped without a message.
            if (it.resultCode == Activity.RESULT_OK){
                handleFileResult(it.data)
            }
        }

        launcherScan = container.proxy.getCurrentFragment()!!.registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK){
                handleScanResult(it.data)
            }
        }


        initPermissionHelper()
        bindListeners()
        // Assigned after bindListeners; the listeners only reach these runnables when events fire
        // later, and by then both are set.
        showPanelTask = Runnable { attachPanel!!.visibility = View.VISIBLE }
        showKeyboardTask = Runnable { showKeyboard(messageRoomBottom.inputField) }
    }

    private fun openFilePicker() {
        val intent = Intent()
        // Any MIME type is accepted; the chosen content arrives in handleFileResult.
        intent.type = "*/*"
        intent.action =  Intent.ACTION_GET_CONTENT
        launcherFile.launch(intent)
    }

    private fun openImagePicker() {
        try {
            val authority = container.activity.packageName
            // Offers up to nine JPEG or PNG images, with camera capture stored through the
            // FileProvider authority packageName + ".fileprovider". The result returns through
            // onActivityResult under 9004, not through a launcher. Any exception from this chain
            // is only printed, and no picker opens.
            Matisse.from(container.proxy.getCurrentFragment()!!)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG), true)
                .countable(true)
                .capture(true)
                .captureStrategy(CaptureStrategy(false, "$authority.fileprovider"))
                .maxSelectable(9)
                .gridExpectedSize(container.activity.resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .spanCount(1)
                .thumbnailScale(0.85f)
                .imageEngine(PickerImageEngine())
                .forResult(9004)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openScanner() {
        // Resets the shared ScanSession count and document list before each new scan.
        ScanSession.count = 0
        ScanSession.documents.clear()
        val intent = ScanCameraFragment.createIntent(container.activity, true)
        launcherScan.launch(intent)
    }

    private fun showPanel() {
         // The panel is inflated into contentLayout once; later calls reuse the same view and its
         // click listeners.
         if (attachPanel == null){
             View.inflate(container.activity, R.layout.chat_panel_msg,messageRoomBottom.contentLayout)
             val view = messageRoomBottom.contentLayout.findViewById<View>(R.id.chat_panel_container)
             view.findViewById<View>(R.id.chat_panel_img).setOnClickListener(this)
             view.findViewById<View>(R.id.chat_panel_file).setOnClickListener(this)
             view.findViewById<View>(R.id.chat_panel_scanning).setOnClickListener(this)
             attachPanel = view
         }
        // The keyboard is hidden first and the panel appears 100 ms later, so the panel shows
        // after the keyboard has started to close.
        hideKeyboard()
        // While the panel is open the plus button shows a keyboard icon; hidePanel restores the
        // plus icon.
        messageRoomBottom.searchIcon.setImageResource(R.drawable.ic_keyboard_v2)
        messageRoomBottom.root.postDelayed(showPanelTask, 100L)
        container.proxy.openChatList()
    }

    private fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        // Only the first show after hideKeyboard moves the cursor to the end of the text.
        if (!softInputVisible) {
            editText.setSelection(editText.text.length)
            softInputVisible = true
        }
        val imm = container.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
        container.proxy.openChatList()
    }

    private fun switchInputMode(showKeyboard: Boolean) {
        hidePanel()
        // The panel is always hidden first. The keyboard then appears 100 ms later, unless
        // hideKeyboard runs in between and cancels it.
        if (showKeyboard) {
            messageRoomBottom.root.postDelayed(showKeyboardTask, 100L)
        } else {
            hideKeyboard()
        }
    }

    private fun togglePanel() {
        // A null panel gives null here, which is not true, so the first press shows the panel.
        // VISIBLE or INVISIBLE hides it and GONE shows it.
        if (attachPanel?.run { visibility != View.GONE } == true) {
            hidePanel()
        } else {
            showPanel()
        }
    }

    private fun updateSendIcon(editText: EditText) {
        // The arrow icon marks sendable text. For example, "hi" in a focused field gives the
        // arrow, while text that is empty after removeWhitespace(), or any text without focus,
        // gives the add icon. onClick applies the same test before sending.
        if (!TextUtils.isEmpty(editText.text.toString().removeWhitespace()) && editText.hasFocus()) {
            messageRoomBottom.clearIcon.setImageResource(R.drawable.ic_message_add_arrow)
        } else {
            messageRoomBottom.clearIcon.setImageResource(R.drawable.ic_message_add)
        }
    }

    private fun handleFileResult(intent: Intent?) {
        val copier = UriFileCopier()
        // A null result intent or a null Uri ends here with no message.
        val data = intent?.data ?: return
        val file = copier.copyUriToCache(
            container.activity,
            data
        )
        // If copying to the cache yields null, nothing is sent or tracked.
        if (file != null) {
            val imMessage = MessageFactory.getInstance().createFileMessage2(
                container.sessionId,
                file,
                container.sessionType
            )
            AnalyticsTracker2.getInstance().trackChatPageAction("file", container.sessionId)
            container.proxy.canHandleMessage(imMessage)
        }
    }

    private fun handleImageResult(data: Intent) {
        val paths: List<String> = Matisse.obtainPathResult(data)
        if (paths.isNotEmpty()) {
            val validPaths = ArrayList<String>()
            // Paths whose files no longer exist are dropped before compression.
            for (path in paths) {
                if (File(path).exists()) {
                    validPaths.add(path)
                }
            }
            // Each remaining image is compressed with the arguments 1440, 1440, 80 and sent as its
            // own message with its own analytics event, so picking three images sends three
            // messages.
            validPaths.map {
                val absolutePath: String = File(it).absolutePath
                val compressFile = ImageCompressor.compressToTempFile(1440, 1440, 80, absolutePath)
                val imMessage = MessageFactory.getInstance().createImageMessage2(
                    container.sessionId,
                    compressFile,
                    container.sessionType
                )
                AnalyticsTracker2.getInstance().trackChatPageAction("image", container.sessionId)
                container.proxy.canHandleMessage(imMessage)
            }
        }
    }

    private fun handleScanResult(data: Intent?) {
        val scanPath = ScanCameraFragment.getPdfPage(data)
        // A null or empty path from the scanner sends nothing; otherwise the scanned file goes out
        // as a file message.
        if (scanPath != null && scanPath.isNotEmpty()) {
            val message = MessageFactory.getInstance().createFileMessage2(
                container.sessionId,
                File(scanPath),
                container.sessionType
            )
            AnalyticsTracker2.getInstance().trackChatPageAction("scan", container.sessionId)
            container.proxy.canHandleMessage(message)
        }
    }

    private fun bindListeners() {
        messageRoomBottom.clearIcon.setOnClickListener(this)
        messageRoomBottom.searchIcon.setOnClickListener(this)

        //相当于输入模式之间的切换
        messageRoomBottom.inputField.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // The listener returns false, so the EditText still handles the touch itself
                // (focus, cursor) after the mode switch is queued.
                switchInputMode(true)
            }
            false
        }

        // Any focus change clears the hint and refreshes the icon, so the focus loss in
        // hideKeyboard turns the arrow back into the add icon.
        messageRoomBottom.inputField.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                messageRoomBottom.inputField.hint = ""
                updateSendIcon(messageRoomBottom.inputField)
            }

        messageRoomBottom.inputField.addTextChangedListener(object : TextWatcher {
            private var start = 0
            private var count = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, changeStart: Int, before: Int, changeCount: Int) {
                start = changeStart
                count = changeCount
            }

            override fun afterTextChanged(s: Editable) {
                // Every edit re-evaluates the send icon.
                updateSendIcon(messageRoomBottom.inputField)
            }
        })
    }

    /**
     * Puts the text stored under KEY_REVOKE_MSG in the message's local extension back into the
     * input field; a missing extension or key leaves the field untouched. Focus is requested first
     * so updateSendIcon can show the arrow.
     */
    fun restoreRevokedText(msg: IMMessage) {
        val localExtension = msg.localExtension ?: return
        val value = localExtension[IMMessageModel.KEY_REVOKE_MSG] ?: return
        messageRoomBottom.inputField.requestFocus()
        messageRoomBottom.inputField.setText(TLSpanUtils().append(value.toString()).create())
        updateSendIcon(messageRoomBottom.inputField)
    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.chat_panel_img -> {
                // The success callback ignores the emitted value and re-checks each permission
                // with PermissionChecker; the error callback does nothing.
                permissions?.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)?.subscribe({
                    val storagePermission = PermissionChecker.checkSelfPermission(
                        container.activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    val cameraPermission = PermissionChecker.checkSelfPermission(
                        container.activity,
                        Manifest.permission.CAMERA
                    )
                    if (storagePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                        openImagePicker()
                    } else {
                        // When both permissions are denied, the storage dialog is chosen. The
                        // dialog's trailing action opens the app's settings screen.
                        val type =
                            if (storagePermission != PackageManager.PERMISSION_GRANTED) DialogKind.DocumentType.ScanStoragePermission else DialogKind.DocumentType.ScanCameraPermission
                        val fragmentManager = container.activity.supportFragmentManager
                        AppDialogs.showDocumentDialog(fragmentManager, type, {}) {
                            AppUtils.openAppSettings(container.activity)
                        }
                    }
                }, {

                })
            }
            R.id.chat_panel_file -> {
                openFilePicker()
            }
            R.id.chat_panel_scanning -> {
                openScanner()
            }
            R.id.clear_icon_2 -> {
                val sendString = messageRoomBottom.inputField.text.toString()
                // Same condition as updateSendIcon, so a send only happens while the arrow icon is
                // shown.
                if (!TextUtils.isEmpty(sendString.removeWhitespace()) && messageRoomBottom.inputField.hasFocus()) {
                    AnalyticsTracker2.getInstance().trackChatPageAction("send text message", container.sessionId)
                    if (container.sessionId.isEmpty() || container.sessionType == null) return
                    val textMessage = MessageFactory.getInstance().createTextMessage2(
                        container.sessionId,
                        sendString,
                        container.sessionType
                    )
                    container.proxy.canHandleMessage(textMessage)
                    // Clearing the field and refreshing the icon returns the button to the add
                    // state.
                    messageRoomBottom.inputField.setText("")
                    updateSendIcon(messageRoomBottom.inputField)
                }
            }
            R.id.search_icon_2 ->                 //点击加号按钮
                togglePanel()
            else -> {}
        }
    }

    fun hidePanel() {
        messageRoomBottom.searchIcon.setImageResource(R.drawable.ic_plus_v2)
        // Removing the pending task keeps a panel that was queued within the last 100 ms from
        // appearing after this hide.
        messageRoomBottom.root.removeCallbacks(showPanelTask)
        attachPanel?.apply {
            visibility = View.GONE
        }
    }

    fun hideKeyboard() {
        // Marks the keyboard as hidden, so the next showKeyboard moves the cursor to the end, and
        // cancels any queued keyboard show.
        softInputVisible = false
        messageRoomBottom.root.removeCallbacks(showKeyboardTask)
        val inputMethodManager =
            container.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            messageRoomBottom.inputField.windowToken,
            0
        )
        // Clearing focus fires the focus listener, which switches the icon back to add.
        messageRoomBottom.inputField.clearFocus()
    }

    /**
     * The host must call this for Matisse results. Only request code 9004 is handled, and a null
     * data intent is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            return
        }
        when (requestCode) {
            9004 -> handleImageResult(data)
            else -> {}
        }
    }

    /**
     * 权限申请初始化
     */
    private fun initPermissionHelper() {
        // Bound to the same current fragment as the two launchers.
        permissions = PermissionRequester(container.proxy.getCurrentFragment()!!)
    }

    companion object
}
