package upgrade

import androidx.fragment.app.Fragment
import app.navigation.Navigator
import app.profile2.ProfileInputFragment2
import app.util.AppDialogs

/**
 * Prompts for features that need a verified business profile (MC and DOT): the user is asked to
 * complete the profile, and "go to" opens the MC/DOT entry of the profile editor.
 */
object UpgradePrompts {

    fun show(fragment: Fragment, source: String) {
        AppDialogs.showCompleteBusinessProfileDialog(fragment.childFragmentManager) {
            Navigator.navigate(fragment, ProfileInputFragment2.newInstance(true, source, "dotmc"))
        }
    }
}
