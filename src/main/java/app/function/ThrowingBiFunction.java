/*
 * Two-argument function whose call may throw a checked exception.
 */
package app.function;

public interface ThrowingBiFunction<T1, T2, R> {
    R call(T1 first, T2 second) throws Exception;
}
