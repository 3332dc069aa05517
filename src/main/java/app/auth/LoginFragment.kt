/*
 * Fragment for a sign-in entry screen that shows either its default look or a no-member look,
 * depending on the "has_member" argument. Its click handlers either go back through the host
 * activity, start OnboardingActivity for sign-up, or open LoginFragment2 inside TerminalActivity.
 * These handlers start new activities, so this screen stays below them. onResume closes the host
 * activity once UserSession reports a login.
 */
package app.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.session.UserSession
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.welcome.OnboardingActivity

class LoginFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login_member, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments count as "no member": swap the logo and texts
        if (arguments?.getBoolean("has_member") != true) {
            requireView().findViewById<ImageView>(R.id.F).setImageResource(R.drawable.ic_login_logo_no_member)
            requireView().findViewById<TextView>(R.id.V).setText(R.string.welcome_new_member)
            requireView().findViewById<TextView>(R.id.H).setText(R.string.sign_up_to_continue)
        }

        requireView().findViewById<ImageView>(R.id.f).setOnClickListener { activity!!.onBackPressed() }
        val window = activity!!.window
        // The status bar color is set on the host activity's window, so it is not limited to this
        // fragment's view.
        ViewUtils.setStatusBarColor(window, resources.getColor(R.color.login_status_bar))
        // Starts onboarding as sign-up type 1, without jumping to its last page.
        requireView().findViewById<TextView>(R.id.S).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("need_to_go_last_page", false)
            bundle.putInt("sign_up_type", 1)
            val intent = Intent(activity, OnboardingActivity::class.java)
            intent.putExtras(bundle)
            activity?.startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.E).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("need_to_go_last_page", false)
            bundle.putString("source", "login_subscribe")
            // Opens LoginFragment2 hosted by TerminalActivity, with the bundle tagging the source
            // as "login_subscribe".
            TerminalActivity.start(
                activity!!,
                LoginFragment2::class.java,
                bundle
            )
            return@setOnClickListener
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the first, so a user who is already logged in is
        // not left on this screen.
        if (UserSession.isLoggedIn()) {
          activity!!.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
