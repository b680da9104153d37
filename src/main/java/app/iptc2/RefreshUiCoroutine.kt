package app.iptc2

/**
 * Saves the edit under the app name and reloads before posting, so the runnable sees refreshed
 * data; kind 0 is posted.
 */
suspend fun RefreshUiCoroutine(fragment: IptcSettingFragment) {

    val result = fragment.presetViewModel.save(
        fragment.topViewModel.appName
    )

    fragment.topViewModel.reload()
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
