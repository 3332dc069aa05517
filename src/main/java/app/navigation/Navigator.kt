package app.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.alerts.AlertsTabListener
import app.base.BaseFragment
import app.drawer.BaseTabFragment
import app.widgets.ProgressDialogFragment
import com.google.android.material.snackbar.Snackbar

/**
 * Moves between screens. A screen is pushed onto the stack of the tab that holds the calling
 * fragment (a dialog is shown over it instead); a screen opened for result hands its result to the
 * screens below it in that tab.
 */
object Navigator {

    private const val progressDialogTag = "ProgressDialogFragment"

    // region ---- Opening screens ----

    @JvmStatic
    fun <T : Fragment> navigate(from: Fragment, to: T) {
        show(from, to, tagFor(to))
    }

    @JvmStatic
    fun navigate(from: Fragment, to: Fragment, tag: String) = show(from, to, tag)

    /**
     * Shows the new screen in place of the calling one: the caller leaves the stack.
     */
    @JvmStatic
    fun replace(from: Fragment, to: Fragment, tag: String) {
        val tab = tabOf(from)
        if (tab != null && tab.childFragmentManager.backStackEntryCount > 0) {
            tab.childFragmentManager.popBackStack()
        }
        show(from, to, tag)
    }

    @JvmStatic
    fun startForResult(from: Fragment, to: Fragment, requestCode: Int) {
        (to as? BaseFragment)?.requestCode = requestCode
        navigate(from, to)
    }

    @JvmStatic
    fun openUrl(from: Fragment, url: String) {
        from.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * The toolbar's navigation button leaves the screen.
     */
    @JvmStatic
    fun setupToolbar(fragment: Fragment, toolbar: Toolbar) {
        toolbar.setNavigationOnClickListener { close(fragment) }
    }

    /**
     * One tag per fragment instance, so that the tab finds each stacked screen again by its
     * back-stack entry name.
     */
    @JvmStatic
    fun tagFor(fragment: Fragment): String = fragment.javaClass.name + "@" + System.identityHashCode(fragment)

    private fun tabOf(fragment: Fragment): BaseTabFragment? {
        var current: Fragment? = fragment
        while (current != null && current !is BaseTabFragment) current = current.parentFragment
        return current as BaseTabFragment?
    }

    private fun show(from: Fragment, to: Fragment, tag: String) {
        if (to is DialogFragment) {
            to.show(from.childFragmentManager, tag)
            return
        }
        val tab = tabOf(from)
        if (tab != null) {
            tab.childFragmentManager.beginTransaction()
                .replace(com.dralerex.truckloads.R.id.tab_content, to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
        } else {
            // Outside a tab the screen covers the activity's content.
            from.requireActivity().supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
        }
    }

    private fun close(fragment: Fragment) {
        if (fragment is BaseFragment) fragment.close() else fragment.parentFragmentManager.popBackStack()
    }

    // endregion

    // region ---- Results ----

    /**
     * Hands the result to the screen that opened the caller: the parent of a dialog, otherwise the
     * screens below the caller in its tab. The caller's request is then answered, so its close()
     * does not hand it over a second time.
     */
    @JvmStatic
    fun deliverResult(from: Fragment, requestCode: Int, resultCode: Int, data: Bundle?) {
        val parent = from.parentFragment
        if (from is DialogFragment && parent is AlertsTabListener) {
            parent.handleResult(requestCode, resultCode, data)
        } else {
            tabOf(from)?.handleResult(requestCode, resultCode, data)
        }
        (from as? BaseFragment)?.setRequestCode(-1)
    }

    @JvmStatic
    fun setResultAndFinish(from: Fragment, requestCode: Int, resultCode: Int, data: Bundle?) {
        deliverResult(from, requestCode, resultCode, data)
        close(from)
    }

    // endregion

    // region ---- Progress and messages ----

    @JvmStatic
    fun showLoading(fragment: Fragment) {
        ProgressDialogFragment.newInstance(null, true).show(fragment.childFragmentManager, progressDialogTag)
    }

    @JvmStatic
    fun hideLoading(fragment: Fragment) {
        if (!fragment.isAdded) return
        (fragment.childFragmentManager.findFragmentByTag(progressDialogTag) as DialogFragment?)?.dismissAllowingStateLoss()
    }

    /**
     * True while the progress dialog is showing.
     */
    @JvmStatic
    fun isBusy(fragment: Fragment): Boolean =
        fragment.isAdded && fragment.childFragmentManager.findFragmentByTag(progressDialogTag) != null

    @JvmStatic
    fun showMessage(fragment: Fragment, @StringRes message: Int) {
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showMessage(fragment: Fragment, message: String?) {
        fragment.context?.let { Toast.makeText(it, message.orEmpty(), Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showError(fragment: Fragment, error: Throwable?) {
        if (error != null) showMessage(fragment, error.message ?: fragment.getString(com.dralerex.truckloads.R.string.generic_error))
    }

    @JvmStatic
    fun showNoNetwork(fragment: Fragment) = showMessage(fragment, com.dralerex.truckloads.R.string.alert_no_network)

    @JvmStatic
    fun showSnackbar(fragment: Fragment, @StringRes message: Int): Snackbar =
        Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_INDEFINITE).apply { show() }

    // endregion
}
