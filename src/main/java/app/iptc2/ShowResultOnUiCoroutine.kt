package app.iptc2

import android.os.Bundle

/**
 * Finds whether the current preset id matches, marks the date as saved, then posts the UI update.
 */
suspend fun ShowResultOnUiCoroutine(
    fragment: IptcSettingFragment,
    state: Boolean,
    mode: Int,
    args: Bundle?
) {
    val result = fragment.presetViewModel.matches(fragment.sharedViewModel.presetId)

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
