/*
 * Implements several unrelated callback interfaces in one class. Each override casts `target` to
 * the type its own interface needs and forwards to it, so the caller must pass a target that
 * matches the method that will be called; a mismatch fails with ClassCastException. None of the
 * shown overrides read `kind`. Some methods work in pairs on shared state: j() locks and g()
 * unlocks the same ReentrantLock, and e() posts a delayed runnable tagged with a menu that i()
 * cancels by that same tag.
 */
package app.device2

import A2.I5_2
import A2.x7_2
import app.util3.N_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.F0_2
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import app.binding2.FtpSettingsBinding
import app.binding2.FtpSettingsBindingImpl
import app.callback.SortComparator
import app.callbacks2.ImageDetailCallback2
import app.callbacks2.ThumbnailCallback
import app.camera.AlbumUpdateTask
import app.camera.FtpUploadTask
import app.camera.ThumbnailLoader
import app.camera.callback.LiveViewConnectionCallback
import app.camera.session.CancelJobLauncher
import app.camera.session.ViewStateHolder
import app.customtabs.CustomTabsConnection
import app.debounce.StatusListener
import app.dialog.TimerDialog
import app.events.ValueEvent
import app.folderselect.DialogBuilder
import app.solribex.FolderSelectDelayTask
import app.ftp.callback.FtpConnectListener
import app.gallery.ui.GalleryActionsFragment
import app.importing.ImportEvent
import app.importing.ImportListener
import app.invoice.ui.InvoiceEditBinding
import app.invoice.ui.InvoiceEditBindingImpl
import app.realm.store.AlbumRepository
import app.service.ServiceBinder
import app.storage.DirectoryListener
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.google.gson.JsonIOException
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.domain.interactors.ErrorCode
import com.belvelia.norvabex.domain.model.temp.AlbumTemp
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import com.belvelia.sage.backend.connection.ImageConnectionListener
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase
import com.belvelia.sage.backend.domain.usecases.camera.storage.CameraDirectoryUseCase
import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraFindDirectoriesErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraStartLiveViewWarningCode
import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener
import java.io.File
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Optional
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The library callbacks (Gson EnumSet creator, AppCompat menu presenters and toolbar, ViewPager2
 * page click, Retrofit call future and Optional adapter, profile installer results, a lock pair)
 * that the minifier had merged into app.device2.CallbackDispatcher, kept by their kinds. They
 * belong to the library internals, which stay out of the build (see README).
 */
