/*
 * Exports a cropped image and registers it with the media scanner. It decodes the bitmap at
 * imageUri, then stores and saves it as a JPEG through the repository's shared image cache. That
 * temporary file is copied into a persisted document tree named by owner.fileName, or else into
 * the directory of the unique save path, and is then deleted. When owner.sourcePath names an
 * existing file, a unique WAV name is chosen and a copy into a base folder is attempted. The scan
 * of saveFilePath hands the Ref holders filled here to ImageSaveListener.
 */
package app.capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import app.device2.ErrorEvent
import com.belvelia.sage.backend.connection.ImageConnectionListener
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Holds the fragment whose context, view model and path fields drive the export, the callback told
 * of failure or completion, and the uri of the cropped image file.
 */
internal class ImageExportTask(
    private val owner: CropFragment,
    private val callback: CropCallback,
    private val imageUri: Uri,
) {

    /**
     * Runs the whole export on the calling thread; the requireActivity calls throw if the fragment
     * is no longer attached to an activity.
     */
    fun execute() {
        //保存先を取得
        val originalFilePath = CropFragment.getPathFromUri(owner.context, owner.originalUri)
        val saveFilePath = CropFragment.findUniqueFile(originalFilePath, ".JPG")
        // An empty unique path, or one longer than 200 characters, counts as a failed save before
        // anything is written.
        if (saveFilePath.isEmpty() || saveFilePath.length > 200) {
            //保存に失敗した
            callback.onSaveFailed()
            return
        }
        //画像ファイルを保存
        val filePath = imageUri.path ?: ""
        val fileOb = File(filePath)
        val absolutePath = fileOb.absolutePath
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val croppedAppImage = BitmapFactory.decodeFile(absolutePath)
        val originalFilePath1 = CropFragment.getPathFromUri(owner.context, owner.originalUri)
        val filePath1 = originalFilePath1
        val fileSize = Ref.LongRef()
        val fileName = Ref.ObjectRef<String>()
        // Keeps only the part after the last slash, e.g. "/x/IMG_1.JPG" gives "IMG_1.JPG"; with no
        // slash, lastIndexOf is -1 and the whole string is kept.
        fileName.element = saveFilePath.substring(
            saveFilePath.lastIndexOf("/") + 1, saveFilePath.length
        )

        val saveFilePath_str = CropFragment.getPathFromUri(owner.context, owner.originalUri)
        val saveFileName = saveFilePath_str.substring(
            saveFilePath_str.lastIndexOf("/") + 1, saveFilePath_str.length
        )
        // The target directory is the app's external Pictures directory only when the original
        // file name contains ".JPG" (case-sensitive); otherwise the prefix is empty and
        // outputFilePath becomes "/" plus the name.
        val filePath_fix: String = if (saveFileName.indexOf(".JPG") == -1) ""
        else {
            val dir = owner.context?.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES
            )
            dir?.mkdirs()
            dir?.absolutePath.toString()
        }
        // E.g. prefix "/a/Pictures" and name "IMG_1.JPG" give "/a/Pictures/IMG_1.JPG".
        val outputFilePath = "$filePath_fix/" + fileName.element
        // Without a context the export stops here and no callback is called.
        val ai = owner.context?.applicationInfo ?: return
        val viewModel = owner.viewModel
        val manager = viewModel.cameraManager
        val appName = viewModel.appName
        val storageWriter = manager.repository.imageStorageWriter
        // Locks the shared converted-image store so concurrent exports cannot interleave store and
        // save (as the FTP uploader does). The JPEG is written only after store succeeds.
        val isSuccess = synchronized(storageWriter.cache) {
            val bitmapLoader = storageWriter.cache.store(
                croppedAppImage,
                filePath1,
                outputFilePath
            )
            // A failed store skips save and yields false.
            if (!bitmapLoader) {
                false
            } else {
                storageWriter.cache.save(
                    croppedAppImage, outputFilePath, appName
                )
            }

        }
        // A failure in either cache step is reported before anything has been copied.
        if (!isSuccess) {
            callback.onSaveFailed()
            return
        }
        //アルバムに追加の処理
        val file = File(outputFilePath)
        // If no file exists at outputFilePath, the method returns without calling the callback.
        if (!file.exists()) {
            return
        }

        var albumDir: DocumentFile? = null
        var exportedImageFile: DocumentFile? = null
        // A non-empty owner.fileName is treated as a document-tree uri; otherwise the file goes to
        // the directory part of saveFilePath.
        if ((owner.fileName ?: "").isNotEmpty()) {
            //アルバム
            val uri = Uri.parse(
                owner.fileName
            )
            val appContext: Context? = owner.context
            val permissionsList = appContext?.contentResolver?.persistedUriPermissions
            // Access counts only if this exact uri is among the persisted permissions; a null
            // context makes the check false and takes the no-access branch.
            if (permissionsList?.any { it.uri == uri }==true) {
                //アクセス権あり
                albumDir = if (DocumentsContract.isTreeUri(uri)) DocumentFile.fromTreeUri(
                    owner.requireActivity(),
                    uri
                ) else null
                // The file is created inside the subfolder named appFolderName. If that subfolder is
                // absent, exportedImageFile stays null and no bytes are copied.
                exportedImageFile = albumDir
                    ?.findFile(owner.appFolderName)
                    ?.createFile( "", fileName.element )
            } else {
                //アクセス権なし
                owner.run {
                    viewModel.showError(
                        ErrorEvent(ImageConnectionListener.ErrorCode.NO_ACCESS),
                        {}
                    )
                    // isSaving is reset so another save can start; on this path the callback is
                    // not called.
                    isSaving = false
                }
                return
            }
        } else {
            // saveFilePath needs a slash here, because lastIndexOf returning -1 would make
            // substring(0, -1) throw.
            val albumDirFile = File(saveFilePath.substring(0, saveFilePath.lastIndexOf("/")))
            exportedImageFile = DocumentFile.fromFile(albumDirFile).createFile("", fileName.element
            )
        }

        //画像に書き込む
        if (exportedImageFile != null) {
            try {
                val exportedUri: Uri? = exportedImageFile.uri
                val output = if (exportedUri != null) {
                    owner.context?.contentResolver?.openOutputStream(exportedUri)
                } else null
                // Both streams are closed by use, and bytes move in 1024-byte chunks until read
                // returns -1; a null output or input stream skips the copy without an error.
                output?.use { stream ->
                    owner.context?.contentResolver?.openInputStream(Uri.fromFile(file))?.use { input ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            stream.write(buffer, 0, read)
                        }
                    }
                }
            } catch (e: IOException) {
                //テンポラリファイル削除
                DocumentFile.fromFile(file).delete()
                callback.onSaveFailed()
                return
            }
        }

        // This is the length of the exported document, or 0 when none was created.
        fileSize.element = (exportedImageFile?.length() ?: 0)
        //テンポラリファイル削除
        DocumentFile.fromFile(file).delete()

        // The voice holders start empty, so the listener receives "" when there is no voice file.
        val voiceFileName = Ref.ObjectRef<String>()
        voiceFileName.element = ""

        val voiceFileNameWithoutPath = Ref.ObjectRef<String>()
        voiceFileNameWithoutPath.element = ""

        val vp = owner.sourcePath
        if (vp.isNotEmpty()) {
            val voiceFile = File(vp)
            if (voiceFile.exists()) {
                // ボイスファイルが存在している場合
                // 保存先のベースとなるフォルダを、アルバムの有無で分岐して取得
                fun getBaseVoiceDir(): DocumentFile? {
                    val album = albumDir
                    if (album != null) {
                        // アルバムフォルダ内
                        return album.findFile(owner.appFolderName)
                    } else {
                        // 内部ストレージの Music/Nikon 内
                        val storageDir: File? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            Environment.getExternalStorageDirectory()
                        } else {
                            val storageManager = owner.requireActivity()
                                .getSystemService(Context.STORAGE_SERVICE) as StorageManager
                            val mountedVolume = storageManager.primaryStorageVolume
                            if(mountedVolume.state==Environment.MEDIA_MOUNTED){
                                mountedVolume.directory
                            } else null
                        }
                        if (storageDir != null) {
                            val musicDir = DocumentFile.fromFile(storageDir).listFiles()
                                .firstOrNull { it.name == "Music" }
                            return musicDir?.findFile("Nikon")?.findFile(owner.appFolderName)
                        }
                        return null
                    }
                }

                // voiceFileName holds the full unique path that findUniqueFile returns for the
                // ".WAV" extension.
                voiceFileName.element = CropFragment.findUniqueFile(vp, ".WAV")

                val vfs =
                    vp.substring(
                        vp.lastIndexOf("/") + 1, vp.length
                    )
                // Adds a counter before ".WAV" until the name is free in vp's directory, e.g.
                // "VOICE.WAV" tries "VOICE_1.WAV", then "VOICE_2.WAV"; a name without ".WAV" gives
                // "".
                voiceFileNameWithoutPath.element =
                    if (vfs.indexOf(".WAV") == -1) "" else {
                        val filePathHead =
                            vp.substring(
                                0,
                                vp.lastIndexOf("/") + 1
                            )
                        var i = 1
                        var buf: String
                        do {
                            val pos = vfs.indexOf(".WAV")
                            buf = vfs.substring(0, pos) + "_" + i + ".WAV"
                            i++
                        } while (File(filePathHead + buf).exists())
                        buf
                    }

                val baseVoiceDir = getBaseVoiceDir()

                // Without a base folder, no voice copy is made, but the names are still passed on.
                if (baseVoiceDir != null) {
                    try {
                        // The label lets each missing piece (destination, resolver, stream) end
                        // only this block.
                        run copyVoice@{
                            val dest = baseVoiceDir
                                .createFile(
                                    "",
                                    voiceFileNameWithoutPath.element
                                )
                                ?: return@copyVoice

                            val resolver = owner.requireActivity().contentResolver ?: return@copyVoice
                            val source = resolver.openOutputStream(dest.uri) ?: return@copyVoice

                            // The source is looked up by sourcePath's file name inside
                            // baseVoiceDir itself; if it is not found there, the new destination
                            // stays empty.
                            source.use { output ->
                                val voiceSource = baseVoiceDir.findFile(
                                    owner.sourcePath.substringAfterLast("/")
                                ) ?: return@use
                                resolver.openInputStream(voiceSource.uri)?.use { input ->
                                    val buffer = ByteArray(1024)
                                    while (true) {
                                        val read = input.read(buffer)
                                        if (read < 0) break
                                        output.write(buffer, 0, read)
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // 音声のコピーに失敗しても画像の登録は続ける
                    }
                }
            }
        }

        // The scan targets saveFilePath, so that file has to exist at this point or the save
        // fails.
        val savedFile = File(saveFilePath)
        if (!savedFile.exists()) {
            callback.onSaveFailed()
            return
        }
        // scanFile returns at once and calls the listener later, so the Ref holders must be fully
        // set before this call.
        MediaScannerConnection.scanFile(
            owner.context,
            arrayOf(savedFile.absolutePath), null,
            ImageSaveListener(
                owner,
                voicePath = voiceFileName,
                voiceName = voiceFileNameWithoutPath,
                sizeRef = fileSize,
                savedFileName = fileName,
                callback = callback,
                filePath = saveFilePath
            )
        )

    }


}
