/*
 * Keeps the last value seen for each camera setting in live-view device status reports, and
 * forwards changes to a remote settings callback reached through the listener. applySettings is
 * the entry point. For each non-null field of a DeviceStatus it compares against the stored copy,
 * stores the new value, then notifies and logs, so repeated identical reports cause no traffic.
 * The companion converts live-view states into CameraLiveViewData and maps camera prohibition
 * types onto the repository's two error-code enums. detach clears the listener under lock, after
 * which applySettings branches that cast the listener throw.
 */
package app.backend

import android.os.RemoteException
import app.camera.callback.ErrorCallback
import com.belvelia.norvabex.presentation.top.TopViewModel.BatteryLevel
import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode
import com.belvelia.sage.backend.data.entities.camera.CameraPowerStatus
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed
import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewUpdateResult
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository.ErrorCode
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository.RestartErrorCode
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PowerStatus
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance
import com.belvelia.snapbridge.cmru.ptpclient.actions.results.ProhibitionConditionActionResult.ProhibitionType
import app.liveview.AfLiveViewState
import app.liveview.DeviceStatus
import app.liveview.ExtendedLiveViewState
import app.liveview.ImageLiveViewState
import app.liveview.LiveViewState
import remote.RemoteSettingsListener
import remote.RemoteSettingsService
import events.SettingChangedEvent
import camera.settings.ShutterSpeed

/**
 * Each instance keeps its own cached values, so a fresh instance treats the first report of almost
 * every setting as a change.
 */
class LiveViewSettingsSync(@JvmField val owner: CameraConnectionManager) {

