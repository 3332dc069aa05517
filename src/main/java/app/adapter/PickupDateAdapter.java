/*
 * Lists every PickupDate value as a text row labelled from its string resource. The Choose row
 * shows an icon at the label's right and uses the taller padding sized for icons; the other rows
 * have neither.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.model.filter.PickupDate;

import java.util.Arrays;

public class PickupDateAdapter extends SimpleTextAdapter<PickupDate> {

    public PickupDateAdapter(Context context) {
        super(context);
        // Rows follow the declaration order of PickupDate.values().
        setData(Arrays.asList(PickupDate.values()));
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        PickupDate pickupDate = getItem(position);

        TextView label = holder.label;
        int icon, padding;
        label.setText(pickupDate.getDescriptionResId());

        // Choose uses the same icon and padding as the Other row in EquipmentAdapter; every other
        // value gets the plain padding and icon 0.
        if (pickupDate == PickupDate.Choose) {
            padding = getContext().getResources().getDimensionPixelSize(R.dimen.dropoff_row_padding_icon);
            icon = R.drawable.ic_equipment_other;
        } else {
            padding = getContext().getResources().getDimensionPixelSize(R.dimen.dropoff_row_padding);
            icon = 0;
        }

        label.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        // Replaces only the top and bottom padding and keeps the horizontal padding.
        label.setPadding(label.getPaddingLeft(), padding, label.getPaddingRight(), padding);
    }
}
