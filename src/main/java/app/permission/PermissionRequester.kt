/*
 * request first keeps only the permissions not yet granted. With none left, it emits true at once.
 * Otherwise it finds or adds a headless RequestFragment under TAG and asks through it. That
 * fragment calls requestPermissions and pushes the combined outcome into a PublishSubject. Each
 * request takes the first value from that subject.
 */
package app.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions on behalf of a fragment and reports, as one Boolean, whether all
 * of them were granted. The request goes through a headless child fragment, so it works after
 * the host's onCreate.
 */
class PermissionRequester(private val fragment: Fragment) {

    fun request(vararg permissions: String): Observable<Boolean> {
        // Deferring makes the grant check run at subscription time, not when request() is called,
        // and a resubscription checks again.
        return Observable.defer {
            val context = fragment.requireContext()
            val missing = permissions.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) {
                Observable.just(true)
            } else {
                requestFragment().request(missing.toTypedArray())
            }
        }
    }

    private fun requestFragment(): RequestFragment {
        val manager = fragment.childFragmentManager
        val existing = manager.findFragmentByTag(TAG) as? RequestFragment
        if (existing != null) return existing
        val created = RequestFragment()
        // Committing now attaches the fragment before request() calls requestPermissions on it in
        // the next step.
        manager.beginTransaction().add(created, TAG).commitNowAllowingStateLoss()
        return created
    }

    class RequestFragment : Fragment() {
        private val results = PublishSubject.create<Boolean>()

        fun request(permissions: Array<String>): Observable<Boolean> {
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
            // The subject does not replay, so only answers arriving after this subscription count;
            // take(1) completes after the first one.
            return results.take(1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // An empty grantResults, as when the dialog is interrupted, counts as denied. Example:
            // two permissions with one denied gives false.
            results.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    private companion object {
        const val TAG = "PermissionRequester"
        /**
         * Results with any other request code are ignored by onRequestPermissionsResult.
         */
        const val REQUEST_CODE = 42
    }
}
