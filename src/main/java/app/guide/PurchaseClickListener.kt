/*
 * Click handler for the first-run guide screen. Selector 0 marks the first run as passed in
 * private preferences. It then runs two Realm transactions on the first ItemFlags record, or on a
 * fresh default when none exists. Finally it navigates to the END display and sets the view
 * model's connect-pending flag. Any other selector opens a help URL in an external viewer.
 */
package app.guide

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.camera.CameraViewModel
import app.data.ItemFlags
import app.debounce.MediaUtils
import app.realm.store.VoidCallTransaction
import com.belvelia.norvabex.presentation.top.TopRouting
import com.belvelia.norvabex.utils.SharedPrefsUtils
import com.belvelia.norvabex.utils.StringUtils

class PurchaseClickListener(
    private val owner: FirstRunFragment?,
    private val selector: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            0 -> {
                // With no context, such as when the fragment is detached, only the preference
                // write is skipped.
                owner!!.context?.applicationContext?.apply {
                    SharedPrefsUtils.Key.IS_FIRST.value.let {
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit().putBoolean(it, true).apply()
                    }
                }
                (owner.appState.value as CameraViewModel).also { model ->
                    model.lanvoToRepository.realm.also { figure ->
                        figure.realm.where(ItemFlags::class.java).findFirst().also {
                            if (it == null) figure.realm.executeTransaction(
                                VoidCallTransaction(figure.createDefaultRecord(), 2)
                            ) else {
                                figure.realm.executeTransaction(VoidCallTransaction(it, 3))
                            }
                        }
                    }
                    // Queries again instead of reusing the first result, so it sees the record as
                    // the first transaction left it.
                    model.lanvoToRepository.realm.also { figure ->
                        figure.realm.where(ItemFlags::class.java).findFirst().also {
                            if (it == null) figure.realm.executeTransaction(
                                VoidCallTransaction(figure.createDefaultRecord(), 0)
                            ) else {
                                figure.realm.executeTransaction(VoidCallTransaction(it, 1))
                            }
                        }
                    }
                    (owner.router.navigateToDisplay(TopRouting.DisplayId.END.ordinal))
                    model.setConnectPending(true)
                }
            }

            else -> {
                (MediaUtils.getHelpUrl(StringUtils.UrlKey.GUIDE2.value)).let { url ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    owner!!.startActivity(intent)
                }
            }
        }
    }
}