    companion object {
        @JvmField
        val LOG = Logger2(LiveViewSettingsSync::class.java)

        @JvmStatic
        fun toLiveViewData(state: LiveViewState): CameraLiveViewData {
            val result = CameraLiveViewUpdateResult.SUCCESS
            // Subtype checks run top to bottom, so the first matching branch wins; any other
            // LiveViewState subtype throws IllegalArgumentException before any conversion runs.
            val detail = when (state) {
                is ExtendedLiveViewState -> LiveViewInfoConverter()
                is ImageLiveViewState -> LiveViewInfoVer20001Converter()
                is AfLiveViewState -> LiveViewDetailConverter()
                else -> throw IllegalArgumentException()
            }.toLiveViewDetail(state)

            return CameraLiveViewData(result, detail)
        }

        @JvmStatic
        fun toErrorCode(type: ProhibitionType) = when (type) {
            ProhibitionType.SEQUENCE_ERROR -> ErrorCode.SEQUENCE_ERROR
            ProhibitionType.MINIMUM_APERTURE_WARNING -> ErrorCode.MINIMUM_APERTURE_WARNING
            ProhibitionType.BATTERY_SHORTAGE -> ErrorCode.BATTERY_SHORTAGE
            ProhibitionType.TTL_ERROR -> ErrorCode.TTL_ERROR
            ProhibitionType.CPU_LENS_NOT_MOUNTED -> ErrorCode.CPU_LENS_NOT_MOUNTED
            ProhibitionType.IMAGE_IN_SDRAM -> ErrorCode.IMAGE_IN_SDRAM
            ProhibitionType.NO_CARD_RELEASE_DISABLED -> ErrorCode.NO_CARD_RELEASE_DISABLED
            ProhibitionType.DURING_SHOOTING_COMMAND -> ErrorCode.DURING_SHOOTING_COMMAND
            ProhibitionType.TEMPERATURE_RISE -> ErrorCode.TEMPERATURE_RISE
            ProhibitionType.CARD_PROTECTED -> ErrorCode.CARD_PROTECTED
            ProhibitionType.CARD_ERROR -> ErrorCode.CARD_ERROR
            ProhibitionType.CARD_UNFORMATTED -> ErrorCode.CARD_UNFORMATTED
            ProhibitionType.SHUTTER_SPEED_IS_TIME_SHOOTING -> ErrorCode.SHUTTER_SPEED_IS_TIME_SHOOTING
            ProhibitionType.DURING_MIRROR_UP -> ErrorCode.DURING_MIRROR_UP
            ProhibitionType.POWER_OFF -> ErrorCode.POWER_OFF
            ProhibitionType.LENS_IN_THE_RETRACTED -> ErrorCode.LENS_IN_THE_RETRACTED
            ProhibitionType.INCOMPATIBLE_EXPOSURE_MODE -> ErrorCode.INCOMPATIBLE_EXPOSURE_MODE
            else -> throw IllegalArgumentException(type.name)
        }

        @JvmStatic
        fun toRestartErrorCode(type: ProhibitionType) = when (type) {
            ProhibitionType.SEQUENCE_ERROR -> RestartErrorCode.SEQUENCE_ERROR
            ProhibitionType.MINIMUM_APERTURE_WARNING -> RestartErrorCode.MINIMUM_APERTURE_WARNING
            ProhibitionType.BATTERY_SHORTAGE -> RestartErrorCode.BATTERY_SHORTAGE
            ProhibitionType.TTL_ERROR -> RestartErrorCode.TTL_ERROR
            ProhibitionType.CPU_LENS_NOT_MOUNTED -> RestartErrorCode.CPU_LENS_NOT_MOUNTED
            ProhibitionType.IMAGE_IN_SDRAM -> RestartErrorCode.IMAGE_IN_SDRAM
            ProhibitionType.NO_CARD_RELEASE_DISABLED -> RestartErrorCode.NO_CARD_RELEASE_DISABLED
            ProhibitionType.DURING_SHOOTING_COMMAND -> RestartErrorCode.DURING_SHOOTING_COMMAND
            ProhibitionType.TEMPERATURE_RISE -> RestartErrorCode.TEMPERATURE_RISE
            ProhibitionType.CARD_PROTECTED -> RestartErrorCode.CARD_PROTECTED
            ProhibitionType.CARD_ERROR -> RestartErrorCode.CARD_ERROR
            ProhibitionType.CARD_UNFORMATTED -> RestartErrorCode.CARD_UNFORMATTED
            ProhibitionType.SHUTTER_SPEED_IS_TIME_SHOOTING -> RestartErrorCode.SHUTTER_SPEED_IS_TIME_SHOOTING
            ProhibitionType.DURING_MIRROR_UP -> RestartErrorCode.DURING_MIRROR_UP
            ProhibitionType.POWER_OFF -> RestartErrorCode.POWER_OFF
            ProhibitionType.LENS_IN_THE_RETRACTED -> RestartErrorCode.LENS_IN_THE_RETRACTED
            ProhibitionType.INCOMPATIBLE_EXPOSURE_MODE -> RestartErrorCode.INCOMPATIBLE_EXPOSURE_MODE
            else -> throw IllegalArgumentException(type.name)
        }
    }

    /**
     * Most applySettings branches cast this to RemoteSettingsListener without a null check. A null
     * service.callback only skips the remote call, and the cached value is still updated.
     */
    @JvmField var listener: ErrorCallback? = null
    /**
     * Monitor that detach holds while clearing listener.
     */
    @JvmField val lock = Object()

    /**
     * Numeric caches start at their type's MIN_VALUE and nullable caches at null, so the first
     * real report differs and is forwarded; a report equal to MIN_VALUE itself would be treated as
     * unchanged.
     */
    var programMode: ProgramMode? = null
    var shutterSpeed: ShutterSpeed? = null
    var fNumber: Short = Short.MIN_VALUE
    var enabled: Boolean? = null
    var isoSensitivity: Int = Integer.MIN_VALUE
    var remainingShots: Int = Integer.MIN_VALUE
    @JvmField var elapsedTime: Long = Long.MIN_VALUE
    /**
     * Starts at 0 rather than a sentinel, so a first battery report of 0 is treated as unchanged
     * and never posted.
     */
    @JvmField var batteryPercent = 0
    @JvmField var powerStatus: PowerStatus? = null
    /**
     * Set when a power state is accepted and not cleared in this class; while true, every later
     * power state is ignored even if it differs.
     */
    var powerStatusPending = false
    /**
     * Holds the status focalLength value and is compared against it; starts at 0, so a first focal
     * length of 0 is not posted.
     */
    var recordedShots = 0
    /**
     * Evaluates to 0; it caches valueD0E3, whose changes are posted as minFocalLength.
     */
    var remainingFrames = 0f.toInt()
    var storageCount = 0
    var exposureBias: Short = Short.MIN_VALUE
    var whiteBalance: WhiteBalance? = null

