package com.belvelia.imageprocessingandroid.imageediting

import android.graphics.Bitmap
import android.util.Size

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * This class is a JNI class for image alignment.
 */
class Aligner : CoroutineScope {
    /**
     * Every coroutine launched in this scope is a child of this one job, so cancelling it cancels
     * them all together.
     */
    private val job = Job()

    /**
     * This is public so callers such as alignAndPost can switch to it with withContext.
     */
    val dispatcher = Dispatchers.Default

    /**
     * Coroutines started in this scope run on the Default pool and are children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    /**
     * This method returns the rotation angle and shift information of the input image.
     *
     * @param image The image to calculate the rotate angle and shift from.
     * @param configuration A parameter for this function
     *
     * @return A data class of the rotate angle and shift information. [AlignerResult]
     *
     * @see getHomographyMatrix
     */
    private fun calcRotateAndShift(image: Bitmap, configuration: Configuration): AlignerResult =
        ImageProcessingAndroidNative.calcRotateAndShift(image, configuration)


    /**
     * This method returns the transform information of the input image.
     *
     * @param image The image to calculate the transform from.
     * @param configuration A parameter for this function
     *
     * @return A data class of the transform size and rotate angle information. [AutoAlignmentHomographyResult]
     *
     */
    private fun getHomographyMatrix(
        image: Bitmap,
        configuration: Configuration,
        mat: Array<FloatArray>
    ):
            AutoAlignmentHomographyResult = ImageProcessingAndroidNative.getHomographyMatrix(image, configuration, mat)

    /** Runs the native homography calculation; out receives the 3x3 transform matrix. */
    fun runHomographyMatrix(image: Bitmap, configuration: Configuration, out: Array<FloatArray>) =
        getHomographyMatrix(image, configuration, out)

    /** Runs the native rotation and shift calculation. */
    fun runCalcRotateAndShift(image: Bitmap, configuration: Configuration) =
        calcRotateAndShift(image, configuration)

    companion object {
        //native lib loading
        const val defaultCode = 0

    }

    /**
     * A data class of alignment configuration information.
     *
     * @param rotateFactor -Optional- The multiply factor of the rotation angle that the user can control(0.0-1.0). [Defaults]:1.0f
     * @param shearFactor -Optional- The multiply factor of the shear angle that the user can control (0.0-1.0). [Defaults]:0.0f
     * @param maxVerticalRotationAngle -Optional- The threshold of maximum vertical rotation angle for alignment.(0.0-360.0 degree) [Defaults]:3.0f(degrees)
     * @param maxHorizontalRotationAngle -Optional- The threshold of maximum horizontal rotation angle for alignment.(0.0-360.0 degree) [Defaults]:3.0f(degrees)
     * @param enableShiftCalc -Optional- Enable the processing of shift angle calc. (boolean) [Defaults]:true
     * @param enableInputResize -Optional- Enable the processing of resize for input image. (boolean) [Defaults]:true
     *
     */
    data class Configuration(
        val rotateFactor: Float = 1.0f,
        val shearFactor: Float = 0.0f,
        val maxVerticalRotationAngle: Float = 3.0f,  // As a degree unit
        val maxHorizontalRotationAngle: Float = 3.0f,// As a degree unit
        val enableShiftCalc: Boolean = true,
        val enableInputResize: Boolean = true
    ) {
        init {
            // Out-of-range values throw IllegalArgumentException at construction, so the native
            // code never receives them. Bounds are inclusive, and NaN fails every check here.
            require(rotateFactor in 0f..1f)
            require(shearFactor in 0f..1f)
            require(maxVerticalRotationAngle in 0f..360f)
            require(maxHorizontalRotationAngle in 0f..360f)
        }

    }

    /**
     * This is a Aligner method enum class without the param for mapping the return value of native.
     */
    enum class SelectedMap(val status: Int) {
        /**
         * Status values must stay equal to the native return codes. An unknown code makes fromInt
         * throw NoSuchElementException from first.
         */
        GeneralError(0),
        AcceptBoth(1),
        AcceptOnlyHorizontal(2),
        AcceptOnlyVertical(3);

        companion object {
            @JvmStatic
            @Throws(IllegalArgumentException::class)
            fun fromInt(status: Int) = values().first { it.status == status }
        }
    }


    /**
     * This is a Aligner method enum class without the param for mapping the return value of native.
     */
    enum class MapStatus(val status: Int) {

        /**
         * Status values must stay equal to the native return codes. An unknown code makes fromInt
         * throw NoSuchElementException from first.
         */
        GeneralError(0),
        GetVanishingPointSuccess(1),
        GetOnlyRotateAngleSuccess(2),
        InsufficientWeight(3),
        VanishingPointDoesNotConverge(4);


