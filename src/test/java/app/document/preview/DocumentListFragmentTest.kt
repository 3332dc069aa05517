package app.document.preview

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.command.dialog.pickerDay
import app.command.dialog.pickerDays
import app.command.dialog.pickerWindow
import app.command.viewmodel.CommandListViewModel
import app.dialog3.AttributeFilterDialog
import app.dialog3.DocumentFilterDialog
import app.dialog3.SingleChoiceDialog
import app.drawer.DocumentsTabFragment
import app.drawer.TabType
import app.navigation.Navigator
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.command.custom.CommandSelectionField
import com.zhihu.matisse.Matisse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DocumentListFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * More -> Documents, from launch in the A/B group with the More tab: the sheet lists its rows,
     * the Documents row opens the page, which lists the fleet's documents without its empty state;
     * its filter's Upload Date finds the document of that day, its search filters them by name, and a tapped document
     * opens in the viewer.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listsTheFleetDocuments() {
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 1).commit()
        LogIn.withPassword()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        val root = activity.window.decorView
        tabOf(root, TabType.More)!!.performClick()
        val sheet = activity.findViewById<View>(R.id.more_list)
        assertTrue("the More sheet lists its rows", LaunchApp.idleUntil(5_000) { rowOf(sheet, "Documents") != null })
        // the sheet's last row shows above the tab bar, not under it
        val bar = activity.findViewById<View>(R.id.tabs_container)
        assertTrue("Schedule above the tab bar", LaunchApp.idleUntil(3_000) { rowOf(sheet, "Schedule")?.let { screenY(it) + it.height <= screenY(bar) } == true })
        rowOf(sheet, "Documents")!!.performClick()
        val shown = LaunchApp.idleUntil { FleetHost.texts(root).any { it.contains("BOL L000001") } }
        assertTrue("the document BOL L000001.pdf is listed", shown)
        assertFalse("no empty state beside the list", FleetHost.texts(root).any { it.startsWith("No documents") })
        // the row's lines stack: the document's name above its author
        val row = rowOf(root, "BOL L000001.pdf")!!
        assertTrue("name above author", screenY(row.findViewById(R.id.date)) + row.findViewById<View>(R.id.date).height <= screenY(row.findViewById(R.id.role)))

        // The filter's Upload Date, one day (Dec 17 2025, the day BOL L000001 was uploaded), finds the document
        activity.findViewById<View>(R.id.icon_end).performClick()
        val filter = { (LaunchApp.find(activity) { it is DocumentFilterDialog } as DocumentFilterDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { filter()?.findViewById<View>(R.id.upload_date)?.isShown == true })
        filter()!!.findViewById<CommandSelectionField>(R.id.upload_date).body.performClick()
        assertTrue(LaunchApp.idleUntil { pickerWindow(activity)?.let { pickerDays(it).isNotEmpty() } == true })
        pickerDay(pickerWindow(activity)!!, "Dec 2025", "17").performClick()
        assertTrue("the day's document is found", LaunchApp.idleUntil { pickerWindow(activity) == null && FleetHost.texts(filter()!!).contains("1 Result") })
        LaunchApp.screenshot(filter()!!, File("target/screens/document_filter_by_day.png"))
        filter()!!.findViewById<View>(R.id.icon_image).performClick()
        assertTrue(LaunchApp.idleUntil { filter() == null })

        // The search filters by name, also the first edit after the page was left and shown again
        val search = editIn(activity.findViewById(R.id.search_field_3))!!
        search.setText("pod")
        assertTrue("filtered", LaunchApp.idleUntil { FleetHost.texts(root).none { it.contains("BOL L000001") } })
        // the answer came before the search's 300 ms spinner delay: the spinner does not turn on after it
        tick()
        val documents = LaunchApp.find(activity) { it is DocumentListFragment }!!
        assertEquals("no spinner after the answer", false, ViewModelProvider(documents)[CommandListViewModel::class.java].loading.value)
        tabOf(root, TabType.More)!!.performClick()
        LaunchApp.idleUntil(5_000) { rowOf(sheet, "Schedule") != null }
        rowOf(sheet, "Schedule")!!.performClick()
        LaunchApp.idleUntil(2_000) { false }
        tabOf(root, TabType.More)!!.performClick()
        LaunchApp.idleUntil(5_000) { rowOf(sheet, "Documents") != null }
        rowOf(sheet, "Documents")!!.performClick()
        LaunchApp.idleUntil(2_000) { false }
        search.setText("bol")
        assertTrue("found again", LaunchApp.idleUntil { FleetHost.texts(root).any { it.contains("BOL L000001") } })

        // The tapped PDF opens the viewer on it as a PDF, not on "No connection", with the viewer's own controls only
        rowOf(root, "BOL L000001.pdf")!!.performClick()
        assertTrue("opens as a PDF", pdfOpened(activity, "http://files.invalid/bol-l000001.pdf"))
        assertFalse("not 'No connection'", viewer(activity)!!.findViewById<View>(R.id.container_no_connection).isShown)
        assertFalse("no List / Map switch", activity.findViewById<View>(R.id.constraint1).isShown)
        LaunchApp.screenshot(root, File("target/document-viewer-pdf.png"))
    }

    /** The document viewer's page once it is shown. */
    private fun viewer(activity: FragmentActivity) = LaunchApp.find(activity) { it is DocumentFileFragment && it.isResumed }?.view

    /** Whether the viewer opens and shows [url] in its PDF view. */
    private fun pdfOpened(activity: FragmentActivity, url: String): Boolean {
        val pdf = { viewer(activity)?.findViewById<WebView>(R.id.pdf_view) }
        return LaunchApp.idleUntil { pdf()?.isShown == true && shadowOf(pdf()).lastLoadedUrl?.let { Uri.parse(it).getQueryParameter("url") } == url }
    }

    private fun editIn(v: View): EditText? {
        if (v is EditText) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) editIn(v.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * A PDF picked through '+ Add document' -> 'Choose from file' opens the document form; its
     * type is picked in the type dialog and Save uploads the file and adds the document with that type.
     */
    @Test fun savesAPickedFileWithItsType() {
        LogIn.withPassword()
        LaunchApp.giveNetwork()
        val activity = FleetHost.open(DocumentsTabFragment::class.java)
        tick()
        activity.findViewById<View>(R.id.button_layout_drop).performClick()
        val actions = { (LaunchApp.find(activity) { it is DialogFragment && it.dialog?.isShowing == true } as DialogFragment?)?.dialog?.window?.decorView }
        assertTrue(LaunchApp.idleUntil(5_000) { actions()?.let { rowOf(it, "Choose from file") } != null })
        rowOf(actions()!!, "Choose from file")!!.performClick()
        LaunchApp.idleUntil(1_000) { false }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pickedFile(activity)))
        assertTrue("the form opens", LaunchApp.idleUntil { LaunchApp.find(activity) { it is DocumentFormFragment && it.isResumed } != null })
        tick()
        // the type field (its binding's secondDocumentField) fetches the types, then opens the dialog
        val typeField = { activity.findViewById<View>(R.id.second_document_field).findViewById<View>(R.id.action_row) }
        val types = { (LaunchApp.find(activity) { it is SingleChoiceDialog && it.dialog?.isShowing == true } as DialogFragment?)?.dialog?.window?.decorView }
        typeField().performClick()
        LaunchApp.idleUntil(3_000) { types() != null }
        if (types() == null) { tick(); typeField().performClick() }
        assertTrue("the type dialog lists the types", LaunchApp.idleUntil { types()?.let { rowOf(it, "Rate Confirmation") } != null })
        rowOf(types()!!, "Rate Confirmation")!!.performClick()
        tick()
        // the attribute type (first row) lists what a document can be attached to; Driver's values show in the picker
        activity.findViewById<View>(R.id.first_row).performClick()
        assertTrue("the attribute types", LaunchApp.idleUntil { types()?.let { rowOf(it, "Driver") } != null })
        rowOf(types()!!, "Driver")!!.performClick()
        tick()
        activity.findViewById<View>(R.id.second_row).performClick()
        val values = { (LaunchApp.find(activity) { it is AttributeFilterDialog && it.dialog?.isShowing == true } as DialogFragment?)?.dialog?.window?.decorView }
        assertTrue("the drivers are offered", LaunchApp.idleUntil { values()?.let { rowOf(it, "Lee Park/lee@fleet.test") } != null })
        rowOf(values()!!, "Lee Park/lee@fleet.test")!!.performClick()
        values()!!.findViewById<View>(R.id.action_label).performClick()
        tick()
        activity.findViewById<View>(R.id.value_text_3).performClick()
        val saved = { backend.store().all("documents").firstOrNull { it.get("name").asString == "rate-confirmation.pdf" } }
        assertTrue("the document is added", LaunchApp.idleUntil { saved() != null })
        assertEquals("Rate Confirmation", saved()!!.get("type").asString)
        assertEquals(201L, saved()!!.getAsJsonArray("documentTagList")[0].asJsonObject.get("related_id").asLong)
        // back on the list, the new document shows once, and opens as a PDF
        val listed = { FleetHost.texts(activity.window.decorView).count { it == "rate-confirmation.pdf" } }
        assertTrue(LaunchApp.idleUntil { listed() > 0 })
        LaunchApp.idleUntil(1_000) { false }
        assertEquals(1, listed())
        rowOf(activity.window.decorView, "rate-confirmation.pdf")!!.performClick()
        assertTrue("opens as a PDF", pdfOpened(activity, saved()!!.get("url").asString))
    }

    /**
     * A picked PDF whose name has dots in it ("bol.2026.12.17.pdf"): the form's name field holds
     * all of it up to the extension, and renamed there, the document is saved under the new name
     * with ".pdf", not with the rest of the old name.
     */
    @Test fun renamesAPickedFileWithDotsInItsName() {
        LogIn.withPassword()
        LaunchApp.giveNetwork()
        val activity = FleetHost.open(DocumentsTabFragment::class.java)
        tick()
        activity.findViewById<View>(R.id.button_layout_drop).performClick()
        val actions = { (LaunchApp.find(activity) { it is DialogFragment && it.dialog?.isShowing == true } as DialogFragment?)?.dialog?.window?.decorView }
        assertTrue(LaunchApp.idleUntil(5_000) { actions()?.let { rowOf(it, "Choose from file") } != null })
        rowOf(actions()!!, "Choose from file")!!.performClick()
        LaunchApp.idleUntil(1_000) { false }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pickedFile(activity, "bol.2026.12.17.pdf")))
        assertTrue("the form opens", LaunchApp.idleUntil { LaunchApp.find(activity) { it is DocumentFormFragment && it.isResumed } != null })
        tick()
        val name = editIn(activity.findViewById(R.id.first_document_field))!!
        assertEquals("bol.2026.12.17", name.text.toString())
        name.setText("bol-signed")
        val types = { (LaunchApp.find(activity) { it is SingleChoiceDialog && it.dialog?.isShowing == true } as DialogFragment?)?.dialog?.window?.decorView }
        val typeField = { activity.findViewById<View>(R.id.second_document_field).findViewById<View>(R.id.action_row) }
        typeField().performClick()
        LaunchApp.idleUntil(3_000) { types() != null }
        if (types() == null) { tick(); typeField().performClick() }
        assertTrue(LaunchApp.idleUntil { types()?.let { rowOf(it, "BOL") } != null })
        rowOf(types()!!, "BOL")!!.performClick()
        tick()
        activity.findViewById<View>(R.id.value_text_3).performClick()
        val names = { backend.store().all("documents").map { it.get("name").asString } }
        assertTrue("saved as bol-signed.pdf: ${names()}", LaunchApp.idleUntil { "bol-signed.pdf" in names() })
    }

    /**
     * Two photos picked through '+ Add document' -> 'Upload photo' open the upload file list,
     * which names its page and actions; a file's edit icon opens the rename dialog, whose Save
     * renames the file in the list, and Next opens the document form.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun renamesAPickedPhoto() {
        val activity = pickPhotos(readable = true)
        assertTrue("the file list", LaunchApp.idleUntil { LaunchApp.find(activity) { it is DocumentUploadFileListFragment && it.isResumed } != null })
        tick()
        val words = FleetHost.texts(activity.window.decorView)
        assertTrue(words.toString(), words.containsAll(listOf("Upload documents", "Add up to 9 photos, then tap Next.", "Add more", "Next", "Merge to PDF")))
        LaunchApp.screenshot(activity.window.decorView, File("target/upload-file-list.png"))
        activity.findViewById<View>(R.id.image_second).performClick()
        val dialog = { (LaunchApp.find(activity) { it is DialogFragment && it.dialog?.isShowing == true } as DialogFragment?)?.dialog?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { dialog()?.findViewById<View>(R.id.invite_field) != null })
        editIn(dialog()!!.findViewById(R.id.invite_field))!!.setText("truck-front")
        val save = dialog()!!.findViewById<View>(R.id.extra)
        assertTrue("Save shows", save.isShown && save.height > 0)
        save.performClick()
        assertTrue("renamed", LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).contains("truck-front.png") })
        tick()
        activity.findViewById<View>(R.id.secondary_text).performClick()
        assertTrue("the form opens", LaunchApp.idleUntil { LaunchApp.find(activity) { it is DocumentFormFragment && it.isResumed } != null })
    }

    /**
     * Two photos -> Next -> the form, type BOL, upload: back on Documents (its view built again)
     * the list shows what is stored, the two new photos included.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listsTheUploadedPhotos() {
        val activity = pickPhotos(readable = true)
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is DocumentUploadFileListFragment && it.isResumed } != null })
        tick()
        activity.findViewById<View>(R.id.secondary_text).performClick()
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is DocumentFormFragment && it.isResumed } != null })
        tick()
        val types = { (LaunchApp.find(activity) { it is SingleChoiceDialog && it.dialog?.isShowing == true } as DialogFragment?)?.dialog?.window?.decorView }
        activity.findViewById<View>(R.id.second_document_field).findViewById<View>(R.id.action_row).performClick()
        assertTrue(LaunchApp.idleUntil { types()?.let { rowOf(it, "BOL") } != null })
        rowOf(types()!!, "BOL")!!.performClick()
        tick()
        activity.findViewById<View>(R.id.value_text_3).performClick()
        val stored = { backend.store().all("documents").map { it.get("name").asString } }
        assertTrue("both photos stored", LaunchApp.idleUntil { stored().count { it.endsWith(".png") } == 2 })
        val listed = { FleetHost.texts(activity.window.decorView).filter { it in stored() }.sorted() }
        assertTrue("the list shows what is stored", LaunchApp.idleUntil { listed().toSet() == stored().toSet() })
        LaunchApp.idleUntil(1_000) { false }
        assertEquals("each once", stored().sorted(), listed())
        LaunchApp.screenshot(activity.window.decorView, File("target/documents-after-upload.png"))
        // a tapped photo shows in the viewer: its bitmap is the photo, not the failed-load image
        tick()
        rowOf(activity.window.decorView, stored().first { it.endsWith(".png") })!!.performClick()
        val image = { viewer(activity)?.findViewById<ImageView>(R.id.image)?.drawable }
        assertTrue("the photo loads", LaunchApp.idleUntil { image() is BitmapDrawable })
        val photo = (image() as BitmapDrawable).bitmap
        assertEquals("the photo's colour", PHOTO, photo.getPixel(photo.width / 2, photo.height / 2))
        LaunchApp.screenshot(activity.window.decorView, File("target/document-viewer-photo.png"))
    }

    /** When no picked photo can be read, the spinner goes away and the documents list stays. */
    @Test fun hidesTheSpinnerWhenNoPhotoReads() {
        val activity = pickPhotos(readable = false)
        val list = LaunchApp.find(activity) { it is DocumentListFragment }!!
        assertTrue("spinner hidden", LaunchApp.idleUntil { !Navigator.isBusy(list) })
        assertTrue(LaunchApp.find(activity) { it is DocumentUploadFileListFragment } == null)
    }

    /** Of two picked photos, a tap on the second opens the preview at that photo. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun previewsTheTappedPhoto() {
        val activity = pickPhotos(readable = true)
        val upload = { LaunchApp.find(activity) { it is DocumentUploadFileListFragment && it.isResumed }?.view }
        assertTrue(LaunchApp.idleUntil { (upload()?.findViewById<RecyclerView>(R.id.recyclerList)?.childCount ?: 0) == 2 })
        tick()
        fun card(v: View): View? = v as? androidx.cardview.widget.CardView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { card(g.getChildAt(it)) } }
        card(upload()!!.findViewById<RecyclerView>(R.id.recyclerList).getChildAt(1))!!.performClick()
        val title = { LaunchApp.find(activity) { it is DocumentPreviewFragment && it.isResumed }?.view?.findViewById<TextView>(R.id.title)?.text?.toString() }
        assertTrue("the preview opens", LaunchApp.idleUntil { title() != null })
        assertTrue("at the tapped photo: ${title()}", LaunchApp.idleUntil { title() == "2/2" })
    }

    /** Opens Documents, '+ Add document' -> 'Upload photo', and picks the photos front and back (written when [readable]). */
    private fun pickPhotos(readable: Boolean): FragmentActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        LogIn.withPassword()
        LaunchApp.giveNetwork()
        val activity = FleetHost.open(DocumentsTabFragment::class.java)
        tick()
        activity.findViewById<View>(R.id.button_layout_drop).performClick()
        val dialog = { (LaunchApp.find(activity) { it is DialogFragment && it.dialog?.isShowing == true } as DialogFragment?)?.dialog?.window?.decorView }
        assertTrue(LaunchApp.idleUntil(5_000) { dialog()?.let { rowOf(it, "Upload photo") } != null })
        rowOf(dialog()!!, "Upload photo")!!.performClick()
        LaunchApp.idleUntil(1_000) { false }
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photos = arrayListOf("front.png", "back.png").map { name ->
            File(activity.filesDir, name).also { f -> if (readable) f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(PHOTO) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }.path
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, ArrayList(photos)))
        return activity
    }

    /** A PDF as the system's document picker hands it back: a content URI with its name and size. */
    private fun pickedFile(activity: Activity, name: String = "rate-confirmation.pdf"): Uri {
        val pdf = File(activity.filesDir, name).apply { writeText("%PDF-1.4 rate confirmation") }
        val provider = object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(pdf.name, pdf.length())) }
            override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)
            override fun getType(uri: Uri) = "application/pdf"
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        }
        provider.attachInfo(activity, ProviderInfo().apply { authority = "picker.test" })
        ShadowContentResolver.registerProviderInternal("picker.test", provider)
        return Uri.parse("content://picker.test/document/1")
    }

    private fun screenY(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]

    /** The picked photos' colour. */
    private val PHOTO = Color.rgb(40, 120, 200)

    /** Clicks are debounced on the device clock. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun tabOf(v: View, tab: TabType): View? {
        if (v.tag == tab) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) tabOf(v.getChildAt(i), tab)?.let { return it }
        return null
    }

    /** The innermost list row that shows [text]. */
    private fun rowOf(v: View, text: String): View? {
        if (v is ViewGroup) for (i in 0 until v.childCount) rowOf(v.getChildAt(i), text)?.let { return it }
        return if (v.parent is RecyclerView && v.isShown && FleetHost.texts(v).contains(text)) v else null
    }
}
