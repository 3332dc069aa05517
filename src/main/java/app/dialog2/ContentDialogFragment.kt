/*
 * A base DialogFragment that inflates the layout passed to its constructor into a dialog with no
 * title, a transparent background inset by 20, and a window that resizes for the soft keyboard.
 * onCreate creates a CompositeDisposable and onDestroy disposes it, so subscriptions added between
 * those calls end with the fragment. releaseBindings runs after the view is destroyed and is a
 * hook for subclasses.
 */
package app.dialog2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable

open class ContentDialogFragment(@LayoutRes private val contentLayoutId: Int) : DialogFragment() {
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    lateinit var dialogConfig: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the container exists for any code that runs from that
        // call onward.
        dialogConfig = CompositeDisposable()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog must already exist here; if it does not, the !! throws.
        dialog!!.apply {
            // Must be requested before the dialog's content is set, and the content is set after
            // this method returns.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    20
                )
            )
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return inflater.inflate(contentLayoutId, container, false)
    }

    open fun releaseBindings() = Unit

    override fun onDestroyView() {
        super.onDestroyView()
        releaseBindings()
    }

    override fun onDestroy() {
        dialogConfig.dispose()
        super.onDestroy()
    }
}
