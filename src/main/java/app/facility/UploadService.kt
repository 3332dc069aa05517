/*
 * Declares the multipart image upload endpoint, resolved from the host root because its path
 * begins with a slash.
 */
package app.facility

import io.reactivex.Observable
import com.dralerex.truckloads.jobs.response.UploadFileResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Web service to upload call
 */
interface UploadService {

    @Multipart
    @POST("/tp/support/image")
    fun upload(@Part file: MultipartBody.Part): Observable<UploadFileResponse>
}
