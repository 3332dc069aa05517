/*
 * Names one scanned image file inside the scan_tmp folder of the app's external files storage, and
 * carries only that name through a Parcel so the image can be passed between components. Paths are
 * resolved again from a Context on each call, and clearAll removes the whole folder.
 */
package com.dralerex.truckloads.view.scan.model

import storage.FileHelper
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.io.File

class ScanImage(private val name: String) : Parcelable {

    fun getFilePath(context: Context): String {
        return getFile(context).absolutePath
    }

    /**
     * Only builds the path; nothing is created on disk. getExternalFilesDir can return null, and
     * then the folder path is resolved as relative.
     */
    fun getFile(context: Context): File {
        return File(
            File(context.getExternalFilesDir(null), "scan_tmp"),
            name
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    /**
     * A null string read from the parcel becomes an empty name instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    ) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanImage> = object : Parcelable.Creator<ScanImage> {
            override fun createFromParcel(parcel: Parcel): ScanImage {
                return ScanImage(parcel)
            }

            override fun newArray(size: Int): Array<ScanImage?> {
                return arrayOfNulls(size)
            }
        }

        // Deletes the temporary scan directory, ignoring any failure
        @JvmStatic
        fun clearAll(context: Context) {
            try {
                // Any name works here because only the parent folder of the resolved file is used.
                val tmpDir = ScanImage("name").getFile(context).parentFile
                tmpDir?.let {
                    FileHelper.deleteDir(it)
                }
            } catch (ex: Exception) {
            }
        }
    }

}
