/*
 * Lists PayTerms entries as rows showing period, start date, amount and a description that can
 * collapse to three lines. Each bind measures the description against the screen width to decide
 * whether a Show more toggle is needed. The toggle then switches between the three-line and
 * unlimited states by checking its own label. Tapping the rate view hands that view and its entry
 * to onItemClick.
 */
package com.dralerex.truckloads.view.command.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.PayTerms
import app.binding.StatsBinding
import app.ui.ViewUtils
import text.TextLayoutHelper
import extensions.setDebouncedClick
import app.util.TimeFormatter
import app.util.formatGroupedTwo

class PayTermsAdapter(
    private val payTerms: List<PayTerms>,
    private val onItemClick: (View, PayTerms) -> Unit
) : RecyclerView.Adapter<PayTermsAdapter.PayTermsViewHolder>() {

    inner class PayTermsViewHolder(val binding: StatsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(menu: PayTerms) {
            binding.apply {
                textThird.text = menu.payrollPeriod
                textFifth.text = TimeFormatter.formatMonthDayYear(menu.startOn ?: 0)
                textFirst.text = menu.amount?.let { formatGroupedTwo(it) } ?: "0"
                desctiption.text = if (menu.description.isNullOrEmpty())
                    "--"
                else
                    menu.description

                loadRateMore.setDebouncedClick {
                    onItemClick(loadRateMore, menu)
                }

                // Holders are recycled, so every branch sets both the visibility and the text of
                // showMore, and the long and short branches both reset maxLines.
                if (menu.description.isNullOrEmpty()) {
                    showMore.visibility = View.GONE
                    showMore.text = ""
                } else {
                    // Measuring happens after the text is set, so the line count belongs to this
                    // entry. The width is the screen width minus a fixed 25f margin converted
                    // through dpToPx.
                    val width = ViewUtils.getScreenWidth() - ViewUtils.dpToPx(desctiption.context, 25f)
                    val layout =
                        TextLayoutHelper.measureLayout(desctiption, width)

                    // More than three lines collapses to three and shows an underlined Show more
                    // link; for example, five measured lines gets maxLines 3.
                    if (layout.lineCount > 3) {
                        desctiption.maxLines = 3
                        showMore.apply {
                            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
                            visibility = View.VISIBLE
                            text = SHOW_MORE
                        }
                    } else {
                        desctiption.maxLines = Int.MAX_VALUE
                        showMore.apply {
                            visibility = View.GONE
                            text = ""
                        }
                    }
                }
                // The label doubles as the state: Show more expands and becomes Show less, and any
                // other label collapses back to three lines.
                showMore.setDebouncedClick {
                    showMore.text = when (showMore.text) {
                        SHOW_MORE -> {
                            desctiption.maxLines = Int.MAX_VALUE
                            SHOW_LESS
                        }

                        else -> {
                            desctiption.maxLines = 3
                            SHOW_MORE
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayTermsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_payment_scheduled, parent, false)
        val binding = StatsBinding.bind(view)
        return PayTermsViewHolder(binding)
    }

    override fun getItemCount(): Int = payTerms.size

    override fun onBindViewHolder(holder: PayTermsViewHolder, position: Int) {
        holder.bind(payTerms[position])
    }

    companion object {
        private const val SHOW_MORE = "Show more"
        private const val SHOW_LESS = "Show less"
    }
}
