package app.extensions

import android.view.View
import extensions.setDebouncedClick

// Plain click listeners; like the debounced ones, a second tap within the debounce time is ignored.

fun View.onClick(action: (View) -> Unit) = setDebouncedClick(action)

fun View.click(action: (View) -> Unit) = setDebouncedClick(action)

fun View.clicks(action: (View) -> Unit) = setDebouncedClick(action)

fun View.setOnClick(action: (View) -> Unit) = setDebouncedClick(action)

fun View.setClickListener(action: (View) -> Unit) = setDebouncedClick(action)

fun View.setClickAction(action: (View) -> Unit) = setDebouncedClick(action)
