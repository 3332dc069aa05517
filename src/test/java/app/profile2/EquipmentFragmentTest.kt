package app.profile2

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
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

/** K3: edit profile -> "equipment" -> add: the new truck's sizes are saved on the account and listed. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EquipmentFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    private fun find(list: List<Fragment>, cls: Class<*>): Fragment? =
        list.firstNotNullOfOrNull { if (cls.isInstance(it) && it.isVisible) it else find(it.childFragmentManager.fragments, cls) }
    private inline fun <reified F : Fragment> FragmentActivity.page(): View? = find(supportFragmentManager.fragments, F::class.java)?.view

    @Test fun addsEquipment() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, ProfileInputFragment2::class.java, ProfileInputFragment2.newInstance(false, "edit profile").arguments))
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.phone_field_2)?.isShown == true })
        activity.findViewById<View>(R.id.phone_field_2).performClick()
        assertTrue(LaunchApp.idleUntil { activity.page<EquipmentFragment>()?.findViewById<View>(R.id.top_container)?.isShown == true })
        activity.page<EquipmentFragment>()!!.findViewById<View>(R.id.top_container).performClick()

        assertTrue(LaunchApp.idleUntil { activity.page<EquipmentAndPLaneEditFragment>() != null })
        val editor = activity.page<EquipmentAndPLaneEditFragment>()!!
        editor.findViewById<EditText>(R.id.second_edit).setText("53")
        editor.findViewById<EditText>(R.id.third_edit).setText("45000")
        editor.findViewById<EditText>(R.id.first_edit).setText("13")
        editor.findViewById<View>(R.id.note_text).performClick()

        assertTrue("stored", LaunchApp.idleUntil { backend.store().owned("equipment", 1L).isNotEmpty() })
        val saved = backend.store().owned("equipment", 1L)[0]
        assertEquals(53, saved.get("max_length").asInt)
        assertEquals(45000, saved.get("max_weight").asInt)
        val list = { activity.page<EquipmentFragment>()?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.item_list_3) }
        assertTrue("listed", LaunchApp.idleUntil { list()?.adapter?.itemCount == 1 })
    }

    /** From launch, Me -> edit profile -> "equipment": the list page's back icon closes it. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun goesBack() {
        val tabs = ProfileInputFragment2Test.editProfile(backend.url(), R.id.phone_field_2)
        ProfileInputFragment2Test.closesByBackIcon(tabs, EquipmentFragment::class.java, java.io.File("target/k3-equipment-back.png"))
    }
}
