package app.frame

import H8.i_2
import T6.e_2

object Frames {
    /**
     * This is null until it is assigned.
     */
    var current: i_2? = null

    /**
     * All three constructor arguments are null.
     */
    val default = i_2(null, null, null)

    // Intentionally does nothing with the frame.
    fun requireFrame(frame: e_2) {}
}
