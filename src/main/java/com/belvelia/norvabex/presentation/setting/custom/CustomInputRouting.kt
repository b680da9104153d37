package com.belvelia.norvabex.presentation.setting.custom

interface CustomInputRouting {
    /**
     * 自己画像設定ナビゲーションのnavigationIconで使用する
     */
    enum class NavigationIconId {
        NON, //アイコンを設定しない
        BACK, //戻るアイコン
        DUMMY, //ダミーのアイコン
        CLOSE, // the close icon
    }

}
