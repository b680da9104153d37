/*
 * Contract for important notices, with each call scoped by a string key: read confirmation state,
 * save a message, list messages, mark a list read with an Int result, and set a flag.
 */
package com.belvelia.norvabex.domain.interactors

import com.belvelia.norvabex.domain.model.temp.NewNotificationConfirmTemp
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp

/**
 * NXモバ重要なお知らせUseCase
 */
interface ImportantNotificationUseCase {

    /**
     * お知らせの確認情報を取得
     */
    fun getNewNotificationConfirm(key: String) : NewNotificationConfirmTemp

    fun markMessagesRead(key: String, messages: List<NotificationMessageInfoTemp>): Int

    fun saveNotification(message: String, key: String)

    fun getMessages(key: String): List<NotificationMessageInfoTemp>

    fun setNotificationFlag(key: String, flag: Boolean)

    enum class MessageListState {
        NEW,
        DELETE,
        NON,
    }
}
