package app.pickup.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dralerex.truckloads.R

/**
 * First page of the onboarding: what the app offers, with creating an account or logging in.
 */
class MostPopularFragment : Fragment() {

    /** Not saved; a recreated page has no listeners and its buttons do nothing. */
    private var createAccountListener: (() -> Unit)? = null
    private var loginListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_most_popular, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.most_popular_create_account).setOnClickListener { createAccountListener?.invoke() }
        view.findViewById<View>(R.id.most_popular_login).setOnClickListener { loginListener?.invoke() }
    }

    companion object {
        fun newInstance(createAccountListener: () -> Unit, loginListener: () -> Unit): MostPopularFragment =
            MostPopularFragment().also {
                it.createAccountListener = createAccountListener
                it.loginListener = loginListener
            }
    }
}
