/*
 * Dispatches one-argument callbacks by an integer kind, where each kind casts target, and usually
 * input, to a fixed type and runs one action on it. The actions include back handling, switching
 * selection mode, showing a view and scheduling a DispatchRunnable after 10 seconds, filtering
 * images by slot and folder, opening a custom tab URL and turning label results into scores. Most
 * kinds return Unit, but kind 8 returns a string, kind 14 a Boolean and kind 20 whatever its
 * Function0 returns.
 */
package app.album.settings

import android.app.Activity
import android.view.Menu
import android.view.View
import result.Success as AlignSuccess
import app.customInput.DetailFragment
import app.customtab.CustomTabParams
import app.data.LanvoToImageSummary
import app.data.SelectionResult
import app.solribex.ConnectionFragment
import app.service.ServiceBinder
import app.solribex.LanvoToFilterFragment
import app.solribex.LanvoToFilterViewModel
import app.imagelabel.ImageLabelScores
import app.imagelabel.ImageLabelerFactory
import com.belvelia.norvabex.R
import com.google.mlkit.vision.label.ImageLabel as LabelResult
import java.util.concurrent.CountDownLatch
import app.util.ActivityLauncher
import com.belvelia.lib.subscribe.ui.main.MainActivity
import com.belvelia.norvabex.presentation.customtab.CustomTabHostActivity
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import com.belvelia.norvabex.presentation.setting.custom.CustomInputSettingActivity
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetActivity
import com.belvelia.norvabex.presentation.top.SplashActivity
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringViewModel
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import app.backend.ImageAnalyzer

/**
 * Shared one-argument callback; [kind] selects which screen action runs on [target].
 */
