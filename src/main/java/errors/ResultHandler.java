/*
 * Receives a call's outcome: either a typed result on success or an ErrorInfo on failure.
 */
package errors;

public abstract class ResultHandler<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorInfo errorInfo);
}
