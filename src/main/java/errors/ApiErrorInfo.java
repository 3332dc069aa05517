package errors;

import cc.StringHelper;
import retrofit2.p_2;

/**
 * Holds either a failed response or a thrown cause, never both.
 */
public class ApiErrorInfo implements ErrorInfo {

    private p_2 response;
    private Throwable cause;

    public static ApiErrorInfo ofResponse(p_2 response) {
        return new ApiErrorInfo(response);
    }
    public static ApiErrorInfo ofThrowable(Throwable cause){
        return new ApiErrorInfo(cause);
    }

    private ApiErrorInfo(Throwable cause) {
        this.cause = cause;
    }

    private ApiErrorInfo(p_2 response) {
        this.response = response;
    }

    @Override
    public String getMessage() {
        // A thrown cause takes precedence; its message may be null.
        if (cause != null) {
            return cause.getMessage();
        }
        final StringBuilder builder = new StringBuilder();
        if (response != null) {
            // Falls back to the second accessor when the first has no text; no response gives an
            // empty string.
            if (StringHelper.hasText(response.f())) {
                builder.append(response.f());
            } else {
                builder.append(response.b());
            }
        }
        return builder.toString();
    }
}
