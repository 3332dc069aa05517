package base;

/**
 * A screen told when the user leaves it, and how (see BackAction).
 */
public interface ActivityResultHandler {

    default void onUserLeavesScreen(BackAction type) {
        handleEvent(type);
    }

    default void handleEvent(BackAction type) {
        onLeave(type);
    }

    default void onLeave(BackAction leaveType) {
    }
}
