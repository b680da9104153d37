/*
 * Runs one of many screen actions on a click, chosen by the integer button code given at
 * construction, and casts fragment to the type that code expects before calling into it. Many
 * branches are single calls that go back, finish, dismiss or navigate. The longer ones apply a
 * tapped suggestion to IPTC data, confirm deletion of saved words, build and connect an FTP
 * preset, start a remote still capture, and queue an upload of the current photo. Nine branches
 * share MediaUtils.frameRateLoading as a click lock: they set it before their work and clear it
 * from a main-thread coroutine 400 ms later. Any code without its own branch falls to the image
 * preview dismissal.
 */
package app.album.settings

import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.TextView
import app.album.CallbackAdapter
import app.callback.DialogClickListener
import app.camera.menu.CameraMenuClickListener
import app.customInput.DismissCallback
import app.customInput.SavedWordsFragment
import app.customInput.SuggestTagsFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import app.debounce.MediaUtils
import app.dialog.AlertDialogFragment
import app.dialog.ImagePreviewDialog
import app.dialog.LargeDialogFragment
import app.dialog.PositiveNegativeDialogFragment
import app.dialog.SingleButtonDialogFragment
import app.dialog.TwoButtonDialogFragment
import app.solribex.PhotoDetailFragment
import app.ftp.settings.FtpPresetEditFragment
import app.ftp.settings.FtpRouterAction
import app.guide.BillingFragment
import app.guide.FinishFragment
import app.guide.PlanFragment
import app.onboarding.FirstStepFragment
import app.onboarding.SecondStepFragment
import app.onboarding.ThirdStepFragment
import app.camera.DialogLaunchTask
import app.camera.PreviewFragment
import app.camera.DialogClickHandler
import app.records.CountedRecord
import app.solribex.LanvoToSettingViewModel
import app.util.collections.CollectionUtils
import app.util.FragmentUtils
import wifi.camera.ui.WifiConnectFragment
import com.google.android.gms.internal.measurement.m0_2
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryActivity
import com.belvelia.lib.subscribe.ui.invoice.confirm.InvoiceConfirmActivity
import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateActivity
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import com.belvelia.norvabex.presentation.setting.custom.CustomInputSettingActivity
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetActivity
import com.belvelia.norvabex.presentation.top.LicenceActivity
import com.belvelia.norvabex.presentation.top.TopRouting
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.tutorial.LicenceAgreeFragment
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraTakePictureErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.backend.RemoteShootingTask

/**
 * button selects the branch in onClick, and fragment is the object that branch acts on. fragment
 * is typed Any, so a mismatched pair fails only when the view is clicked, with a
 * ClassCastException from the as cast.
 */
