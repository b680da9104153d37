/*
 * Error callback for the main screen. It casts its arguments to an Int code and a String message
 * and shows the message as a short toast, and both branches of the type check do the same.
 */
package com.belvelia.lib.subscribe.ui.main

import android.widget.Toast

class MainErrorHandler(
    private val activity: MainActivity,
    private val type: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        p1 as Int
        p2 as String

        when (type) {
            MainActivity.NONE -> {
                val toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT)
                toast.setText(p2)
                toast.show()
            }
            else -> {
                val toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT)
                toast.setText(p2)
                toast.show()
            }
        }
    }
}
