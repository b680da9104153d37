/*
 * Shows a uCrop crop screen for one album picture and hands the cropped result on. onCreate reads
 * the picture's summary and flags from the arguments and gets the view-model factory and router.
 * onCreateView packs the uCrop options into a bundle and builds CropControls from it, and
 * onViewCreated puts those controls in rightPane, so the three must run in that order. startCrop
 * stores the caller's callback and asks the crop view to crop and save; onCropFinish then exports
 * the output off the main thread or reports failure. onResume and onPause lock and unlock the
 * screen orientation, and the companion object turns a MediaStore uri into a path and finds an
 * unused numbered file name.
 */
package app.capture

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.crop.ui.CropFragment as BaseCropFragment
import app.binding2.FramePanelBinding
import app.callbacks.CallbackDispatcher
import app.camera.CameraViewModel
import app.camera.FragmentNavigator
import app.crop.callback.CropControls
import app.crop.callback.CropEventListener
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.domain.model.CropImageSummary
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.UCropFragment.UCropResult
import com.yalantis.ucrop.UCropFragmentCallback
import com.yalantis.ucrop.model.AspectRatio
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.belvelia.norvabex.R

class CropFragment : BaseCropFragment(), UCropFragmentCallback {


    /**
     * The activity's shared view model (the one the pager and the gallery observe), made by
     * appComponent, which is first assigned in onCreate: reading this before onCreate throws.
     */
    val viewModel: CameraViewModel by lazy {
        ViewModelProvider(requireActivity(), appComponent)[CameraViewModel::class.java]
    }

    /**
     * Set in onCreate from the same component that supplies appComponent.
     */
    lateinit var topRouter: FragmentNavigator

    lateinit var appComponent: ViewModelFactory
    /**
     * Only when the arguments carry albumKey does onCreate read the summary and flags; otherwise
     * these fields keep their defaults and the lateinit fields below stay unset.
     */
    var albumKey: String? = null

    /**
     * Set in onCreate from summary.uri; onCreateView passes it to uCrop as the input uri, so it
     * has to be set before the view is created.
     */
    lateinit var originalUri: Uri
    /**
     * Taken from summary.voicePath, and only when that is not null.
     */
    lateinit var sourcePath: String

    /**
     * Taken from summary.saveUri when that is not null, so it stays null otherwise.
     */
    var fileName: String? = null
    var summary: CropImageSummary? = null

    /** Was image analyzed? */
    var analyzed = false

    /**
     * Read from the "filtering" argument; a missing key gives false.
     */
    var filtering = false

    // Referenced by Fragment lifecycle methods
    private val tempFileName = "cropped.jpg"

    val appFolderName = "NMA"

    val exifDateFormat = "yyyy:MM:dd HH:mm:ss"

    // Referenced by Fragment lifecycle methods
    lateinit var uCropFragment: CropControls

    /**
     * Together with isSaving, decides in onResume whether the orientation is unlocked: while
     * either is true the screen keeps its current lock.
     */
    private var isLoading: Boolean = false

    /**
     * Assigned by startCrop; onCropFinish reads its delegate and target, and its failure path
     * first checks whether it has been assigned.
     */
    lateinit var ucropCallback: CallbackDispatcher

    var isSaving: Boolean = false

    var isCropped: Boolean = false

    /**
     * startCrop turns this off on the controls' callback fragment before the crop begins.
     */
    var isCropEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and can hide the activity's camera items.
        setHasOptionsMenu(true)

        // appComponent must be assigned here, before anything reads the lazy viewModel.
        val cropApp = componentHolder.component
        appComponent = cropApp.createViewModelFactory()
        topRouter = cropApp.createRouter()

        albumKey = arguments?.getString("albumKey")
        if (albumKey != null) {
            // API 33 and later use the typed getParcelable and older versions use the untyped one.
            // A missing parcel falls back to an empty CropImageSummary, so summary is not null
            // afterwards.
            summary =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getParcelable("summary", CropImageSummary::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments
                        ?.getParcelable("summary")
                }
                    ?: CropImageSummary()
            summary?.uri?.let { originalUri = it }
            summary?.let { s ->
                if (s.saveUri != null) {
                    fileName = s.saveUri
                }
            }
            summary?.let { s ->
                if (s.voicePath != null) {
                    sourcePath = s.voicePath!!
                }
            }
            // getBoolean already returns false for a missing key; the elvis operator only covers
            // null arguments.
            analyzed = arguments?.getBoolean("analyzed") ?: false
            filtering = arguments?.getBoolean("filtering") ?: false
            arguments?.getBoolean("iptc")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // uCropFragment comes from onCreateView; replace swaps out any child already in rightPane.
        childFragmentManager.commit {
            replace(R.id.rightPane, uCropFragment, null)
        }
    }

