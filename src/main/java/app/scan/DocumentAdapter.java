/*
 * Shows scanned documents as numbered thumbnails and supports drag reordering and multi-selection.
 * Moves reported through ReorderCallback swap entries in the shared list and notify
 * SelectionCallback. Finishing a drag rebinds the rows it crossed. A long press enters selection
 * mode, which flags every document as editing so its checkbox appears. Checks are kept in
 * checkedIds by document id, and each checkbox change reports the new count. clearSelection hides
 * the checkboxes again and empties the map.
 */
package app.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.scan.model.DispatchDocumentEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>
        implements ReorderCallback {

    /**
     * The caller's list itself, reordered in place by drags and returned unchanged by
     * getDocuments.
     */
    private List<DispatchDocumentEntity> documents;
    SelectionCallback callback;
    /**
     * Presence of a document id as a key marks that document as checked. The value is always
     * "true". Documents sharing an id share one check.
     */
    public Map<Long, String> checkedIds = new HashMap<>();
    private boolean selectionMode;
    /**
     * The first and last positions of the current drag, used by onDragFinished to choose which
     * rows to rebind.
     */
    int dragFrom;
    int dragTo;
    private boolean dragging = true;
    Context context;
    GestureDetector gestureDetector;

    public DocumentAdapter(Context context, List<DispatchDocumentEntity> list, SelectionCallback callback) {
        this.documents = list;
        this.callback = callback;
        this.context = context;
        // Routes row touches to LongPressDetector, so a long press anywhere on a row can start
        // selection mode.
        gestureDetector = new GestureDetector(this.context, new LongPressDetector());
    }

    /**
     * Swaps two documents while dragging and remembers the drag range.
     *
     * @param fromPosition original position.
     * @param toPosition   new position to drag to.
     * @return always true
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // dragging is true between drags, so only the first move of a drag records where it
        // started. It starts out true, so the very first drag also records dragFrom.
        if (dragging) {
            dragFrom = fromPosition;
            dragging = false;
        }
        dragTo = toPosition;
        // The swap changes the shared list, so the holder of that list sees the new order at once.
        Collections.swap(documents, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        callback.onOrderChanged();
        return true;
    }

    @Override
    public void onDragFinished() {
        dragging = true;
        // Rows keep position-based labels and listeners captured at bind time, so every row the
        // drag crossed is rebound. Example: a drag from 4 to 1 gives start 1 and count |4-1|+1 =
        // 4, rebinding rows 1 to 4.
        notifyItemRangeChanged(Math.min(dragFrom, dragTo), Math.abs(dragFrom - dragTo) + 1);
    }

    @Override
    public boolean isDragEnabled(int adapterPosition) {
        // Always refuses. The only caller, ItemDragCallback.onSwiped, ignores the result.
        return false;
    }

    /**
     * Duplicate ids collapse to one key, so the count can be lower than the list size. Neither
     * selection mode nor the count callback is touched here.
     */
    public void checkAll() {
        checkedIds.clear();
        for (int i = 0; i < documents.size(); i++) {
            checkedIds.put(documents.get(i).getId(), "true");
        }
        notifyDataSetChanged();
    }

    /**
     * Also leaves selection mode. The count callback is not told that the count dropped to zero.
     */
    public void clearSelection() {
        for (int i = 0; i < documents.size(); i++) {
            documents.get(i).setIsediting(false);
        }
        checkedIds.clear();
        selectionMode = false;
        notifyDataSetChanged();
    }

    public int getCheckedCount() {
        int count = 0;
        // Reports zero when the map has been set to null.
        if (checkedIds != null) {
            count = checkedIds.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, final int position) {

        // Labels are one-based, so position 0 shows "1".
        holder.indexText.setText(position + 1 + "");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 2 decodes half the width and half the height. For example, a 2000x1000 file
        // becomes a 1000x500 bitmap, a quarter of the pixels. Decoding runs on the calling thread
        // at every bind.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(this.documents.get(position).getPage().getImage().getFilePath(context), options);
        holder.thumbnail.setImageBitmap(bitmap);
        holder.thumbnail.invalidate();
        // The listener is replaced before setChecked below, so a recycled checkbox no longer
        // updates the row it showed before. The captured position is only as current as this bind.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!checkedIds.containsKey(documents.get(position).getId())) {
                        checkedIds.put(documents.get(position).getId(), "true");
                    }
                } else {
                    if (checkedIds.containsKey(documents.get(position).getId())) {
                        checkedIds.remove(documents.get(position).getId());
                    }
                }
                callback.onCheckedCountChanged(getCheckedCount());

            }
        });
        // With no checks at all, every row is shown unchecked.
        if (checkedIds != null && !checkedIds.isEmpty()) {
            holder.checkBox.setChecked(checkedIds.containsKey(documents.get(position).getId()));
        } else {
            holder.checkBox.setChecked(false);
        }
        // Visibility follows each document's editing flag, set by enterSelectionMode and cleared
        // by clearSelection.
        if (documents.get(position).getIsediting()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // Returning true consumes every touch on the row view after the detector has seen
                // it.
                return true;
            }
        });

        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!selectionMode) {
                    enterSelectionMode();
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionMode) {
                    // Toggling the checkbox goes through its change listener, which updates
                    // checkedIds and reports the count.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            }
        });
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.document_preview, parent, false);
        return new DocumentViewHolder(itemView);

    }

    public void enterSelectionMode() {
        for (int i = 0; i < documents.size(); i++) {
            documents.get(i).setIsediting(true);
        }
        notifyDataSetChanged();

        // The host is told selection mode started before the flag is set.
        callback.isShowing();
        selectionMode = true;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public Map<Long, String> getCheckedIds() {
        return checkedIds;
    }

    /**
     * view holder class for document adapter
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views looked up once per holder, so binding does not search the layout again.
         */
        TextView indexText;
        CheckBox checkBox;
        ImageView thumbnail;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.idx);
            checkBox = itemView.findViewById(R.id.chk_box);
            thumbnail = itemView.findViewById(R.id.img_thumbnail);
        }
    }

    /**
     * long click detector class.
     */
    class LongPressDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent event) {
            if (!selectionMode) {
                enterSelectionMode();
            }
        }
    }

    public List<DispatchDocumentEntity> getDocuments() {
        return documents;
    }
}
