/*
 * Runs one of six UI tasks, picked by the integer kind. Each task reads three untyped slots,
 * target, extra and payload, whose meaning and cast type depend on that kind. Kind 0 shows a
 * bitmap and clears the loading state. Kind 1 inserts or updates a notification record in Realm
 * and then fills a detail view. Kinds 2 to 4 build alert or error dialogs from string resources.
 * Kind 5 sets a thumbnail only if the holder still shows the same item. A kind outside 0 to 5 does
 * nothing.
 */
package app.iptc2

import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.callback.DialogClickListener
import app.camera.DialogClickHandler
import app.camera.FragmentNavigator
import app.camera.PendingDismissListener
import app.dialog.AlertDialogFragment
import app.data.DeviceInfoAccessor
import app.data.LanvoToImageSummary
import app.debounce.MediaUtils
import app.solribex.PhotoViewHolder
import app.notification.NotificationDetailFragment
import app.notification.NotificationListViewModel
import app.realm.store.UpdateMessageTransaction
import app.realm.store.RealmTransaction
import app.util.FragmentUtils
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import com.belvelia.norvabex.presentation.dialog.ErrorDialog
import kotlin.jvm.internal.Ref
import com.belvelia.norvabex.R

/**
 * The slots are cast per kind only inside run. A wrong type therefore throws ClassCastException
 * when run executes, not when the object is built.
 */
