package com.belvelia.norvabex.presentation.top

/**
 * インポート機能の完了時のダイアログ状態
 *
 */
enum class ImportCompletedDialogState {
    /**
     * INIT comes before any completion. SHOW and CLOSE track the completion dialog.
     */
    INIT,
    SHOW,
    CLOSE
}
