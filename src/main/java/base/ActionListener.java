package base;

/**
 * A screen that may consume the back press before its container handles it.
 */
public interface ActionListener {

    /**
     * @return true when the back press was consumed.
     */
    default boolean handleBackPressed() {
        return handleBackPress();
    }

    default boolean handleBackPress() {
        return false;
    }
}
