package app.ftp.settings

import app.dialog.SingleButtonDialogFragment

/**
 * Runs on the FTP setting screen's UI thread. Kind 0 shows the one-button dialog that stays up
 * while a preset's connection is tried; its button sends "connect_cancel" to the edit screen.
 */
class FtpRouterAction(val router: FtpSettingRouter, val kind: Int) : Runnable {
    override fun run() {
        SingleButtonDialogFragment().show(router.activity.supportFragmentManager, "connect_dialog")
    }
}
