/*
 * Lays out state buttons in rows of six, with one inflated TextView per state, each tagged with
 * its State and all sharing one click listener. populateStates builds each row as a LinearLayout
 * and adds it to the container once its sixth button is placed. A short last row is padded with
 * weighted Space views and then added. applyItemMargins sets the horizontal margins from the
 * column number.
 */
package ui.statefilter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.State

/**
 * Builds rows of state buttons
 */
class StateButtonGrid(private val context:Context) {
    /**
     * Add US or Canada state buttons to the container, six per row
     */
    fun populateStates(container: LinearLayout, states:Array<State>, clickListener: View.OnClickListener){
        val inflater : LayoutInflater = LayoutInflater.from(context)
        // Each row is a LinearLayout holding six cells
        var statesContainer: LinearLayout? = null
        // Counts completed rows; only rows after the first get the top margin.
        var rowNumber = 0
        for ((index, state) in states.withIndex()) {
            if (index % 6 == 0) { // Six columns
                // Start a new row
                statesContainer = LinearLayout(context)
                val statesContainerLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                statesContainer!!.layoutParams = statesContainerLayoutParams
                if (rowNumber > 0) {
                    // Rows after the first get a top margin
                    (statesContainer!!.layoutParams as LinearLayout.LayoutParams).topMargin =
                            context.resources.getDimensionPixelSize(R.dimen.filter_states_row_spacing)
                }
            }
            // Inflated with the row as parent but not attached, so its layout params are
            // LinearLayout ones before addView and the margin casts work.
            val buttonView: View = inflater.inflate(R.layout.simple_layout_button_state_filter, statesContainer, false)
            val stateButton = buttonView as TextView
            // StatesFilterFragment uses this State tag to find, sync and toggle the buttons later.
            stateButton.tag = state
            stateButton.text = state.name
            stateButton.setOnClickListener(clickListener)
            statesContainer!!.addView(stateButton)
            // Columns are 1-based: index 7 gives column 2, and index 11 gives column 6, which
            // closes the second row.
            val column = index % 6 + 1
            applyItemMargins(stateButton, column)
            if ((column % 6) == 0) {
                rowNumber++
                container.addView(statesContainer)
            }
        }
        // Fill the rest of the last row with spaces
        if (states.size % 6 != 0) for (columnIndex in states.size % 6 until 6) {
            // With 14 states the last row holds 2 buttons, so column indices 2 to 5 add four
            // spaces as columns 3 to 6.
            val column = columnIndex + 1
            val space = Space(container.context)
            // Zero width with weight 1 makes each space take an equal share of the row's leftover
            // width.
            val layoutParams = LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            space.layoutParams = layoutParams
            (space.layoutParams as LinearLayout.LayoutParams).weight = 1f
            applyItemMargins(space, column)
            statesContainer?.addView(space)
        }
        // Full rows were already added in the loop; this adds only the partial last row.
        if (states.size % 6 != 0) container.addView(statesContainer)
    }
    /**
     * Column 6 gets only a left margin and columns 1 to 5 get both; populateStates never passes 0.
     * The view must already carry LinearLayout.LayoutParams or the casts throw.
     */
    fun applyItemMargins(view: View, column:Int) {
        val stateViewMarginHz = context.resources.getDimensionPixelSize(R.dimen.list_pick_state_item_margin)
        when (column) {
            0 -> {
                (view.layoutParams as LinearLayout.LayoutParams).rightMargin = stateViewMarginHz
            }
            6 -> {
                // Last item in a row
                (view.layoutParams as LinearLayout.LayoutParams).leftMargin = stateViewMarginHz
            }
            else -> {
                (view.layoutParams as LinearLayout.LayoutParams).leftMargin = stateViewMarginHz
                (view.layoutParams as LinearLayout.LayoutParams).rightMargin = stateViewMarginHz
            }
        }
    }

    companion object
}
