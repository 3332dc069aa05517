/*
 * Offers the Full and Partial load sizes, led by Any when withAny is true, and labels each row
 * from its string resource.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dralerex.truckloads.model.filter.LoadSize;

import java.util.Arrays;

public class LoadSizeAdapter extends SimpleTextAdapter<LoadSize> {
    public LoadSizeAdapter(Context context, boolean withAny) {
        super(context);

        if (withAny) {
            setData(Arrays.asList(LoadSize.Any, LoadSize.Full, LoadSize.Partial));
        } else {
            setData(Arrays.asList(LoadSize.Full, LoadSize.Partial));
        }
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        LoadSize loadSize = getItem(position);
        // An int argument selects the resource-id overload of setText, so getDescriptionResId must
        // return a string resource id.
        holder.label.setText(loadSize.getDescriptionResId());
    }
}
