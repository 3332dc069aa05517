/*
 * Lists every Dropoff value as a selectable text row, optionally leaving out Home, and labels each
 * row with the value's description. Rows whose Dropoff has an icon show it at the label's right
 * and use taller vertical padding.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.model.filter.Dropoff;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class DropoffAdapter extends SimpleTextAdapter<Dropoff> {

    public DropoffAdapter(Context context, boolean excludeHome) {
        super(context);

        // A mutable list is needed so that Home can be removed; rows keep the order of
        // Dropoff.values().
        List<Dropoff> dropoffList = CollectionsKt.mutableListOf(Dropoff.values());

        if (excludeHome) {
            dropoffList.remove(Dropoff.Home);
        }

        setData(dropoffList);
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        Dropoff dropoff = getItem(position);
        TextView label = holder.label;

        label.setText(dropoff.getDescription());

        // An icon of 0 means the value has no drawable, so the plain row padding is used; any
        // other value gets the padding sized for an icon.
        int padding = dropoff.getIcon() == 0
                ? getContext().getResources().getDimensionPixelSize(R.dimen.dropoff_row_padding)
                : getContext().getResources().getDimensionPixelSize(R.dimen.dropoff_row_padding_icon);

        label.setCompoundDrawablesWithIntrinsicBounds(0, 0, dropoff.getIcon(), 0);
        // Keeps the label's existing left and right padding and replaces only the top and bottom.
        label.setPadding(label.getPaddingLeft(), padding, label.getPaddingRight(), padding);
    }
}