class UiActionHandler(
    val kind: Int,
    val target: Any,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 18 handler whose target is the pair that kind 18 later splits into latch and
     * result list.
     */
    constructor(pair: Pair<CountDownLatch, MutableList<ImageLabelScores>>, labelerFactory: ImageLabelerFactory) : this(18, pair)

    /**
     * A target or input of the wrong type for its kind throws ClassCastException at the cast, and
     * any kind not listed falls to the else branch.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> { (target as AlbumSettingActivity).handleBackPressed(); Unit }
        1 -> { (target as CustomInputSettingActivity).handleBackPress(); Unit }
        // The menu item is enabled only while the selection holds at least one item.
        2 -> {
            val selection = (input as SelectionResult).selectedItems()
            (target as Menu).findItem(R.id.action_ui_action_49).setEnabled(!selection.isEmpty())
            Unit
        }
        // input sets selection mode on both the fragment and its adapter, the adapter's selection
        // is cleared and redrawn on every switch either way, and a null adapter is skipped.
        3 -> {
            val canExport = input as Boolean
            val frag = target as DetailFragment
            frag.selectionMode = canExport
            frag.adapter?.apply {
                selectionMode = canExport
                selected.clear()
                refresh()
            }
            Unit
        }
        4 -> { (target as FtpSettingActivity).applyFtpSettings(); Unit }
        5 -> { (target as IptcPresetActivity).handleBackPress(); Unit }
        6 -> {
            val activity = target as SplashActivity
            activity.pendingJob?.cancel()
            activity.finish()
            Unit
        }
        7 -> { (target as TopActivity).handleBackPressed(); Unit }
        // Identity (===), not equality, picks the "(this Collection)" text, and any other input,
        // null included, becomes its toString, so null gives "null".
        8 -> if (input === target) "(this Collection)" else input.toString()
        // Input 1 cancels any pending callback, clears it and hides footerView. Input 2 cancels
        // the old callback, shows the footer and posts DispatchRunnable(6) after 10 000 ms, so
        // repeated 2s restart the timer instead of stacking. Other values, null included, do
        // nothing.
        9 -> {
            val enabled = input as Int?
            val ledger = target as AutoCaptureFragment

            when(enabled){
                1->{
                ledger.pendingCallback?.let(ledger.mainHandler::removeCallbacks)

                ledger.pendingCallback = null

                ledger.footerView.visibility=View.GONE

                }
                2->{
                ledger.pendingCallback?.let {
                    ledger.mainHandler.removeCallbacks(it)
                }

                ledger.footerView.visibility = View.VISIBLE

                ledger.pendingCallback= DispatchRunnable(6, ledger).also {
                    ledger.mainHandler.postDelayed(it,10_000)
                }
            }
            }
            Unit
        }
        // Same flow as kind 9 for AutoCaptureFragment2 with DispatchRunnable(7); a null footerView
        // is left alone while the timer is still scheduled.
        10 -> {
            val enabled = input as Int?
            val ledger = target as AutoCaptureFragment2

            when (enabled) {

                1 -> {

                    ledger.pendingRunnable?.let(ledger.mainHandler::removeCallbacks)

                    ledger.pendingRunnable = null

                    ledger.footerView?.visibility = View.GONE

                }

                2 -> {

                    ledger.pendingRunnable?.let(ledger.mainHandler::removeCallbacks)

                    ledger.footerView?.visibility = View.VISIBLE

                    ledger.pendingRunnable = DispatchRunnable(7, ledger)

                    ledger.mainHandler.postDelayed(ledger.pendingRunnable!!, 10_000)

                }
            }
            Unit
        }
        // Same flow for AutoCaptureDistanceFragment, with cameraPreviewLayout as the shown view,
        // handler as the poster and DispatchRunnable(8).
        11 -> {
            val enabled = input as Int?
            val ledger = target as AutoCaptureDistanceFragment

            when (enabled) {

                1 -> {

                    ledger.pendingHideControls?.let(ledger.handler::removeCallbacks)

                    ledger.pendingHideControls = null

                    ledger.cameraPreviewLayout?.visibility = View.GONE

                }


                2 -> {

                    ledger.pendingHideControls?.let(ledger.handler::removeCallbacks)

                    ledger.cameraPreviewLayout?.visibility = View.VISIBLE

                    ledger.pendingHideControls = DispatchRunnable(8, ledger)

                    ledger.handler.postDelayed(ledger.pendingHideControls!!, 10_000)

                }
            }
            Unit
        }
        // Same flow for AutoCaptureSettingFragment with contentView, handler and
        // DispatchRunnable(9).
        12 -> {
            val enabled = input as Int?
            val ledger = target as AutoCaptureSettingFragment

            when (enabled) {

                1 -> {

                    ledger.pendingRunnable?.let(ledger.handler::removeCallbacks)

                    ledger.pendingRunnable = null

                    ledger.contentView?.visibility = View.GONE

                }

                2 -> {

                    ledger.pendingRunnable?.let(ledger.handler::removeCallbacks)

                    ledger.contentView?.visibility = View.VISIBLE

                    ledger.pendingRunnable = DispatchRunnable(9, ledger)

                    ledger.handler.postDelayed(ledger.pendingRunnable!!, 10_000)

                }
            }
            Unit
        }
        // Same flow for AutoCaptureSettingFragment2 with helpOverlay, mainHandler and
        // DispatchRunnable(10).
        13 -> {
            val enabled = input as Int?
            val ledger = target as AutoCaptureSettingFragment2

            when(enabled){

                1->{

                    ledger.hideRunnable?.let(ledger.mainHandler::removeCallbacks)

                    ledger.hideRunnable = null

                    ledger.helpOverlay?.visibility = View.GONE

                }

                2->{

                    ledger.hideRunnable?.let(ledger.mainHandler::removeCallbacks)

                    ledger.helpOverlay?.visibility = View.VISIBLE

                    ledger.hideRunnable =
                        DispatchRunnable(10, ledger)

                    ledger.mainHandler.postDelayed(ledger.hideRunnable!!, 10_000)

                }
            }
            Unit
        }
        // Returns whether an image passes the current slot and folder filter, so this kind acts as
        // a predicate rather than a screen action.
        14 -> {

            val img = input as LanvoToImageSummary

            val vm = target as LanvoToFilterViewModel

            // Slot ids other than SLOT1 and SLOT2 accept images from any slot; an image's slot is the upper
            // half of its storage id (SlotIdType: 0x00010001, 0x00020001)
            val matchesSlot = if (vm.selectedSlotId ==
                    LanvoToFilteringViewModel.SlotIdType.SLOT1.value)
                    // With SLOT1 selected, a storageId of 0x00010001 shifted right by 16 gives 1
                    // and passes, while with SLOT2 selected only an upper half of 2 passes.
                    img.storageId ushr 16 == 1
                else
                    vm.selectedSlotId != LanvoToFilteringViewModel.SlotIdType.SLOT2.value ||
                            img.storageId ushr 16 == 2


            // selectedDirId 0 accepts every folder. Otherwise a CLIP selection accepts only clip
            // images, and any other selection needs a non-clip image whose dirNo equals the first
            // three characters of the folder name; for example, folder "100ABCDE" matches dirNo
            // 100 but not 10 or 1000.
            matchesSlot && (

                if (vm.selectedDirId == 0) true

                else when {

                    vm.selectedFolderName.contains("CLIP") && img.isClipFolder == 1 -> true


                    !vm.selectedFolderName.contains("CLIP") &&

                            img.isClipFolder == 0 &&
                            img.dirNo.toString() ==
                            vm.selectedFolderName.take(3) -> true

                    else -> false
                })
        }
        // A call while showAll is set only clears it, later calls set isLoading, and nothing here
        // resets isLoading.
        15 -> {
            val fragment = target as LanvoToFolderSelectFragment

            if (fragment.showAll) {
                fragment.showAll = false
            } else {
                fragment.isLoading = true
            }
            Unit
        }
        // Only while the sheet is expanded, the peek height becomes half the screen height and the
        // divider height half the screen minus 56 dp. For example, 2000 px at density 2.0 gives a
        // peek of 1000 px and a divider of 1000 - 112 = 888 px. A collapsed sheet is left
        // unchanged.
        16 -> {
            val fragment = target as LanvoToFilterFragment

            if(fragment.isSheetExpanded){

            val displayMetrics = fragment.resources.displayMetrics

            fragment.bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels / 2)

            fragment.dividerView?.let { divider ->

                val scrollHeight = displayMetrics.heightPixels / 2 - (56 * displayMetrics.density).toInt()

                // The params object is set back on the view so that the new height triggers a
                // layout request.
                val layoutParams = divider.layoutParams
                layoutParams.height = scrollHeight
                divider.layoutParams = layoutParams

            }}
            Unit
        }
        17 -> {
            val urlString = input as String?
            val fragment = target as ConnectionFragment
            val customTabHolder = fragment.viewModel.customTab

            // Null, blank values and the URL already shown are skipped.
            if (urlString != null && !urlString.isBlank() && urlString != customTabHolder.currentUrl) {
                val controller = customTabHolder.customTabUseCase
                try {
                    val updateResult = controller.openCustomTab(urlString)
                    // controller.holder.target must be a ServiceBinder; any other type throws
                    // inside the try and is caught like the other failures.
                    val connection = controller.holder.target as ServiceBinder
                    // Warm up the session for the new URL unless the custom tab is already running
                    if (updateResult.isSuccess && !connection.setCustomTabRunning) {
                        val sessionManager = controller.holder
                        if (connection.connect() != null) {
                            sessionManager.warmupUrl(urlString)
                        }
                    }
                } catch (e: Exception) {
                    // A failed update or warmup does not stop the URL from being recorded
                }
                customTabHolder.currentUrl = urlString
            }
            Unit
        }
        // Keeps, for each category, the highest confidence among labels whose index is in that
        // category's id set, and a label in several sets counts for each. For example, animal
        // labels at 0.4 and 0.9 with no vehicle labels give an animal score of 0.9 and a vehicle
        // score of 0.0.
        18 ->{
            @Suppress("UNCHECKED_CAST")
            val results=input as List<LabelResult>
            val AllOneResults=mutableListOf<Float>()
            val AllTwoResults=mutableListOf<Float>()
            val AllThreeResults=mutableListOf<Float>()
            val AllFourResults=mutableListOf<Float>()
            val AllFiveResults=mutableListOf<Float>()

            results.forEach { result->
                val id=result.index
                if(ImageLabelerFactory.animalLabelIds.contains(id)){
                    AllOneResults.add(result.confidence)
                }
                if(ImageLabelerFactory.vehicleLabelIds.contains(id)){
                    AllTwoResults.add(result.confidence)
                }
                if(ImageLabelerFactory.sportsLabelIds.contains(id)){
                    AllThreeResults.add(result.confidence)
                }
                if(ImageLabelerFactory.flowerLabelIds.contains(id)){
                    AllFourResults.add(result.confidence)
                }
                if(ImageLabelerFactory.foodLabelIds.contains(id)){
                    AllFiveResults.add(result.confidence)
                }
            }
            // An empty group (no largest confidence) becomes a score of 0.0f.
            val MostOneRating=AllOneResults.maxOrNull() ?: 0.0f
            val MostTwoRating= AllTwoResults.maxOrNull()  ?: 0.0f
            val MostThreeRating=AllThreeResults.maxOrNull()  ?: 0.0f
            val MostFourRating=AllFourResults.maxOrNull()  ?: 0.0f
            val MostFiveRating=AllFiveResults.maxOrNull()  ?: 0.0f
            val imageLabelScores=ImageLabelScores(
                MostOneRating,
                MostTwoRating,
                MostThreeRating,
                MostFourRating,
                MostFiveRating
            )
            // The scores reach ImageAnalyzer.onLabelResult wrapped in AlignSuccess, together with
            // the latch and result list taken from target.
            @Suppress("UNCHECKED_CAST")
            val pair = target as Pair<CountDownLatch, MutableList<ImageLabelScores>>
            ImageAnalyzer.onLabelResult(pair.first, pair.second, AlignSuccess(imageLabelScores))
            Unit
        }
        // Opens MainActivity from the target activity with input passed under "KEY_MSG"; input
        // must be a non-null String or the cast throws.
        19->{
            ActivityLauncher.start(target as Activity, MainActivity::class.java, arrayOf("KEY_MSG" to (input as String)))
            Unit
        }
        // Runs the stored Function0 and returns its value instead of Unit, and input is ignored.
        20->{
            (target as Function0<*>).invoke()
        }
        // Relaunches only when the new params differ by equals from the stored ones, so the same
        // params delivered again do not reopen the tab. The stored params are updated before the
        // launch.
        21->{
            val params=input as CustomTabParams
            val hostActivity = target as CustomTabHostActivity
            if (hostActivity.customTabParams != params) {
                hostActivity.customTabParams = params
                hostActivity.launchCustomTab(params.url, params.packageName, params.useSession)
            }
            Unit
        }
        else -> {
            val params = input as CustomTabParams?
            if (params != null) {
                (target as UiActionHandler).invoke(params)
            }
            Unit
        }
    }

}