class ActionClickListener(
    val button: Int,
    val fragment: Any
) : View.OnClickListener {

  /**
   * Reads fragment once into target and branches on button. Every branch casts target: most cast
   * it to a screen or dialog type, and code 19 casts it to a TextView. Codes outside 0 to 28, such
   * as 29 or -1, all take the else branch.
   */
  override fun onClick(view: View) {
    val target = fragment
    when (button) {
      0 ->
        (target as app.camera.TopFragment).topRouter.showAppMenu()

      // Codes 1, 3 and 7 hand the back press to their activity without taking the click lock.
      1 ->
        (target as AlbumSettingActivity).handleBackPressed()

      // MediaUtils.frameRateLoading is shared by every guarded branch. A tap on any guarded button blocks
      // all guarded buttons for 400 ms, and the unguarded branches ignore the lock.
      2 ->
        if (!MediaUtils.frameRateLoading) {
          // Ignore further clicks until the delay has passed
          MediaUtils.frameRateLoading = true
          // The reset coroutine is launched before the cast below. The lock is still released
          // about 400 ms later if that cast or the later work throws.
          GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
          }
          val suggestFragment = target as SuggestTagsFragment
          // dirty picks between two modes. When it is set, the result of a_2.c on lastInput and
          // the tapped word replaces lastInput and is posted to statusLiveData. Otherwise the word
          // is applied to the IPTC data being edited.
          val mDirty = suggestFragment.viewModel.dirty
          if (mDirty) {
            // The clicked view is cast to a TextView, and its text is taken as the tapped
            // suggestion.
            val tappedWord = (view as TextView).text.toString()
            val value = suggestFragment.viewModel
            value.messageLiveData.postValue(tappedWord)
            value.lastInput = kotlinx.coroutines.a_2.c(value.lastInput, tappedWord)
            value.statusLiveData.postValue(value.lastInput)
          } else {
            val value = suggestFragment.viewModel
            val text = (view as TextView).text.toString()
            value.messageLiveData.postValue(text)
            // Suggestions for currentField are looked up in the repository and posted before any
            // field is changed.
            value.resultLiveData.postValue(value.suggestListRepository.findByType(value.currentField))
            // PRESET and PHOTO_MULTI both pass editedIptc to appendToField, while PHOTO_SINGLE
            // edits imageIptc one property at a time.
            when (value.type) {
              IptcSettingViewModel.Type.PRESET ->
                value.appendToField(value.editedIptc, text)

              IptcSettingViewModel.Type.PHOTO_SINGLE -> {
                // If imageIptc is null, the tap only posts the text and the field's suggestions; no IPTC
                // field changes.
                val iptc = value.imageIptc
                if (iptc != null) {
                  // currentField names the IPTC property that gets the text. An unmatched name,
                  // for example BYLINE, reaches else and leaves every property as it was, but
                  // imageIptc is still assigned back.
                  when (value.currentField) {
                    "JOB_ID" -> iptc.jobID = kotlinx.coroutines.a_2.c(iptc.jobID, text)
                    "DESCRIPTION_WRITER" -> iptc.descriptionWriter = kotlinx.coroutines.a_2.c(iptc.descriptionWriter, text)
                    "SOURCE" -> iptc.source = kotlinx.coroutines.a_2.c(iptc.source, text)
                    "INSTRUCTION" -> iptc.instructions = kotlinx.coroutines.a_2.c(iptc.instructions, text)
                    "PROVINCE_OR_STATE" -> iptc.provinceOrState = kotlinx.coroutines.a_2.c(iptc.provinceOrState, text)
                    "HEADLINE" -> iptc.headline = kotlinx.coroutines.a_2.c(iptc.headline, text)
                    "CITY" -> iptc.city = kotlinx.coroutines.a_2.c(iptc.city, text)
                    "EVENT" -> iptc.event = kotlinx.coroutines.a_2.c(iptc.event, text)
                    "TITLE" -> iptc.title = kotlinx.coroutines.a_2.c(iptc.title, text)
                    "SUPPLEMENTAL_CATEGORY" -> iptc.supplementalCategories = kotlinx.coroutines.a_2.c(iptc.supplementalCategories, text)
                    "DESCRIPTION" -> iptc.description = kotlinx.coroutines.a_2.c(iptc.description, text)
                    "CATEGORY" -> iptc.category = kotlinx.coroutines.a_2.c(iptc.category, text)
                    "CREATORS_JOB_TITLE" -> iptc.creatorsJobTitle = kotlinx.coroutines.a_2.c(iptc.creatorsJobTitle, text)
                    "KEYWORDS" -> iptc.keywords = kotlinx.coroutines.a_2.c(iptc.keywords, text)
                    "COUNTRY" -> iptc.country = kotlinx.coroutines.a_2.c(iptc.country, text)
                    "CREATOR" -> iptc.creator = kotlinx.coroutines.a_2.c(iptc.creator, text)
                    "CREDIT" -> iptc.credit = kotlinx.coroutines.a_2.c(iptc.credit, text)
                    else -> {
                    }
                  }
                  // The properties above were changed on the object itself. This assignment passes
                  // the same object back through the imageIptc property.
                  value.imageIptc = iptc
                }
              }

              IptcSettingViewModel.Type.PHOTO_MULTI ->
                value.appendToField(value.editedIptc, text)
            }
            // loadSuggestions runs after every tap in this mode, whichever type matched.
            value.loadSuggestions()
          }
        }

      3 ->
        (target as CustomInputSettingActivity).handleBackPressed()

      4 ->
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
          }
          val wordsFragment = target as SavedWordsFragment
          // The selection is sorted and then reversed into descending order. For example,
          // selections 4, 1, 7 become 7, 4, 1.
          val list = wordsFragment.adapter?.selected
            ?.let { it.sorted() }
            ?.let { it.reversed() }
          // No dialog is shown when there is no adapter. The indexes go last to first, so each
          // removal leaves the positions still to be removed in place.
          if (list != null) {
            // The delete listener gets this new mutable list rather than the adapter's own
            // selection.
            val selected = list.toMutableList()
            val activity = wordsFragment.activity
            // If the fragment has no activity, the click is dropped after the lock has already
            // been taken.
            if (activity != null) {
              val message = wordsFragment.getString(R.string.action_click_message_25f)
              val positive = wordsFragment.getString(R.string.wifi_connect_go_stop_button_02b)
              val negative = wordsFragment.getString(R.string.wifi_connect_cancel_button_022)
              val bundle = Bundle()
              // The title is an empty string, and only the message carries text.
              bundle.putString("title", "")
              bundle.putString("message", message)
              // The dialog comes from a_2.n. Its arguments, both listeners and the dismiss
              // callback are all set before show is called.
              val dialog = kotlinx.coroutines.a_2.n(bundle, "positive", positive, "negative", negative)
              dialog.arguments = bundle
              // Only the positive button carries the descending index list, through
              // CameraMenuClickListener with the DETAIL_FRAME_DELETE code.
              dialog.positiveListener = CameraMenuClickListener(CameraMenuClickListener.DETAIL_FRAME_DELETE, wordsFragment, selected)
              dialog.negativeListener = DialogClickListener(0)
              dialog.dismissListener = DismissCallback(0, wordsFragment)
              dialog.show(activity.supportFragmentManager, "confirm_dialog")
            }
          }
        }

      5 ->
        (target as FtpSettingActivity).applyFtpSettings()

      6 ->
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
          }
          // Take the focus away from the input fields
          view.isFocusableInTouchMode = true
          view.requestFocus()
          view.isFocusableInTouchMode = false
          val presetFragment = target as FtpPresetEditFragment
          val viewModel = presetFragment.getViewModel()
          val draft = FtpSettingTemp()
          // Each value is read only when the one before it is non-null, so a null protocol skips
          // reading port and passiveMode. A null at any step leaves settings null, and no
          // connection is started.
          val protocol = viewModel.protocolData.value
          val port = if (protocol != null) viewModel.portData.value else null
          val passiveMode = if (port != null) viewModel.passiveModeData.value else null
          val settings: FtpSettingTemp?
          if (protocol != null && port != null && passiveMode != null) {
            draft.name = viewModel.nameData.value.toString()
            // protocolType stores the enum ordinal, so the stored number follows the declaration
            // order of the protocol enum.
            draft.protocolType = protocol.ordinal
            draft.serverAddress = viewModel.serverAddressData.value.toString()
            draft.folderPath = viewModel.folderPathData.value.toString()
            var portNumber = 0
            try {
              // parseInt accepts only a decimal integer such as 21. Text like 21a throws and
              // leaves portNumber at 0.
              portNumber = Integer.parseInt(port)
            } catch (e: NumberFormatException) {
              // an invalid port is stored as 0
            }
            draft.portNumber = portNumber
            draft.loginName = viewModel.loginNameData.value.toString()
            draft.password = viewModel.passwordData.value.toString()
            draft.isPassiveMode = passiveMode
            settings = draft
          } else {
            settings = null
          }
          if (settings != null) {
            val router = viewModel.settingRouter
            // FtpRouterAction with code 0 is posted to the UI thread first. The connection then
            // starts in a main-thread coroutine with the built settings and this fragment.
            router.activity.runOnUiThread(FtpRouterAction(router, 0))
            GlobalScope.launch(Dispatchers.Main) {
              viewModel.connectWithContext(settings, presetFragment)
            }
          }
        }

      7 ->
        (target as IptcPresetActivity).handleBackPress()

      8 -> {
        // This branch takes no click lock, so each tap shows the message again.
        val wifiFragment = target as WifiConnectFragment
        val message = wifiFragment.requireContext().getString(R.string.camera_click_message_28f)
        wifiFragment.showMessageDialog(message, 1, "")
      }

      9 ->
        (target as LicenceActivity).finish()

      10 ->
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
          }
          val viewModel = (target as PreviewFragment).viewModel
          // DialogClickHandler with code 8 is wrapped in a task with code 11, and that task runs
          // on the UI thread of the router's activity.
          val action = DialogClickHandler(viewModel, 8)
          val router = viewModel.topRouter
          router.activity.runOnUiThread(DialogTask(11, router, action))
        }

      11 ->
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
          }
          val captureFragment = target as AutoCaptureFragment3
          // If the current session's settings are enabled, a capture already running on it is
          // asked to stop first. A null session skips this step.
          val currentCamera = captureFragment.viewModel.cameraManager.cameraSession
          if (currentCamera != null) {
            val session = currentCamera.shootingHolder.session
            if (session.settings.isEnabled) {
              session.controller.state.isStopRequested = true
            }
          }
          val router = captureFragment.viewModelBinding
          val message = captureFragment.requireContext().getString(R.string.action_click_message_057)
          // The message dialog is posted and the state set to SHOOTING before the capture is
          // tried. Both happen even when the camera turns out to be null or busy.
          router.activity.runOnUiThread(DialogLaunchTask(message, router, 2))
          captureFragment.viewModel.setRemoteShootingState(RemoteShootingState.SHOOTING)
          val viewModel = captureFragment.viewModel
          val callback = CallbackAdapter(18, captureFragment)
          val camera = viewModel.cameraManager.cameraSession
          if (camera != null) {
            // A camera that is already taking a picture reports ALREADY_STARTED to the callback
            // instead of queueing another task.
            if (camera.isTakingPicture) {
              try {
                callback.onTakePictureResult(CameraTakePictureErrorCode.ALREADY_STARTED)
              } catch (e: RemoteException) {
                // the caller is gone, nothing to report
              }
            } else {
              // The flag is set before the task is submitted. A click that arrives while the task
              // is queued therefore finds the camera busy.
              camera.isTakingPicture = true
              val listener = m0_2(23, camera, callback)
              val task = RemoteShootingTask(true, camera.stillShootingStarter, camera.blockingRequest, listener)
              camera.imageDetailRepository.submit(task)
            }
          }
        }

      12 ->
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
          }
          val detailFragment = target as PhotoDetailFragment
          val item = detailFragment.getCurrentItem()
          // Without a current item, nothing is queued.
          if (item != null) {
            val uploadController = (detailFragment.galleryViewModel as LanvoToSettingViewModel).c2cState
            val id = item.id
            val fileName = item.fileName
            val fileSize = item.fileSize
            val objectHandle = item.objectHandle
            // The item becomes a single CountedRecord built from handle, name, size and id, in
            // that argument order.
            val list = CollectionUtils.listOf(CountedRecord(objectHandle, fileName, fileSize, id))
            // Records are added to the pipeline first, and coordinator.start is called afterwards.
            list.forEach(uploadController.useCase.lanvoToService.pipeline::onAdd)
            uploadController.useCase.lanvoToService.coordinator.start()
          }
        }

      13 -> {
        val router = (target as BillingFragment).router
        val activity = router.activity
        // When a fragment tagged free_plan_detail is present, FragmentUtils builds a transaction
        // for it with anim_hide_page as both animations, and the transaction is committed.
        // popScreen runs either way.
        val detail = activity.supportFragmentManager.findFragmentByTag("free_plan_detail")
        if (detail != null) {
          val manager = activity.supportFragmentManager
          FragmentUtils.createTransitionWithListener(manager, manager, com.belvelia.norvabex.R.anim.anim_hide_page, com.belvelia.norvabex.R.anim.anim_hide_page, detail).commit()
        }
        router.popScreen()
      }

      // Codes 14, 15 and 16 navigate by the ordinal of a DisplayId, without the click lock, so
      // repeated taps each navigate.
      14 ->
        (target as PlanFragment).router.navigateToDisplay(TopRouting.DisplayId.APP_GUIDE_1.ordinal)

      15 ->
        (target as LicenceAgreeFragment).router.navigateToDisplay(TopRouting.DisplayId.ON_BOARDING.ordinal)

      16 ->
        (target as FinishFragment).router.navigateToDisplay(TopRouting.DisplayId.FREE_PLAN.ordinal)

      17 ->
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
          }
          (target as FirstStepFragment).router.navigateToDisplay(TopRouting.DisplayId.NICS_PRIVACY_POLICY_2.ordinal)
        }

      18 ->
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
          }
          (target as SecondStepFragment).router.navigateToDisplay(TopRouting.DisplayId.NICS_PRIVACY_POLICY_3.ordinal)
        }

      19 -> {
        val textView = target as TextView
        // Each tap flips the selected state, so false becomes true and true becomes false.
        textView.isSelected = !textView.isSelected
      }

      20 ->
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
          }
          (target as ThirdStepFragment).router.navigateToDisplay(TopRouting.DisplayId.ON_BOARDING.ordinal)
        }

      // Codes 21 to 25 only close their activity or dismiss their dialog.
      21 ->
        (target as SubscribeHistoryActivity).finish()

      22 ->
        (target as InvoiceConfirmActivity).finish()

      23 ->
        (target as InvoiceUpdateActivity).finish()

      24 ->
        (target as AlertDialogFragment).dismiss()

      25 ->
        (target as LargeDialogFragment).dismiss()

      26 -> {
        val bundle = Bundle()
        bundle.putBoolean("dialog_connect_cancel", true)
        val dialog = target as SingleButtonDialogFragment
        // The cancel is reported as a fragment result under the key connect_cancel, with
        // dialog_connect_cancel set to true, before the dialog is dismissed.
        dialog.parentFragmentManager.setFragmentResult("connect_cancel", bundle)
        dialog.dismiss()
      }

      27 -> {
        val dialog = target as PositiveNegativeDialogFragment
        // The dialog is dismissed before the negative listener runs, and the listener receives
        // negativeText as its view.
        dialog.dismiss()
        dialog.negativeListener?.onClick(dialog.negativeText)
      }

      28 -> {
        val dialog = target as TwoButtonDialogFragment
        // negativeText must be bound when a negative listener is set
        if (dialog.negativeListener != null) {
          // Unlike code 27, this branch runs the negative listener before the dialog is dismissed.
          dialog.negativeListener?.onClick(dialog.negativeText)
        }
        dialog.dismiss()
      }

      else ->
        (target as ImagePreviewDialog).dismiss()
    }
  }
}
