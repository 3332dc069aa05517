package ui.common

import android.content.Context

object ViewUtils {

    /**
     * 判断视图数据集合是否为空
     *
     * @param <T>   需要判断是否为空的类型
     * @param mList 需要判断的数据集合
     * @return 判断结果
     */
    fun <T> isEmpty(mList: List<T?>?): Boolean {
        return mList == null || mList.size == 0
    }

    /**
     * 将像素值按字体缩放密度换算为 sp 值（四舍五入取整）
     *
     * @param context 屏幕信息
     * @param px      需要转换的像素值
     * @return 换算后的 sp 值
     */
    fun pxToSp(context: Context, px: Float): Int {
        // Divides by scaledDensity, and adding 0.5 before truncating rounds the result: 31 px at
        // 2.0 gives 16.
        return (
            px / context.resources.displayMetrics.scaledDensity +
                0.5f
            ).toInt()
    }
}
