/*
 * Either reconciles a received list of notification messages with the stored entries in Realm and
 * reports a list state, or hands the messages to the live view repository. With taskType 0 it
 * collects the stored zh-CN entries, inserts or updates each received message whose id is not yet
 * among them, deletes stored ids that were not received, and posts a NON, NEW or DELETE ordinal to
 * burstLiveData. Any other taskType passes the messages and the connection handler's token to
 * updateMessages, and does nothing when there is no handler.
 */
package app.camera

import app.data.DeviceInfoAccessor
import app.realm.store.DeleteTransaction
import app.realm.store.RealmCopyTask
import app.realm.store.RealmTransaction
import app.realm.store.UpdateMessageTransaction
import app.ui2.RealmLangCodeCallback
import app.util.collections.CollectionUtils
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import io.realm.Sort
import kotlin.jvm.internal.Ref

class NotificationSyncTask(
    val viewModel: CameraViewModel,
    val messages: List<NotificationMessageInfoTemp>,
    val taskType: Int
) : Runnable {


    override fun run() {
        when(taskType){
            0
            -> {
                val useCase = viewModel.importantNotificationUseCase
                val received = messages
                // State starts at NON; once it becomes NEW, the deletion pass never turns it into
                // DELETE.
                var state = ImportantNotificationUseCase.MessageListState.NON.ordinal
                val realmProvider = useCase.realmProvider
                val deviceInfoMsgIDLang = ArrayList<String>()
                val deviceInfo = realmProvider.realm
                val deviceRealmQuery = deviceInfo.where(DeviceInfoAccessor::class.java)
                deviceRealmQuery.equalTo("langCode", "zh-CN")
                // Stored entries are sorted by index, descending, and their vendor values are
                // collected as the stored ids that received messageIds are compared against.
                for (msg in CollectionUtils.copyToArrayList(deviceRealmQuery.findAll().sort("index", Sort.DESCENDING))) {
                    deviceInfoMsgIDLang.add(msg.vendor)
                }
                // When nothing is received but entries are stored, one RealmLangCodeCallback(3)
                // transaction runs and the state becomes DELETE; when nothing is received and
                // nothing is stored, the state stays NON.
                if (received.isEmpty() && deviceInfoMsgIDLang.size > 0) {
                    deviceInfo.executeTransaction(RealmLangCodeCallback(3))
                    state = ImportantNotificationUseCase.MessageListState.DELETE.ordinal
                } else {
                    val msgIDList = ArrayList<String>()
                    for (item in received) {//receivedMsgIDList
                        // A received message is written only when its id is not among the stored
                        // ids, and a fresh lookup by langCode and messageId then decides between
                        // insert and update.
                        if (deviceInfoMsgIDLang.size == 0 || !deviceInfoMsgIDLang.contains(item.messageId)) {
                            val query = deviceInfo.where(DeviceInfoAccessor::class.java)
                            query.equalTo("langCode", "zh-CN")
                            query.equalTo("messageId", item.messageId)
                            val messageInfo2 = query.findFirst()

                            if (messageInfo2 == null) {
                                // The first transaction fills ref.element and the second copies
                                // the message into it, so element must be non-null afterward or
                                // the !! throws.
                                val ref = Ref.ObjectRef<Any>()
                                deviceInfo.executeTransaction(RealmTransaction(ref, 3))
                                deviceInfo.executeTransaction(RealmCopyTask(ref.element!!, item, realmProvider, 11))
                            } else {
                                deviceInfo.executeTransaction(UpdateMessageTransaction(messageInfo2, item, 2))
                            }
                            // Any written message, whether inserted or updated, sets the state to
                            // NEW.
                            state = ImportantNotificationUseCase.MessageListState.NEW.ordinal
                        }
                        // Every received id is recorded, written or not, so the deletion pass
                        // keeps it.
                        msgIDList.add(item.messageId)
                    }
                    // Each stored id missing from the received list is deleted in its own
                    // transaction; for example, stored [m1, m2] and received [m2, m3] inserts m3,
                    // deletes m1 and leaves NEW.
                    for (msgId in deviceInfoMsgIDLang) {
                        if (!msgIDList.contains(msgId)) {
                            deviceInfo.executeTransaction(DeleteTransaction(msgId, 1))
                            if (state != ImportantNotificationUseCase.MessageListState.NEW.ordinal) {
                                state = ImportantNotificationUseCase.MessageListState.DELETE.ordinal
                            }
                        }
                    }
                }
                // NON and NEW are posted unchanged, while DELETE is checked again against the
                // confirmed message id and the use case's current message list.
                viewModel.burstLiveData.postValue( when { state == ImportantNotificationUseCase.MessageListState.NON.ordinal -> {
                        ImportantNotificationUseCase.MessageListState.NON.ordinal
                    }
                    state == ImportantNotificationUseCase.MessageListState.DELETE.ordinal -> {
                        val notificationUseCase = viewModel.importantNotificationUseCase
                        val messageConfirmation = notificationUseCase.notificationConfirmation
                        val notificationMessagesList = notificationUseCase.notificationMessages
                        when {
                            // With no checked id, a non-empty message list gives NEW and an empty
                            // one gives DELETE.
                            messageConfirmation.checkedMessageId.length == 0 -> {
                                when {
                                    notificationMessagesList.isNotEmpty() -> {
                                        ImportantNotificationUseCase.MessageListState.NEW.ordinal
                                    }
                                    else -> {
                                        ImportantNotificationUseCase.MessageListState.DELETE.ordinal
                                    }
                                }
                            }
                            else -> {
                                when {
                                    notificationMessagesList.isNotEmpty() -> {
                                        // Every m is removed before parsing; for example, checked
                                        // m105 and first message m107 give 105 and 107, so the
                                        // result is NEW, while m107 against m107 gives DELETE.
                                        val checkedMessageId2 =
                                            messageConfirmation.checkedMessageId.replace("m",        "").toLongOrNull()
                                        val messageId2 =
                                            (notificationMessagesList[0] as NotificationMessageInfoTemp).messageId.replace("m", "").toLongOrNull()
                                        when {
                                            checkedMessageId2 != null && messageId2 != null -> {
                                                when {
                                                    messageId2 > checkedMessageId2 -> {
                                                        ImportantNotificationUseCase.MessageListState.NEW.ordinal
                                                    }
                                                    else -> {
                                                        ImportantNotificationUseCase.MessageListState.DELETE.ordinal
                                                    }
                                                }
                                            }
                                            else -> {
                                                // If either id fails to parse as a Long after
                                                // stripping, the result is NON.
                                                ImportantNotificationUseCase.MessageListState.NON.ordinal
                                            }
                                        }
                                    }
                                    else -> {
                                        ImportantNotificationUseCase.MessageListState.DELETE.ordinal
                                    }
                                }
                            }
                        }
                    }
                    state == ImportantNotificationUseCase.MessageListState.NEW.ordinal -> {
                        ImportantNotificationUseCase.MessageListState.NEW.ordinal
                    }
                    else -> {
                        ImportantNotificationUseCase.MessageListState.NON.ordinal
                    }
                } )
            }
            1
            -> {
                // The update runs only when a connection handler exists, using its token.
                val handler = viewModel.connectionHandler
                if (handler != null) {
                    viewModel.liveViewRepository.updateMessages(messages, handler.token)
                }
            }


            else-> {
                // Any taskType other than 0 and 1 does the same as 1.
                val handler = viewModel.connectionHandler
                if (handler != null) {
                    viewModel.liveViewRepository.updateMessages(messages, handler.token)
                }
            }
        }

    }
}
