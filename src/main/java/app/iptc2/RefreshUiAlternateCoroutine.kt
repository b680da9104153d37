/*
 * Saves under the app name, reloads and sets dateSaved. It then posts ShowMessageRunnable kind 1
 * to the UI thread, unless the activity is gone.
 */
package app.iptc2

suspend fun RefreshUiAlternateCoroutine(fragment: IptcSettingFragment) {

    val result = fragment.presetViewModel.save(
        fragment.topViewModel.appName
    )

    fragment.topViewModel.reload()
    fragment.dateSaved = true

    val activity = fragment.activity ?: return

    activity.runOnUiThread(
        ShowMessageRunnable(
            fragment,
            result,
            1
        )
    )
}
