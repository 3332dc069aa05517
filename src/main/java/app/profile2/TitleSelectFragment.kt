/*
 * Lets the user pick a profile title from five preset rows, a previously saved custom title, or
 * free text typed into an input field. The saved title is read from the "user_title" preference
 * through PrefUtils. The matching preset is highlighted, or a non-empty, non-preset value is shown
 * in the custom row. Every selection path writes the chosen text to "user_temp_title", sets
 * RESULT_OK, closes the fragment and then posts a ProfileInputFragment2.TitleEvent carrying that
 * same text.
 */
package app.profile2

import com.dralerex.truckloads.R
import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.util.PrefUtils
import app.eventbus.EventBus
import app.base.BaseFragment

/**
 * All view fields are lateinit and assigned only in bindViews, so nothing may touch them before
 * onCreateContentView has run.
 */
class TitleSelectFragment : BaseFragment() {
    private lateinit var otherTv: TextView
    private lateinit var otherIv: ImageView
    private lateinit var operatorIv: ImageView
    private lateinit var operatorTv: TextView
    private lateinit var driverIv: ImageView
    private lateinit var driverTv: TextView
    private lateinit var dispatcherIv: ImageView
    private lateinit var dispatcherTv: TextView
    private lateinit var ownerIv: ImageView
    private lateinit var ownerTv: TextView
    private lateinit var shipperIv: ImageView
    private lateinit var shipperTv: TextView
    private lateinit var otherBtn: TextView
    private lateinit var otherTitle: LinearLayout
    private lateinit var editTitle: EditText

    init {
        // Set at construction time, so the flag is already in place before any view is created.
        this.setHasOptionsMenu(true)
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is inflated with attachToRoot false, so the container only supplies layout
        // params. Views are bound first, then the toolbar is wired on the same root.
        return inflater!!.inflate(R.layout.fragment_title_select, container, false).apply {
            bindViews(this)
            setupToolbar(this)
        }
    }

    private fun setupToolbar(view: View) {
        view.findViewById<Toolbar>(R.id.toolbar)!!.apply {
            // The close icon only dismisses the fragment; unlike the selection listeners, it sets
            // no result code, writes no preference and posts no event.
            this.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                this@TitleSelectFragment.close()
            }
        }
    }

    private fun bindViews(view: View) {
        otherBtn = view.findViewById(R.id.other_btn)
        otherTitle = view.findViewById(R.id.other_title)
        editTitle = view.findViewById(R.id.edit_title)
        operatorTv = view.findViewById(R.id.operator_tv)
        operatorIv = view.findViewById(R.id.operator_iv)
        driverTv = view.findViewById(R.id.driver_tv)
        driverIv = view.findViewById(R.id.driver_iv)
        dispatcherTv = view.findViewById(R.id.dispatcher_tv)
        dispatcherIv = view.findViewById(R.id.dispatcher_iv)
        ownerTv = view.findViewById(R.id.owner_tv)
        ownerIv = view.findViewById(R.id.owner_iv)
        shipperTv = view.findViewById(R.id.shipper_tv)
        shipperIv = view.findViewById(R.id.shipper_iv)
        otherTv = view.findViewById(R.id.other_tv)
        otherIv = view.findViewById(R.id.other_iv)

        // Switches the custom area into edit mode: the text field appears while both the button
        // and the saved custom row are hidden.
        otherBtn.setOnClickListener {
            editTitle.visibility = View.VISIBLE
            otherBtn.visibility = View.GONE
            otherTitle.visibility = View.GONE
        }

        // A saved title that is not one of the presets is shown as the custom entry
        if (!PrefUtils.getString4("user_title").isNullOrEmpty() && !isPresetTitle()) {
            otherTitle.visibility = View.VISIBLE
            otherTv.text = PrefUtils.getString4("user_title")
        }

        editTitle.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE && !editTitle.text.isNullOrBlank()) {
                PrefUtils.putString3("user_temp_title", editTitle.text.toString())
                setResultCode(RESULT_OK)
                close()
                EventBus.post(ProfileInputFragment2.TitleEvent(editTitle.text.toString()))
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after a commit.
            false
        }

        // Matching is exact string equality against the resource texts. An empty or unmatched
        // saved title hits no branch, so no preset is highlighted. For example, a saved title
        // equal to the R.string.owner text colours ownerTv with the accent colour and shows
        // ownerIv.
        when (PrefUtils.getString4("user_title")) {
            getString(R.string.waybill_title_operator) -> {
                operatorTv.setTextColor(resources.getColor(R.color.accent))
                operatorIv.visibility = View.VISIBLE
            }
            getString(R.string.forwarder) -> {
                driverTv.setTextColor(resources.getColor(R.color.accent))
                driverIv.visibility = View.VISIBLE
            }
            getString(R.string.dispatcher) -> {
                dispatcherTv.setTextColor(resources.getColor(R.color.accent))
                dispatcherIv.visibility = View.VISIBLE
            }
            getString(R.string.owner) -> {
                ownerTv.setTextColor(resources.getColor(R.color.accent))
                ownerIv.visibility = View.VISIBLE
            }
            getString(R.string.shipper_new) ->{
                shipperTv.setTextColor(resources.getColor(R.color.accent))
                shipperIv.visibility = View.VISIBLE
            }
        }

        // Each preset row commits its own displayed text rather than the resource string. The
        // saved value therefore matches the when above only while the row's text equals that
        // string.
        operatorTv.setOnClickListener {
            PrefUtils.putString3("user_temp_title", operatorTv.text.toString())
            setResultCode(RESULT_OK)
            close()
            EventBus.post(ProfileInputFragment2.TitleEvent(operatorTv.text.toString()))
        }

        driverTv.setOnClickListener {
            PrefUtils.putString3("user_temp_title", driverTv.text.toString())
            setResultCode(RESULT_OK)
            close()
            EventBus.post(ProfileInputFragment2.TitleEvent(driverTv.text.toString()))
        }

        dispatcherTv.setOnClickListener {
            PrefUtils.putString3("user_temp_title", dispatcherTv.text.toString())
            setResultCode(RESULT_OK)
            close()
            EventBus.post(ProfileInputFragment2.TitleEvent(dispatcherTv.text.toString()))
        }

        ownerTv.setOnClickListener {
            PrefUtils.putString3("user_temp_title", ownerTv.text.toString())
            setResultCode(RESULT_OK)
            close()
            EventBus.post(ProfileInputFragment2.TitleEvent(ownerTv.text.toString()))
        }

        shipperTv.setOnClickListener {
            PrefUtils.putString3("user_temp_title", shipperTv.text.toString())
            setResultCode(RESULT_OK)
            close()
            EventBus.post(ProfileInputFragment2.TitleEvent(shipperTv.text.toString()))
        }
        // When the custom row was filled in above, tapping it resubmits the saved non-preset title
        // unchanged.
        otherTv.setOnClickListener {
            PrefUtils.putString3("user_temp_title", otherTv.text.toString())
            setResultCode(RESULT_OK)
            close()
            EventBus.post(ProfileInputFragment2.TitleEvent(otherTv.text.toString()))
        }
    }

    /**
     * This must list the same five resources as the when in bindViews. A preset missing here would
     * also be shown in the custom row, because that row appears for any non-empty title this check
     * rejects.
     */
    private fun isPresetTitle(): Boolean {
        val title = PrefUtils.getString4("user_title")
        return title == getString(R.string.waybill_title_operator)
                || title == getString(R.string.forwarder)
                || title == getString(R.string.dispatcher)
                || title == getString(R.string.owner)
                || title == getString(R.string.shipper_new)
    }
}
