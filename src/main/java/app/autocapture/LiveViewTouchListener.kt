/*
 * Handles touches for two hosts, chosen by kind: the white-balance step buttons and the
 * auto-capture area view. For kinds 0 and 1, releasing the button stops the fragment's repeating
 * Runnable and sends its current count, and the event is not consumed. For any other kind in
 * area-setting mode, each touch is scaled into view pixels and mapped to a grid cell. The 3×3
 * block around that cell is written into a copy of the view model's bit matrix, which replaces the
 * stored matrix and its bytes before a redraw. Releasing sends the matrix as a capture-area
 * setting.
 */
package app.autocapture

import android.graphics.Point
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import app.crop.ui.CropFragment
import capture.BitMatrix
import capture.CaptureSettings
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewArea
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize
import ptpdata.CameraState

/**
 * A shared OnTouchListener for:
 *  - WhiteBalanceFragment step buttons (0, 1)
 *  - AutoCaptureFragment2 capture area view (any other kind)
 */
class LiveViewTouchListener constructor(
    private val owner: CropFragment,
    private val kind: Int
) : View.OnTouchListener {

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        when (this.kind) {

            // --- Case 0 → WhiteBalanceFragment down button ---
            0 -> {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // Casts the CropFragment owner; kind 0 or 1 on any other fragment type throws
                    // ClassCastException.
                    owner as WhiteBalanceFragment
                    // The fragment itself is the Runnable that repeats long-press steps, so
                    // removing it ends the repeat before the reached count is sent.
                    owner.handler.removeCallbacks(owner)
                    owner.setColorTemperature(owner.count)
                }
                // Returning false leaves the event to the view, so its click and long-click
                // listeners still fire.
                return false
            }


            // --- Case 1 → WhiteBalanceFragment up button ---
            1 -> {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    owner as WhiteBalanceFragment
                    owner.handler.removeCallbacks(owner)
                    owner.setColorTemperature(owner.count)
                }
                return false
            }


            // --- Other kinds → AutoCaptureFragment2 ---
            else -> {
                owner as AutoCaptureFragment2

                val customLiveImageView = owner.customAutoCaptureAreaView
                // In any other live-view mode the touch is consumed with no change.
                if (customLiveImageView.liveViewMode != CustomLiveImageView.LiveViewMode.AUTO_CAPTURE_AREA_SETTING)
                    return true

                val action = motionEvent.action
                val touchX = motionEvent.x
                val touchY = motionEvent.y

                // Without live-view detail, the view's own size is used, which gives a scale of 1.
                val liveViewSize =
                    customLiveImageView.liveViewDetailInfo?.size ?: CameraLiveViewSize(view!!.width, view!!.height)
                // Converts live-view pixels to view pixels, e.g. a 1080-wide view over a 640-wide
                // live view gives 1.6875.
                val scale = view!!.width / liveViewSize.width.toFloat()

                val captureAreaInfo = owner.viewModel.captureAreaInfo
                val dataSet = captureAreaInfo.frameConfig

                val areaLeft = dataSet.left.toFloat() * scale
                val areaTop = dataSet.top.toFloat() * scale
                val areaRight = dataSet.right.toFloat() * scale
                val areaBottom = dataSet.bottom.toFloat() * scale

                val captureAreaRect = RectF(areaLeft, areaTop, areaRight, areaBottom)
                val isTouchInArea = captureAreaRect.contains(touchX, touchY)

                var touchedCell: Point? = null
                if (isTouchInArea) {
                    val layoutRect = RectF(areaLeft, areaTop, areaRight, areaBottom)
                    val cellWidth = dataSet.areaWidth.toFloat() * scale
                    val cellHeight = dataSet.areaHeight.toFloat() * scale
                    val columns = dataSet.columns.toFloat()
                    val rows = dataSet.rows.toFloat()
                    // The frame is split into columns − 1 cell widths plus columns − 1 equal gaps,
                    // e.g. width 900, cell 100, 4 columns → (900 − 300) / 3 = 200.
                    val horizontalGap = (layoutRect.width() - (cellWidth * (columns - 1))) / (columns - 1)
                    val verticalGap = (layoutRect.height() - (cellHeight * (rows - 1))) / (rows - 1)

                    // third argument is offset by the column from the left, fourth by the row from the top
                    val cells = Array(dataSet.rows.toInt()) { row ->
                        Array(dataSet.columns.toInt()) { col ->
                            CameraLiveViewArea(
                                cellWidth.toInt(),
                                cellHeight.toInt(),
                                (layoutRect.left + col * (cellWidth + horizontalGap)).toInt(),
                                (layoutRect.top + row * (cellHeight + verticalGap)).toInt()
                            )
                        }
                    }

                    // Rows are found from the first column and columns from the first row, since
                    // every cell in a row or column shares the same offset; the first cell whose
                    // lower or right bound reaches the touch is taken.
                    var touchedRow = -1
                    for (r in 0 until dataSet.rows) {
                        val c = cells[r][0]
                        if (touchY <= c.centerY + c.height / 2f) {
                            touchedRow = r
                            break
                        }
                    }

                    var touchedCol = -1
                    for (col in 0 until dataSet.columns) {
                        val cell = cells[0][col]
                        if (touchX <= cell.centerX + cell.width / 2f) {
                            touchedCol = col
                            break
                        }
                    }

                    // A touch past the last row or column bound leaves an index at -1, and no cell
                    // is selected.
                    if (touchedCol != -1 && touchedRow != -1) {
                        touchedCell = Point(touchedCol, touchedRow)
                    }
                }

                // on press, or when moving onto another cell, update the 3x3 block around the touched cell
                if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && touchedCell != owner.lastTouchPoint)) {
                    // A move onto no cell still passes the outer check but only triggers the
                    // redraw below; lastTouchPoint keeps the previous cell.
                    if (touchedCell != null) {
                        val viewModel = owner.viewModel
                        val captureBitMatrix = viewModel.captureAreaDrawInfo
                        var copiedBitMatrix: BitMatrix? = null

                        if (captureBitMatrix != null) {
                            val columns = captureBitMatrix.columns
                            val rows = captureBitMatrix.rows
                            // Rows are copied so the stored matrix is not edited in place; an
                            // empty matrix yields no copy, and nothing is stored.
                            val matrixCopy = if (rows != 0 && columns != 0) {
                                Array(rows) { r -> captureBitMatrix.matrix[r].copyOf() }
                            } else null

                            matrixCopy?.let { matrix ->
                                for (r in touchedCell.y - 1..touchedCell.y + 1) {
                                    for (c in touchedCell.x - 1..touchedCell.x + 1) {
                                        if (r >= 0 && c >= 0 && r <= rows - 1 && c <= columns - 1) {
                                            // All nine cells get the same value, 0 with GPS
                                            // enabled and 1 otherwise, so touching a cell again
                                            // does not toggle it back.
                                            matrix[r][c] = if (viewModel.gpsEnabled) 0 else 1
                                        }
                                    }
                                }
                                copiedBitMatrix = BitMatrix(matrix)
                            }
                        }

                        if (copiedBitMatrix != null) {
                            viewModel.captureAreaDrawInfo = copiedBitMatrix
                            viewModel.cachedBytes = copiedBitMatrix.toBytes()
                        }
                        // Remembered so further moves within the same cell skip the update.
                        owner.lastTouchPoint = touchedCell
                    }

                    // Draw info is rebuilt on every press or cell change, even when no cell was
                    // hit.
                    customLiveImageView.captureAreaFocusPointDataInfo = owner.viewModel.createCaptureAreaDrawInfo()
                    customLiveImageView.postInvalidate()

                } else if (action == MotionEvent.ACTION_UP) {
                    customLiveImageView.captureAreaFocusPointDataInfo = owner.viewModel.createCaptureAreaDrawInfo()

                    val captureSettings = CaptureSettings()
                    // The !! needs captureAreaDrawInfo to be set by now; a release with none
                    // throws NullPointerException.
                    val captureAreaSet = owner.viewModel.captureAreaDrawInfo!!
                    // Sent only on release, so a whole drag produces one CAPTURE_AREA command
                    // carrying the matrix bytes as sensorConfig.
                    captureSettings.sensorConfig = CameraState(captureAreaSet.toBytes())
                    owner.viewModel.sendAutoCaptureSetting(
                        AutoCaptureSettingType.CAPTURE_AREA,
                        captureSettings
                    )
                }

                // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture
                // coming to this listener.
                return true
            }
        }
    }
}
