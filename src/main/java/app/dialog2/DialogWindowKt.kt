/*
 * Extension functions that style the window of a DialogFragment's dialog as a bottom sheet, a
 * centered box, a full screen, or a full screen with status-bar colour and dim. Each one reaches
 * the window through dialog!!.window!!, so it throws unless the dialog and its window already
 * exist. applyStatusBarStyle does the most: it lays the window out under a visible status bar,
 * colours that bar and picks a dim level.
 */
package app.dialog2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.ui.ViewUtils
import com.dralerex.truckloads.R

fun DialogFragment.setBottomSheetStyle() {
    dialog!!.window!!.apply {
        // The width fills the screen and the height wraps the content, and the gravity below then
        // pins the sheet to the bottom edge.
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Replaces the window's enter and exit animations with those in this style resource.
        attributes.windowAnimations = R.style.StatusBarStyle_Restrictions
        setGravity(Gravity.BOTTOM)
    }
}

fun DialogFragment.setCenteredStyle(
    @ColorRes statusBarColor: Int = R.color.membership_status_bar,
    disableDim: Boolean = false
) {
    dialog!!.window!!.apply {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setGravity(Gravity.CENTER)
    }
}

fun DialogFragment.setFullScreenStyle(@ColorInt statusBarColor: Int = Color.WHITE) {
    dialog!!.window!!.apply {
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        ViewUtils.setStatusBarColor(this, this@setFullScreenStyle.resources.getColor(R.color.membership_status_bar))
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}

fun DialogFragment.applyStatusBarStyle(
        @ColorRes statusBarColor: Int = R.color.membership_status_bar,
        disableDim: Boolean = false,
        animation: Int? = null
) {
    dialog!!.window!!.apply {
        // Uses an inset of 0, unlike the 20 in ContentDialogFragment, so the transparent
        // background reaches the window's edges.
        setBackgroundDrawable(
                InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0)
        )
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Clearing FLAG_FULLSCREEN keeps the status bar visible, and fitsSystemWindows pads the
        // content so it sits below the bar rather than under it.
        clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
        decorView.fitsSystemWindows = true
        // The animation is replaced only when one is passed; with null the window keeps its
        // current animations.
        animation?.let {
            attributes.windowAnimations = it
        }
        setStatusBarColor(ContextCompat.getColor(requireContext(), statusBarColor))
        // Both branches set the same status-bar colour and differ only in dim. disableDim = true
        // gives 0f, so nothing behind the dialog darkens; false gives 0.4f, which darkens it by
        // 40%.
        if (disableDim) {
            ViewUtils.setStatusBarColor(this, this@applyStatusBarStyle.resources.getColor(statusBarColor))
            dialog!!.window!!.setDimAmount(0f)
        } else {
            ViewUtils.setStatusBarColor(this, this@applyStatusBarStyle.resources.getColor(statusBarColor))
            dialog!!.window!!.setDimAmount(0.4f)
        }
    }
}
