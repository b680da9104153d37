package app.iptc2

/**
 * Reloads before posting, so the runnable sees refreshed data; kind 0 is posted.
 */
suspend fun RefreshUiCoroutine(fragment: IptcSettingFragment) {

    val result = fragment.presetViewModel.matches(
        fragment.sharedViewModel.presetId
    )

    fragment.sharedViewModel.reload()
    fragment.dateSaved = true

    // dateSaved holds even when the fragment has detached.
    val activity = fragment.activity ?: return

    activity.runOnUiThread(
        ShowMessageRunnable(
            fragment,
            result,
            0
        )
    )
}
