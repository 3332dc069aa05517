/*
 * Shows equipment choices where each row is a list of Equipment, labelled by its first element.
 * setItems rebuilds the rows in this order: an optional "All" row, the top equipments, and then
 * the caller's selection if it is not a top equipment. The Other row gets an icon and taller
 * padding.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.model.shipment.Equipment;

import app.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class EquipmentAdapter extends SimpleTextAdapter<List<Equipment>> {
    /**
     * Set only by the two-argument constructor, so it stays false otherwise; setItems reads it to
     * decide whether the Any row leads the list.
     */
    private boolean includeAny;

    public EquipmentAdapter(Context context) {
        super(context);
    }

    public EquipmentAdapter(Context context, boolean withAny) {
        super(context);
        includeAny = withAny;
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        List<Equipment> equipments = getItem(position);
        Equipment equipment = CollectionUtils.firstElement(equipments);
        TextView label = holder.label;

        // Identity comparison: the Any entry is labelled "All" rather than with its own toString;
        // a row with no first element gets an empty label.
        if (equipment == Equipment.Companion.getAny()) {
            label.setText("All");
        } else {
            label.setText(equipment != null ? equipment.toString() : "");
        }

        int padding;
        int icon;

        // Only a row starting with Other gets the icon; every other row passes 0, which leaves the
        // right drawable slot empty.
        if (CollectionUtils.firstElement(equipments) == Equipment.Companion.getOther()) {
            padding = getContext().getResources().getDimensionPixelSize(R.dimen.dropoff_row_padding_icon);
            icon = R.drawable.ic_equipment_other;
        } else {
            padding = getContext().getResources().getDimensionPixelSize(R.dimen.dropoff_row_padding);
            icon = 0;
        }

        label.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        label.setPadding(label.getPaddingLeft(), padding, label.getPaddingRight(), padding);
    }

    public void setItems(List<Equipment> newItemList) {
        // Clearing first means repeated calls replace the rows rather than append to them.
        items.clear();

        if (includeAny) {
            items.add(Collections.singletonList(Equipment.Companion.getAny()));
        }

        items.addAll(Equipment.Companion.getTOP_EQUIPMENTS());

        Equipment firstEquipmentInList = CollectionUtils.firstElement(newItemList);

        // A selection outside the top equipments is shown just before the last entry
        if (firstEquipmentInList != null &&
                !firstEquipmentInList.isTopEquipment() &&
                firstEquipmentInList != Equipment.Companion.getAny()) {
            // Example: with includeAny and three top equipments, items is [Any, T1, T2, T3] with
            // size 4, so the selection goes in at index 3, giving [Any, T1, T2, selection, T3]. A
            // null first element, a top equipment or Any adds nothing.
            items.add(items.size() - 1, newItemList);
        }

        // Tells the list that its rows changed so it redraws them.
        notifyDataSetChanged();
    }
}
