package app.address.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction

/**
 * The address predictions of the search form, one row each showing the prediction's description.
 * The row layout is a single TextView.
 */
class PredictionAdapter(
    context: Context,
    @LayoutRes private val resource: Int,
    predictions: MutableList<AutoCompletePrediction>
) : ArrayAdapter<AutoCompletePrediction>(context, resource, predictions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        (view as TextView).text = getItem(position)?.description
        return view
    }
}
