package app.assigndriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.assigndriver.DocumentSource.NaviList
import app.document.preview.DocumentListFragment
import app.loads.LoadGroup
import app.session.TokenManager
import app.util.AppUtils
import com.dralerex.truckloads.R

/**
 * The content of one command page: the documents list, the load schedule, or for ELD, accounting,
 * assets and contacts the command center's web page, signed in with the user's token.
 */
class CommandNaviPageFragment() : Fragment() {

    constructor(type: NaviList) : this() {
        arguments = Bundle().apply { putSerializable("type", type) }
    }

    private val type: NaviList
        get() = requireArguments().getSerializable("type") as NaviList

    /** The token the web page was last loaded with ("" for a guest); null before the first load. */
    private var loadedToken: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = when (type) {
            NaviList.DOCUMENTS -> DocumentListFragment()
            NaviList.SCHEDULE -> CommandLoadTabsFragment(LoadGroup.All)
            else -> null
        }
        if (page == null) {
            val webView = WebView(inflater.context)
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webViewClient = WebViewClient()
            // a new web view has loaded nothing yet
            loadedToken = null
            return webView
        }
        val frame = FrameLayout(inflater.context)
        frame.id = R.id.container
        // The child is added once; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(frame.id, page).commitAllowingStateLoss()
        }
        return frame
    }

    /**
     * The page is loaded when it shows (the tab is resumed when it is the current one), with the
     * token the user has then; it loads again when that token changed, as after logging in.
     */
    override fun onResume() {
        super.onResume()
        val webView = view as? WebView ?: return
        val token = TokenManager.getAccessToken()?.takeIf { TokenManager.hasAccessToken() } ?: ""
        if (token == loadedToken) return
        loadedToken = token
        val headers = if (token.isNotEmpty()) mapOf("X-Auth-Token" to token) else emptyMap()
        webView.loadUrl(AppUtils.getServerAddress().trimEnd('/') + "/command-center/web/" + type.path, headers)
    }
}
