/*
 * Subclasses the subsampling image view so that an already laid-out view resets its scale and
 * center whenever its size changes.
 */
package com.belvelia.norvabex.presentation.top.lanvoto

import android.content.Context
import android.util.AttributeSet
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class CustomSubsamplingScaleImageView : SubsamplingScaleImageView {
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {}

    // 表示領域のサイズが変更された時 => リサイズ時の調整用
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both old sides are zero on the first layout, which is skipped, so only later size
        // changes reset the view.
        if (oldh != 0 && oldw != 0) {
            resetScaleAndCenter()
        }
    }
}
