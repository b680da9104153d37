/*
 * Adapts many callback interfaces onto one class, where kind selects the behaviour and target
 * holds the object it acts on. Activity results, Realm delete transactions, fragment-result
 * bundles, connection actions, Play-services task outcomes, window insets and remote shooting
 * results all arrive here. Each method casts target to the type its kind expects, so a mismatched
 * kind and target can throw ClassCastException when called. Both remote-shooting callbacks clear
 * the session's taking-picture flag first, then share onTakePictureResult.
 */
package app.album

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import app.album.settings.UiActionHandler
import app.camera.menu.CameraSettingTemp
import app.data.Attachment
import app.data.DialogConfig
import app.data.FtpSettings
import app.data.RecordAccessor
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import result.Failure
import com.belvelia.norvabex.presentation.customtab.CustomTabHostActivity
import app.activityresult.ResultListener
import io.realm.Realm
import app.backend.ImageAnalyzer
import camera.ptpclient.Connection
import camera.ptpclient.TransactionBase
import app.imagelabel.ImageLabelScores
import com.google.mlkit.vision.face.Face
import java.util.concurrent.CountDownLatch
import app.camera.DialogRunnable
import app.device2.ImageDownloadManager
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraTakePictureErrorCode
import remoteshooting.ShootingCallback

class CallbackAdapter(private val kind: Int, private val target: Any) : ResultListener<ActivityResult>, OnApplyWindowInsetsListener, OnSuccessListener<Any?>, OnFailureListener, Realm.Transaction, Connection.Action, ShootingCallback {
    /**
     * Kind 0 publishes the repository's album list to awbLockLiveData with postValue, which allows
     * the call from any thread. Any other kind finishes the custom-tab host activity.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        when (this.kind) {
            0 -> {
                val viewModel = (this.target as AlbumListFragment).viewModel
                viewModel.awbLockLiveData.postValue(viewModel.liveViewRepository.getAlbumList())
                return
            }
            else -> {
                val tag = CustomTabHostActivity.DEFAULT_VALUE
                "CustomTab closed with result: " + activityResult.resultCode
                (this.target as CustomTabHostActivity).finish()
                return
            }
        }
    }

    /**
     * Each kind deletes at most one row whose primaryKey matches a value taken from target. Kind 8
     * deletes a DialogConfig, 9 an Attachment keyed by a CameraSettingTemp, 10 an FtpSettings, and
     * any other kind a RecordAccessor. When no row matches, the realm is left unchanged.
     */
    override fun execute(realm: Realm) {
        when (this.kind) {
            8 -> {
                val query = realm.where(DialogConfig::class.java)
                query.equalTo("primaryKey", (this.target as DialogConfig).getToken())
                val entity = query.findFirst()
                entity?.deleteFromRealm()
                return
            }
            9 -> {
                val query = realm.where(Attachment::class.java)
                query.equalTo("primaryKey", (this.target as CameraSettingTemp).key)
                val entity = query.findFirst()
                entity?.deleteFromRealm()
                return
            }
            10 -> {
                val query = realm.where(FtpSettings::class.java)
                query.equalTo("primaryKey", (this.target as FtpSettings).getDisplayName())
                val entity = query.findFirst()
                entity?.deleteFromRealm()
                return
            }
            else -> {
                val query = realm.where(RecordAccessor::class.java)
                query.equalTo("primaryKey", (this.target as RecordAccessor).getSource())
                val entity = query.findFirst()
                entity?.deleteFromRealm()
                return
            }
        }
    }

    /**
     * The key arrives second but is passed to the handler first.
     */
    fun deliverBundle(result: Bundle, key: String?) {
        val handler = this.target as (String?, Bundle) -> Unit
        handler.invoke(key, result)
    }

    /**
     * Runs the transaction held in target when the connection invokes this action.
     */
    override fun call() {
        TransactionBase.executeTransaction(this.target as TransactionBase)
    }

    /**
     * The error is wrapped in Failure and handed, with the latch and the result list, to
     * ImageAnalyzer: kind 5 for faces, any other kind for label scores. The latch is not counted
     * down here.
     */
    override fun onFailure(error: Exception) {
        when (this.kind) {
            5 -> {
                val wrapped = Failure(error)
                val pair = this.target as Pair<CountDownLatch, MutableList<MutableList<Face>>>
                ImageAnalyzer.onFaceResult(pair.component1(), pair.component2(), wrapped)
                return
            }
            else -> {
                val wrapped = Failure(error)
                val pair = this.target as Pair<CountDownLatch, MutableList<ImageLabelScores>>
                ImageAnalyzer.onLabelResult(pair.component1(), pair.component2(), wrapped)
                return
            }
        }
    }

    /**
     * Kind 4 passes the result to a plain function held in target; every other kind passes it to a
     * UiActionHandler.
     */
    override fun onSuccess(data: Any?) {
        when (this.kind) {
            4 -> {
                (this.target as (Any?) -> Unit).invoke(data)
                return
            }
            else -> {
                (this.target as UiActionHandler).invoke(data)
                return
            }
        }
    }

    /**
     * Pads the target view by the top and bottom system-window insets and sets left and right
     * padding to zero. The insets are returned as received, so child views still see them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.systemWindowInsetTop
        val bottom = insets.systemWindowInsetBottom
        (this.target as View).setPadding(0, top, 0, bottom)
        return insets
    }

    /** Kind 18: the remote shot has ended; the camera service may take the next one. */
    override fun onCompleted(numberOfRemain: Int) {
        (this.target as AutoCaptureFragment3).viewModel.cameraManager.cameraSession?.isTakingPicture = false
        // Passing null reports a successful shot.
        onTakePictureResult(null)
    }

    override fun onError(errorCode: RemoteShootingUseCase.RemoteShootingErrorCode) {
        (this.target as AutoCaptureFragment3).viewModel.cameraManager.cameraSession?.isTakingPicture = false
        // The use-case error code is converted to a take-picture error code before the shared
        // result path.
        onTakePictureResult(ImageDownloadManager.toTakePictureError(errorCode))
    }

    /**
     * Kind 18, the remote screen's shutter result: null when the shot was taken, which the camera's
     * object-added event then moves on to the transfer. An error closes the shooting dialog; a
     * shot refused as ALREADY_STARTED leaves the shot under way as it is, any other error ends it.
     */
    fun onTakePictureResult(errorCode: CameraTakePictureErrorCode?) {
        val fragment = this.target as AutoCaptureFragment3
        if (errorCode == null) {
            fragment.viewModel.setRemoteShootingState(RemoteShootingState.SHOOTING_COMPLETED)
            return
        }
        // The dialog runnable goes through runOnUiThread, so the dialog change happens on the UI
        // thread whichever thread delivers the result.
        val router = fragment.viewModelBinding
        router.activity.runOnUiThread(DialogRunnable(router, 7))
        if (errorCode != CameraTakePictureErrorCode.ALREADY_STARTED) {
            fragment.viewModel.setRemoteShootingState(RemoteShootingState.NON)
        }
    }
}
