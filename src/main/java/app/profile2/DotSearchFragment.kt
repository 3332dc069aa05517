/*
 * Prefills the input with the signed-in user's DOT, or leaves it empty, and on each tap of the
 * button runs one validateDot lookup for the trimmed number. The single result text shows a
 * progress line, then a not-found line, the company lines or an error message. A held Disposable
 * ties the lookup to the view's lifetime.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.session.UserSession
import com.dralerex.truckloads.R
import io.reactivex.disposables.Disposable

/**
 * For a carrier whose DOT and MC are verified: looks up a USDOT number (the user's own to start
 * with) in the carrier registry and shows the company it belongs to.
 */
class DotSearchFragment : Fragment() {

    /**
     * The lookup in flight; a new search or the end of the view disposes it.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dot_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.dot_search_input)
        val result = view.findViewById<TextView>(R.id.dot_search_result)
        input.setText(UserSession.getCurrentUser()?.dot.orEmpty())
        view.findViewById<View>(R.id.dot_search_button).setOnClickListener {
            val dot = input.text.toString().trim()
            // A blank entry sends nothing and leaves the result text as it was.
            if (dot.isEmpty()) return@setOnClickListener
            result.text = "Searching…"
            // Dropping the previous lookup keeps a slower earlier reply from overwriting the newer
            // search.
            disposable?.dispose()
            disposable = TruckloadsApi.validateDot(dot).subscribe({ response ->
                val address = response.identity.address
                result.text = if (response.carrierLookup == null) {
                    "No carrier found for USDOT $dot"
                } else {
                    // Missing parts are left out: with no legal name and no address the text is
                    // only "USDOT 123".
                    listOfNotNull(
                        response.identity.legalName,
                        "USDOT $dot",
                        address?.let { "${it.street} ${it.city} ${it.state} ${it.zip}" }
                    ).joinToString("\n")
                }
            }, { result.text = ErrorMessages.messageFor(it) })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    companion object {
        fun create(): DotSearchFragment = DotSearchFragment()
    }
}
