package ui.common

import android.view.View

/**
 * View and data both arrive nullable, so implementations must handle null.
 */
interface ViewBinder<V : View?, E : Any?> {
    /**
     * @param mView      每个条目对应的View
     * @param mData      该条目对应的数据
     * @param mPosition  该条目的位置
     */
    fun bind(mView: V?, mData: E?, mPosition: Int)
}
