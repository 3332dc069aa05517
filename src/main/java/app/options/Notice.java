/*
 * Immutable result holder with a success flag, a message and an action label; the two-argument
 * constructor leaves the label null.
 */
package app.options;

public class Notice {
    public final boolean success;
    public final String message;
    public final String actionLabel;
    public Notice(boolean success, String message) {
        this(success, message, null);
    }
    public Notice(boolean success, String message, String actionLabel) {
        this.success = success;
        this.message = message;
        this.actionLabel = actionLabel;
    }
}
