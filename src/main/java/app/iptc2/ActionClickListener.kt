/*
 * Handles clicks on the IPTC setting screen, with the branch chosen by the action code given at
 * construction. Every branch first runs the same debounce: the shared MediaUtils.frameRateLoading
 * flag is set, and a main-thread coroutine clears it after 400 ms, so a click inside that window
 * returns at once. Code 0 posts preset names for the picker dialog, 1 leaves the screen, 2 toggles
 * voice memo playback through the owner's MediaPlayer, and any other code opens the FTP upload
 * dialog. The listener keeps no state of its own; the player, drawable and view models all live on
 * the owner fragment.
 */
package app.iptc2

import android.graphics.drawable.AnimatedImageDrawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import app.debounce.MediaUtils
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActionClickListener(private val action: Int, private val owner: IptcSettingFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                //프리셋 목록
                if (MediaUtils.frameRateLoading) {
                    return
                }
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                val viewModel = owner.presetViewModel
                val names = ArrayList<String>()
                // Names are collected in loadPresets order. IptcDialogClickListener later indexes
                // loadPresets by the tapped row, so both lists must keep the same order.
                for (preset in viewModel.iptcPresetRepository.loadPresets()) {
                    names.add(preset.category)
                }
                // The array goes to errorsLiveData, which IptcObserver kind 0 turns into the
                // preset picker dialog; an empty list shows no dialog.
                viewModel.errorsLiveData.postValue(names.toTypedArray())
            }
            1 -> {
                if (MediaUtils.frameRateLoading) return
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                owner.topRouter.popScreen()
                U4_2.h(owner)
                GlobalScope.launch(Dispatchers.Main) {
                    LazyFactory.calculateFactor(owner)
                }
            }
            2 -> {
                if (MediaUtils.frameRateLoading) return
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                // A player is built only when none exists yet, and later clicks reuse the stored
                // one.
                if (owner.mediaPlayer == null) {
                    owner.imageSummary.voiceMemoPath.let { filePath ->
                        if (!File(filePath).exists()) {
                            owner.activity
                                ?.getString(R.string.IDS_SEARCH_ERROR_NORESULT)
                                ?.let {
                                    owner.activity?.run {
                                        U4_2.m(this, it)
                                    }
                                }
                        } else {
                            var isError = false
                            // player holds the new MediaPlayer even if setDataSource throws. The
                            // assignment to owner.mediaPlayer only happens after apply finishes,
                            // so this reference is what lets the catch release it.
                            var player: MediaPlayer? = null

                            try {
                                val uri = Uri.parse(filePath)
                                owner.mediaPlayer = MediaPlayer().also { player = it }.apply {
                                    setAudioAttributes(
                                        AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                            .build()
                                    )
                                    owner.context?.run {
                                        setDataSource(
                                            this,
                                            uri
                                        )
                                    }
                                }

                            } catch (e: Exception) {
                                player?.release()
                                isError = true
                            }
                            if (isError) {
                                owner.activity?.getString(R.string.IDS_SEARCH_ERROR_NORESULT)
                                    ?.let {
                                        owner.activity?.run {
                                            U4_2.m(this, it)
                                        }
                                    }
                            }
                            // IndexedView(0, owner) is registered to be called when playback
                            // reaches the end.
                            owner.mediaPlayer?.setOnCompletionListener(
                                IndexedView(0, owner)
                            )
                        }
                    }

                }


                // isPlaying is read through a nullable player, which gives three cases: true stops
                // playback, false starts it, and null (no player) does nothing.
                val playing = owner.mediaPlayer?.isPlaying
                if (playing == true) {
                    owner.stopVoicePlayback()
                } else if (playing == false) {
                    owner.resources.run {
                        U4_2.d(
                            this,
                            R.drawable.play
                        )
                    }?.let { drawable ->

                        owner.voicePlay.run {
                            setImageDrawable(drawable)
                            // Only an AnimatedImageDrawable is stored on the owner and looped with
                            // REPEAT_INFINITE; any other drawable is just set on voicePlay.
                            if (drawable is AnimatedImageDrawable) {
                                owner.animatedDrawable = drawable
                                drawable.repeatCount =
                                    AnimatedImageDrawable.REPEAT_INFINITE
                                owner.animatedDrawable?.start()
                            }
                        }
                    }
                    owner.mediaPlayer?.prepare()
                    owner.mediaPlayer?.start()
                }
            }
            else -> {
                if (MediaUtils.frameRateLoading) return
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                // The debounce above is already armed, so a click rejected here still blocks
                // further clicks for 400 ms.
                val isTimeLapse = MediaUtils.paused
                if (isTimeLapse || MediaUtils.cancelled ) return
                owner.topViewModel.currentCameraName= "iptc_edit"

                // checkSelectedImages returns an array: slot 0 is the JPEG flag, and slot 1 is
                // negated into isAutoPreset. For example, [true, false] gives isJpg true and
                // isAutoPreset true.
                val checked = owner.topViewModel.checkSelectedImages(owner.presetViewModel.imageIds)
                val isJpg = checked[0] as Boolean
                val isAutoPreset = !(checked[1] as Boolean)

                owner.topViewModel.showFtpUploadDialog(owner, isJpg, owner.presetViewModel.imageIds, isAutoPreset)
            }
        }
    }
}
