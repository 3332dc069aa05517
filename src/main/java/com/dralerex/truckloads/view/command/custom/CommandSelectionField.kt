/*
 * Shows a titled header whose subtitle holds a selection, with a "+N" badge in detailText for
 * items that did not fit. The strHint attribute supplies both the title and the subtitle hint. The
 * single-string setText measures the ellipsized layout after drawing when given a non-zero
 * overflow count, while the list overload lets setListText report how many items were left out.
 */
package com.dralerex.truckloads.view.command.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.binding.CardHeaderBinding
import com.dralerex.truckloads.R
import extensions.readStyledAttributes
import extensions.setListText
import extensions.setVisible
import app.util.AppLogger

class CommandSelectionField(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    private val binding: CardHeaderBinding
    private var changeListener: (String) -> Unit = ::print

    init {
        binding = CardHeaderBinding.bind(inflate(context, R.layout.card_header, this))
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {

        context.readStyledAttributes(attrs, R.styleable.CommandSelectionField) {

            binding.titleText.text = it.getString(R.styleable.CommandSelectionField_strHint)
            binding.subtitleText.hint = it.getString(R.styleable.CommandSelectionField_strHint)
        }
    }

    fun setText(text: String?, overFlowCount: Int = 0) {
        binding.subtitleText.text = text
        // Zero hides the badge at once; any other value only starts the measurement, and the badge
        // number comes from the laid-out text, not from overFlowCount.
        if (overFlowCount != 0) {
            setOverFlowNumber(overFlowCount)
            return
        }
        binding.detailText.visibility = View.GONE
    }

    fun setText(listStr: List<String>, finalOverFlowNumber: Int = 0) {

        val overFlowNumber = binding.subtitleText.setListText(listStr)
        // e.g. setListText returning 2 shows "+2"; 0 hides the badge.
        binding.detailText.setVisible(overFlowNumber > 0)
        if (overFlowNumber > 0) {
            binding.detailText.text = "+$overFlowNumber"
        }
    }

    val text: String
        get() = binding.subtitleText.text.toString()

    val body: View
        get() = binding.headerContainer

    // Counts the comma-separated items cut off by the ellipsis once the text is laid out
    private fun setOverFlowNumber(overFlowCount: Int) {

        // Posting defers the work until the TextView has been laid out, since the ellipsis queries
        // need its layout.
        binding.subtitleText.post {

            AppLogger.error("setOverFlowNumber", binding.subtitleText.text.toString())
            // Takes the first line from its ellipsis start to the end; e.g. "A, B, C" cut after
            // "A" leaves ", B, C", whose two commas give "+2".
            val excessiveText: CharSequence = if (binding.subtitleText.layout.getEllipsisCount(0) > 0) binding.subtitleText.text.subSequence(binding.subtitleText.layout.getEllipsisStart(0), binding.subtitleText.text.length) else ""
            AppLogger.error("setOverFlowNumber", binding.subtitleText.text.toString() + "    " + excessiveText)
            var commaCount = 0

            for (i in excessiveText.indices) {
                if (excessiveText[i] == ',') {
                    commaCount++
                }
            }

            if (commaCount > 0) {

                binding.detailText.visibility = View.VISIBLE
                binding.detailText.text = "+$commaCount"
            } else {
                binding.detailText.visibility = View.GONE
            }
        }
    }
}
