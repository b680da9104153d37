/*
 * Handles the two buttons of the camera settings menu: type 0 opens the system folder picker
 * through the fragment's exportActivityLauncher, and any other type writes the selected settings
 * into the app's external cache and hands them to a share chooser. Both paths first check and set
 * the shared MediaUtils.frameRateLoading flag, so a click made while it is set is dropped, and
 * they launch SleepDispatchCoroutine with 400 ms on the main dispatcher. Sharing reads the
 * adapter's selectedNames, looks each one up in cameraSettingRepository and writes its bytes to
 * share/<key>/<fileName>. It collects one FileProvider URI per file and sends them all in a single
 * ACTION_SEND_MULTIPLE intent. Every failure along the way ends in the same export_fail dialog.
 */
package app.camera.menu

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import app.callback.DialogClickListener
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.file.walk.FileDeleter
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CameraExportShareClickListener(private val fragment: CameraMenuFragment, private val type:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                    // ACTION_OPEN_DOCUMENT_TREE lets the user pick a directory; the chosen tree
                    // URI goes to whatever callback the fragment registered for
                    // exportActivityLauncher.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    fragment.exportActivityLauncher.launch(intent)
                }
            }
            else -> {
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                    // When cameraSettings has no value yet, nothing happens, not even the failure
                    // dialog, although the flag has already been set above.
                    if (null != fragment.cameraSettings.value){
                        val arrayList = arrayListOf<Uri?>()
                        val cacheDir = fragment.context?.externalCacheDir
                        // The share folder is wiped and recreated on every click so that files
                        // from an earlier share are not sent again; mkdir creates only the last
                        // level, so externalCacheDir must already exist.
                        FileDeleter.deleteRecursively(File("$cacheDir/share/"))
                        File("$cacheDir/share/").mkdir()
                        fragment.adapter?.selectedNames?.forEach{ name->
                            fragment.cameraSettingRepository.getSettingByKey(name)?.let {
                                try {
                                    var dir = File(cacheDir.toString()+"/share/"+it.key)
                                    if (dir.exists()) {
                                        // look for a free numbered folder name; gives up when none is left
                                        for (i in 1..100) {
                                            // Example: with share/A and share/A1 present, the loop
                                            // picks A2; if A1 through A99 all exist, i reaches 100
                                            // and onClick returns without sharing anything.
                                            if(i == 100) return
                                            dir = File(cacheDir.toString()+"/share/"+it.key+i)
                                            if (! dir.exists()) break;
                                        }
                                    }
                                    dir.mkdir()
                                    val src = File(dir,it.fileName)
                                    val data = it.bytes
                                    FileOutputStream(src).use { fos ->
                                        fos.write(data)
                                    }
                                    // The authority is the package name plus .provider, which must
                                    // match the FileProvider declared in the manifest, or
                                    // getUriForFile throws and lands in the catch below.
                                    arrayList.add(FileProvider.getUriForFile(fragment.requireContext(), "${fragment.activity?.applicationContext?.packageName}.provider", src))
                                }catch (e:Exception){
                                    if(fragment.activity != null) {
                                        fragment.router.showTwoButtonDialog("", fragment.getString(R.string.export_fail), fragment.getString(R.string.SXXX_OK), DialogClickListener(0), DialogDismissListener(0))
                                    }
                                    // This return leaves onClick itself, not just the forEach
                                    // lambda, so one failed setting cancels the whole share and
                                    // files already written stay in the cache until the next click
                                    // clears them.
                                    return
                                }
                            }
                        }
                        if(arrayList.size > 0) {
                            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                            intent.type = "application/octet-stream"
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList)
                            // The grant flags let the receiving app open the content URIs without
                            // holding any storage permission of its own.
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            val chooser = Intent.createChooser(intent, "")
                            try{
                                fragment.shareActivityLauncher.launch(chooser)
                            } catch (e: ActivityNotFoundException) {
                                if(fragment.activity != null) {
                                    fragment.router.showTwoButtonDialog("", fragment.getString(R.string.export_fail), fragment.getString(R.string.SXXX_OK), DialogClickListener(0), DialogDismissListener(0))
                                }
                            }
                        }else{
                            // Reached when no name was selected or none of the selected names
                            // resolved to a setting.
                            if(fragment.activity != null) {
                                fragment.router.showTwoButtonDialog("", fragment.getString(R.string.export_fail), fragment.getString(R.string.SXXX_OK), DialogClickListener(0), DialogDismissListener(0))
                            }
                        }
                    }
                }
            }
        }
    }
}
