/*
 * Adapts a Retrofit callback to a ResultHandler: a successful response body goes through the
 * extractor to onSuccess, while unsuccessful responses and call failures both go to onError
 * wrapped as ApiErrorInfo. With a null handler every outcome is ignored.
 */
package errors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultCallback2<E, F> implements Callback<E> {

    /**
     * This raw identity extractor backs the one-argument constructor, which only fits when F is
     * the same type as E, since the body is passed on as is.
     */
    protected static final ResponseExtractor DEFAULT_EXTRACTOR = new IdentityExtractor<>();

    private final ResultHandler<F> errorHandler;

    private final ResponseExtractor<E, F> extractor;

    public ResultCallback2(ResultHandler<F> errorHandler, ResponseExtractor<E, F> extractor) {
        this.errorHandler = errorHandler;
        this.extractor = extractor;
    }

    public ResultCallback2(ResultHandler<F> errorHandler) {
        this(errorHandler, DEFAULT_EXTRACTOR);
    }

    @Override
    public void onResponse(Call<E> call, Response<E> response) {
        if (errorHandler != null) {
            // isSuccessful covers status codes 200 to 299; the body may still be null, and the
            // extractor then receives null.
            if (response.isSuccessful()) {
                errorHandler.onSuccess(extractor.extract(response.body()));
            } else {
                errorHandler.onError(ApiErrorInfo.ofResponse(response));
            }

        }
    }

    @Override
    public void onFailure(Call<E> call, Throwable t) {
        if (errorHandler != null) {
            // Failures here are calls that produced no HTTP response, such as network errors, so
            // the error carries the throwable instead of a response.
            errorHandler.onError(ApiErrorInfo.ofThrowable(t));
        }
    }

    public interface ResponseExtractor<E, F> {

        F extract(E response);
    }

    static final class IdentityExtractor<E> implements ResponseExtractor<E, E> {
        @Override
        public E extract(E response) {
            return response;
        }
    }
}
