/*
 * Lets the user pick a weight, either by tapping one of the preset Weight options or by typing a
 * number, together with an allow flag, and returns the choice to the caller. Each enum value gets
 * a radio button with a generated view id, and weightIds maps those ids back to the Weight.
 * Tapping a preset writes the result into the fragment's own arguments bundle and delivers it at
 * once. Typing clears the preset selection, and Done then sends the typed value with the weight
 * name Any. Both paths deliver with request code 15 and RESULT_OK before closing.
 */
package app.filter.pickupdate

import analytics.AnalyticsTracker2
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import app.ui.ViewUtils
import app.util.EnumUtils
import app.util.ToastHelper
import base.ActivityResultHandler
import base.BackAction
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Weight
import dialogs.BaseDialogFragment
import java.util.HashMap
import app.navigation.Navigator

class WeightSelectFragment : BaseFragment(), View.OnClickListener, ActivityResultHandler {

    private var done: Boolean = false

    private var weightInput: EditText? = null
    private lateinit var radioGroup: RadioGroup
    private var allowNullBox: CheckBox? = null
    private var hintView: TextView? = null
    /**
     * Last parsed input: 0 when empty, Int.MAX_VALUE when the text does not fit an Int. It stays 0
     * for a starting value set before the watcher is attached.
     */
    private var weightValue: Int = 0

    private lateinit var cancelView: TextView
    private lateinit var doneView: TextView

    /**
     * Set only from ARG_INITIAL_WEIGHT. Tapping a preset submits directly and never updates it.
     */
    private var selectedWeight: Weight? = null

    private var weights: List<Weight> = Weight.values().toList()
    private val maxWeight = 999999

    /**
     * Filled by bindWeightButton, so every button id the group can report maps to one Weight.
     */
    private val weightIds: HashMap<Int, Weight> = HashMap()

    override fun isDone(): Boolean =
        done

    /**
     * Runs on every selection change; clearCheck reports -1, which the id check skips. A preset
     * result always carries ARG_WEIGHT_VALUE 0, so any typed value is dropped.
     */
    private val checkListener = { _: RadioGroup, id: Int ->
        if (id >= 0) {
            val weight = weightIds[id]!!
            arguments!!.putString("ARG_WEIGHT", getWeightName(weight))
            arguments!!.putBoolean("ARG_ALLOW_WEIGHT_NULL", getAllowNullBox()!!.isChecked)
            arguments!!.putInt("ARG_WEIGHT_VALUE", 0)
            AnalyticsTracker2.getInstance().trackWeight(getWeightName(weight))
            Navigator.deliverResult(this,
                    15, Activity.RESULT_OK, arguments!!)

            close()
        }
    }

    fun getWeightDescription(item: Weight): Int {
        return item.description
    }

    fun getWeightName(item: Weight): String {
        return item.name
    }

    private fun bindWeightButton(button: RadioButton, weight: Weight) {
        button.setText(getWeightDescription(weight))
        // Generated ids let checkListener look up the Weight from the id the group reports.
        val id = ViewUtils.nextViewId()
        weightIds[id] = weight
        button.id = id
    }