    /**
     * Each field is handled independently in a fixed order. An exception in one branch, such as a
     * failed cast or an unknown enum constant, stops the remaining branches for that report, but
     * fields already stored before it keep their new values.
     */
    fun applySettings(status: DeviceStatus) {
        status.point?.let { point ->
            if (point != shutterSpeed) {
                shutterSpeed = point
                val newValue = CameraShutterSpeed(point.numerator, point.denominator)
                // The callback is read once into a local, so the null check and the call use the
                // same reference.
                val remote = (listener as RemoteSettingsListener).service.callback
                if (remote != null) {
                    try {
                        RemoteSettingsService.LOG.d { "call onChangeShutterSpeed.  :$newValue" }
                        // Only the setting type is sent; the receiver must read the value itself,
                        // and newValue appears only in the log.
                        remote.viewModel.onSettingChanged(SettingChangedEvent(CameraSettingItemType.SHUTTER_SPEED))
                    } catch (e: RemoteException) {
                        // remote side unavailable; ignored
                    }
                }
                LOG.d { "applySettings [shutterSpeed=${shutterSpeed.toString()}]" }
            }
        }

        status.programMode?.let { mode ->
            if (mode != programMode) {
                // Stored before the mapping below, so an unmapped mode still replaces the cache
                // and the same mode is not rechecked on later reports.
                programMode = mode
                // Maps the device's single-letter modes onto named exposure programs, for example
                // S becomes SHUTTER_PRIORITY_AUTO; the result is used here only for logging.
                val newValue = when (mode) {
                    ProgramMode.UNKNOWN -> CameraExposureProgramMode.UNKNOWN
                    ProgramMode.AUTO -> CameraExposureProgramMode.AUTO
                    ProgramMode.M -> CameraExposureProgramMode.MANUAL
                    ProgramMode.P -> CameraExposureProgramMode.PROGRAMMED_AUTO
                    ProgramMode.A -> CameraExposureProgramMode.APERTURE_PRIORITY_AUTO
                    ProgramMode.S -> CameraExposureProgramMode.SHUTTER_PRIORITY_AUTO
                    else -> {
                        throw IllegalArgumentException("unknown program mode")
                    }
                }

                // fails when no listener is attached
                listener as RemoteSettingsListener
                RemoteSettingsService.LOG.d { "applySettings [programMode=${newValue.name}]" }
                LOG.d { "applySettings [programMode=${programMode!!.name}]" }
            }
        }

        status.fNumber?.let { fNum ->
            if (fNum != fNumber) {
                fNumber = fNum
                // Masks the signed short to its unsigned value, for example a stored -1 is logged
                // as 65535; the F_NUMBER event itself carries no number.
                val newValue = fNum.toInt() and 0xffff
                val remote = (listener as RemoteSettingsListener).service.callback
                if (remote != null) {
                    try {
                        RemoteSettingsService.LOG.d { "call onChangeFNumber.  :$newValue" }
                        remote.viewModel.onSettingChanged(SettingChangedEvent(CameraSettingItemType.F_NUMBER))
                    } catch (e: RemoteException) {
                        // remote side unavailable; ignored
                    }
                }
                LOG.d { "applySettings [fNumber=$newValue]" }
            }
        }

        status.exposureBiasCompensation?.let { bias ->
            if (bias != exposureBias) {
                // Cached before the callback check, so a change seen while no callback is
                // registered is recorded and not reported again later.
                exposureBias = bias
                val settingsListener = listener as RemoteSettingsListener
                if (settingsListener.service.callback != null) {
                    try {
                        RemoteSettingsService.LOG.d { "call onChangeExposureBiasCompensation. :${bias.toInt()}" }
                    } catch (e: RemoteException) {
                        // remote side unavailable; ignored
                    }
                }
                LOG.d { "applySettings [exposureBias=${exposureBias}]" }
            }
        }

        status.whiteBalance?.let { balance ->
            if (balance != whiteBalance) {
                // Stored before the mapping, so a constant outside the listed ones throws only on
                // its first arrival.
                whiteBalance = balance
                // Every listed white balance constant yields CameraWhiteBalance.AUTO.
                val newValue = when (balance) {
                    WhiteBalance.UNKNOWN -> CameraWhiteBalance.AUTO
                    WhiteBalance.AUTO -> CameraWhiteBalance.AUTO
                    WhiteBalance.FINE -> CameraWhiteBalance.AUTO
                    WhiteBalance.FLUORESCENT_LAMP -> CameraWhiteBalance.AUTO
                    WhiteBalance.LIGHT_BULB -> CameraWhiteBalance.AUTO
                    WhiteBalance.FLASH -> CameraWhiteBalance.AUTO
                    WhiteBalance.CLOUDY -> CameraWhiteBalance.AUTO
                    WhiteBalance.SHADE -> CameraWhiteBalance.AUTO
                    WhiteBalance.COLOR_TEMPERATURE_SETTING -> CameraWhiteBalance.AUTO
                    WhiteBalance.PRESET_MANUAL -> CameraWhiteBalance.AUTO
                    WhiteBalance.NATURAL_AUTO_FLASH -> CameraWhiteBalance.AUTO
                    else -> {
                        throw IllegalArgumentException("unknown white balance type")
                    }
                }

                // Throws if no listener is attached; this branch does not require the
                // RemoteSettingsListener type.
                listener!!
                LOG.d { "applySettings [whiteBalance=${whiteBalance!!.name}]" }
            }
        }

        status.valueD054?.let { newEnabled ->
            if (enabled == null || newEnabled != enabled) {
                enabled = newEnabled
                listener as RemoteSettingsListener
                LOG.d { "applySettings [setting=${enabled!!}]" }
            }
        }

        // exposureIndex is cached as isoSensitivity; a change is only stored and logged, with a
        // cast check on the listener.
        status.exposureIndex?.let { newValue ->
            if (newValue != isoSensitivity) {
                isoSensitivity = newValue
                listener as RemoteSettingsListener
                LOG.d { "applySettings [isoSensitivity=${isoSensitivity}]" }
            }
        }

        // valueD1B1 is cached as remainingShots and, like ISO, is not forwarded to the callback
        // here.
        status.valueD1B1?.let { newCount ->
            if (newCount != remainingShots) {
                remainingShots = newCount
                listener as RemoteSettingsListener
                LOG.d { "applySettings [remainingShots=${remainingShots}]" }
            }
        }

        status.valueD1F1?.let { newValue ->
            if (newValue != elapsedTime) {
                elapsedTime = newValue
                val remote = (listener as RemoteSettingsListener).service.callback
                if (remote != null) {
                    try {
                        // valueD1F1 is posted to the remainingShots LiveData after narrowing to
                        // Int, so bits above 32 are dropped: 5000000000 becomes 705032704.
                        remote.viewModel.remainingShots.postValue(newValue.toInt().toLong())
                    } catch (e: RemoteException) {
                        // remote side unavailable; ignored
                    }
                }
                LOG.d { "applySettings [elapsedTime=${elapsedTime}]" }
            }
        }

        status.batteryLevel?.let { newLevel ->
            if (newLevel != batteryPercent) {
                batteryPercent = newLevel
                val remote = (listener as RemoteSettingsListener).service.callback
                if (remote != null) {
                    try {
                        // Buckets the percentage into six levels. For example 75 gives LEVEL_4, 15
                        // gives LEVEL_1, 10 gives LEVEL_0, and any negative value gives NON.
                        remote.viewModel.batteryState.postValue(
                            when {
                                newLevel >= 81 -> BatteryLevel.LEVEL_5
                                newLevel >= 61 -> BatteryLevel.LEVEL_4
                                newLevel >= 41 -> BatteryLevel.LEVEL_3
                                newLevel >= 21 -> BatteryLevel.LEVEL_2
                                newLevel >= 11 -> BatteryLevel.LEVEL_1
                                newLevel >= 0 -> BatteryLevel.LEVEL_0
                                else -> BatteryLevel.NON
                            }
                        )
                    } catch (e: RemoteException) {
                        // remote side unavailable; ignored
                    }
                }

                LOG.d { "applySettings [batteryPercent=${batteryPercent}]" }
            }
        }

        status.powerState?.let { state ->
            if ((state != powerStatus) && !powerStatusPending) {
                powerStatusPending = true
                powerStatus = state
                // ON and OFF map directly; every other PowerStatus becomes UNKNOWN rather than
                // throwing, unlike the program mode and white balance branches.
                val newValue = when (state) {
                    PowerStatus.ON -> CameraPowerStatus.ON
                    PowerStatus.OFF -> CameraPowerStatus.OFF
                    else -> CameraPowerStatus.UNKNOWN
                }

                listener as RemoteSettingsListener
                RemoteSettingsService.LOG.d { "applySettings [newValue=${newValue.toString()}]" }
                LOG.d { "applySettings [powerStatus=${powerStatus!!.toString()}]" }
            }
        }

        status.focalLength?.let { newValue ->
            if (newValue != recordedShots) {
                recordedShots = newValue
                // Unlike the branches above, this and the next two branches check for a missing
                // listener instead of failing, though the cache is updated either way.
                val current = listener
                if (current != null) {
                    val remote = (current as RemoteSettingsListener).service.callback
                    if (remote != null) {
                        try {
                            // The focal length is posted as currentFocalLength; postValue lets
                            // this run off the main thread.
                            remote.viewModel.currentFocalLength.postValue(newValue)
                        } catch (e: RemoteException) {
                            // remote side unavailable; ignored
                        }
                    }
                    LOG.d { "applySettings [recordedShots=${recordedShots}]" }
                }
            }
        }

        status.valueD0E3?.let { newValue ->
            if (newValue != remainingFrames) {
                remainingFrames = newValue
                val current = listener
                if (current != null) {
                    val remote = (current as RemoteSettingsListener).service.callback
                    if (remote != null) {
                        try {
                            remote.viewModel.minFocalLength.postValue(newValue)
                        } catch (e: RemoteException) {
                            // remote side unavailable; ignored
                        }
                    }
                    LOG.d { "applySettings [remainingFrames=${remainingFrames}]" }
                }
            }
        }

        // valueD0E4 is cached in storageCount and posted as maxFocalLength with the same null
        // handling as the two branches above.
        status.valueD0E4?.let { newValue ->
            if (newValue != storageCount) {
                storageCount = newValue
                val current = listener
                if (current != null) {
                    val remote = (current as RemoteSettingsListener).service.callback
                    if (remote != null) {
                        try {
                            remote.viewModel.maxFocalLength.postValue(newValue)
                        } catch (e: RemoteException) {
                            // remote side unavailable; ignored
                        }
                    }
                    LOG.d { "applySettings [storageCount=${storageCount}]" }
                }
            }
        }
    }

