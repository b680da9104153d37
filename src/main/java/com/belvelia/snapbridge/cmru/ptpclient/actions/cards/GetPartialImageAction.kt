/*
 * An action typed to return a ByteArray whose execute only calls complete() without sending a
 * command; imageSize keeps its default here.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.cards

import baseactions.ResultAction
import controllers.CameraController

class GetPartialImageAction(controller: CameraController) : ResultAction<ByteArray>(controller) {

    private var imageSize: ImageSize = ImageSize.CAMERA_SIDE_DETERMINATION

    override fun execute() {
        complete()
    }

    enum class ImageSize {
        CAMERA_SIDE_DETERMINATION,
        VGA,
        FULL_HD
    }
}
