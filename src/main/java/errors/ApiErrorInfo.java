/*
 * Describes a failed Retrofit call, built through one of two factories from either a thrown cause
 * or an unsuccessful response, so only one of the two fields is set. getMessage prefers the
 * cause's message, then the response's message text, then the HTTP status code as text, and
 * returns an empty string when neither field is set.
 */
package errors;

import cc.StringHelper;
import retrofit2.Response;

public class ApiErrorInfo implements ErrorInfo {

    private Response response;
    private Throwable cause;

    public static ApiErrorInfo ofResponse(Response response) {
        return new ApiErrorInfo(response);
    }
    public static ApiErrorInfo ofThrowable(Throwable cause){
        return new ApiErrorInfo(cause);
    }

    private ApiErrorInfo(Throwable cause) {
        this.cause = cause;
    }

    private ApiErrorInfo(Response response) {
        this.response = response;
    }

    @Override
    public String getMessage() {
        if (cause != null) {
            // If the cause has no message this returns null rather than falling back to the
            // response.
            return cause.getMessage();
        }
        final StringBuilder builder = new StringBuilder();
        if (response != null) {
            // For example, a 404 response with an empty reason phrase yields the message "404".
            if (StringHelper.hasText(response.message())) {
                builder.append(response.message());
            } else {
                builder.append(response.code());
            }
        }
        return builder.toString();
    }
}
