package com.belvelia.norvabex.presentation.top

import androidx.lifecycle.ViewModel

/**
 * The top screen's view model type: the screen states below are its nested types. The shared
 * instance is app.camera.CameraViewModel, which the DI builds and every screen gets from the
 * activity's ViewModelProvider.
 */
abstract class TopViewModel : ViewModel() {
    /**
     * 接続種別
     *
     */
    enum class ConnectType {
        /**
         * NON means no connection type. USB and WIFI are the two transports.
         */
        NON,
        USB,
        WIFI
    }

    /**
     * Wi-Fi 接続状態
     *
     */
    enum class WifiConnectState {
        /**
         * LIMITED is declared before NON, so LIMITED has ordinal 0.
         */
        LIMITED,
        NON,
        NOT_CONNECT,
        STOP,
        PAIRING_TO_CAMERA,
        WAIT_CONNECT_TO_CAMERA,
        CONNECT_TO_CAMERA,
        CONNECTED,
        ERROR
    }

    /**
     * WifiIcon表示状態(Ｗｉ－Ｆｉマーク表示状態)
     *
     */
    enum class WifiIconState {
        /**
         * NON comes first, and the rest run from STOP to CONNECTED.
         */
        NON,
        STOP,
        SEARCH,
        CONNECTING,
        CONNECTED
    }

    /**
     * Wi-Fi 自動接続状態
     *
     */
    enum class WifiAutoConnectSate {
        /**
         * The trailing comma after END is legal Kotlin and adds no entry.
         */
        NON,
        EXECUTE,
        TIME_OUT,
        END,
    }

    /**
     * バッテリーレベル
     *
     */
    enum class BatteryLevel {
        /**
         * NON comes first, then LEVEL_0 to LEVEL_5 as six steps in declaration order.
         */
        NON,
        LEVEL_0,
        LEVEL_1,
        LEVEL_2,
        LEVEL_3,
        LEVEL_4,
        LEVEL_5
    }

    /**
     * LiveViewユーザー回転状態
     *
     */
    enum class LiveViewUserRotate {
        /**
         * Ordinal × 90 gives the clockwise angle. For example, ROTATE_LEFT_90 has ordinal 3, which
         * gives 270.
         */
        NON,
        ROTATE_RIGHT_90,
        ROTATE_180,
        ROTATE_LEFT_90
    }

    /**
     * ギャラリー表示状態
     *
     */
    enum class GalleryDisplayState {
        /**
         * INIT is the initial value, before any other display state is set.
         */
        INIT,
        ON_DISPLAYED,
        NOT_DISPLAYED,
        ON_FILE_PICKER,
        ON_STOP
    }

    /**
     * インポート機能の完了時のダイアログ状態
     *
     */
    enum class ImportCompletedDialogState {
        /**
         * INIT comes before any completion. SHOW and CLOSE track the completion dialog.
         */
        INIT,
        SHOW,
        CLOSE
    }

    /**
     * FTP接続エラー状態
     *
     */
    enum class FtpConnectErrorState {
        /**
         * NON is the no-error state. TIMEOUT is the only error kind.
         */
        NON,
        TIMEOUT
    }

    /**
     * 表示中のフラグメント情報
     *
     * @property tagList フラグメントタグの一覧
     */
    enum class DisplayedFragmentTagList(val tagList: Array<String>) {
        /**
         * Each list extends the previous one, and "AutoCaptureTagBar" stays last. Gallery adds
         * "gallery" and Pager adds "pager".
         */
        AlbumList(arrayOf(
            "albumList",
            "status",
            "AutoCaptureTagBar"
        )
        ),
        Gallery(arrayOf(
            "albumList",
            "status",
            "gallery",
            "AutoCaptureTagBar"
        )
        ),
        Pager(arrayOf(
            "albumList",
            "status",
            "gallery",
            "pager",
            "AutoCaptureTagBar"
        ))
    }
}
