/*
 * Defines a Realm-persisted class folder record. It holds the folder's display name, source
 * directory, display flags, the IDs of its Photo records, import and transfer choices, and output
 * JPEG quality and resolution. The two enums are stored by constant name in String fields rather
 * than as enum values. Each update method assigns one field directly, and Realm requires changes
 * to a managed instance to run inside a write transaction.
 */
package com.belvelia.norvabex.domain.model

import io.realm.RealmList
import io.realm.RealmObject

/**
 * クラスフォルダー
 */
open class Album : RealmObject() {

    /**
     * Defaults to 0, and nothing in this class assigns it, so whoever creates the record must set
     * it.
     */
    open var id: Long = 0

    /**
     * クラスフォルダーの表示名
     */
    open var name: String = ""

    /**
     * 元データの保存場所ディレクトリ
     */
    open var directory: String = ""

    /**
     * 選択状態
     */
    open var selected: Boolean = false

    /**
     * 非表示属性
     */
    open var hidden: Boolean = false

    /**
     * お気に入り属性
     */
    open var favorite: Boolean = false

    /**
     * ロック属性
     */
    open var locked: Boolean = false

    /**
     * クラスフォルダーに登録されているPhotoのID
     */
    open var photoIds: RealmList<Long> = RealmList()

    /**
     * クラス名
     */
    open var className: String = ""

    /**
     * ファイル取込方法
     */
    open var cameraImport: String = CameraImport.CONFIRM.name

    /**
     * ファイル選択したい方式表示
     */
    open var transferObject: String = TransferObject.RAW_JPG.name

    /**
     * Empty by default; updateCoverPath is the only method here that changes it.
     */
    open var coverPath: String = ""

    /**
     * ノート
     */
    open var note: String = ""

    /**
     * カメラが接続された状態でコンテンツファイルが置かれたときに取り込むかどうかを設定
     */
    open var importOnConnect: Boolean = false

    /**
     * クラスフォルダー単位でクラス情報設定画面の確認画面を出すか出さないか
     */
    open var showConfirm: Boolean = true

    /**
     * ワンピング中フラグ
     */
    open var inProgress: Boolean = false

    /**
     * ワンピングが完了したかのステータス
     */
    open var completed: Boolean = false

    /**
     *JPEG変換時の JPEG 圧縮率
     */
    open var jpegQuality: Int = 85

    /**
     * 出力時のデータ解像度「1920x1280」などの指定する数値
     */
    open var resolution: Int = 2000

    /**
     * 写真の種類
     */
    enum class TransferObject {
        /**
         * RAW_JPG is the default for transferObject, stored as the string "RAW_JPG".
         */
        RAW_JPG,
        ALL,
        PROTECTED_RAW_JPG,
        PROTECTED
    }

    /**
     * カメラが接続された状態でコンテンツファイルが置かれたときに取り込むかどうかを設定
     */
    enum class CameraImport {
        /**
         * CONFIRM is the default for cameraImport, stored by name like the other constants.
         */
        CONFIRM,
        YES,
        NO
    }

    /**
     * Stores the string as given, with no check that it names a CameraImport constant.
     */
    fun updateCameraImportMode(mode: String) {
        cameraImport = mode
    }

    fun updateNote(note: String) {
        this.note = note
    }

    fun updateCoverPath(coverPath: String) {
        this.coverPath = coverPath
    }

    fun updateDirectory(directory: String) {
        this.directory = directory
    }

    /**
     * Writes className, because Album has no separate description field.
     */
    fun updateDescription(description: String) {
        className = description
    }

    /**
     * Stores the string as given into transferObject, which holds TransferObject names such as
     * RAW_JPG.
     */
    fun updateTransferObjectType(transferObjectType: String) {
        transferObject = transferObjectType
    }
}
