package support

/**
 * Told when the invoice confirmation has checked the device subscription.
 */
interface ConfirmCallback {
    fun onConfirmed()
}
