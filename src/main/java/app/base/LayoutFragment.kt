package app.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A Fragment whose view is inflated from the given layout.
 */
open class LayoutFragment(@LayoutRes layout: Int) : Fragment(layout)
