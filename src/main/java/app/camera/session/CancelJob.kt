/*
 * Cancels all work on the owner's dialog, and does nothing when no dialog is set.
 */
package app.camera.session

class CancelJob(
    private val owner: ViewStateHolder
) {
    fun run() {
        owner.dialog?.cancelAll()
    }
}
