/*
 * Uploads one file as a multipart form part named image through the shared upload service.
 */
package app.facility

import okhttp3.MediaType
import okhttp3.RequestBody
import com.dralerex.truckloads.jobs.response.UploadFileResponse
import io.reactivex.Observable
import java.io.File
import okhttp3.MultipartBody

/**
 * Handles upload image calls
 */

object ImageUploader {

    fun uploadImage(
        file: File,
        mimeType: String,
        filename: String
    ): Observable<UploadFileResponse> {
        // OkHttp's MediaType.parse returns null for an unparseable mimeType, and the part is then
        // sent without a content type.
        val filePart = MultipartBody.Part.createFormData(
            "image",
            filename,
            RequestBody.create(MediaType.parse(mimeType), file)
        )
        return applySchedulers(uploadService.upload(filePart))
    }

    private val uploadService: UploadService
        /**
         * Read from TruckloadsApi on each access rather than cached here.
         */
        private get() = TruckloadsApi.fileUploadService
}
