package app.scan;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDragCallback extends ItemTouchHelper.Callback {

    private final ReorderCallback listener;
    private RecyclerView recyclerView;

    public ItemDragCallback(ReorderCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Keeps the default behaviour, which starts a drag on long press.
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The move is reported as accepted only when the listener accepts it.
        return listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs when the dragged view is released, closing the drag so the listener can rebind the
        // rows it crossed.
        listener.onDragFinished();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The last RecyclerView that asked for flags is kept.
        this.recyclerView = recyclerView;
        // All four directions are allowed so items can move across a grid. Swipe flags are 0, so
        // swipes are disabled.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The return value is discarded.
        listener.isDragEnabled(viewHolder.getAdapterPosition());
    }
}
