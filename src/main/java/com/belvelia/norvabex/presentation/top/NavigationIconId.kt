package com.belvelia.norvabex.presentation.top

/**
 * ヘッダーナビゲーションアイコンID
 *
 */
enum class NavigationIconId {
    /**
     * アイコン表示無し
     *
     */
    NON,

    /**
     * 戻るボタン
     *
     */
    BACK,

    /**
     * 閉じるボタン
     *
     */
    CLOSE
}
