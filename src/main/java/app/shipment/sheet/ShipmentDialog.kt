/*
 * Shows the same action rows as a dialog fragment for one Shipment, through DetailRowBinding: the
 * fuel, profit calculator and alert rows call their listeners and dismiss, and the third row saves
 * or unsaves the load. Callers build it with the companion create function, which stores the
 * shipment and listeners in fields before any view exists. onViewCreated then reads those fields
 * to set the initial bookmark state, row visibility and click handlers. Saving uses a callback
 * handshake: the listener reports success, a message and the new saved state, and the dialog then
 * either redraws and closes after 100 ms or shows the error as a toast.
 */
package app.shipment.sheet

import com.dralerex.truckloads.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import dialogs.BaseDialogFragment
import app.binding.DetailRowBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.AppUtils
import app.util.ToastHelper
import extensions.setVisible
import com.dralerex.truckloads.model.shipment.Shipment
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ShipmentDialog : BaseDialogFragment() {

    private var binding: DetailRowBinding? = null
    private var shipment: Shipment? = null
    private var alertListener: (() -> Unit)? = null
    private var fuelListener: (() -> Unit)? = null
    private var profitCalculatorListener: (() -> Unit)? = null
    /**
     * The caller receives a callback and calls it once its work ends, with success, an error
     * message and the saved state to display.
     */
    private var saveLoadListener: ((((Boolean, String, Boolean) -> Unit)) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailRowBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set initial state based on shipment data
        if (shipment?.isSaveLoads == 1) {
            // Only an isSaveLoads value of 1 counts as saved. Any other value, or a null shipment,
            // shows the outline icon and the save label.
            val drawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bookmark_filled)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding?.thirdText?.setCompoundDrawables(drawable, null, null, null)
            binding?.thirdText?.text = getText(R.string.remove_from_saved)
        } else {
            val drawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bookmark_outline)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding?.thirdText?.setCompoundDrawables(drawable, null, null, null)
            binding?.thirdText?.text = getText(R.string.save_for_later)
        }
        binding?.fourthText?.setOnClickListener {
            alertListener?.invoke()
            // dismissAllowingStateLoss still dismisses after the host has saved its state, without
            // recording the dismissal in that saved state.
            dismissAllowingStateLoss()
        }
        binding?.firstText?.setOnClickListener {
            fuelListener?.invoke()
            dismissAllowingStateLoss()
        }
        binding?.secondText?.setOnClickListener {
            profitCalculatorListener?.invoke()
            dismissAllowingStateLoss()
        }
        // A null shipment or a null origin is checked as an empty string.
        val shipmentOrigin = shipment?.origin ?: ""
        // A forbidden origin hides the save text and firstRow and sets no save click. Otherwise,
        // tri_haul_search results also hide both views but still get the click handler below.
        if (AppUtils.isSaveLoadForbidden(shipmentOrigin)) {
            binding?.thirdText?.visibility = View.GONE
            binding?.firstRow?.visibility = View.GONE

        } else {

            if (shipment?.displayType == "tri_haul_search") {
                binding?.thirdText?.setVisible(false)
                binding?.firstRow?.setVisible(false)
            } else {
                binding?.thirdText?.setVisible(true)
                binding?.firstRow?.setVisible(true)
            }


            binding?.thirdText?.setOnClickListener {
                // With no listener set, a tap does nothing. The callback's saved value decides
                // what is shown. shipment.isSaveLoads is not updated here, so the stored shipment
                // keeps its old flag.
                saveLoadListener?.invoke { success, message, saved ->
                    if (success) {
                        // Reflect the new saved state, then close shortly after
                        showSavedState(saved)
                        // The 100 ms delay lets the new icon and label show before the dialog
                        // closes on the main thread.
                        Observable.just(true)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                dismissAllowingStateLoss()
                            }
                    } else {
                        // Handle error
                        ToastHelper.showToastText(requireContext(), message)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Setters only store values. Click handlers read the listeners when tapped, so listeners can
     * be replaced later. The shipment is read only once, in onViewCreated.
     */
    fun setAlertListener(alertListener: (() -> Unit)?) {
        this.alertListener = alertListener
    }

    fun setFuelListener(fuelListener: (() -> Unit)?) {
        this.fuelListener = fuelListener
    }

    fun setProfitCalculatorListener(profitCalculatorListener: (() -> Unit)?) {
        this.profitCalculatorListener = profitCalculatorListener
    }

    fun setSaveLoadListener(saveLoadListener: ((((Boolean, String, Boolean) -> Unit)) -> Unit)?) {
        this.saveLoadListener = saveLoadListener
    }

    fun setShipment(shipment: Shipment?) {
        this.shipment = shipment
    }

    /**
     * Uses the full-size bookmark icons, where the popup uses the mini icons.
     */
    private fun showSavedState(isSaved: Boolean) {
        if (isSaved) {
            val drawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bookmark_filled)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding?.thirdText?.setCompoundDrawables(drawable, null, null, null)
            binding?.thirdText?.text = getText(R.string.remove_from_saved)
        } else {
            val drawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bookmark_outline)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding?.thirdText?.setCompoundDrawables(drawable, null, null, null)
            binding?.thirdText?.text = getText(R.string.save_for_later)
        }
    }

    companion object ShipmentDialogFactory {

        /**
         * All five arguments are non-null here, although the setters accept null.
         */
        fun create(
            alertListener: () -> Unit,
            profitCalculatorListener: () -> Unit,
            fuelListener: () -> Unit,
            saveLoadListener: ((((Boolean, String, Boolean) -> Unit)) -> Unit),
            shipment: Shipment,
        ): ShipmentDialog {
            val dialog = ShipmentDialog()
            dialog.setShipment(shipment)
            dialog.setProfitCalculatorListener(profitCalculatorListener)
            dialog.setAlertListener(alertListener)
            dialog.setFuelListener(fuelListener)
            dialog.setSaveLoadListener(saveLoadListener)

            return dialog
        }

    }

}
