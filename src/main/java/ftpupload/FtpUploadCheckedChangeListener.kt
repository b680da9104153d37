/*
 * Reacts to switch toggles on two settings screens, choosing the branch from kind. Kind 0 handles
 * the file-size switch of FtpUploadFragment: it stores the choice in changeQuality, posts it to
 * the view model's port, and persists it through a Realm transaction. It then shows or hides the
 * size slider, size field and resize rows in FtpUploadBinding and refreshes the size text. Kind 1
 * handles the resize switch the same way, through resizeEnabled, protocol and the resize row.
 * Other kinds drive the LanvoToFilterFragment filter switch, recoloring its label and rebuilding
 * its summary list.
 */
package ftpupload

import app.analytics.AnalyticsLogger
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import app.crop.ui.CropFragment
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.google.android.material.textfield.TextInputEditText
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import app.data.CameraConfigAccessor
import app.binding2.FtpUploadBinding
import app.solribex.ClickableEnabler
import app.solribex.LanvoToFilterFragment
import app.realm.store.FtpSettingUpdate

/**
 * owner and target are cast by kind. Kinds 0 and 1 need FtpUploadFragment with FtpUploadBinding,
 * and other kinds need LanvoToFilterFragment with a Switch. A mismatch throws ClassCastException.
 */
