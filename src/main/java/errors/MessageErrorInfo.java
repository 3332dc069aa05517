/*
 * Holds a fixed message string and returns it unchanged, null included.
 */
package errors;

public class MessageErrorInfo implements ErrorInfo {
    private final String message;

    public MessageErrorInfo(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
