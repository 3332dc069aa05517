/*
 * Covers the equipment list reached from edit profile. Adding a truck stores it with its sizes and
 * lists it; editing a stored flatbed opens the picker with that type checked; the page's back icon
 * returns to edit profile. Pages are found through a recursive search of the fragment tree,
 * because the list, the editor and the picker sit in child fragment managers rather than directly
 * on the activity. Each test logs in, opens edit profile and taps the equipment row, then waits on
 * the backend store or on views before asserting.
 */
package app.profile2

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.binding.ToolbarFormBinding3
import app.tools.EquipmentPickerFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Edit profile -> "equipment" -> add: the new truck's sizes are saved on the account and listed. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EquipmentFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    /**
     * Depth-first over the fragment tree: returns the first visible fragment of cls, otherwise
     * searches that fragment's children; hidden instances are skipped, so a page left in the back
     * stack is not matched.
     */
    private fun find(list: List<Fragment>, cls: Class<*>): Fragment? =
        list.firstNotNullOfOrNull { if (cls.isInstance(it) && it.isVisible) it else find(it.childFragmentManager.fragments, cls) }
    /**
     * Returns the view of the visible page of type F, or null while that page is not yet shown.
     */
    private inline fun <reified F : Fragment> FragmentActivity.page(): View? = find(supportFragmentManager.fragments, F::class.java)?.view

    @Test fun addsEquipment() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, ProfileInputFragment2::class.java, ProfileInputFragment2.newInstance(false, "edit profile").arguments))
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.phone_field_2)?.isShown == true })
        // The row with this id is the equipment entry on edit profile.
        activity.findViewById<View>(R.id.phone_field_2).performClick()
        assertTrue(LaunchApp.idleUntil { activity.page<EquipmentFragment>()?.findViewById<View>(R.id.top_container)?.isShown == true })
        activity.page<EquipmentFragment>()!!.findViewById<View>(R.id.top_container).performClick()

        assertTrue(LaunchApp.idleUntil { activity.page<EquipmentAndPLaneEditFragment>() != null })
        val editor = activity.page<EquipmentAndPLaneEditFragment>()!!
        // Typing into the three fields and then tapping note_text saves the new item.
        editor.findViewById<EditText>(R.id.second_edit).setText("53")
        editor.findViewById<EditText>(R.id.third_edit).setText("45000")
        editor.findViewById<EditText>(R.id.first_edit).setText("13")
        editor.findViewById<View>(R.id.note_text).performClick()

        // owned("equipment", 1L) is read as the equipment rows of user 1, the logged-in account.
        assertTrue("stored", LaunchApp.idleUntil { backend.store().owned("equipment", 1L).isNotEmpty() })
        val saved = backend.store().owned("equipment", 1L)[0]
        // The 53 typed into second_edit is stored as max_length and the 45000 from third_edit as
        // max_weight, which fixes which field maps to which column.
        assertEquals(53, saved.get("max_length").asInt)
        assertEquals(45000, saved.get("max_weight").asInt)
        val list = { activity.page<EquipmentFragment>()?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.item_list_3) }
        // One item in the adapter means the new entry is listed after saving.
        assertTrue("listed", LaunchApp.idleUntil { list()?.adapter?.itemCount == 1 })
    }

    /** Editing a listed flatbed: the equipment picker opens with Flatbed checked, not the search's equipment. */
    @Test fun editorPicksTheItemsEquipment() {
        LogIn.withPassword()
        // Seeds one flatbed for user 1 before the page loads, so the list has an edit button to
        // tap.
        backend.store().insert("equipment", JsonParser.parseString("""{"user_id": 1, "equipment_type": "flatbed", "max_length": 48}""").asJsonObject)
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, ProfileInputFragment2::class.java, ProfileInputFragment2.newInstance(false, "edit profile").arguments))
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.phone_field_2)?.isShown == true })
        activity.findViewById<View>(R.id.phone_field_2).performClick()
        assertTrue("listed", LaunchApp.idleUntil { activity.page<EquipmentFragment>()?.findViewById<View>(R.id.btnEdit)?.isShown == true })
        activity.page<EquipmentFragment>()!!.findViewById<View>(R.id.btnEdit).performClick()

        assertTrue(LaunchApp.idleUntil { activity.page<EquipmentAndPLaneEditFragment>() != null })
        // Tapping the form's content layout opens the equipment picker.
        ToolbarFormBinding3.bind(activity.page<EquipmentAndPLaneEditFragment>()!!).contentLayout.performClick()
        // Collects every view with id equipment_layout in the tree, one per picker row.
        fun rows(v: View): List<View> = if (v.id == R.id.equipment_layout) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } }.orEmpty()
        // Returns the text of the first row whose check mark is shown, or null before the picker
        // appears.
        val checked = {
            activity.page<EquipmentPickerFragment>()?.let { rows(it) }?.firstOrNull { it.findViewById<View>(R.id.equipment_check).isShown }
                ?.findViewById<TextView>(R.id.equipment_text)?.text?.toString()
        }
        assertTrue("the picker opens with a checked row", LaunchApp.idleUntil { checked() != null })
        // The stored type flatbed must appear as the checked Flatbed row.
        assertEquals("Flatbed", checked())
    }

    /** From launch, Me -> edit profile -> "equipment": the list page's back icon closes it. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun goesBack() {
        // Uses the launch and navigation helpers of ProfileInputFragment2Test to open the
        // equipment row, then taps the back icon and saves a screenshot.
        val tabs = ProfileInputFragment2Test.editProfile(backend.url(), R.id.phone_field_2)
        ProfileInputFragment2Test.closesByBackIcon(tabs, EquipmentFragment::class.java, java.io.File("target/k3-equipment-back.png"))
    }
}
