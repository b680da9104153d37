package app.iptc2

import android.os.Bundle

/**
 * Saves the edit under the app name, marks the date as saved, then posts the UI update.
 */
suspend fun ShowResultOnUiCoroutine(
    fragment: IptcSettingFragment,
    state: Boolean,
    mode: Int,
    args: Bundle?
) {
    val result = fragment.presetViewModel.save(fragment.topViewModel.appName)

    fragment.dateSaved = true

    // dateSaved is already set, so a detached fragment keeps it but the result is dropped.
    val activity = fragment.activity ?: return

    activity.runOnUiThread(
        DelayedUpdateTask(
            fragment,
            result,
            state,
            mode,
            args
        )
    )
}