class FtpUploadCheckedChangeListener (
    private val owner: CropFragment,
    private val target: Any,
    private val kind: Int
): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val fragment: FtpUploadFragment = owner as FtpUploadFragment
                // While uploadRequested is set, toggles are ignored, so neither the stored setting
                // nor the layout changes.
                if (!fragment.uploadRequested) {
                    // When selectedRaw is set, the choice is not stored and port is forced to
                    // false, but the layouts below still follow isChecked. FtpUploadRunnable kind
                    // 0 sets selectedRaw when the count of selected ids equals fileSizeIndex plus
                    // imageSizeIndex.
                    if (!fragment.selectedRaw) {
                        fragment.changeQuality = isChecked
                        fragment.getSettingViewModel().port.postValue(isChecked)
                        val manager = fragment.getSettingViewModel().ftpUploadUseCase.presetHolder
                        val realm = manager.realm
                        val config = realm.where(CameraConfigAccessor::class.java).findFirst()
                        // Realm's executeTransaction runs synchronously on the calling thread.
                        // With no stored CameraConfigAccessor row, the update goes to a fresh
                        // default config with fieldIndex 0. Otherwise the existing row is updated
                        // with fieldIndex 4.
                        if (config == null) {
                            realm.executeTransaction(
                                FtpSettingUpdate(
                                    config = manager.createDefaultConfig(),
                                    fieldIndex = 0,
                                    isIncludeRawImage = isChecked
                                )
                            )
                        } else {
                            realm.executeTransaction(
                                FtpSettingUpdate(
                                    config = config,
                                    fieldIndex = 4,
                                    isIncludeRawImage = isChecked
                                )
                            )
                        }
                    } else {
                        fragment.getSettingViewModel().port.postValue(false)
                    }

                    val binding: FtpUploadBinding = target as FtpUploadBinding
                    val sliderLayout: View =
                        binding.fileSizeSliderLayout
                    val resizeLayout: View = binding.resizeLayout
                    val switchLayout: View = binding.fileSizeLayout
                    // When the rows are shown, either the size field is seeded from the seek bar
                    // or the seek bar is set from the field, so the two agree afterwards.
                    if (isChecked) {
                        switchLayout.visibility = View.VISIBLE
                        sliderLayout.visibility = View.VISIBLE
                        val editText: TextInputEditText = binding.fileSizeInput
                        // An empty field takes the seek bar's value plus one, because progress is
                        // zero-based; for example, progress 79 fills in "80". A non-empty field is
                        // expected to hold only digits, because toInt throws on anything else.
                        if (editText.text?.length == 0) {
                            editText.setText(
                                (binding.fileSizeSeekBar.progress + 1)
                                    .toString()
                            )
                        } else if (editText.text.toString().toInt() == 1) {
                            // A value of 1 also refreshes the quality text before the seek bar
                            // moves to progress 0. Other values only move the seek bar; for
                            // example, 50 sets progress 49.
                            fragment.updateQualityText(editText.text.toString().toInt())
                            binding.fileSizeSeekBar.progress = editText.text.toString().toInt() - 1
                        } else {
                            binding.fileSizeSeekBar.progress =
                                editText.text.toString().toInt() - 1
                        }

                        // The resize row reappears only if imageSizeSwitch is on. Its field is
                        // refilled with resizeValue clamped to 320..20000, so 100 shows "320" and
                        // 25000 shows "20000". The clamp changes only the shown text, not
                        // resizeValue.
                        if (binding.imageSizeSwitch.isChecked) {
                            resizeLayout.visibility = View.VISIBLE
                            var resize = fragment.resizeValue
                            val resizeText: String
                            if (resize < 320) {
                                resize = 320
                            } else if (resize > 20000){
                                resize = 20000
                            }
                            resizeText = resize.toString()
                            binding.resizeInput.setText(resizeText)
                        } else {
                            resizeLayout.visibility = View.GONE
                        }

                        // The estimate is recomputed from qualityValue only while the fragment is
                        // resumed.
                        if (fragment.resumed) {
                            fragment.updateEstimatedSize(fragment.qualityValue)
                        }
                    } else {
                        // Turning the switch off hides all three rows and shows the original size
                        // text in place of the estimate.
                        switchLayout.visibility = View.GONE
                        sliderLayout.visibility = View.GONE
                        resizeLayout.visibility = View.GONE
                        fragment.updateOriginalSizeText()

                        // After state restoration, U4_2.h is called with the fragment. Otherwise,
                        // a KEYBOARD_HIDE status with neither lastEditedFlag nor lastQualityFlag
                        // set drops back to NOT_EDITING.
                        if (fragment.stateRestored) {
                            U4_2.h(fragment)
                        } else {
                            if (!fragment.lastEditedFlag && !fragment.lastQualityFlag && fragment.editStatus == FtpUploadFragment.EditStatus.KEYBOARD_HIDE) {
                                fragment.editStatus =
                                    FtpUploadFragment.EditStatus.NOT_EDITING
                            }
                        }
                    }
                }
            }
            1 -> {
                val fragment: FtpUploadFragment = owner as FtpUploadFragment
                if (!fragment.uploadRequested) {
                    // The previous resizeEnabled is kept in lastChangeResize. The resize field's
                    // Done and focus-loss handlers compare the two to tell whether the switch
                    // changed and the estimate needs redoing.
                    fragment.lastChangeResize = fragment.resizeEnabled
                    fragment.resizeEnabled = isChecked
                    val manager = fragment.getSettingViewModel().ftpUploadUseCase.presetHolder
                    val realm = manager.realm
                    val config = realm.where(CameraConfigAccessor::class.java).findFirst()
                    // This follows the same Realm pattern as kind 0, but uses fieldIndex 5 for a
                    // new default config and 1 for an existing row. The value still goes in
                    // isIncludeRawImage.
                    if (config == null) {
                        realm.executeTransaction(
                            FtpSettingUpdate(
                                config = manager.createDefaultConfig(),
                                fieldIndex = 5,
                                isIncludeRawImage = isChecked
                            )
                        )
                    } else {
                        realm.executeTransaction(
                            FtpSettingUpdate(
                                config = config,
                                fieldIndex = 1,
                                isIncludeRawImage = isChecked
                            )
                        )
                    }

                    fragment.getSettingViewModel().protocol.postValue(isChecked)

                    val binding: FtpUploadBinding = target as FtpUploadBinding
                    val resizeLayout: View = binding.resizeLayout
                    // The resize row shows only when both this switch and resizeSwitch are on.
                    // While resumed, its field is refilled with resizeValue, unclamped here,
                    // unlike in kind 0.
                    if (isChecked && binding.resizeSwitch.isChecked) {
                        resizeLayout.visibility = View.VISIBLE
                        if (fragment.resumed) {
                            binding.resizeInput.setText(fragment.resizeValue.toString())
                        }
                    } else {
                        // If the resize field was the last one edited and state was restored,
                        // U4_2.h runs before the row is hidden.
                        if (fragment.lastEditedFlag && fragment.stateRestored) {
                            U4_2.h(fragment)
                        }
                        resizeLayout.visibility = View.GONE

                        if (!fragment.lastEditedFlag && !fragment.lastQualityFlag && fragment.editStatus == FtpUploadFragment.EditStatus.KEYBOARD_HIDE) {
                            fragment.editStatus =
                                FtpUploadFragment.EditStatus.NOT_EDITING
                        }
                    }

                    // The size estimate depends on resizing, so it is redone only when
                    // changeQuality is on and the fragment is resumed.
                    if (fragment.changeQuality && fragment.resumed) {
                        fragment.updateEstimatedSize(fragment.qualityValue)
                    }
                }
            }
            else -> {
                // Other kinds handle the LanvoTo filter screen's switch.
                val fragment: LanvoToFilterFragment = owner as LanvoToFilterFragment
                // The promo banner is dismissed on every callback, even when the filter state does
                // not change.
                fragment.dismissPromoBanner()
                // The code acts only on a real change to filterActive, so a callback carrying the
                // current value stops here.
                if (fragment.filterState.filterActive != isChecked) {
                    AnalyticsLogger.logEvent()
                    val switch: Switch = target as Switch
                    // The switch is made unclickable here, and the same switch is handed to
                    // ClickableEnabler through AnalyticsLogger.runAfter at the end.
                    switch.isClickable = false

                    fragment.filterState.filterActive = isChecked
                    // The label gets the highlight colour when on and the faded colour when off. A
                    // null switchLabel is skipped.
                    if (isChecked) {
                        if (fragment.switchLabel != null) {
                            fragment.switchLabel?.setTextColor(
                                fragment.resources.getColor(
                                    R.color.nxmt_modal_text_highlight,
                                    null
                                )
                            )
                        }
                    } else {
                        if (fragment.switchLabel != null) {
                            fragment.switchLabel?.setTextColor(
                                fragment.resources.getColor(
                                    R.color.nxmt_modal_text_faded,
                                    null
                                )
                            )
                        }
                    }

                    fragment.updateSummaryList()

                    AnalyticsLogger.runAfter(ClickableEnabler(switch, 0))
                }
            }
        }
    }
}
