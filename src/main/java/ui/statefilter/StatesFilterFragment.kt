/*
 * Screen where the user toggles US and Canadian state buttons, starting from a list of states
 * passed in the arguments and handing the edited list back. onCreate copies the argument list into
 * selectedStates. onContentViewCreated builds both grids with StateButtonGrid and marks the
 * buttons already selected, and onClick keeps the list and the button states in step. Reset
 * deselects every button and empties the list, apply sets a result code and closes, and back press
 * delivers the list through Navigator to the result target.
 */
package ui.statefilter

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import base.ActionListener
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.State
import app.navigation.Navigator

class StatesFilterFragment : BaseFragment(), ActionListener, View.OnClickListener {

    lateinit var usStatesContainer: LinearLayout
    lateinit var canadaStatesContainer: LinearLayout
    lateinit var resetButton: TextView
    lateinit var applyButton: TextView
    private var selectionChanged: Boolean = false
    /** Current selection */
    private var selectedStates = ArrayList<State>()

    companion object {
        // Bundle key used both for the incoming selection and for the result delivered on back
        // press.
        val argStatesKey: String = "ARG_STATES"
    }

    init {
        setHasOptionsMenu(true)
    }

    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val context = getContext()!!
        val backIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24dp)!!
        val backIconColor = ContextCompat.getColor(getContext()!!, R.color.filter_header_color)
        // SRC_ATOP tints only the back arrow's drawn pixels with the header color.
        backIcon.colorFilter = PorterDuffColorFilter(backIconColor, PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon = backIcon

        toolbar.setNavigationOnClickListener {
            goBack(it)
        }
    }

    private fun goBack(view:View) {
        getRequestCode()
        close()
    }

    /**
     * For the apply button: sets result code -1 and closes the screen
     */
    private fun dismissWithoutResult(view:View) {
        setResultCode(Activity.RESULT_OK)
        close()
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigns the lateinit views that clearAllStates and onContentViewCreated use; reading
        // them before this runs throws.
        val view = inflater!!.inflate(R.layout.states_fragment, container, false)
        usStatesContainer = view.findViewById(R.id.container_us_states)
        canadaStatesContainer = view.findViewById(R.id.container_canada_states)
        resetButton = view.findViewById(R.id.states_reset)
        applyButton = view.findViewById(R.id.states_apply)
        applyButton.setOnClickListener {
            dismissWithoutResult(it)
        }
        resetButton.setOnClickListener {
            clearAllStates(it)
        }
        setupToolbar(view)
        return view
    }

    private fun clearAllStates(view:View) {
        // Each call also empties selectedStates, so reset leaves nothing selected in either list.
        clearStateViews(usStatesContainer)
        clearStateViews(canadaStatesContainer)
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        val context = this.context!!
        val buttonGrid = StateButtonGrid(context)
        // Buttons are built after onCreate filled selectedStates, so syncSelection can mark the
        // incoming states straight after each grid is populated.
        buttonGrid.populateStates(usStatesContainer, State.STATES_US.toTypedArray(), this)
        syncSelection(usStatesContainer)
        buttonGrid.populateStates(canadaStatesContainer, State.STATES_CANADA.toTypedArray(), this)
        syncSelection(canadaStatesContainer)
    }

    /**
     * Walks the view group recursively.
     * Buttons tagged with a state are selected
     * when that state is in the current selection.
     * */
    fun syncSelection(container: ViewGroup) {
        // The container's children are row layouts, so the tagged TextView buttons are reached
        // through recursion; untagged TextViews are skipped.
        for (i: Int in 0..container.childCount) {
            val child = container.getChildAt(i)
            if (child is TextView) {
                val buttonView = child
                if (buttonView.tag is State) {
                    val state = buttonView.tag
                    buttonView.isSelected = selectedStates.contains(state as State)
                }
            } else if (child is ViewGroup) {
                syncSelection(child)
            }
        }
    }

    /**
     * Update the state buttons selection status
     */
    override fun onClick(buttonView: View?) {
        // Flips the button and mirrors the change in selectedStates, using the State tag set by
        // StateButtonGrid to tell which state it is.
        val selected = !buttonView!!.isSelected
        buttonView.isSelected = selected
        val state : State = buttonView.tag as State
        if (selected) {
            selectedStates.add(state)
        } else {
            selectedStates.remove(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments!!
        val argStates = args.getParcelableArrayList<State>(argStatesKey)!!
        // Throws if the arguments or the list are missing; copying keeps the arguments' list
        // unchanged while the user edits.
        selectedStates = ArrayList(argStates)
    }

    override fun onBackPressed(): Boolean {
        // Delivers the current selection, including toggles made without pressing apply, along
        // with the request code, then returns false.
        val result = Bundle()
        result.putParcelableArrayList(argStatesKey, selectedStates)
        Navigator.deliverResult(this, getResultTarget(), getRequestCode(), result)
        return false
    }

    /**
     * Walks the view group recursively and deselects state buttons
     */
    fun clearStateViews(container: ViewGroup) {
        for (i in 0..container.childCount) {
            val view: View? = container.getChildAt(i)
            if (view is TextView) {
                val buttonView = view
                if (buttonView.tag is State) {
                    // Button that has a State tag
                    if (buttonView.isSelected) {
                        buttonView.isSelected = false
                    }
                    // Clears the whole shared list whenever a tagged button is met, so any
                    // container holding a state button ends with an empty selection.
                    selectedStates.clear()
                }
            } else if (view is ViewGroup) {
                clearStateViews(view)
            }
        }
    }

    fun isSelectionChanged():Boolean {
        return selectionChanged
    }
}
