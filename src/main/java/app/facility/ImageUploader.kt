package app.facility

import com.dralerex.truckloads.jobs.response.UploadFileResponse
import io.reactivex.o_2
import java.io.File
import okhttp3.MultipartBody

/**
 * Handles upload image calls
 */

object ImageUploader {

    /**
     * Uploads one file as the multipart part named "image".
     */
    fun uploadImage(
        file: File,
        mimeType: String,
        filename: String
    ): o_2<UploadFileResponse> {
        val filePart = MultipartBody.Part.createFormData(
            "image",
            filename,
            tf.q_2.c(tf.o_2.d(mimeType), file)
        )
        return applySchedulers(uploadService.upload(filePart))
    }

    /**
     * Looked up on every access, so a replaced upload service is used by the next call.
     */
    private val uploadService: UploadService
        private get() = TruckloadsApi.getFileUploadService()
}
