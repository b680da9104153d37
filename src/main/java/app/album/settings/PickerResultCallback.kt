/*
 * Handles two activity-result callbacks for ImportFolderFragment. Kind 0 takes a folder-picker
 * result, stores the chosen URI as the camera import path and keeps access to it. Any other kind
 * takes a permission-request map and either opens the file chooser or falls back to row 0.
 */
package app.album.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import app.activityresult.ResultListener
import app.camera.CameraViewModel
import com.belvelia.norvabex.utils.SharedPrefsUtils

class PickerResultCallback(
  private val parent: ImportFolderFragment,
  private val kind: Int
) : ResultListener<Any?> {
  override fun onActivityResult(result: Any?) {
    when (this.kind) {
      /** フォルダ選択の結果 */
      0 -> {
        val attachedActivity = result as ActivityResult
        // Any result other than RESULT_OK checks row 0; RESULT_OK with no returned URI changes
        // nothing.
        when (attachedActivity.resultCode) {
          Activity.RESULT_OK -> {
            val callback = attachedActivity.data
            callback?.data?.let { selectedFileUri ->
              /** 選択されたフォルダを取得  */
              val path = selectedFileUri.toString()
              val viewModel = this.parent.viewModel
              viewModel.setCameraImportPath(path)
              this.parent.listView.setItemChecked(1, true)
              // Read and write access is persisted so the URI stays usable across restarts;
              // context!! throws if the fragment is detached.
              this.parent.context!!.contentResolver.takePersistableUriPermission(selectedFileUri,
                  Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
          }
          else -> this.parent.listView.setItemChecked(0, true)
        }
      }
      /** 画像読み取り権限の要求結果 */
      else -> {
        val resultList = result as Map<String, @JvmSuppressWildcards Boolean>
        val resultSingle = resultList[Manifest.permission.READ_MEDIA_IMAGES]
        if (resultSingle == true) {
          /** 適切なIntentの呼び出し */
          this.parent.showFileChooser()
        } else if (resultList[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == true) {
          // Partial access and full denial both fall back to row 0; only a READ_MEDIA_IMAGES grant
          // opens the chooser.
          this.parent.listView.setItemChecked(0, true)
        } else {
          this.parent.listView
              .setItemChecked(0, true)
        }
        // The first-request flag is written whatever the permission outcome.
        val appContext = ((this.parent.lazyAux.value) as CameraViewModel).activity.applicationContext
        if (appContext != null) {
          /** 初回の権限要求を済ませたことを記録 */
          val key = SharedPrefsUtils.Key.IS_FIRST_READ_IMAGE_PERMISSION_REQUEST.value
          val preferences = appContext.getSharedPreferences(
              "APP_KEY", Context.MODE_PRIVATE)
          with(preferences.edit()) {
            putBoolean(key, true)
            apply()
          }
        }
      }
    }
  }
}
