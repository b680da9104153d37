/*
 * Performs one deferred action when run, chosen by the integer kind. Target and argument are
 * untyped, and each branch casts them to what it needs, so a caller must pair a kind with matching
 * objects or the cast throws ClassCastException. Most branches show a dialog: they read a message
 * and button labels from the target's activity, put them with an empty title into a bundle, and
 * attach the caller's listener. The other branches forward a font, prune pending ids for
 * SplashActivity, clear a stale thumbnail, wrap a task with tracker bookkeeping, log and rethrow a
 * fragment policy violation, schedule a profile write, or start pairing.
 */
package app.album.settings

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.HandlerCompat
import androidx.profileinstaller.ProfileInstaller
import androidx.profileinstaller.ProfileInstallerInitializer
import app.camera.DialogClickHandler
import app.camera.FragmentNavigator
import app.camera.TopActivityClickListener
import app.callback.ClickListener
import app.callback.DialogClickListener
import router.PresetRouter
import app.customInput.NavigationRouter
import app.data.LanvoToImageSummary
import app.solribex.PhotoViewHolder
import app.ftp.settings.FtpSettingRouter
import app.task.TaskTracker
import app.util.FragmentUtils
import app.util.collections.CollectionUtils
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.ErrorDialog
import com.belvelia.norvabex.presentation.top.SplashActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import kotlin.jvm.internal.Ref
import app.backend.ConnectionMonitor
import app.backend.PairingRequest
import java.util.Random

