/*
 * Defines a Realm-persisted FTP or SFTP server entry holding the connection address, host name,
 * port, credentials, upload path and passive-mode flag. Each update method assigns one field
 * directly.
 */
package com.belvelia.norvabex.domain.model

import io.realm.RealmObject

/**
 * FTPサーバー設定のエンティティ
 */
open class FtpSetting : RealmObject() {
    open var id: Long = 0

    /**
     * FTPサーバ設定情報のタイトル
     */
    open var title: String = ""
        set(value) {
            field = value
        }

    /**
     * FTPサーバのURL(FQDNまたはIPアドレスで設定)
     */
    open var serverAddress: String = ""

    /**
     * 転送に利用するプロトコル種類
     */
    open var protocol: Int = Protocol.FTP.ordinal

    /**
     * FTPサーバのユーザー名
     */
    open var userName: String = ""

    /**
     * FTPサーバのパスワード
     */
    open var password: String = ""

    /**
     * FTPサーバのアップロード先パス
     */
    open var remotePath: String = ""

    /**
     * プロトコル
     */
    enum class Protocol {
        /**
         * protocol stores this enum's ordinal, so FTP is 0 and SFTP is 1; reordering the constants
         * would change the meaning of saved records.
         */
        FTP,
        SFTP
    }

    /**
     * 接続するFTP サーバのホスト名
     */
    open var hostName: String = ""

    /**
     * 接続時に利用するポート番号
     */
    open var port: Int = 21

    /**
     * 上り下りに使用するモード
     */
    open var passiveMode: Boolean = true

    /**
     * Sets hostName only; serverAddress is a separate field, changed by updateServerAddress.
     */
    fun updateHostName(hostName: String) {
        this.hostName = hostName
    }

    fun updatePassword(password: String) {
        this.password = password
    }

    fun updateServerAddress(address: String) {
        serverAddress = address
    }

    fun updateRemotePath(path: String) {
        remotePath = path
    }

    fun updateUsername(username: String) {
        userName = username
    }
}
