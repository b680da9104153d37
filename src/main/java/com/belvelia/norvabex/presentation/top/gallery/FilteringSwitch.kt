/*
 * A Switch that ignores toggle requests while the shared MediaUtils.decoding flag is set, and sets
 * that flag itself before each accepted toggle.
 */
package com.belvelia.norvabex.presentation.top.gallery

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

import app.debounce.MediaUtils

class FilteringSwitch(context: Context, attrs: AttributeSet) : Switch(context, attrs) {

    override fun toggle() {
        if (MediaUtils.decoding) return // ここで処理を中断
        MediaUtils.decoding = true
        super.toggle()
    }
}