/** Runs one of several deferred UI actions, chosen by [kind]. */
class DialogTask(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {

    /**
     * A mismatched target or argument throws ClassCastException at its cast, and the branch stops
     * there; whatever that branch did before the cast stays done.
     */
    override fun run() {
        when (kind) {
            // Kinds 0, 1, 3, 4, 6, 8, 9 and 11 differ only in target type, message, labels,
            // listener type and tag; kinds 0, 1, 3, 4 and 11 all use the tag confirm_dialog.
            0 -> {
                val helper = target as AlbumSettingHelper
                val activity = helper.activity
                val message = activity.getString(R.string.alart_email_bad_request)
                val positiveLabel = activity.getString(R.string.yes)
                val negativeLabel = activity.getString(R.string.no)
                val args = Bundle()
                args.putString("title", "")
                args.putString("message", message)
                val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveLabel, "negative", negativeLabel)
                // Setting arguments here makes the dialog hold this bundle with title and message,
                // whatever the builder did with it.
                dialog.arguments = args
                val listener = argument as AlbumSettingDialogListener
                dialog.positiveListener = listener
                // The negative button gets a fresh DialogClickListener(0) rather than the caller's
                // listener.
                dialog.negativeListener = DialogClickListener(0)
                val fragmentManager = activity.supportFragmentManager
                U4_2.l(dialog, fragmentManager, "confirm_dialog")
            }
            1 -> {
                val helper = target as AlbumSettingHelper
                val message = helper.activity.getString(R.string.alart_network_error)
                val activity = helper.activity
                val positiveLabel = activity.getString(R.string.ok)
                val negativeLabel = activity.getString(R.string.no)
                // Called with the same title and message pairs that kind 0 puts into its bundle by
                // hand.
                val args = FragmentUtils.createStringBundle("title", "", "message", message)
                val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveLabel, "negative", negativeLabel)
                dialog.arguments = args
                // Here the positive listener only has to be a DialogInterface.OnClickListener,
                // unlike the AlbumSettingDialogListener that kind 0 requires.
                val listener = argument as DialogInterface.OnClickListener
                dialog.positiveListener = listener
                dialog.negativeListener = DialogClickListener(0)
                val fragmentManager = activity.supportFragmentManager
                U4_2.l(dialog, fragmentManager, "confirm_dialog")
            }
            2 -> {
                val receiver = target as ResourcesCompat.FontCallback
                val typeface = argument as Typeface
                receiver.onFontRetrieved(typeface)
            }
            3 -> {
                val router = target as NavigationRouter
                val activity = router.activity
                val message = activity.getString(R.string.action_signout_error)
                val activityForLabels = router.activity
                val positiveLabel = activityForLabels.getString(R.string.yes)
                val negativeLabel = activityForLabels.getString(R.string.no)
                val args = FragmentUtils.createStringBundle("title", "", "message", message)
                val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveLabel, "negative", negativeLabel)
                dialog.arguments = args
                val listener = argument as ClickListener
                dialog.positiveListener = listener
                dialog.negativeListener = DialogClickListener(0)
                // Unlike kinds 0, 1 and 4, this branch calls show on the dialog itself rather than
                // passing it to U4_2.l.
                dialog.show(activityForLabels.supportFragmentManager, "confirm_dialog")
            }
            4 -> {
                val router = target as FtpSettingRouter
                val activity = router.activity
                val message = activity.getString(R.string.alart_network_error)
                val activityForLabels = router.activity
                val positiveLabel = activityForLabels.getString(R.string.ok)
                val negativeLabel = activityForLabels.getString(R.string.no)
                val args = Bundle()
                args.putString("title", "")
                args.putString("message", message)
                val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveLabel, "negative", negativeLabel)
                dialog.arguments = args
                val listener = argument as ClickListener
                dialog.positiveListener = listener
                dialog.negativeListener = DialogClickListener(0)
                val fragmentManager = activityForLabels.supportFragmentManager
                U4_2.l(dialog, fragmentManager, "confirm_dialog")
            }
            5 -> {
                // The message is the argument string itself, not a string resource. While the
                // manager's state is saved, the message is dropped rather than retried later.
                val router = target as FtpSettingRouter
                // Once the manager has saved its state, nothing is shown at all.
                if (router.activity.supportFragmentManager.isStateSaved) return
                val activity = router.activity
                val positiveLabel = activity.getString(R.string.yes)
                val message = argument as String
                val args = FragmentUtils.createStringBundle("title", "", "message", message)
                // Labels go straight into the bundle because ErrorDialog is constructed directly
                // instead of through the builder the other branches use; the negative label is an
                // empty string.
                args.putString("positive", positiveLabel)
                args.putString("negative", "")
                // ErrorDialog shows the one button it has for its positive listener.
                val dialog = ErrorDialog()
                dialog.arguments = args
                dialog.positiveListener = DialogClickListener(0)
                dialog.show(activity.supportFragmentManager, "confirm_dialog_error")
            }
            6 -> {
                // The variable named dialog holds the PresetRouter; the dialog itself is
                // dialogFragment.
                val dialog = target as PresetRouter
                val owner = dialog.activity
                val message = owner.getString(R.string.alart_network_error)
                val ownerForLabels = dialog.activity
                val positiveLabel = ownerForLabels.getString(R.string.ok)
                val negativeLabel = ownerForLabels.getString(R.string.no)
                val args = FragmentUtils.createStringBundle("title", "", "message", message)
                val dialogFragment = kotlinx.coroutines.a_2.n(args, "positive", positiveLabel, "negative", negativeLabel)
                dialogFragment.arguments = args
                val listener = argument as DialogInterface.OnClickListener
                dialogFragment.positiveListener = listener
                dialogFragment.negativeListener = DialogClickListener(0)
                val fragmentManager = ownerForLabels.supportFragmentManager
                U4_2.l(dialogFragment, fragmentManager, "confirm_dialog_iptc_edit_cancel")
            }
            // The target wraps the pending id list, which this branch edits in place, and the
            // argument is the SplashActivity whose repository and start flag it uses.
            7 -> {
                val ref = target as Ref.ObjectRef<*>
                // Emptiness is checked once, before the loop; with no pending ids the repository
                // is never read.
                val empty = (ref.element as Collection<*>).isEmpty()
                val activity = argument as SplashActivity
                // Drops pending ids that already belong to an album
                if (!empty) {
                    val repository = activity.albumRepository
                    val configs = repository.items()
                    // Counts down once per album that has items. When every album has items, the
                    // last one reaches zero and is still checked. For example, with three non-empty
                    // albums remaining goes 2, 1, 0.
                    var remaining = configs.size
                    // Albums with no items are skipped without changing remaining.
                    for (config in configs) {
                        if (config.items.size <= 0) continue
                        remaining--
                        val items = CollectionUtils.toArrayList(config.items)
                        val theRepository = activity.albumRepository
                        // hasEntries is asked with the whole current pending list, which already
                        // lacks ids removed while handling earlier albums.
                        val hasEntries = theRepository.hasEntries(ref.element as List<Long>, config.token)
                        // Ids are removed only when the repository reports entries for this
                        // album's token.
                        if (hasEntries && remaining >= 0) {
                            // remaining starts at the album count and falls at most once per
                            // album, so it is never negative here, and hasEntries alone decides.
                            var index = 0
                            while (index < items.size) {
                                val itemId = items[index]
                                // Scans the pending list from the start for the first element
                                // whose long value equals this item's; a null item never matches.
                                // For example, pending [5, 7, 9] and album items [7, 9] leave
                                // pending as [5].
                                val itemsIterator = (ref.element as Iterable<*>).iterator()
                                var match: Any? = null
                                while (itemsIterator.hasNext()) {
                                    val element = itemsIterator.next()
                                    val elementId = (element as Number).toLong()
                                    if (itemId != null && elementId == (itemId as Number).toLong()) {
                                        match = element
                                        break
                                    }
                                }
                                // The match is cast to Long?, so matching pending elements must be
                                // boxed Longs.
                                val matchId = match as Long?
                                if (matchId != null) {
                                    // remove gets the Long value, so it deletes the first element
                                    // equal to that id, not the element at that position; a
                                    // duplicate id stays in the list.
                                    val matchIndex = matchId.toLong()
                                    (ref.element as MutableList<Long>).remove(matchIndex)
                                }
                                ++index
                            }
                        }
                    }
                }
                // Set on every path through this kind, including an empty pending list.
                activity.isStarted = true
            }
            8 -> {
                val navigator = target as FragmentNavigator
                val activity = navigator.activity
                val message = activity.getString(R.string.alart_network_error)
                val positiveLabel = activity.getString(R.string.ok)
                val negativeLabel = activity.getString(R.string.no)
                val args = Bundle()
                args.putString("title", "")
                args.putString("message", message)
                val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveLabel, "negative", negativeLabel)
                dialog.arguments = args
                val listener = argument as TopActivityClickListener
                dialog.positiveListener = listener
                dialog.negativeListener = DialogClickListener(0)
                dialog.show(activity.supportFragmentManager, "confirm_dialog_image_edit_cancel")
            }
            9 -> {
                val navigator = target as FragmentNavigator
                val activity = navigator.activity
                val message = activity.getString(R.string.alart_photo_image_name_error)
                val positiveLabel = activity.getString(R.string.yes)
                val negativeLabel = activity.getString(R.string.no)
                val args = FragmentUtils.createStringBundle("title", "", "message", message)
                val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveLabel, "negative", negativeLabel)
                dialog.arguments = args
                val listener = argument as DialogClickHandler
                dialog.positiveListener = listener
                dialog.negativeListener = DialogClickListener(0)
                dialog.show(activity.supportFragmentManager, "confirm_dialog_cancel_remote_shooting")
            }
            10 -> {
                val navigator = target as FragmentNavigator
                val activity = navigator.activity
                val message = activity.getString(R.string.alart_photo_delete)
                val args = Bundle()
                args.putString("title", "")
                args.putString("message", message)
                // Both labels are empty and no click listener is set, so the caller's only hook is
                // the dismiss listener; with isCancelable false the user cannot cancel the dialog.
                val dialog = kotlinx.coroutines.a_2.n(args, "positive", "", "negative", "")
                dialog.arguments = args
                dialog.isCancelable = false
                val listener = argument as DialogInterface.OnDismissListener
                dialog.dismissListener = listener
                dialog.show(navigator.activity.supportFragmentManager, "delete_dialog")
            }
            11 -> {
                val navigator = target as FragmentNavigator
                val activity = navigator.activity
                val message = activity.getString(R.string.alart_file_delete)
                val positiveLabel = activity.getString(R.string.yes)
                val negativeLabel = activity.getString(R.string.no)
                val args = FragmentUtils.createStringBundle("title", "", "message", message)
                val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveLabel, "negative", negativeLabel)
                dialog.arguments = args
                val listener = argument as DialogClickHandler
                dialog.positiveListener = listener
                dialog.negativeListener = DialogClickListener(0)
                dialog.show(activity.supportFragmentManager, "confirm_dialog")
            }
            12 -> {
                val navigator = target as FragmentNavigator
                val activity = navigator.activity
                val message = activity.getString(R.string.alart_std_open_error)
                val positiveLabel = activity.getString(R.string.yes)
                val args = Bundle()
                args.putString("title", "")
                args.putString("message", message)
                // Single-button variant: the negative label is empty and no negative listener is
                // set, unlike the other builder branches.
                val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveLabel, "negative", "")
                dialog.arguments = args
                val listener = argument as DialogClickListener
                dialog.positiveListener = listener
                dialog.show(activity.supportFragmentManager, "confirm_dialog_import_file_error")
            }
            13 -> {
                val fragment = target as androidx.fragment.app.DialogFragment
                val dialog = fragment.dialog
                // If the dialog, its window or tv_countdown is missing, the whole assignment is
                // skipped, right-hand side included. So requireContext runs only when the view is
                // found, and it throws if the argument fragment is not attached then.
                dialog?.window?.decorView
                    ?.findViewById<TextView>(R.id.tv_countdown)?.text =
                    (argument as AutoCaptureFragment3).requireContext().getString(R.string.alart_photo_noup)
            }
            14 -> {
                val holder = target as PhotoViewHolder
                val thumbnail = holder.thumbnail
                val tag = thumbnail.tag
                // The bitmap is cleared only while the thumbnail's tag still equals the summary
                // id; a holder whose tag has changed keeps its picture. The comparison is on Any,
                // so the tag and the id must have the same boxed type to match.
                if (tag == (argument as LanvoToImageSummary).id) {
                    thumbnail.setImageBitmap(null)
                }
            }
            15 -> {
                // AndroidX activity's own lambda (the back-invoker hook of later releases): the
                // served activity 1.3.1 has no such hook and feeds its OnBackPressedDispatcher
                // itself. Nothing in the app creates this kind.
                target as androidx.activity.ComponentActivity
                argument as androidx.activity.OnBackPressedDispatcher
                // The casts above run before the throw, so a wrong target or argument surfaces as
                // ClassCastException instead.
                throw UnsupportedOperationException("back-invoker hook: not in the served activity library")
            }
            16 -> {
                val runnable = argument as Runnable
                val tracker = target as TaskTracker
                // finish runs in finally, so the tracker is closed out even when the runnable
                // throws; that exception still leaves run after finish.
                try {
                    runnable.run()
                } finally {
                    tracker.finish()
                }
            }
            17 -> {
                // AndroidX lifecycle's own lambda (PausingDispatcher's queue): the served
                // lifecycle keeps that queue internal and runs its own copy. Nothing in the app
                // creates this kind.
                argument as Runnable
                // As in kind 15, an argument that is not a Runnable fails at the cast before this
                // throw.
                throw UnsupportedOperationException("pausing dispatch queue: internal to the served lifecycle library")
            }
            18 -> {
                // If the target is not a String, the ClassCastException from building the log
                // message comes before Log.e and replaces the violation.
                val violation = argument as RuntimeException
                // The fragment name from target is put after the fixed text. The violation is
                // logged before it is rethrown, so the record exists even though the throw ends
                // the task.
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in " + (target as String),
                    violation,
                )
                throw violation
            }
            19 -> {
                // The target is only type-checked; the branch never uses the initializer.
                target as ProfileInstallerInitializer
                // HandlerCompat.createAsync gives a main-looper handler whose messages are not
                // held back by synchronization barriers.
                val provider = HandlerCompat.createAsync(Looper.getMainLooper())
                val random = Random()
                // max(1000, 1) is always 1000, so nextInt draws 0 to 999 and the delay is 5000 to
                // 5999 ms; a draw of 250 gives 5250.
                val threshold = Math.max(1000, 1)
                val jitter = random.nextInt(threshold)
                val delay = (jitter + 5000).toLong()
                val context = argument as Context
                // The context is captured by this runnable and held until the delayed post runs.
                val launch = Runnable { ProfileInstaller.writeProfile(context) }
                provider.postDelayed(launch, delay)
            }
            else -> {
                // Any kind outside 0 to 19 falls through to here and must carry a
                // ConnectionMonitor and a PairingRequest.
                val monitor = target as ConnectionMonitor
                val item = argument as PairingRequest
                monitor.startWith(item)
            }
        }
    }
}
