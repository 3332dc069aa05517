/*
 * Shows a small popup near an anchor view with three actions from the detail_row layout: the first
 * and fourth rows call their listeners and close at once, and the third row saves or unsaves a
 * load. The save row's icon and label start from the constructor's saved flag. After a tap they
 * are redrawn from the result that the caller passes back through saveLoadListener's callback. The
 * constructor inflates and binds everything, and showAnchored must then be called to place the
 * popup below or above its anchor, depending on the free screen space.
 */
package app.shipment.sheet

import com.dralerex.truckloads.R
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.popup.AboveAnchorPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.ViewUtils
import app.util.AppUtils
import app.util.PopupUtils
import app.util.ToastHelper
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SaveLoadPopup(
    context: Context,
    private val saved: Boolean,
    private val origin: String?,
    alertListener: () -> Unit,
    fuelListener: () -> Unit,
    saveLoadListener: ((((Boolean, String, Boolean) -> Unit)) -> Unit)
) :
    AboveAnchorPopup(context) {

    private val alertListener: () -> Unit
    private val fuelListener: () -> Unit
    /**
     * Takes a result callback instead of returning a value: the caller does its save or unsave
     * work, then calls the callback with success, an error message and the resulting saved state.
     */
    private val saveLoadListener: ((((Boolean, String, Boolean) -> Unit)) -> Unit)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.detail_row, null)
        this.alertListener = alertListener
        this.fuelListener = fuelListener
        this.saveLoadListener = saveLoadListener
        // setContentView runs before bindContent, so showSavedState, which reads contentView,
        // finds this same inflated view when a click fires.
        setContentView(view)
        // Size the popup to its content with a transparent background
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
        bindContent(view)
    }

    private fun bindContent(view: View) {

        if (saved) {
            val drawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_bookmark_mini_filled)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view.findViewById<TextView>(R.id.thirdText).setCompoundDrawables(drawable, null, null, null)
            view.findViewById<TextView>(R.id.thirdText).text = context.getText(R.string.remove_from_saved)
        } else {
            val drawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_bookmark_mini_outline)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view.findViewById<TextView>(R.id.thirdText).setCompoundDrawables(drawable, null, null, null)
            view.findViewById<TextView>(R.id.thirdText).text = context.getText(R.string.save_for_later)
        }
        view.findViewById<TextView>(R.id.fourthText).setOnClickListener {
            alertListener()
            dismiss()
        }
        view.findViewById<TextView>(R.id.firstText).setOnClickListener {
            fuelListener()
            dismiss()
        }

        // A null origin is checked as an empty string. A forbidden origin removes the save row
        // from the layout and never gives it a click listener.
        if (AppUtils.isSaveLoadForbidden(origin ?: "")) {
            view.findViewById<TextView>(R.id.thirdText).visibility = View.GONE

        } else {
            view.findViewById<TextView>(R.id.thirdText).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.thirdText).setOnClickListener {
                // The lambda's saved parameter shadows the class field, so the redraw uses the
                // state reported by the listener, not the constructor value. On failure the popup
                // stays open and the message is shown as a toast.
                saveLoadListener { success, message, saved ->
                    if (success) {
                        // Reflect the new saved state, then close shortly after
                        showSavedState(saved)

                        // Dismissal waits 100 ms and runs on the main thread, so the updated icon
                        // and label are visible before the popup closes.
                        Observable.just(true)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                dismiss()
                            }

                    } else {
                        // Handle error
                        ToastHelper.showToastText(context, message)
                    }
                }
            }
        }
    }

    private fun showSavedState(isSaved: Boolean) {
        if (isSaved) {
            val drawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_bookmark_mini_filled)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            contentView.findViewById<TextView>(R.id.thirdText).setCompoundDrawables(drawable, null, null, null)
            contentView.findViewById<TextView>(R.id.thirdText).text = context.getText(R.string.remove_from_saved)
        } else {
            val drawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_bookmark_mini_outline)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            contentView.findViewById<TextView>(R.id.thirdText).setCompoundDrawables(drawable, null, null, null)
            contentView.findViewById<TextView>(R.id.thirdText).text = context.getText(R.string.save_for_later)
        }
    }

    fun showAnchored(
        anchor: View?
    ) {
        val mRect = Rect()
        anchor?.getGlobalVisibleRect(mRect)
        // Needs more than 156 dp of free space between the anchor's visible bottom and the screen
        // bottom. Example: with a 2000 px screen, an anchor bottom at 1700 px and 2 px per dp, 300
        // px is less than 312 px, so the else branch runs. A null anchor leaves the rect at zero.
        if (ViewUtils.screenHeight - mRect.bottom > ViewUtils.dpToPx(context, 156f)) {
            // Enough room below the anchor: drop the popup down from it.
            this.showAsDropDown(anchor, -ViewUtils.dpToPx(context, 0f), -ViewUtils.dpToPx(context, 20f))
            PopupUtils.setDimAmount(this, 0.1f)
        } else {
            // Not enough room below: shift the popup up above the anchor.
            val x = -ViewUtils.dpToPx(context, 0f)
            // Lifts the popup from the anchor's bottom edge by 176 dp plus the anchor's height. At
            // 2 px per dp with a 100 px anchor, y is -452 px. The non-null assertion means this
            // branch needs an anchor.
            val y = -ViewUtils.dpToPx(context, 176f) - anchor?.measuredHeight!!
            // Only the placement above the anchor uses the top-shadow background. The drop-down
            // placement keeps the transparent background set in init.
            applyBackground()
            this.showAsDropDown(anchor, x, y)

            PopupUtils.setDimAmount(this, 0.1f)
        }
    }

    private fun applyBackground() {
        contentView.setBackgroundResource(R.drawable.popup_bg_shadow_top)
    }
}
