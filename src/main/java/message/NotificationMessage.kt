package message

/**
 * One entry of the notice index: the language of a message list and the id of its newest message.
 */
class NotificationMessage(val language: String?, val id: String?)