    private fun setupTextWatcher() {
        weightInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {

                if (editable != null && editable.length != 0) {
                    // The text is parsed as a plain Int. Input that does not fit an Int, for
                    // example more than ten digits, is treated as too large.
                    val weight = editable.toString().toIntOrNull() ?: Int.MAX_VALUE
                    // For example, 1200 hides the hint and 1000000 shows it; negatives show it
                    // too.
                    if (weight in 1..maxWeight) {
                        hintView!!.visibility = View.INVISIBLE
                    } else {
                        hintView!!.visibility = View.VISIBLE
                    }

                    weightValue = weight
                    // A typed weight replaces the preset choice; detach the listener so clearing it doesn't submit
                    radioGroup.setOnCheckedChangeListener(null)
                    radioGroup.clearCheck()
                    radioGroup.setOnCheckedChangeListener(checkListener)
                } else
                    weightValue = 0
            }
        })
    }

    override fun onClick(view: View?) {
        // Cancel closes without delivering anything, while Done goes through the checks in submit.
        when (view!!.getId()) {
            R.id.tv_title_cancel -> close()
            R.id.tv_title_done -> submit()
        }
    }

    private fun submit() {
        // Input that did not fit an Int was stored as Int.MAX_VALUE, so this return also keeps
        // such text away from parseInt below.
        if (weightValue > maxWeight) {
            ToastHelper.showToastWithDuration(context!!, "weight should be less than" + maxWeight,  Toast.LENGTH_LONG)
            return
        }

        val info = arguments!!
        val isNull = allowNullBox!!
        info.putBoolean("ARG_ALLOW_WEIGHT_NULL", isNull.isChecked())
        // Typed text wins over any preset and is sent with the weight name Any.
        if (!TextUtils.isEmpty(weightInput!!.text)) {
            info.putInt("ARG_WEIGHT_VALUE", Integer.parseInt(weightInput!!.text.toString()))
            info.putString("ARG_WEIGHT", "Any")
            AnalyticsTracker2.getInstance().trackWeight(weightInput!!.text.toString())
        } else {
            info.putInt("ARG_WEIGHT_VALUE", 0)
            // With no text, the weight from ARG_INITIAL_WEIGHT is returned, or Any if
            // selectedWeight is null.
            if (TextUtils.isEmpty(selectedWeight?.name)) {
                info.putString("ARG_WEIGHT", "Any")
                AnalyticsTracker2.getInstance().trackWeight("Any")
            } else {
                info.putString("ARG_WEIGHT", selectedWeight?.name)
                AnalyticsTracker2.getInstance().trackWeight(selectedWeight?.name)
            }

        }

        Navigator.deliverResult(this,
                15, Activity.RESULT_OK, info)

        close()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.weight_fragment_layout, null)
        val info = arguments!!
        // Passes null as the fallback, so a null selectedWeight makes submit send Any.
        selectedWeight = EnumUtils.valueOfOrDefault(Weight::class.java, info.getString("ARG_INITIAL_WEIGHT"), null)

        setupViews(inflater, view)

        return view
    }

    fun clearViews() {

    }

    private fun setupViews(inflater: LayoutInflater?, root: View) {
        radioGroup = root.findViewById(R.id.select_radio_group)
        hintView = root.findViewById(R.id.errorView)
        weightInput = root.findViewById(R.id.lengthInput)
        allowNullBox = root.findViewById(R.id.allowBox)

        cancelView = root.findViewById(R.id.tv_title_cancel)
        doneView = root.findViewById(R.id.tv_title_done)

        cancelView.setOnClickListener(this)
        doneView.setOnClickListener(this)

        val bundle = arguments
        var initialWeightValue = 0
        if (bundle != null) {
            allowNullBox!!.setChecked(bundle.getBoolean("ARG_ALLOW_WEIGHT_NULL", true))
            initialWeightValue = bundle.getInt("ARG_WEIGHT_VALUE", 0)
            if (!bundle.getBoolean("ARG_SHOW_ALLOW")) {
                root.findViewById<View>(R.id.allowView).visibility = View.GONE
            }
        }

        if(initialWeightValue != 0) {
            // This text is set before setupTextWatcher, so it does not clear the radio group or
            // change weightValue.
            weightInput!!.setText("" + initialWeightValue)
        }
        setupTextWatcher()

        var button : RadioButton

        for (weight in weights){
            button = inflater?.inflate(R.layout.item_weight_radio, radioGroup, false) as RadioButton
            bindWeightButton(button, weight)
            // A typed starting value leaves every preset unchecked.
            if(initialWeightValue == 0) {
                button.isChecked = selectedWeight == weight
            }
            radioGroup.addView(button)
        }
        // Attached after the loop, so the preset restored from the arguments does not submit at
        // once.
        radioGroup.setOnCheckedChangeListener(checkListener)

        ViewUtils.showKeyboard(getActivity(), weightInput)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun handleEvent(type: BackAction) {
        ViewUtils.hideActivityKeyboard(activity)
    }

    companion object Factory {

        fun create(weightString: String,
                   weightValue: Int, isAllowNull: Boolean, showAllow: Boolean): WeightSelectFragment {
            val fragment = WeightSelectFragment()
            // Starts from the bundle built by BaseDialogFragment.createArgs and adds the initial
            // weight name, the value and the flags that onCreateView and setupViews read back.
            val args = BaseDialogFragment.createArgs(R.id.filter_weight)
            args.putString("ARG_INITIAL_WEIGHT", weightString)
            args.putBoolean("ARG_ALLOW_WEIGHT_NULL", isAllowNull)
            args.putInt("ARG_WEIGHT_VALUE", weightValue)
            args.putBoolean("ARG_SHOW_ALLOW", showAllow)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Read by checkListener to put the current allow state into a preset result.
     */
    fun getAllowNullBox(): CheckBox? {
        return allowNullBox
    }
}
