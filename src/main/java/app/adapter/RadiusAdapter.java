/*
 * Offers six fixed radius choices from 50 to 300 in steps of 50, each shown as the number followed
 * by a space and the short miles unit string.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dralerex.truckloads.R;
import java.util.Arrays;

public class RadiusAdapter extends SimpleTextAdapter<Integer> {
    public RadiusAdapter(Context context) {
        super(context);
        setData(Arrays.asList(50, 100, 150, 200, 250, 300));
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        Integer radius = getItem(position);
        // Example: the value 150 is shown as "150", a space, then the unit_miles_short string.
        holder.label.setText(radius + " " + getContext().getString(R.string.unit_miles_short));
    }
}
