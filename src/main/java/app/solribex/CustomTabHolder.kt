package app.solribex

import app.camera.session.CustomTabController

/**
 * Holds a [CustomTabController] and a mutable URL string.
 */
class CustomTabHolder(
    val customTabUseCase: CustomTabController
) {
    /**
     * Starts empty and is never checked here, so readers must handle "".
     */
    var currentUrl: String = ""
}