class DialogTaskRunnable(

    private val target: Any,
    private val extra: Any?,
    private val payload: Any?,
    private val kind: Int

) : Runnable {

    /**
     * Shortcut for kind 5. The bitmap goes into extra and the summary into payload, the reverse of
     * the argument order, because run reads the bitmap from extra and the summary from payload.
     */
    constructor(
        holder: PhotoViewHolder,
        summary: LanvoToImageSummary,
        bitmap: Bitmap
    ) : this(

        holder,
        bitmap,
        summary,
        5
    )

    override fun run() {

        when (kind) {
            0 -> {
                val imageView = target as ImageView
                val bitmap = extra as Bitmap
                val fragment = payload as IptcSettingFragment

                imageView.setImageBitmap(bitmap)

                // The loading state is cleared only after the bitmap has been set on the view.
                fragment.topViewModel.setLoading(false)
            }

            1 -> {
                val fragment = target as NotificationDetailFragment

                val viewModel =
                    fragment.viewModel

                val item =
                    extra as NotificationMessageInfoTemp

                val repository =
                    viewModel.repository

                val realm =
                    repository.realm

                val query =
                    realm.where(DeviceInfoAccessor::class.java)

                // Matches on primaryKey from the notification. findFirst takes only the first
                // match, so any further records with the same key are ignored.
                query.equalTo(
                    "primaryKey",
                    item.primaryKey
                )

                val existing = query.findFirst()

                if (existing == null) {

                    // The Ref is handed to RealmTransaction with mode 3 and read back afterwards.
                    // executeTransaction returns nothing, so this holder is how the transaction
                    // passes an object out.
                    val createdRef =
                        Ref.ObjectRef<Any>()

                    realm.executeTransaction(
                        RealmTransaction(
                            createdRef,
                            3
                        )
                    )

                    // If the transaction left the Ref empty, this throws instead of going on with
                    // null.
                    val created =
                        createdRef.element as DeviceInfoAccessor?
                            ?: throw UninitializedPropertyAccessException(
                                "lateinit property created has not been initialized"
                            )

                    // Mode 0 is passed for a freshly created record and mode 1 (below) for one
                    // that already existed, so the update transaction can tell the two cases
                    // apart.
                    realm.executeTransaction(
                        UpdateMessageTransaction(
                            created,
                            item,
                            0
                        )
                    )
                } else {

                    realm.executeTransaction(
                        UpdateMessageTransaction(
                            existing,
                            item,
                            1
                        )
                    )
                }

                // postValue may be called from any thread and delivers the value on the main
                // thread. setValue is main-thread only.
                viewModel.loadingLiveData.postValue(true)

                val root =
                    payload as View

                val progress =
                    root.findViewById<ProgressBar>(
                        R.id.important_notification_large_loading
                    )

                // Each findViewById result is used null-safely, so a layout without one of these
                // ids skips that view instead of crashing.
                progress?.visibility = View.GONE

                val textDate =
                    root.findViewById<TextView>(
                        R.id.important_notification_detail_date
                    )

                // A null from formatDisplayDate falls back to an empty string, and the same
                // fallback applies to each unescapeHtml result below.
                textDate?.text =
                    MediaUtils.formatDisplayDate(
                        item.messageFiledate,
                        item.langCode
                    ) ?: ""

                val title =
                    root.findViewById<TextView>(
                        R.id.important_notification_detail_title
                    )

                title?.text =
                    MediaUtils.unescapeHtml(
                        item.messageFileTtitle
                    ) ?: ""

                val body =
                    root.findViewById<TextView>(
                        R.id.important_notification_detail_description
                    )

                body?.apply {

                    text =
                        MediaUtils.unescapeHtml(
                            item.text
                        ) ?: ""

                    // LinkMovementMethod makes any link spans in the unescaped body clickable. The
                    // transparent highlight colour hides the tap highlight on them.
                    movementMethod =
                        android.text.method.LinkMovementMethod.getInstance()

                    highlightColor =
                        android.graphics.Color.TRANSPARENT
                }
            }

            // Kinds 2 and 3 build the same OK/Cancel confirmation with an empty title. They differ
            // only in the message resource and in the listener type cast from extra (positive) and
            // payload (negative).
            2 -> {
                val fragment =
                    target as FragmentNavigator

                val message =
                    fragment.activity.getString(
                        R.string.description_of_permission_to_save
                    )

                val positive =
                    fragment.activity.getString(
                        R.string.ok
                    )

                val negative =
                    fragment.activity.getString(
                        R.string.cancel
                    )

                val bundle =
                    FragmentUtils.createStringBundle(
                        "title",
                        "",
                        "message",
                        message
                    )

                bundle.putString(
                    "positive",
                    positive
                )

                bundle.putString(
                    "negative",
                    negative
                )

                val dialog =
                    AlertDialogFragment()

                dialog.arguments =
                    bundle

                dialog.positiveListener =
                    extra as DialogClickHandler

                dialog.negativeListener =
                    payload as DialogClickHandler

                // Kind 3 uses the same tag, so a lookup by tag cannot tell the two confirmations
                // apart.
                dialog.show(
                    fragment.activity.supportFragmentManager,
                    "confirm_dialog_download"
                )
            }

            3 -> {
                val fragment =
                    target as FragmentNavigator

                val message =
                    fragment.activity.getString(
                        R.string.discard_message
                    )

                val positive =
                    fragment.activity.getString(
                        R.string.ok
                    )

                val negative =
                    fragment.activity.getString(
                        R.string.cancel
                    )

                val bundle =
                    FragmentUtils.createStringBundle(
                        "title",
                        "",
                        "message",
                        message
                    )

                bundle.putString(
                    "positive",
                    positive
                )

                bundle.putString(
                    "negative",
                    negative
                )

                val dialog =
                    AlertDialogFragment()

                dialog.arguments =
                    bundle

                dialog.positiveListener =
                    extra as DialogInterface.OnClickListener

                dialog.negativeListener =
                    payload as DialogInterface.OnClickListener

                dialog.show(
                    fragment.activity.supportFragmentManager,
                    "confirm_dialog_download"
                )
            }

            // Kind 4 takes its message from extra, which must be a String. The negative label is
            // an empty string.
            4 -> {
                val fragment =
                    target as FragmentNavigator

                val title =
                    fragment.activity.getString(
                        R.string.dialog_title_error
                    )

                val positive =
                    fragment.activity.getString(
                        R.string.ok
                    )

                val bundle =
                    FragmentUtils.createStringBundle(
                        "title",
                        title,
                        "message",
                        extra as String
                    )

                bundle.putString(
                    "positive",
                    positive
                )

                bundle.putString(
                    "negative",
                    ""
                )

                val dialog =
                    ErrorDialog()

                dialog.arguments =
                    bundle

                // The OK action gets a fixed listener; only the dismiss listener comes from
                // payload.
                dialog.positiveListener =
                    DialogClickListener(0)

                // payload is cast to PendingDismissListener here, and any other type throws
                // ClassCastException.
                dialog.dismissListener =
                    payload as PendingDismissListener

                dialog.show(
                    fragment.activity.supportFragmentManager,
                    "confirm_dialog_error"
                )
            }

            5 -> {
                val holder =
                    target as PhotoViewHolder

                val currentTag =
                    holder.thumbnail.tag

                val summary =
                    payload as LanvoToImageSummary

                // The bitmap is dropped unless the thumbnail's tag still equals this summary's id.
                // For example, with tag 42 and id 17 the holder has since been bound to another
                // item, so the late image is not drawn.
                if (currentTag == summary.id) {

                    holder.thumbnail.setImageBitmap(
                        extra as Bitmap
                    )
                }
            }
        }
    }
}