        companion object {
            @JvmStatic
            @Throws(IllegalArgumentException::class)
            fun fromInt(status: Int) = values().first { it.status == status }
        }
    }


    /**
     * This is a Aligner method enum class for mapping the input exception of native.
     */
    enum class InputError(val error: Int) {
        /**
         * Error values must stay equal to the native input-error codes. NoError (0) means no
         * input failure and has no AlignerException in fromInputError.
         */
        NoError(0),
        ImageEmpty(1),
        ImageColorFormatError(2),
        CoefficientValueOutOfRange(3);

        companion object {
            @JvmStatic
            @Throws(IllegalArgumentException::class)
            fun fromInt(error: Int) = values().first { it.error == error }
        }
    }


    /**
     * This a sealed class for the exceptions of the [Aligner] processing.
     */
    sealed class AlignerException(message: String) : Exception(message) {

        /**
         * if the color format of input mat is not fit at native processing code.
         */
        object ImageColorFormatError : AlignerException("画像カラーフォーマットが不正")

        /**
         * if the input mat is empty.
         */
        object MatImageEmpty : AlignerException("Mat画像が空")


        /**
         * if the coefficient value is out of the range.
         */
        object CoefficientValueOutOfRange : AlignerException("補正係数が範囲外")

        /**
         * if the crop processing failed.
         */
        object CroppFailed : AlignerException("クロップ処理に失敗した")

        /**
         * if the processing parameter is not supported.
         */
        object UnSupportedParameter : AlignerException("サポート外の処理パラメータ")

        companion object {
            /**
             * This function is the mapper from [Aligner.InputError] to [AlignerException]
             *
             * @see [Aligner.InputError.fromInt]
             */
            @JvmStatic
            fun fromInputError(error: InputError) = when (error) {
                // Every InputError value except NoError has a matching exception.
                InputError.ImageEmpty -> MatImageEmpty
                InputError.ImageColorFormatError -> ImageColorFormatError
                InputError.CoefficientValueOutOfRange -> CoefficientValueOutOfRange
                else -> {
                    // NoError lands here when the aligner failed for another reason (e.g. a map
                    // that did not converge): the failure carries this exception.
                    IllegalArgumentException("$error は想定外の入力か、エラーではありません")
                }
            }
        }
    }

    /**
     * This data class is the transform size and rotation angle information of the result.
     */
    data class AutoAlignmentHomographyResult(

        /**
         * Size of the transform input.
         */
        val size: Size,
        val verticalRotateAngle: Float,
        val horizontalRotateAngle: Float,
        val isSuccess: Boolean,
        val debugStatus: DebugStatus,
    ) {
        /**
         * Native-facing constructor. sizeArray must hold at least [width, height]. toInt truncates
         * toward zero, so 1919.7 becomes 1919. rotateArray must hold at least [vertical,
         * horizontal]. Shorter arrays throw ArrayIndexOutOfBoundsException.
         */
        constructor(
            sizeArray: Array<Double>,
            rotateArray: Array<Float>,
            processResult: Boolean,
            statusArray: Array<Int>,
        ) :
                this(
                    size = Size(sizeArray[0].toInt(), sizeArray[1].toInt()),
                    verticalRotateAngle = rotateArray[0],
                    horizontalRotateAngle = rotateArray[1],
                    isSuccess = processResult,
                    debugStatus = DebugStatus(statusArray)
                )
    }


    /**
     * This data class is the rotation angle and shift information of the result.
     */
    data class AlignerResult(
        val verticalRotateAngle: Float = 0f,
        val horizontalRotateAngle: Float = 0f,
        val verticalShift: Float = 0f,
        val horizontalShift: Float = 0f,
        val isSuccess: Boolean = false,
        val debugStatus: DebugStatus
    ) {
        /**
         * Native-facing constructor. resultParameterArray must hold, in this order: vertical
         * angle, horizontal angle, vertical shift, horizontal shift. Fewer than four elements
         * throws ArrayIndexOutOfBoundsException.
         */
        constructor(
            resultParameterArray: Array<Float>,
            processResult: Boolean = false,
            statusArray: Array<Int>
        ) :
                this(
                    verticalRotateAngle = resultParameterArray[0],
                    horizontalRotateAngle = resultParameterArray[1],
                    verticalShift = resultParameterArray[2],
                    horizontalShift = resultParameterArray[3],
                    isSuccess = processResult,
                    debugStatus = DebugStatus(statusArray)
                )
    }
}
