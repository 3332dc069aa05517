/*
 * Base text-row adapter for the adapters in this package. Each row is inflated from
 * item_simple_text and wrapped in a ViewHolder that finds its TextView. The default bindView shows
 * String.valueOf(item), and subclasses override bindView to choose the text, icon and padding.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralerex.truckloads.R;

import app.shipments.list.BaseListAdapter;

public class SimpleTextAdapter<T> extends BaseListAdapter<T, SimpleTextAdapter.ViewHolder> {
    @Override
    protected void bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        T item = getItem(position);
        // String.valueOf turns a null item into the text "null" instead of throwing.
        holder.label.setText(String.valueOf(item));
    }

    public SimpleTextAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters and the list adds
        // the row itself.
        return inflater.inflate(R.layout.item_simple_text, parent, false);
    }

    @Override
    protected ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    public static class ViewHolder {
        public TextView label;

        ViewHolder(View rootView) {
            // The row layout must contain a TextView with id text; if the view is not a TextView,
            // the cast throws.
            label = (TextView) rootView.findViewById(R.id.text);
        }
    }
}
