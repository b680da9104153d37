/*
 * Builds a predicate matching params whose content equals the given Content.
 */
package app.camera

import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog

private fun ContentMatchFilter(
    it: LanvoToErrorDialog.Content
): (ErrorDialogParams) -> Boolean = { params ->
    params.content == it
}
