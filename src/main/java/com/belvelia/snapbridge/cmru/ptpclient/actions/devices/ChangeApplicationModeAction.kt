/*
 * Builds the command that turns the camera's application mode on or off from the mode field, which
 * must be set away from UNKNOWN for hasValidParameters to pass; isSupported checks that the camera
 * lists the operation code.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices

import baseactions.CommandAction
import controllers.CameraController
import norvabex.ptpclient.ApplicationModeCommand
import ptp.PtpCommand
import ptp.PtpConnection

class ChangeApplicationModeAction(controller: CameraController) : CommandAction(controller) {
    var mode: Mode = Mode.UNKNOWN

    override fun createCommand(request: PtpConnection): PtpCommand {
        // Any mode other than ON, UNKNOWN included, is sent as OFF.
        return ApplicationModeCommand(request, when (mode) {
            Mode.ON -> ApplicationModeCommand.Mode.ON
            else -> ApplicationModeCommand.Mode.OFF
        })
    }

    override fun getActionName(): String {
        return "ChangeApplicationModeAction"
    }

    override fun hasValidParameters(): Boolean {
        return mode != Mode.UNKNOWN
    }

    companion object {
        // operation code of the application mode command (0x9435)
        fun isSupported(controller: CameraController) = controller.supportsOperations(
            hashSetOf(0x9435.toShort())
        )
    }
}
