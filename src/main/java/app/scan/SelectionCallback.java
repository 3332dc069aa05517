/*
 * Tells the host about checked-count changes, selection start and reordering.
 */
package app.scan;

public interface SelectionCallback {
    void onCheckedCountChanged(int checkedCount);

    void isShowing();

    void onOrderChanged();
}
