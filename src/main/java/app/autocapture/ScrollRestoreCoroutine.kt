/*
 * Waits 100 ms, then scrolls target.scrollView back to the saved scrollPosition, keeping x at
 * zero.
 */
package app.autocapture

import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import kotlinx.coroutines.delay

/**
 * 待機後に保存しておいたスクロール位置を復元する
 */
suspend fun scrollRestore(target: AutoCaptureFragment) {
    // 100ms待機
    delay(100)
    val y = target.scrollPosition
    target.scrollView.scrollTo(0,y)
}