    /**
     * Neither calls super nor inflates a menu: it only hides these thirteen items of the menu that
     * is already there.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.textZoom).isVisible = false
        menu.findItem(R.id.safetyExposureBias).isVisible = false
        menu.findItem(R.id.reducedAperture).isVisible = false
        menu.findItem(R.id.reducedShutterspeed).isVisible = false
        menu.findItem(R.id.increasedAperture).isVisible = false
        menu.findItem(R.id.increasedShutterspeed).isVisible = false
        menu.findItem(R.id.metering).isVisible = false
        menu.findItem(R.id.autoWB).isVisible = false
        menu.findItem(R.id.isoInc).isVisible = false
        menu.findItem(R.id.isoDec).isVisible = false
        menu.findItem(R.id.ssInc).isVisible = false
        menu.findItem(R.id.ssDec).isVisible = false
        menu.findItem(R.id.apInc).isVisible = false
    }

    /** The dispatcher is stored before the crop starts: onCropFinish reports the crop's end to it. */
    fun startCrop(callback: CropCallback) {
        ucropCallback = CallbackDispatcher(callback, this, 15, false)
        // The blocking view is made clickable so it takes the touches while the crop and save run.
        val cropControls = uCropFragment
        cropControls.blockingView.isClickable = true
        (cropControls.callback as CropFragment).isCropEnabled = false
        // Format, quality and options come from the arguments bundle built in onCreateView;
        // CropEventListener reports the outcome back through the controls.
        cropControls.cropImageView.cropAndSaveImage(
            cropControls.compressFormat,
            cropControls.compressQuality,
            cropControls.cropOptions,
            CropEventListener(cropControls)
        )
    }

