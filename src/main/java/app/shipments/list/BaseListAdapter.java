/*
 * Subclasses supply three steps that getView runs in order: createView and createViewHolder only
 * for a fresh row, then bindView for every row. setData replaces the whole list before the redraw.
 */
package app.shipments.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items: a row view is made once with its holder, kept in the view's tag,
 * and bound again on reuse.
 */
public abstract class BaseListAdapter<T, VH> extends BaseAdapter {
    protected final List<T> items = new ArrayList<>();
    protected final LayoutInflater inflater;
    private final Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<? extends T> data) {
        items.clear();
        // A null list leaves the adapter empty.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id is not kept across setData calls.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = createView(position, parent);
            holder = createViewHolder(position, convertView, parent);
            // The recycled branch casts this tag back, so subclasses must leave the holder in it.
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        // bindView runs on recycled rows too, so it must set every field, or the previous item's
        // values stay visible.
        bindView(position, convertView, parent, holder);
        return convertView;
    }

    protected abstract View createView(int position, ViewGroup parent);

    protected abstract VH createViewHolder(int position, View convertView, ViewGroup parent);

    protected abstract void bindView(int position, View convertView, ViewGroup parent, VH holder);
}
