/*
 * A material RangeSlider that paints extra graphics over the standard widget after it draws. These
 * are a handle bitmap above the first thumb and one below the second, a warning icon beyond each
 * when overMinValue or overMaxValue is set, a green line between two distance limits, and a
 * labelled tick at 50. The constructor re-reads the RangeSlider attributes to load the initial
 * thumb values from an array resource and to set minSeparation. Every horizontal position goes
 * through valueToFraction, and the distance limits first pass through toDisplayValue.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.google.android.gms.internal.mlkit_vision_face_bundled.B_2
import com.belvelia.norvabex.R
import com.google.android.material.internal.ThemeEnforcement
import com.google.android.material.slider.RangeSlider

class CustomRangeSlider : RangeSlider {
    //物理的距離の表示を利用してふさわしい距離が表示されるように実表示距離をかえすためのメソッド
    companion object {
        /**
         * Divides by 10 and then maps piecewise: below 20 the result is B_2.b's, from 20 up to 50
         * the value is kept and not floored, from 50 to 950 it becomes 50 plus one per 50 and is
         * floored, and above 950 it is 69. For example, 355 gives 35.5, 700 gives 50, 3000 gives
         * 55, 9500 gives 68 and 9510 gives 69.
         */
        private fun toDisplayValue(value: Float): Float {
            val tmpValue = value / 10
            var convertValue = tmpValue
            if (20f > tmpValue) {
                convertValue = B_2.b(tmpValue)
            } else if (50f > tmpValue) {
                convertValue = tmpValue
            } else if (tmpValue > 950f) {
                convertValue = 69f
            } else {
                convertValue = tmpValue - 50f
                convertValue = 50f + convertValue / 50f

            }

            // 50未満の値は切り捨てない
            return if (50f > tmpValue) convertValue else Math.floor(convertValue.toDouble()).toFloat()
        }
    }

    /**
     * Raw values that are converted through toDisplayValue only when the green range line is
     * drawn; setting them does not invalidate the view.
     */
    var minDistanceRangeValue: Int = 0
    var maxDistanceRangeValue: Int = 0
    /**
     * When true, onDraw adds a warning icon above the first thumb (overMinValue) or below the
     * second (overMaxValue).
     */
    var overMinValue: Boolean = false
    var overMaxValue: Boolean = false

    constructor(context: Context, attrs: android.util.AttributeSet) : super(
        context,
        attrs
    ) {
        // obtainStyledAttributes checks the theme first, as the slider's own constructor does.
        ThemeEnforcement.obtainStyledAttributes(
            context, attrs, com.google.android.material.R.styleable.RangeSlider,
            com.google.android.material.R.attr.sliderStyle,
            com.google.android.material.R.style.Widget_MaterialComponents_Slider, *IntArray(0)
        ).recycle()
        // Second read of the same styleable, kept open to copy values and minSeparation, and
        // recycled only after both reads are done.
        val attributes = context.obtainStyledAttributes(
            attrs, com.google.android.material.R.styleable.RangeSlider,
            com.google.android.material.R.attr.sliderStyle,
            com.google.android.material.R.style.Widget_MaterialComponents_Slider
        )

        // values holds the id of a float array. Each entry becomes an initial thumb value, and an
        // unreadable entry becomes -1.
        if (attributes.hasValue(com.google.android.material.R.styleable.RangeSlider_values)) {
            val customValues = attributes.getResourceId(com.google.android.material.R.styleable.RangeSlider_values, 0)
            val values = attributes.resources.obtainTypedArray(customValues)
            val dummyList = arrayListOf<Float>()

            for (i in 0..<values.length()) {
                dummyList.add(values.getFloat(i, -1.0f))
            }
            values.recycle()

            // Thumbs are set in resource order; onDraw reads entries 0 and 1, so at least two
            // values are expected.
            setValues(dummyList)

        }

        // Falls back to 0 when minSeparation is not set.
        minSeparation = attributes.getDimension(com.google.android.material.R.styleable.RangeSlider_minSeparation, 0.0f)
        attributes.recycle()
        // Replaces the 0 initializer; in toDisplayValue, 69 becomes 6.9 and takes the below-20
        // branch.
        maxDistanceRangeValue = 69
    }

    override fun onDraw(canvas: Canvas) {
        // super draws the stock track and thumbs first, so every overlay below lands on top of
        // them.
        super.onDraw(canvas)
        val values = values
        val trackHeight = trackHeight
        val trackWidth = trackWidth
        val overThumpMarginTop = resources.getDimension(R.dimen.spacer_u)
        // Icons may be at most twice the side padding wide and at most half the height left above
        // or below the track.
        val overThumpMaxWidth = trackSidePadding * 2f
        val overThumpMaxHeight = (height.toFloat() - trackHeight.toFloat()) / 2f

        var overThumpIcon =
            BitmapFactory.decodeResource(resources, R.drawable.frc_wdg_ic_warning)
        // A too-tall icon is scaled by the smaller of the height and width ratios so that both
        // limits hold: a 48x48 icon with max height 30 and max width 40 gets 0.625 and becomes
        // 30x30. An icon that is only too wide is scaled by the width ratio. The same rule repeats
        // for all four icons.
        if (overThumpIcon.height > overThumpMaxHeight) {
            val ratio = if (overThumpMaxHeight / overThumpIcon.height > overThumpMaxWidth / overThumpIcon.width) overThumpMaxWidth / overThumpIcon.width else overThumpMaxHeight / overThumpIcon.height
            overThumpIcon = Bitmap.createScaledBitmap(
                overThumpIcon,
                (overThumpIcon.width * ratio).toInt(),
                (overThumpIcon.height * ratio).toInt(),
                true
            )
        } else if (overThumpIcon.width > overThumpMaxWidth) {
            val ratio = overThumpMaxWidth / overThumpIcon.width
            overThumpIcon = Bitmap.createScaledBitmap(
                overThumpIcon,
                (overThumpIcon.width * ratio).toInt(),
                (overThumpIcon.height * ratio).toInt(),
                true
            )

        }
        val overThumpLeftOffset = (overThumpIcon.width.toFloat() / 2)
        // A thumb's x is trackSidePadding plus its track fraction times trackWidth; subtracting
        // half the icon width centres the icon on it.
        val minThumpCenter = valueToFraction(values.get(0)) * trackWidth


        if(overMinValue) {
            // The negative y places the warning above the view's top edge, one icon height plus
            // spacer_u up.
            canvas.drawBitmap(
                overThumpIcon,
                minThumpCenter + trackSidePadding - overThumpLeftOffset,
                -overThumpIcon.height.toFloat() + (-overThumpMarginTop),
                null
            )

        }


        var thumpIcon =
            BitmapFactory.decodeResource(resources, R.drawable.frc_wdg_distance_handler)
        if (thumpIcon.height > overThumpMaxHeight) {
            val ratio = if (overThumpMaxHeight / thumpIcon.height > overThumpMaxWidth / thumpIcon.width) overThumpMaxWidth / thumpIcon.width else overThumpMaxHeight / thumpIcon.height
            thumpIcon = Bitmap.createScaledBitmap(
                thumpIcon,
                (thumpIcon.width * ratio).toInt(),
                (thumpIcon.height * ratio).toInt(),
                true
            )
        } else if (thumpIcon.width > overThumpMaxWidth) {
            val ratio = overThumpMaxWidth / thumpIcon.width
            thumpIcon = Bitmap.createScaledBitmap(
                thumpIcon,
                (thumpIcon.width * ratio).toInt(),
                (thumpIcon.height * ratio).toInt(),
                true
            )
        }
        val minThumpIconLeftOffset = (thumpIcon.width.toFloat() / 2)
        val minThumpIconCenter = valueToFraction(values.get(0)) * trackWidth
        // The first thumb's handle sits spacer_t above the view's top edge.
        canvas.drawBitmap(thumpIcon, minThumpIconCenter + trackSidePadding - minThumpIconLeftOffset, -resources.getDimension(R.dimen.spacer_t), null)


        var thumpIconRight =
            BitmapFactory.decodeResource(resources, R.drawable.frc_wdg_distance_handler_run)
        if (thumpIconRight.height > overThumpMaxHeight) {
            val ratio = if (overThumpMaxHeight / thumpIconRight.height > overThumpMaxWidth / thumpIconRight.width) overThumpMaxWidth / thumpIconRight.width else overThumpMaxHeight / thumpIconRight.height
            thumpIconRight = Bitmap.createScaledBitmap(
                thumpIconRight,
                (thumpIconRight.width * ratio).toInt(),
                (thumpIconRight.height * ratio).toInt(),
                true
            )
        } else if (thumpIconRight.width > overThumpMaxWidth) {
            val ratio = overThumpMaxWidth / thumpIconRight.width
            thumpIconRight = Bitmap.createScaledBitmap(
                thumpIconRight,
                (thumpIconRight.width * ratio).toInt(),
                (thumpIconRight.height * ratio).toInt(),
                true
            )
        }
        val maxThumpCenter = valueToFraction(values.get(1)) * trackWidth
        val maxThumpIconLeftOffset = (thumpIconRight.width.toFloat() / 2)

        // The second thumb's handle sits spacer_t below the bottom of the track; height/2 is
        // integer division, so an odd height drops half a pixel.
        canvas.drawBitmap(
            thumpIconRight,
            maxThumpCenter + trackSidePadding - maxThumpIconLeftOffset,
            height/2 + trackHeight/2f + resources.getDimension(R.dimen.spacer_t),
            null
        )

        var overThumpIconRight = BitmapFactory.decodeResource(resources, R.drawable.frc_wdg_ic_warning)
        if (overThumpIconRight.height > overThumpMaxHeight) {
            val ratio = if (overThumpMaxHeight / overThumpIconRight.height > overThumpMaxWidth / overThumpIconRight.width) overThumpMaxWidth / overThumpIconRight.width else overThumpMaxHeight / overThumpIconRight.height
            overThumpIconRight = Bitmap.createScaledBitmap(
                overThumpIconRight,
                (overThumpIconRight.width * ratio).toInt(),
                (overThumpIconRight.height * ratio).toInt(),
                true
            )
        } else if (overThumpIconRight.width > overThumpMaxWidth) {
            val ratio = overThumpMaxWidth / overThumpIconRight.width
            overThumpIconRight = Bitmap.createScaledBitmap(
                overThumpIconRight,
                (overThumpIconRight.width * ratio).toInt(),
                (overThumpIconRight.height * ratio).toInt(),
                true
            )

        }
        val overThumpRightCenter = valueToFraction(values.get(1)) * trackWidth
        val overThumpRightLeftOffset = (overThumpIconRight.width.toFloat() / 2)

        if(overMaxValue) {
            // The second warning goes under that handle, offset by the scaled handle's height plus
            // spacer_u.
            canvas.drawBitmap(
                overThumpIconRight,
                overThumpRightCenter + trackSidePadding - overThumpRightLeftOffset,
                height/2 + trackHeight/2f + thumpIconRight.height + resources.getDimension(R.dimen.spacer_u),
                null
            )

        }


        //距離範囲のラインを描画

        val paint0 = Paint()
        //緑色 #93E46B
        paint0.color = Color.rgb(147, 228, 107)
        paint0.strokeWidth = resources.getDimension(R.dimen.pickers_z)
        paint0.setStyle(Paint.Style.STROKE)


        // These locals shadow the fields with their display forms, so the line runs from
        // toDisplayValue(min) to toDisplayValue(max) on the slider's scale.
        val minDistanceRangeValue = toDisplayValue(minDistanceRangeValue.toFloat())
        val maxDistanceRangeValue = toDisplayValue(maxDistanceRangeValue.toFloat())

        val minDisNeedTourokaCenter = valueToFraction(minDistanceRangeValue) * trackWidth
        val maxdisNeedTourokaCenter = valueToFraction(maxDistanceRangeValue) * trackWidth

        // Drawn spacer_s below the track's bottom; valueToFraction does not clamp, so a display
        // value outside valueFrom..valueTo lands off the track.
        canvas.drawLine(trackSidePadding + minDisNeedTourokaCenter , height/2 + trackHeight/2f + resources.getDimension(R.dimen.spacer_s),
            trackSidePadding + maxdisNeedTourokaCenter,height/2 + trackHeight/2f + resources.getDimension(R.dimen.spacer_s)
            ,paint0)


        //50の目盛りを描画
        val paint1 = Paint()
        paint1.color = Color.rgb(200, 200, 200)
        paint1.strokeWidth = 1f
        //フォントのサイズ
        val rawTextSize = resources.getDimension(R.dimen.sign)
        paint1.textSize = rawTextSize
        paint1.style = Paint.Style.FILL


        val distanceLimitCenter =  valueToFraction(50f) * trackWidth

        // x is moved left by half the text size to roughly centre the label on 50; y is the text
        // baseline, spacer_xs above the track's top.
        canvas.drawText("50", trackSidePadding + distanceLimitCenter - rawTextSize/2 , (height/2 - trackHeight/2f - resources.getDimension(R.dimen.spacer_xs)), paint1)

        val paint2 = Paint()
        paint2.color = Color.rgb(216, 216, 216)
        paint2.strokeWidth = resources.getDimension(R.dimen.pickers_z)
        paint2.setStyle(Paint.Style.STROKE)

        // A vertical tick at the value 50 that spans exactly the track height.
        canvas.drawLine(trackSidePadding + distanceLimitCenter , height/2 - trackHeight/2f,
            trackSidePadding + distanceLimitCenter,height/2 + trackHeight/2f
            ,paint2)

        canvas.save()
    }

    // 値をトラック上の位置の割合に変換する
    private fun valueToFraction(value: Float): Float {
        // fraction = (value - valueFrom) / (valueTo - valueFrom), flipped in right-to-left
        // layouts; over a 0..69 range, 50 gives about 0.725, or 0.275 in RTL.
        val valueRange = this.valueTo - this.valueFrom
        var fraction = (value - this.valueFrom) / valueRange
        if (this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            fraction = 1 - fraction
        }
        return fraction
    }
}