    override fun onCropFinish(result: UCropResult) {

        // The key matches the OutputUri that onCreateView put in the arguments, so on success this
        // is normally the cache file cropped.jpg.
        val resultUri = result.mResultData.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        if (resultUri != null) {


            val callback = ucropCallback.delegate as CropCallback
            // The target is the fragment that startCrop passed as this.
            val ucrop = ucropCallback.target as CropFragment

                        @OptIn(DelicateCoroutinesApi::class)

                        GlobalScope.launch(Dispatchers.Main) {
                            withContext(Dispatchers.Default) {
                                ImageExportTask(
                                    ucrop,
                                    callback,
                                    resultUri
                                    ).execute()

                            }
                        }

        } else if (::ucropCallback.isInitialized) {
            (ucropCallback.delegate as CropCallback).onCropFailed()
        }
        // A picture that fails to load (CropEventListener.onLoadFailure, while the crop screen is built) comes before any
        // crop and its callback (startCrop): the screen stays without an image, its crop off (isCropEnabled).
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {

        val binding = FramePanelBinding.inflate(inflater, container, false)

        // Lets LiveData-bound expressions in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        val b = binding.getRoot()
        // Reading the lazy property creates the shared view model here, after onCreate has set
        // appComponent.
        viewModel
        // uCropFragment is built only when a context is attached; onViewCreated reads it
        // afterwards.
        if (context != null) {
            // Each crop writes to the same cache file name, so a new crop replaces the previous
            // output.
            val destinationUri = Uri.fromFile(File(context?.cacheDir, tempFileName))
            val destination = Intent()
            val b2 = Bundle()
            b2.putParcelable("com.yalantis.ucrop.InputUri", originalUri)
            b2.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
            // The options bundle is merged into b2 with putAll before being put in the intent.
            val secondary_bundle = Bundle()
            secondary_bundle.putString(
                "com.yalantis.ucrop.CompressionFormatName",
                Bitmap.CompressFormat.JPEG.name
            )
            secondary_bundle.putInt(
                "com.yalantis.ucrop.CompressionQuality",
                JPEG_QUALITY
            )
            secondary_bundle.putString(
                "com.yalantis.ucrop.UcropToolbarTitleText",
                null
            )
            secondary_bundle.putIntArray(
                "com.yalantis.ucrop.AllowedGestures",
                intArrayOf(1, 1, 1)
            )
            secondary_bundle.putBoolean(
                "com.yalantis.ucrop.FreeStyleCrop",
                true
            )
            // CROP_ASPECT_RATIO is 2, so the default is index 2, the "ORIGINAL" entry whose 0/0
            // ratio makes uCrop keep the picture's own proportions.
            val aspectRatios = arrayOf(
                AspectRatio(null, 1.0f, 1.0f),
                AspectRatio(null, 16.0f, 9.0f),
                AspectRatio("ORIGINAL", 0.0f, 0.0f),
                AspectRatio(null, 4.0f, 3.0f),
                AspectRatio(null, 3.0f, 2.0f)
            )
            secondary_bundle.putInt(
                "com.yalantis.ucrop.AspectRatioSelectedByDefault",
                CROP_ASPECT_RATIO
            )
            secondary_bundle.putParcelableArrayList(
                "com.yalantis.ucrop.AspectRatioOptions",
                ArrayList(listOf(*aspectRatios))
            )
            secondary_bundle.putBoolean(
                "com.yalantis.ucrop.ApplyExifOrientation",
                false
            )
            b2.putAll(secondary_bundle)


            // The intent is not started here: it only carries b2, and its extras become the
            // arguments of CropControls.
            destination.setClass(context!!, UCropActivity::class.java)
            destination.putExtras(/* bundle */ b2)
            val ucropInputBundle = destination.extras

            this.uCropFragment = CropControls().apply { arguments = ucropInputBundle }
        }
        return b
    }


    override fun onResume() {
        // The orientation is unlocked only when neither a load nor a save is running; onPause
        // locks it to portrait again.
        if (!isLoading && !isSaving) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        super.onResume()
    }
    override fun onPause() {
        super.onPause()
        // Both ISO values are posted as -1 when the crop screen pauses.
        viewModel.isoLiveData1.postValue(-1L)
        viewModel.isoLiveData2.postValue(-1L)

        // Lock screen in portrait orientation.
        (activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        viewModel.setConnectPending(false)
    }

    companion object {

        private const val JPEG_QUALITY = 100
        private const val CROP_ASPECT_RATIO = 2

        /**
         * Returns "" when there is no context, no matching row or unusable columns. Below API 30
         * it reads the DATA column. From API 30 it builds the path from the volume directory, the
         * relative path and the display name, e.g. /storage/emulated/0 + DCIM/Camera/ + a.jpg
         * gives /storage/emulated/0/DCIM/Camera/a.jpg.
         */
        fun getPathFromUri(context: Context?, uri: Uri): String {
            var imgPath = ""
            val filePathColumn =
                arrayOf(MediaStore.Files.FileColumns.DATA)
            if (context != null) {
                if (Build.VERSION.SDK_INT < 30) {

                    val cursor = context.contentResolver.query(
                        uri,
                        filePathColumn, null, null, null
                    )

                    if (cursor != null && cursor.moveToFirst() && cursor.count != 0) {
                        imgPath = cursor.getString(0)
                    }
                    cursor?.close()
                } else {
                    val projection = arrayOf(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.RELATIVE_PATH
                    )
                    val cursor = context.contentResolver.query(uri, projection, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val displayName: String
                        val relativePath: String
                        // A null or non-text column gives a field type other than STRING, and then
                        // the method returns "".
                        try {
                            val displayNameColumn =
                                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                            val dNameType = cursor.getType(displayNameColumn)
                            if (dNameType != Cursor.FIELD_TYPE_STRING) {
                                return ""
                            }

                            displayName = cursor.getString(displayNameColumn)
                            val relativePathColumn = cursor.getColumnIndexOrThrow(
                                MediaStore.Files.FileColumns.RELATIVE_PATH
                            )
                            val pathType = cursor.getType(relativePathColumn)
                            if (pathType != Cursor.FIELD_TYPE_STRING) {
                                return ""
                            }
                            relativePath = cursor.getString(relativePathColumn)
                        } catch (e: IllegalArgumentException) {
                            return ""
                        } finally {
                            // The finally block closes the cursor on every early return as well.
                            cursor.close()
                        }

                        // Build the absolute path from the storage volume directory
                        val storageManager =
                            context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                        val storageVolume = storageManager.getStorageVolume(uri)
                        val downloadsDir = storageVolume.directory
                        imgPath = if (downloadsDir != null) {
                            "$downloadsDir/$relativePath$displayName"
                        } else ""
                        return imgPath
                    }
                    // Reached only when the query returned null or no rows; imgPath is still ""
                    // then.
                    cursor?.close()
                }
            }
            return imgPath
        }

        /**
         * Returns "" when fileExtension is not in the name. Otherwise it appends _1, _2 and so on
         * before the first occurrence of the extension until no file exists at that path; e.g.
         * /d/img.jpg with .jpg tries /d/img_1.jpg first. It always adds a counter, even when the
         * original name is free.
         */
        fun findUniqueFile(filePath: String, fileExtension: String): String {
            val fileName =
                filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length)
            if (fileName.indexOf(fileExtension) == -1) {
                return "" // extension not found
            }
            val folderPath = filePath.substring(0, filePath.lastIndexOf("/") + 1)
            var counter = 1
            var newFileName: String
            do {
                newFileName = fileName.substring(0, fileName.indexOf(fileExtension)) + "_" +
                        counter + fileExtension
                counter++
            } while (File(folderPath + newFileName).exists())
            return folderPath + newFileName
        }

    }

}
