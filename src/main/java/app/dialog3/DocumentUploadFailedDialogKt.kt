/*
 * Opens the upload-failed dialog in the child fragment manager. The flag is kept in the fragment
 * arguments, while the callback is only held in a field.
 */
package app.dialog3

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.showUploadFailedDialog( errorToSubscribe : Boolean,
                                     onConfirm: ((Boolean?) -> Unit)?) {


	val fragment = DocumentUploadFailedDialog()
	fragment.arguments = Bundle().apply{
		putBoolean("ERROR_TO_SUBSCRIBE", errorToSubscribe)
	}
	fragment.onConfirm = onConfirm
	fragment.show(childFragmentManager, "DocumentUploadFailedDialog")

}
