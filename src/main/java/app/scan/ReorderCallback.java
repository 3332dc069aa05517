/*
 * Reports item moves, drag end and per-position drag checks to the list.
 */
package app.scan;

public interface ReorderCallback {
    boolean onItemMove(int fromPosition, int toPosition);

    void onDragFinished();

    boolean isDragEnabled(int adapterPosition);
}
