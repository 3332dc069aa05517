package app.message

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import app.binding.LoadingListBinding
import app.binding.MessageListBinding
import app.binding.SearchBarBinding3
import app.binding.SwipeItemBinding2
import app.binding.TabbedPagerBinding
import app.drawer.TabType
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TerminalActivity
import com.zhihu.matisse.Matisse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/** The picker's side: one text file under content://truckloads.test.notes. */
class NotesProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("load-notes.txt")) }
    override fun getType(uri: Uri) = "text/plain"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
        File(context!!.filesDir, "notes.txt").apply { writeText("Dock 4, appointment at 8") }, ParcelFileDescriptor.MODE_READ_ONLY)
}

/**
 * "message" on a load's details makes the load's chat team (createLoadTeam) and opens
 * ConversationFragment, its header showing the load's route and broker; a text sent there goes
 * out through the IM and is reported to the server (receiveMsg); a file sent there shows in its
 * bubble and opens its page (FileMessageFragment), and so does a photo (ImageMessageFragment);
 * Messages -> Chats then lists the chat, and a tap on it opens it again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ConversationFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun messagesTheBrokerOfALoad() {
        // After launch (which enables booking), the book-now load's actions hold its message button
        val tabs = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        val activity = SearchHost.openLoad("1001", "search")
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.message_button)?.isShown == true })
        activity.findViewById<View>(R.id.message_button).performClick()

        lateinit var chat: ConversationFragment
        assertTrue(LaunchApp.idleUntil {
            (LaunchApp.find(activity) { it is ConversationFragment && it.view != null } as ConversationFragment?)?.also { chat = it } != null
        })
        val team = backend.store().all("chat_teams").single()
        assertEquals(1001L, team.get("shipmentId").asLong)
        // The header reads the team's extension, made from the load and broker the app sent
        val header = MessageListBinding.bind(chat.requireView()).item
        assertEquals("Dallas, TX to Atlanta, GA", header.route.text.toString())
        assertEquals("Maria Lopez", header.brokerName.text.toString())
        assertEquals("Lone Star Logistics", header.company.text.toString())
        val input = SearchBarBinding3.bind(chat.requireView().findViewById(R.id.header_12))
        input.inputField.requestFocus()
        input.inputField.setText("Is this load still available?")
        input.clearIcon.performClick()

        val sent = { backend.store().all("chat_messages") }
        assertTrue(LaunchApp.idleUntil { sent().isNotEmpty() })
        assertEquals(team.get("teamId").asString, sent().single().get("teamId").asString)
        assertEquals("Is this load still available?", sent().single().get("chatContent").asString)
        assertEquals(1, chat.requireView().findViewById<RecyclerView>(R.id.list_7).adapter!!.itemCount)

        // a photo from the + panel's Image (the picker's answer): a tap on its bubble opens the photo's page, the photo shown
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val photo = File(activity.filesDir, "dock.png").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        input.searchIcon.performClick()
        chat.requireView().findViewById<View>(R.id.chat_panel_img).performClick()
        assertTrue(LaunchApp.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val pickPhoto = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pickPhoto.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, arrayListOf(photo.path)))
        val list = chat.requireView().findViewById<RecyclerView>(R.id.list_7)
        // the list keeps its newest bubble in view
        val last = { list.getChildAt(list.childCount - 1) }
        assertTrue("the photo's bubble", LaunchApp.idleUntil { list.adapter!!.itemCount == 2 && list.childCount > 0 })
        last().findViewById<View>(R.id.content_panel).performClick()
        val viewer = SignIn.open(TerminalActivity::class.java, shadowOf(activity).nextStartedActivity)
        assertTrue("the photo's page", LaunchApp.idleUntil { viewer.findViewById<ImageView>(R.id.photo_3)?.drawable != null && viewer.findViewById<View>(R.id.subtitle_4).let { it.isShown && it.width > 0 } })

        // a file from the + panel's File (the picker's answer): its bubble reads its name, a tap opens its page
        Robolectric.setupContentProvider(NotesProvider::class.java, "truckloads.test.notes")
        input.searchIcon.performClick()
        chat.requireView().findViewById<View>(R.id.chat_panel_file).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://truckloads.test.notes/notes")))
        assertTrue("the file's bubble", LaunchApp.idleUntil { list.adapter!!.itemCount == 3 && FleetHost.texts(last()).contains("load-notes") })
        last().findViewById<View>(R.id.content_panel).performClick()
        assertTrue("the file's page", LaunchApp.idleUntil {
            LaunchApp.find(activity) { it is FileMessageFragment && it.isResumed }?.view?.let { FleetHost.texts(it).contains("load-notes.txt") } == true
        })

        // Messages -> Chats lists the chat with the broker's company and route; a tap opens it
        (tabs as OnTabSelectedListener).onTabSelected(TabType.Message)
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(tabs) { it is MessageTabFragment && it.view != null } != null })
        TabbedPagerBinding.bind(LaunchApp.find(tabs) { it is MessageTabFragment }!!.requireView()).tabs.getTabAt(1)!!.select()
        lateinit var row: SwipeItemBinding2
        assertTrue(LaunchApp.idleUntil {
            val list = LaunchApp.find(tabs) { it is ConversationListFragment && it.view != null }?.let { LoadingListBinding.bind(it.requireView()).list }
            list?.takeIf { it.childCount > 0 }?.let { row = SwipeItemBinding2.bind(it.getChildAt(0)) } != null
        })
        assertEquals("Lone Star Logistics", row.itemBottomId.text.toString())
        assertEquals("Dallas, TX to Atlanta, GA", row.itemTop.text.toString())
        assertTrue(row.itemBottomId.width > 0 && row.itemTop.height > 0)
        row.constraintLayout2.performClick()
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(tabs) { it is ConversationFragment && it.isVisible } != null })
    }
}
