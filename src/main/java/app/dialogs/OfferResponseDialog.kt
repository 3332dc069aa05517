/*
 * Shows a broker's counter offer or final offer carried inside an Intent. Factory.create stores
 * the Intent as a parcelable argument; onViewCreated sizes the window, then parses two JSON string
 * extras, "data" for a target uri and "ext_data" for the offer type and three prices, and fills
 * the binding from them. Any failure while parsing or reading those fields is caught, printed and
 * closes the dialog. Clicking originName dismisses and opens the uri inside this app; clicking
 * icon only dismisses.
 */
package app.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DetailRowBinding3
import app.ui.ViewUtils
import app.util.formatCompactFloat
import com.google.gson.JsonParser
import dialogs.BaseDialogFragment

class OfferResponseDialog : BaseDialogFragment() {

    private lateinit var viewBinding: DetailRowBinding3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DetailRowBinding3.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.run {
            // 290dp is converted to pixels for the current screen density; height wraps the
            // content.
            setLayout(ViewUtils.dpToPx(this@OfferResponseDialog.context!!, 290f), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Touches outside the window do not close it, leaving the icon and originName clicks as
        // the in-dialog ways out.
        dialog?.setCanceledOnTouchOutside(false)
        // Despite its name this holds the Intent passed to Factory.create, not a Bundle.
        val bundle = arguments?.getParcelable<Intent>("intent")

        try {
            // JsonObject.get returns null for a missing key, so an absent "uri" makes .asString
            // throw and the catch closes the dialog.
            val data = JsonParser.parseString(bundle?.getStringExtra("data")).asJsonObject
            val uri = Uri.parse(data["uri"].asString)
            val jsonObj = JsonParser.parseString(bundle?.getStringExtra("ext_data")).asJsonObject
            val type = jsonObj["type"].asString

            // Each field must be a JSON number or numeric string; anything else makes asFloat
            // throw and falls through to the catch.
            val postedPrice = jsonObj["postedPrice"].asFloat
            val yourOffer = jsonObj["yourOffer"].asFloat
            val currentOffer = jsonObj["currentOffer"].asFloat
            viewBinding.icon.setOnClickListener {
                dismissAllowingStateLoss()
            }

            // The two first prices get "$" directly before the number, while currentOffer is shown
            // with "$ " and a space.
            viewBinding.price.text = "$${formatCompactFloat(postedPrice)}"
            viewBinding.rowValueTwo.text = "$${formatCompactFloat(yourOffer)}"
            viewBinding.loss.text = "$ ${formatCompactFloat(currentOffer)}"
            // Any type other than "counter_offer", including an empty one, is presented as a final
            // offer.
            if (type == "counter_offer") {
                viewBinding.rowValueOne.text = "Counter Offer"
                viewBinding.messageHeader.text = "Broker just sent you a counter offer against your offer request."
                viewBinding.location.text = "Counter offer price"
            } else {
                viewBinding.rowValueOne.text = "Final Offer"
                viewBinding.messageHeader.text = "Broker just sent you the final offer against your offer request."
                viewBinding.location.text = "Final offer price"
            }

            viewBinding.originName.setOnClickListener {
                dismissAllowingStateLoss()
                // The intent carries only the uri and is limited to this app's package, so only
                // this app's own activities can handle it; the dialog is dismissed before the
                // activity starts.
                val pageIntent = Intent()
                pageIntent.data = uri
                pageIntent.setPackage(context?.packageName)
                startActivity(pageIntent)
            }
        } catch (e: Throwable){
            e.printStackTrace()
            dismissAllowingStateLoss()
        }

    }

    // View lookup cache, cleared when the view is destroyed.
    private val viewCache = mutableMapOf<Int, View>()

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object Factory {

        fun create(intent: Intent): OfferResponseDialog {
            val dialog = OfferResponseDialog()
            val bundle = Bundle().also { it.putParcelable("intent", intent) }
            dialog.arguments = bundle
            return dialog
        }
    }

}
