package app.facility

import com.dralerex.truckloads.jobs.response.UploadFileResponse
import okhttp3.MultipartBody
import qg.l_2
import qg.o_2
import qg.q_2

/**
 * Web service to upload call
 */
interface UploadService {

    /**
     * Multipart request; the part carries the image.
     */
    @l_2
    @o_2("/tp/support/image")
    fun upload(@q_2 file: MultipartBody.Part): io.reactivex.o_2<UploadFileResponse>
}
