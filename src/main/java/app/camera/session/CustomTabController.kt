/*
 * Calls into a ServiceBinder reached through the dispatcher's target and returns each outcome as a
 * Result instead of throwing. openCustomTab checks for a package, tries a session and posts
 * CustomTabParams to the binder.
 */
package app.camera.session

import app.customtab.CustomTabParams
import app.device2.CallbackDispatcher
import app.service.ServiceBinder

class CustomTabController(
    val holder: CallbackDispatcher
) {

    fun setCustomTabRunning(running: Boolean): Result<Unit> {
        return try {
            (holder.target as ServiceBinder)
                .setCustomTabRunning = running
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    fun openCustomTab(url: String): Result<Unit> {
        // This cast is outside the try, so a target that is not a ServiceBinder throws instead of
        // returning a failure.
        val binder = holder.target as ServiceBinder

        return try {
            val packageName = binder.packageName

            if (packageName.isNullOrEmpty()) {
                return Result.failure(
                    Exception("No supported Custom Tabs package found")
                )
            }

            // A null from connect() still opens the tab, only without a session.
            val hasSession = binder.connect() != null

            val params = CustomTabParams(
                url = url,
                packageName = packageName,
                useSession = hasSession
            )

            binder.customTabParams.postValue(params)

            Result.success(Unit)

        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
