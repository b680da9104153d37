/*
 * Receives activity results for the camera settings menu and acts according to the mode given at
 * construction. In the load mode the result is a folder tree, and each selected setting found in
 * the repository is written as a file into a subfolder named by its key. If any step fails, every
 * file written and every folder newly created in that pass is deleted, and then a success or
 * failure dialog is shown. The clear mode removes the share folder under the external cache. Any
 * other mode imports one picked file into the settings repository and posts whether it was saved.
 */
package app.camera.menu

import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.documentfile.provider.DocumentFile
import app.activityresult.ResultListener
import app.callback.DialogClickListener
import app.realm.store.SettingsRepository
import app.util.ExceptionMessages
import app.util.ImageMetadataReader
import app.util.StreamUtils
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import java.io.File

/**
 * mode picks the branch. Each branch casts the result to ActivityResult, so a null result throws.
 */
class CameraSettingResultCallback(val fragment: CameraMenuFragment, val mode: Int): ResultListener<ActivityResult> {

    override fun onActivityResult(result: ActivityResult?) {
        when (mode) {
            LOAD_CAMERA_SETTING_FILE -> {
                val returnData = (result as ActivityResult).data
                val uri = returnData?.data
                // A cancelled picker returns no URI, and then nothing happens, not even the mode
                // reset.
                if (uri != null) {
                    val context = fragment.activity
                    if (context != null) {
                        val useCase = fragment.cameraSettingUseCase
                        // The use case's d and c fields are read as the application and the
                        // settings repository.
                        val application = useCase.d as NorvabexApplication
                        val repository = useCase.c as SettingsRepository
                        // success starts true and any failed step sets it false; a single failure
                        // is enough to roll back the whole pass.
                        var success = true
                        val dir = DocumentFile.fromTreeUri(application, uri)
                        // dir!! throws when fromTreeUri returns null.
                        if (dir!!.isDirectory) {
                            //ここからコピー処理開始
                            val userCameraIdCardFileNames =
                                mutableListOf<DocumentFile>()
                            // Folders made in this pass and files created are tracked separately,
                            // so a rollback deletes only what was added and keeps existing
                            // subfolders.
                            val createdFileNames = mutableListOf<DocumentFile>()
                            try {
                                for (fileName in fragment.selectedFirstLevelOptions) {
                                    // A name with no stored setting is skipped without counting as
                                    // a failure.
                                    val code =
                                        repository.getSettingByKey(
                                            fileName
                                        )
                                            ?: continue
                                    val newFileName = code.key
                                    // The folder is listed again for each setting, so a folder
                                    // created for an earlier key is found and reused.
                                    val files = dir.listFiles()
                                    val ids = ArrayList<String>()
                                    for (file in files) {
                                        ids.add(file.name.toString())
                                    }
                                    // Example: if key K is absent, a new folder K is created and
                                    // tracked for rollback; if K is present, the existing folder
                                    // is used and the rollback leaves it alone.
                                    val child: DocumentFile? =
                                        if (!ids.contains(newFileName)) {
                                            val file = dir.createDirectory(newFileName)
                                            if (file != null) {
                                                userCameraIdCardFileNames.add(file)
                                            }
                                            file
                                        } else {
                                            dir.findFile(newFileName)
                                        }
                                    if (child == null) {
                                        success = false
                                        continue
                                    }
                                    val copiedFile = child.createFile(
                                        "application/octet-stream",
                                        code.fileName
                                    )
                                    // If createFile returns null, that entry is skipped and
                                    // marked as a failure.
                                    if (copiedFile == null) {
                                        success = false
                                        continue
                                    } else {
                                        createdFileNames.add(copiedFile)
                                    }
                                    // A null stream marks a failure, but the empty file is already
                                    // in createdFileNames, so the rollback removes it.
                                    application.contentResolver.openOutputStream(copiedFile.uri)
                                        ?.use { os ->

                                            //読み込んだ設定ファイルをコピー処理
                                            os.write(code.bytes)
                                        } ?: run { success = false }
                                }
                            } catch (e: Exception) {
                                // An exception ends the loop, and entries after it are not
                                // written.
                                success = false
                            }
                            // The rollback runs after the loop, so a failure on the second of two
                            // settings also deletes the first one's file. Files are deleted first,
                            // then the new folders.
                            if (!success) {
                                //作成したファイルを削除
                                for (fileName in createdFileNames) {
                                    fileName.delete()
                                }
                                for (fileName in userCameraIdCardFileNames) {
                                    fileName.delete()
                                }
                            }
                        } else {
                            //ディレクトリが存在しないのでエラーとする
                            success = false
                        }
                        //コピー処理終了
                        val resId =
                            if (success) R.string.menu_import_file_copy_success else R.string.menu_import_file_copy_failed
                        val text = context.getString(resId)
                        // The dialog shows an empty title and a single OK button.
                        text?.let {
                            fragment.router.showTwoButtonDialog("",
                                it,
                                fragment.getString(R.string.ok),
                                DialogClickListener(0),
                                DialogDismissListener(0))
                        }
                    }
                    // This is posted whenever a URI came back, whether or not the fragment was
                    // still attached to an activity.
                    fragment.mode.postValue(CameraMenuFragment.Mode.NORMAL)
                }
            }
            CLEAR_SHARE_CACHE -> {
                // Only the cast is done and the result's content is never read, so the share
                // folder is cleared however the activity ended.
                result as ActivityResult
                val context = fragment.context
                val file = context?.externalCacheDir
                // 共有用の一時ファイルを削除
                File("$file/share/").deleteRecursively()
                // The mode is reset after the delete, and the result of deleteRecursively is
                // ignored.
                fragment.mode.postValue(CameraMenuFragment.Mode.NORMAL)
            }
            else -> {
                val returnData = (result as ActivityResult).data
                val uri = returnData?.data
                if (uri != null) {
                    // The file name and the live data for the outcome are read from the fragment's
                    // state at the time the result arrives.
                    val fileName = fragment.lastFileName
                    val updating = fragment.pendingUpdates
                    val useCase = fragment.cameraSettingUseCase
                    val application = useCase.d as NorvabexApplication
                    // success starts false and turns true only when saveCameraSetting returns a
                    // non-null value.
                    var success = false
                    try {
                        // The display name read through the content resolver is stored with the
                        // setting.
                        val displayName = ImageMetadataReader.getColumnValue(application,
                            uri,
                            MediaStore.MediaColumns.DISPLAY_NAME)
                        val inputStream = application.contentResolver.openInputStream(uri)
                        if (inputStream != null) {
                            // use closes the stream once all bytes are read and the save call
                            // returns, even if the save throws.
                            val saved = inputStream.use {
                                (useCase.c as SettingsRepository).saveCameraSetting(
                                    CameraSettingTemp(
                                        "",
                                        fileName,
                                        displayName.toString(),
                                        StreamUtils.readAllBytes(it)
                                    )
                                )
                            }
                            if (saved != null) {
                                success = true
                            }
                        }
                    } catch (e: Exception) {
                    } catch (e: OutOfMemoryError) {
                        // An OutOfMemoryError is reported, while other exceptions leave success
                        // false with no report.
                        ExceptionMessages.report(e)
                    }
                    // Once a URI was returned, the outcome is posted and the list is reloaded in
                    // every case.
                    updating.postValue(success)
                    fragment.reloadCameraSettings()
                }
            }
        }
    }

    /**
     * These are the values for mode; any other value imports a single file.
     */
    companion object {
        const val LOAD_CAMERA_SETTING_FILE = 0
        const val CLEAR_SHARE_CACHE = 1
    }

}
