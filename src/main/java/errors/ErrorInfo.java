package errors;

/**
 * Describes a failure by its message.
 */
public interface ErrorInfo {
    String getMessage();
}
