/*
 * Lists every TripLength value in declaration order, labelling each row with the value's full
 * description.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dralerex.truckloads.model.filter.TripLength;

import java.util.Arrays;

public class TripLengthAdapter extends SimpleTextAdapter<TripLength> {
    public TripLengthAdapter(Context context) {
        super(context);
        setData(Arrays.asList(TripLength.values()));
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TripLength tripLength = getItem(position);
        // Uses getFullDescription rather than toString, which the base adapter would show.
        holder.label.setText(tripLength.getFullDescription());
    }
}
