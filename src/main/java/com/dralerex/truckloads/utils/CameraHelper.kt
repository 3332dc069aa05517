package com.dralerex.truckloads.utils

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import app.util.FileUtils
import com.dralerex.truckloads.view.common.BaseActivity
import java.io.File

/**
 * Takes a photo with the device's camera app for a fragment: asks for the camera and storage
 * permissions, opens the camera with a file of its own as the output, and gives that photo's uri
 * once the camera returns with request code 11.
 */
object CameraHelper {

    const val REQUEST_TAKE_PHOTO = 11

    private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private var photoUri: Uri? = null

    /**
     * The photo of the last openCamera; null before the camera has been opened.
     */
    fun getPhotoUri(): Uri? = photoUri

    fun requestPermissions(fragment: Fragment, requestCode: Int) {
        fragment.requestPermissions(PERMISSIONS, requestCode)
    }

    fun openCamera(fragment: Fragment) {
        val context = fragment.requireContext()
        val dir = File(context.cacheDir, "camera").apply { mkdirs() }
        val uri = FileUtils.getUriForFile(File(dir, "photo_${System.currentTimeMillis()}.jpg"))
        photoUri = uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    }

    /**
     * The message for a refused permission request; null when everything was granted.
     */
    fun getDeniedMessage(result: BaseActivity.PermissionResult): String? {
        return if (result.granted) null else "Camera and storage access are needed to take photos."
    }
}
