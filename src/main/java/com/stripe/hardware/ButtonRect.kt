package com.stripe.hardware

/**
 * Data class representing a button's rectangular region.
 */
data class ButtonRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    /**
     * Computed once at construction and left out of equals, e.g. top 10, bottom 40 gives height
     * 30.
     */
    val height = bottom - top
    val width = right - left
}
