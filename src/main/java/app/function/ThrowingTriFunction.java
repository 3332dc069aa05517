package app.function;

/**
 * Three-argument function whose call may throw a checked exception.
 */
public interface ThrowingTriFunction<T1, T2, T3, R> {
    R call(T1 first, T2 second, T3 third) throws Exception;
}
