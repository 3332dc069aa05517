package app.function;

/**
 * Consumer whose accept may throw a checked exception.
 */
public interface ThrowingConsumer<T> {
    void accept(T value) throws Exception;
}
