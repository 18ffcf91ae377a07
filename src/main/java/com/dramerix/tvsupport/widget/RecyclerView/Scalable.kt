/*
 * Lets a view take a scale level and a mode that picks width, height or neither as the basis for
 * scaling.
 */
package com.dramerix.tvsupport.widget.RecyclerView

/**
 * 支持缩放fun
 */
interface Scalable {
    /**
     * 该项等级
     */
    fun setLevel(level: Float)

    /**
     * 缩放模式
     */
    var ratioDatumMode: RatioDatumMode

    enum class RatioDatumMode {
        /**
         * 宽缩放基准
         */
        WIDTH,
        /**
         * 高缩放基准
         */
        HEIGHT,
        /**
         * 不缩放
         */
        NONE
    }

}
