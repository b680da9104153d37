/*
 * Holds the screen updates that observers feed values into: subscription-status visibility on the
 * settings view, toggling edit mode on a menu, refreshing a frame list, starting and stopping an
 * animated emoji, and clamping an upload count. Each instance fixes kind, target and context at
 * construction, and invoke runs later with each observed value. SettingsFragment wraps kind 0 in a
 * FunctionObserver, which casts its handler to ScreenUpdater for observer kinds 0 and 9.
 */
package app.settings

import android.graphics.drawable.AnimatedImageDrawable
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.MediatorLiveData
import app.binding2.ItemBindingBase
import app.customInput.DetailFragment
import app.data.FrameSettingAccessor
import app.solribex.AnimatedImageFragment
import app.solribex.UploadStateHolder
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import com.belvelia.norvabex.presentation.setting.custom.CustomInputRouting
import kotlin.NoWhenBranchMatchedException
import com.belvelia.norvabex.R

/**
 * Runs one of several screen updates chosen by kind. The types of target, context and the argument
 * depend on kind, and a mismatch throws ClassCastException. Every kind returns Unit.
 */
class ScreenUpdater(val kind: Int, val target: Any, val context: Any) : (Any?) -> Any? {
    /**
     * No state is kept between calls. Each call reads views and fields again from target and
     * context.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null status reaches the when blocks and throws NoWhenBranchMatchedException,
                // so the source must not emit null. For example, FREE_TRIAL shows the upgrade
                // button and hides both the trial notice and the trial-end row.
                val status = p1 as SubscribeStatus?
                target as View
                val btn = target.findViewById<Button>(R.id.btn_subscribe_upgrade)
                // The upgrade button is shown only during FREE_TRIAL. The trial notice and trial-end
                // row below are shown only for NOT_SUBSCRIBED.
                when (status) {
                    SubscribeStatus.FREE_TRIAL -> btn.visibility = View.VISIBLE
                    SubscribeStatus.EXPIRED, SubscribeStatus.NOT_SUBSCRIBED, SubscribeStatus.SUBSCRIBED -> btn.visibility = View.GONE
                    null -> throw NoWhenBranchMatchedException()
                }
                // The listener is attached again on every status emission and replaces the earlier
                // one with an equivalent listener.
                btn.setOnClickListener(MenuClickListener(context as SettingsFragment, 8))
                val tvTrialNotice = target.findViewById<TextView>(R.id.tv_trial_notice)
                when (status) {
                    SubscribeStatus.NOT_SUBSCRIBED -> tvTrialNotice.visibility = View.VISIBLE
                    SubscribeStatus.FREE_TRIAL, SubscribeStatus.EXPIRED, SubscribeStatus.SUBSCRIBED -> tvTrialNotice.visibility = View.GONE
                    null -> throw NoWhenBranchMatchedException()
                }
                val slTrialEnd = target.findViewById<ViewGroup>(R.id.sl_trial_end)
                when (status) {
                    SubscribeStatus.NOT_SUBSCRIBED -> slTrialEnd.visibility =
                        View.VISIBLE
                    SubscribeStatus.FREE_TRIAL, SubscribeStatus.EXPIRED, SubscribeStatus.SUBSCRIBED -> slTrialEnd.visibility =
                        View.GONE
                    null -> throw NoWhenBranchMatchedException()
                }
                slTrialEnd.setOnClickListener(MenuClickListener(context as SettingsFragment, 9))
            }
            1 -> {
                val show = p1 as Boolean
                val menu = target as Menu
                // Exactly one of action_ok and action_edit is visible. true shows OK and hides
                // edit.
                menu.findItem(R.id.action_ok).isVisible = show
                menu.findItem(R.id.action_edit).isVisible = !show
                // Entering edit mode shows the close icon and the edit bar, but disables both the
                // bar and the edit button. Leaving edit mode hides the bar and leaves
                // editModeButton's enabled state as it was.
                if (show) {
                    val context = context as DetailFragment
                    // showNavigationIcon receives the enum's ordinal, not the enum itself.
                    context.router.showNavigationIcon(CustomInputRouting.NavigationIconId.CLOSE.ordinal)
                    context.editModeBar?.visibility = View.VISIBLE
                    context.editModeButton?.isEnabled = false
                    context.editModeBar?.isEnabled = false
                } else {
                    val context = context as DetailFragment
                    context.router.showNavigationIcon(CustomInputRouting.NavigationIconId.BACK.ordinal)
                    context.editModeBar?.visibility = View.GONE
                }
            }
            2 -> {
                val s = p1 as FrameSettingAccessor
                val items = s.frameItems
                // The target is an empty-state text, shown only when frameItems is empty.
                val itemsEmpty = items.isEmpty()
                if (itemsEmpty)
                    (target as TextView).visibility = View.VISIBLE
                else
                    (target as TextView).visibility = View.GONE
                val fragment = context as DetailFragment
                // fragment.items is updated even when no adapter exists yet. When an adapter
                // exists, its list is replaced and fully redrawn.
                fragment.items = items
                val adapter = fragment.adapter
                if (adapter != null) {
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                }
                // An empty list also turns edit mode off through the view model.
                if (items.isEmpty()) {
                    fragment.viewModel.setEditMode(false)
                }
            }
            3 -> {
                val value = p1 as Boolean?
                if(value == true) {
                    val fragment = target as AnimatedImageFragment
                    // The null check stops a repeated true from reloading and restarting the
                    // drawable.
                    if(fragment.animatedDrawable == null) {
                        val drawable = U4_2.d(
                            fragment.resources,
                            R.drawable.animated_emoji_glasses
                        )
                        if (drawable != null) {
                            (context as ItemBindingBase).imageView4.setImageDrawable(drawable)
                            // Only an AnimatedImageDrawable is stored and looped forever. Any
                            // other drawable is shown but not stored, so the next true loads it
                            // again.
                            if (drawable is AnimatedImageDrawable) {
                                fragment.animatedDrawable = drawable
                                drawable.repeatCount = AnimatedImageDrawable.REPEAT_INFINITE
                                fragment.animatedDrawable?.start()
                            }
                        }
                    }
                }
                else if(value == false){
                    (target as AnimatedImageFragment).animatedDrawable?.stop()
                    // Clearing the reference lets the next true load a new drawable.
                    target.animatedDrawable = null
                    (context as ItemBindingBase).imageView4.setImageResource(R.drawable.animated_emoji_glasses_nouse)
                }else{
                    // A null value is rejected with NoWhenBranchMatchedException.
                    throw NoWhenBranchMatchedException()
                }
            }
            4 -> {
                // Clamps the count to uploadLimit. With a limit of 10, a count of 15 posts 10 and
                // a count of 7 posts 7. A null count throws NullPointerException. postValue
                // delivers the value on the main thread, so this branch may run on any thread.
                val uploadCount = p1 as Int?
                val uploadState = context as UploadStateHolder
                (target as MediatorLiveData<Int>).postValue(
                    if (uploadCount!! > uploadState.uploadLimit) {
                        uploadState.uploadLimit
                    } else {
                        uploadCount
                    }
                )
            }
            else->{
                // Kinds above 4 were a coroutine library's job-removal callback that the minifier
                // merged in; nothing in the app creates them (LibraryScreenUpdater keeps it).
                throw UnsupportedOperationException("ScreenUpdater kind " + kind)
            }
        }
        return Unit
    }

}
