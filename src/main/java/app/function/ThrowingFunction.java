package app.function;

/**
 * One-argument function whose apply may throw a checked exception.
 */
public interface ThrowingFunction<T, R> {
    R apply(T value) throws Exception;
}
