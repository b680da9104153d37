package com.belvelia.norvabex.domain.interactors

/**
 * The Bonjour (mDNS) search for the camera to connect to, and its states.
 */
interface BonjourServiceUseCase {

/**
 * ERROR_TIMEOUT and ERROR both mark connection errors; STOP marks a halt during search or
 * connection.
 */
enum class BonjourServiceState {
    /** 状態無し */
    NON,
    /** 接続先カメラを見つけマス検索・接続処理中にSTOPした状態*/
    STOP,
    /** 接続先カメラを見つけマス検索・接続処理中*/
    SEARCH,
    /** 接続先カメラを見つけマス検索・接続処理中 タイムアウトを無制限にする*/
    SEARCH_NO_LIMIT,
    /** 接続先カメラを見つけマス 検索時間内に見つけられずに処理を停止した(接続エラー)*/
    ERROR_TIMEOUT,
    /** 接続先カメラを見つけマス検索・接続処理中にエラー発生した状態(接続エラー)*/
    ERROR,
    CONNECT,
    FAILED,
    NONE
}
}
