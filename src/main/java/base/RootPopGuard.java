package base;

/**
 * A tab that may refuse to be popped back to its root screen.
 */
public interface RootPopGuard {

    /**
     * @return false to keep the tab's stack as it is.
     */
    boolean canPopToRoot();
}