    /**
     * Assigned and read only outside this class; nothing here calls it.
     */
    @JvmField var cameraSession: LiveViewDisconnectListener? = null

    /**
     * Starts false; nothing in this class reads or changes it.
     */
    @JvmField var initialized = false

    /**
     * Per-frame state of the running live view; LiveViewController clears it (nulls and MIN
     * sentinels) when a live view starts.
     */
    @JvmField var lastFrame: Any? = null
    @JvmField var lastFrameInfo: Any? = null
    @JvmField var lastPositionX = 0
    @JvmField var lastPositionY = 0
    @JvmField var lastArea: Any? = null
    @JvmField var lastAreaIndex = 0
    @JvmField var lastState: Any? = null
    @JvmField var lastStateValue = 0
    @JvmField var lastAngleX = 0
    @JvmField var lastAngleY = 0
    @JvmField var lastAngleZ = 0
    /**
     * Both flags start true on construction; applySettings does not consult them.
     */
    @JvmField var active = true
    @JvmField var ready = true

    /**
     * After this returns, the notifying branches of applySettings that cast the listener throw,
     * while the last three focal-length branches only update their caches.
     */
    fun detach() {
        LOG.d { "detach [-]" }
        // Clearing under lock lets code that synchronizes on the same lock avoid seeing a
        // half-detached listener.
        synchronized(lock) {
            this.listener = null
        }
    }
}
