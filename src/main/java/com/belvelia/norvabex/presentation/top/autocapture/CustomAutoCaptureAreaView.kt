/*
 * Draws capture-area overlays on a transparent image view, choosing what to draw from
 * liveViewMode. The caller sets liveViewDetailInfo, captureAreaDrawInfoDataSet and
 * captureAreaFocusPointDataInfo, and no grid is drawn unless all three are set. buildCaptureAreas
 * turns the dataset's bounds and cell size into a rows-by-columns grid scaled to the view width.
 * drawAreaRect then clamps each cell into the view and strokes or fills it. In both capture modes,
 * cells whose matrix value is 1 get green frames, and AUTO_CAPTURE also outlines
 * liveViewDetailInfo.areas in red; area-setting mode frames every cell in gray and shades the
 * rest.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import capture.BitMatrix
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView.LiveViewMode
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewArea
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize
import app.liveview.LiveViewDetailInfo
import ptpdata.CaptureAreaDataSet

/**
 * The two-argument constructor lets the view be inflated from XML; defStyleAttr is fixed at 0.
 */
class CustomAutoCaptureAreaView(context: Context, attrs: AttributeSet) : AppCompatImageView(
    context,
    attrs,
    0
) {
    var liveViewDetailInfo: LiveViewDetailInfo? = null

    /**
     * The default NON falls into onDraw's empty else branch, so only the image itself is drawn
     * until another mode is set.
     */
    var liveViewMode: LiveViewMode = LiveViewMode.NON

    /**
     * 各エリアごとの描画データセット
     */
    var captureAreaDrawInfoDataSet: CaptureAreaDataSet? = null

    /**
     * フォーカスの合っている点のエリアのデータセット
     */
    var captureAreaFocusPointDataInfo: BitMatrix? = null

    private val frameStrokePaint: Paint = Paint().apply {
        color = Color.rgb(0, 255, 0) // green, opaque
        style = Paint.Style.STROKE
        strokeWidth = 1.0f
    }

    private val gridPaint: Paint = Paint().apply {
        color = Color.rgb(160, 160, 160) // gray, opaque
        style = Paint.Style.STROKE
        strokeWidth = 1.0f
    }

    private val fillPaint: Paint = Paint().apply {
        // Alpha 204 of 255 makes the shading about 80% opaque, so the live image still shows
        // faintly through unfocused cells.
        color = Color.argb(204, 77, 15, 15)
        style = Paint.Style.FILL
    }

    /**
     * A single RectF reused by drawAreaRect for every cell; each call overwrites all four edges
     * before drawing.
     */
    private val scratchRect = RectF(0f, 0f, 0f, 0f)

    private val highlightColor = Color.rgb(255, 0, 0)
    private val highlightStrokeWidth = 2f

    init {
        // 背景透過
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (liveViewMode) {
            LiveViewMode.AUTO_CAPTURE -> {
                drawCaptureAreas(canvas)
                // エリアを囲む赤い線を描く
                liveViewDetailInfo?.let {
                    val highlightPaint = Paint().apply {
                        color = highlightColor
                        style = Paint.Style.STROKE
                        strokeWidth = highlightStrokeWidth
                    }

                    // Areas arrive in live-view coordinates, and one factor, view width over
                    // live-view width, scales both axes; a 640-wide live view shown in a
                    // 1000-pixel view gives 1.5625.
                    val scale = width.toFloat() / it.liveViewSize.width
                    for (area in it.areas) {
                        val areaWidth = area.width * scale
                        val areaHeight = area.height * scale
                        // x is kept at least 1, and past the right limit it is set one pixel
                        // inside that limit. Example: at scale 1.5625, a 64-wide area centred at
                        // 630 becomes 100 wide with x = 984.375 − 50 = 934.375. That exceeds 1000
                        // − 100 = 900, so x becomes 899.
                        var x = area.centerX * scale - areaWidth / 2
                        if (x < 1f) {
                            x = 1f
                        } else if (x > it.liveViewSize.width * scale - areaWidth) {
                            x = it.liveViewSize.width * scale - (areaWidth + 1)
                        }
                        var y = area.centerY * scale - areaHeight / 2
                        if (y < 1f) {
                            y = 1f
                        } else if (y > it.liveViewSize.height * scale - areaHeight) {
                            y = it.liveViewSize.height * scale - (areaHeight + 1)
                        }
                        // Each edge is moved in by the 2-pixel stroke width, which keeps the
                        // outline inside the clamped box; the example above gives left 901 and
                        // right 997.
                        val rectF = RectF(
                            x + highlightStrokeWidth,
                            y + highlightStrokeWidth,
                            x + areaWidth - highlightStrokeWidth,
                            y + areaHeight - highlightStrokeWidth
                        )
                        canvas.drawRect(rectF, highlightPaint)
                        canvas.save()
                    }
                }
            }

            LiveViewMode.AUTO_CAPTURE_WIDE -> {
                drawCaptureAreas(canvas)
            }

            LiveViewMode.AUTO_CAPTURE_AREA_SETTING -> {
                val showAreaInfo = liveViewDetailInfo
                val showAreaDataSet = captureAreaDrawInfoDataSet
                val areaFocusPointDataSet = captureAreaFocusPointDataInfo
                if (showAreaInfo != null && showAreaDataSet != null && areaFocusPointDataSet != null) {
                    canvas.save()

                    val defaultAreaRectList = buildCaptureAreas(
                        showAreaDataSet,
                        width.toFloat() / showAreaInfo.liveViewSize.width
                    )

                    // The focus matrix must have at least rows by columns entries, or indexing
                    // throws; the loop bounds come from the dataset, not from the matrix.
                    for (y in 0 until showAreaDataSet.rows.toInt()) {
                        for (x in 0 until showAreaDataSet.columns.toInt()) {
                            val rectF = defaultAreaRectList[y][x]
                            // 全エリアの枠を描く
                            rectF?.let {
                                drawAreaRect(
                                    canvas = canvas,
                                    rectF = it,
                                    viewSize = showAreaInfo.liveViewSize,
                                    paint = gridPaint
                                )
                            }
                            // Any value other than 1 counts as unfocused and is shaded on top of
                            // the gray frame just drawn for the same cell.
                            if (areaFocusPointDataSet.matrix[y][x] != 1) {
                                rectF?.let {
                                    drawAreaRect(
                                        canvas = canvas,
                                        rectF = it,
                                        viewSize = showAreaInfo.liveViewSize,
                                        paint = fillPaint
                                    )
                                }
                            }
                        }
                    }
                }
            }

            else -> {
            }
        }

        canvas.save()
    }

    private fun drawCaptureAreas(canvas: Canvas) {
        val showAreaInfo = liveViewDetailInfo
        val showAreaDataSet = captureAreaDrawInfoDataSet
        val areaFocusPointDataSet = captureAreaFocusPointDataInfo
        // Unlike area-setting mode, only cells whose matrix value is exactly 1 are drawn, each as
        // a 1-pixel green frame; all other cells stay empty.
        if (showAreaInfo != null && showAreaDataSet != null && areaFocusPointDataSet != null) {
            canvas.save()

            val defaultAreaRectList = buildCaptureAreas(
                showAreaDataSet,
                width.toFloat() / showAreaInfo.liveViewSize.width
            )

            for (y in 0 until showAreaDataSet.rows.toInt()) {
                for (x in 0 until showAreaDataSet.columns.toInt()) {
                    val rectF = defaultAreaRectList[y][x]
                    if (areaFocusPointDataSet.matrix[y][x] == 1) {
                        rectF?.let {
                            drawAreaRect(
                                canvas = canvas,
                                rectF = it,
                                viewSize = showAreaInfo.liveViewSize,
                                paint = frameStrokePaint
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * rectF already holds view pixels from buildCaptureAreas, so viewSize only supplies the
     * clamping bounds; because viewScale is width over viewSize.width, viewWidth works out to the
     * view's own width.
     */
    private fun drawAreaRect(canvas: Canvas, rectF: CameraLiveViewArea, viewSize: CameraLiveViewSize, paint: Paint) {
        val areaWidth = rectF.width.toFloat()
        val areaHeight = rectF.height.toFloat()
        val viewScale = width.toFloat() / viewSize.width
        val viewWidth = viewSize.width * viewScale
        val viewHeight = viewSize.height * viewScale

        // centerX holds the step position from buildCaptureAreas, so the first column's box starts
        // half a cell left of the grid's left edge; the clamp below moves it only if that falls
        // below 0.
        var x = rectF.centerX - rectF.width / 2f
        var y = rectF.centerY - rectF.height / 2f

        // For a 1000 by 750 view, a 100-wide box with x at 950 exceeds 1000 − 100 = 900 and is
        // moved to 900, so it touches the right edge; a negative x becomes 0.
        if (x < 0f) {
            x = 0f
        } else if (x > viewWidth - areaWidth) {
            x = viewWidth - areaWidth
        }

        if (y < 0f) {
            y = 0f
        } else if (y > viewHeight - areaHeight) {
            y = viewHeight - areaHeight
        }

        // Filled boxes are inset one pixel on every side, so the shading does not cover the
        // 1-pixel gray frame drawn for the same cell just before; stroked boxes use the clamped
        // bounds as they are.
        if (paint.style == Paint.Style.FILL) {
            scratchRect.set(
                x + 1f,
                y + 1f,
                x + areaWidth - 1f,
                y + areaHeight - 1f
            )
        } else {
            scratchRect.set(
                x,
                y,
                areaWidth + x,
                areaHeight + y
            )
        }

        canvas.drawRect(scratchRect.left, scratchRect.top, scratchRect.right, scratchRect.bottom, paint)

        canvas.save()
    }

    companion object {

        /**
         * オートキャプチャーのエリア表示を算出するメソッド
         *
         * @param captureAreaDataSet キャプチャーエリアのデータセット
         * @param ratio 変換に使う倍率
         * @return オートキャプチャーのエリアの2次元配列
         */
        private fun buildCaptureAreas(captureAreaDataSet: CaptureAreaDataSet, ratio: Float): Array<Array<CameraLiveViewArea?>> {
            // ratio converts the dataset's live-view coordinates into view pixels, using the same
            // factor that onDraw uses for the live-view areas.
            val areaRect = RectF(
                (captureAreaDataSet.left * ratio),
                (captureAreaDataSet.top * ratio),
                (captureAreaDataSet.right * ratio),
                (captureAreaDataSet.bottom * ratio)
            )

            // viewWidth and viewHeight hold the scaled size of one cell, not of the view.
            val viewWidth = captureAreaDataSet.areaWidth * ratio

            // Each gap is (span − size × (n − 1)) / (n − 1). For example, a span of 300 with 3
            // columns of width 60 gives (300 − 120) / 2 = 90. The centres then fall at 0, 150 and
            // 300, so the last lands on the far edge. With a single row or column the gap is 0.
            val viewHeight = captureAreaDataSet.areaHeight * ratio

            // 列数(横方向)
            val numberOfHorizontalAreas = captureAreaDataSet.columns.toInt()

            // 行数(縦方向)
            val numberOfVerticalAreas = captureAreaDataSet.rows.toInt()

            // 横方向の間隔
            val horizontalInterval = if (numberOfHorizontalAreas > 1) ((areaRect.right - areaRect.left) - viewWidth * (numberOfHorizontalAreas - 1)) / (numberOfHorizontalAreas - 1) else 0f

            // 縦方向の間隔
            val verticalInterval = if (numberOfVerticalAreas > 1) ((areaRect.bottom - areaRect.top) - viewHeight * (numberOfVerticalAreas - 1)) / (numberOfVerticalAreas - 1) else 0f

            // エリアの数の2次元配列を作る
            val defaultAreaRectList = Array(numberOfVerticalAreas) { Array<CameraLiveViewArea?>(numberOfHorizontalAreas) { null } }

            // With zero rows or columns the arrays are empty and the drawing loops do nothing.
            for (y in 0 until numberOfVerticalAreas) {
                val positionY = areaRect.top + (viewHeight + verticalInterval) * y

                for (x in 0 until numberOfHorizontalAreas) {
                    val positionX = areaRect.left + (viewWidth + horizontalInterval) * x
                    // The step position is stored as the centre, and every value is truncated by
                    // toInt; for example, 149.9 becomes 149.
                    defaultAreaRectList[y][x] = CameraLiveViewArea(
                        width = viewWidth.toInt(),
                        height = viewHeight.toInt(),
                        centerX = positionX.toInt(),
                        centerY = positionY.toInt()
                    )
                }
            }

            return defaultAreaRectList
        }
    }
}
