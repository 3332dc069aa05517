package app.function;

/**
 * Cancel action whose cancel may throw a checked exception.
 */
public interface ThrowingCancellable {
    void cancel() throws Exception;
}