class LibraryDispatchCallbacks(val kind: Int, val target: Any?) : a9.f_2,
    a9.k_2, m.w_2, m.i_2, O.q_2, c8.n_2, com.google.gson.internal.o_2,
    f0.c_2, F0_2 {

    /**
     * Builds an empty EnumSet from a parameterized type. For example, EnumSet<Color> has
     * Color.class as its first type argument and yields EnumSet.noneOf(Color). A raw EnumSet, or
     * an argument that is a wildcard or type variable rather than a Class, throws JsonIOException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun F(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: $type")
        }
        val elem = type.actualTypeArguments[0]
        if (elem !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: $type")
        }
        // The cast to Class<Nothing> is unchecked because noneOf needs an enum-bounded class that
        // the reflected type cannot prove.
        return EnumSet.noneOf(elem as Class<Nothing>)
    }
    /**
     * Looks up the panel whose h field is the root of the given menu and returns silently if none
     * matches. A null P list counts as zero panels. For a submenu, it calls q with the root menu
     * and then s with true; for a root menu, it passes the caller's flag to s.
     */
    override fun a(menu: m.k_2, gutter: Boolean) {
        var m = menu
        var item: androidx.appcompat.app.u_2? = null
        val rootMenu = m.k()
        // This is an identity comparison: a menu that is its own root is a top-level menu.
        val shouldUpdateMode = rootMenu !== m
        if (shouldUpdateMode) m = rootMenu
        val delegate = target as androidx.appcompat.app.v_2
        val mPanels = delegate.P
        val mPanelsSize = if (mPanels != null) mPanels.size else 0
        for (i in 0 until mPanelsSize) {
            val panel = mPanels!![i]
            if (panel != null && panel.h === m) {
                item = panel
                break
            }
        }
        if (item == null) {
            return
        }
        if (shouldUpdateMode) {
            delegate.q(item.a, item, rootMenu)
            delegate.s(item, true)
        } else {
            delegate.s(item, gutter)
        }
    }
    /**
     * Moves one page forward from the clicked pager's current item, for example from 2 to 3. The
     * move happens only while the target pager's r flag is set, and the click counts as handled
     * either way.
     */
    override fun b(view: View): Boolean {
        val currentPage = (view as ViewPager2).getCurrentItem() + 1
        val rv = (target as D0.i_2).d as ViewPager2
        if (rv.r) {
            rv.b(currentPage)
        }
        return true
    }
    /**
     * Fails the future with the call's throwable; p() is the success counterpart.
     */
    override fun b0(call: a9.c_2, t: Throwable) {
        (target as a9.g_2).completeExceptionally(t)
    }
    /**
     * Maps a profile-installer result code to its name. Code 9 and any unknown code give an empty
     * string.
     */
    override fun c(resultCode: Int, extras: Serializable?) {
        val resultCodeString = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged as errors, with `extras` as the cause. Here `extras`
        // must be a Throwable or null, or the cast throws. All other codes log at debug level, and
        // every code is then stored on the receiver.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultCodeString, extras as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCodeString)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }
    override fun d(menu: m.k_2, item: MenuItem): Boolean {
        val cb = (target as Toolbar).S
        return false
    }
    override fun e(menu: m.k_2, child: m.m_2) {
        val helper = target as m.e_2
        var childPanel: m.d_2? = null
        // A null token removes every pending callback and message on this handler, not only those
        // for this menu.
        helper.f.removeCallbacksAndMessages(null)
        val panels = helper.h
        val panelCount = panels.size
        var index = -1
        for (i in 0 until panelCount) {
            if (menu === panels[i].b) {
                index = i
                break
            }
        }
        // Returns when the menu belongs to none of the panels. In that case, the clearing above
        // has still happened.
        if (index == -1) return
        // Picks the panel after the one that owns the menu. With three panels and the menu at
        // index 1, childPanel is index 2; at the last index it stays null.
        val nextIndex = index + 1
        if (nextIndex < helper.h.size) {
            childPanel = helper.h[nextIndex]
        }
        val runnable = x7_2(this, childPanel, child, menu, 11)
        val nextMs = SystemClock.uptimeMillis() + 200
        // The runnable runs 200 ms from now and is tagged with the menu, so i() can cancel it with
        // removeCallbacksAndMessages(menu).
        helper.f.postAtTime(runnable, menu, nextMs)
    }
    override fun g() {
        (target as ReentrantLock).unlock()
    }
    /**
     * Forwards to another instance of the same interface and wraps the result, so a null result
     * becomes Optional.empty().
     */
    override fun h(value: Any?): Any? {
        val t = value as x8.F_2
        val result = (target as a9.k_2).h(t)
        return Optional.ofNullable(result)
    }
    override fun i(menu: m.k_2, child: m.m_2) {
        val helper = target as m.e_2
        // Cancels only the delayed work that e() posted for this menu.
        helper.f.removeCallbacksAndMessages(menu)
    }
    override fun j() {
        (target as ReentrantLock).lock()
    }
    override fun k(menu: m.k_2) {
        val toolbar = target as Toolbar
        val presenter = toolbar.a.t
        if (presenter == null || !presenter.g()) {
            val iterator = toolbar.K.b.iterator()
            if (iterator.hasNext()) {
                throw A2.x_2.n(iterator)
            }
        }
        // The menu event is forwarded only when the toolbar's S callback is set.
        val callback = toolbar.S
        if (callback != null) {
            callback.k(menu)
        }
    }
    override fun m() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    override fun p(call: a9.c_2, response: N_2) {
        (target as a9.g_2).complete(response)
    }
    /**
     * Acts only on a top-level menu. It notifies the window callback when J_3 is set, a callback
     * exists, and U is false. It always reports true.
     */
    override fun v(menu: m.k_2): Boolean {
        if (menu === menu.k()) {
            val delegate = target as androidx.appcompat.app.v_2
            if (delegate.J_3) {
                val window = delegate.l
                val cb = window.callback
                if (cb != null && !delegate.U) {
                    cb.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }
}
