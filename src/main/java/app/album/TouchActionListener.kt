package app.album

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.TaggedDispatcher
import app.solribex.LanvoToFilterFragment
import app.gallery.ui.GalleryActionsFragment
import app.wrapper.MultiCallback

/**
 * i selects both the expected type of m and the action. With 0, m is a MultiCallback targeting
 * AlbumListFragment. With 1, it is a TaggedDispatcher targeting LanvoToFilterFragment. Any other
 * value expects a TaggedDispatcher targeting GalleryActionsFragment. A mismatch throws on the
 * first down event.
 */
class TouchActionListener(
    private val i: Int,   // 1. "무엇을" 할지 결정하는 타입
    m: Any               // 2. "무엇을" 참조할지 결정하는 객체
) : RecyclerView.OnItemTouchListener {

    // 3. 이 리스너가 실제로 사용할 수 있는 "w" 변수
    private val w: Any = m

    // (OnItemTouchListener를 구현하기 때문에 필요하지만 아무 작업도 하지 않습니다.)
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    // 4. "i" (타입)에 따라
    //    'w'에 대해 *다른 작업*을 수행하는 함수입니다.
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val w = w

        when(i) {
            0 -> {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    val invoker = w as MultiCallback

                    val w = invoker.target as AlbumListFragment
                    // The sync animation keeps running while the Wi-Fi first message is shown.
                    if (!w.topRouter.hasFragment("wifi_first_message")) {

                        w.cancelSyncAnimation()

                    }
                }
                // Every branch returns false, so the RecyclerView still handles the touch itself.
                return false
            }

            1 -> {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    val invoker = w as TaggedDispatcher
                    (invoker.obj as LanvoToFilterFragment).dismissPromoBanner()
                }
                return false // 터치를 가로채지 않음
            }

            // "오버레이 숨기기" (hideOverlay)
            else -> {
                // 터치를 받음
                if (e.action == MotionEvent.ACTION_DOWN) {
                    val invoker = w as TaggedDispatcher
                    val w = invoker.obj as GalleryActionsFragment
                    w.hideOverlay()
                }
                // 터치를 가로채지 않음
                return false
            }
        }
    }
}
