/*
 * One Observer type serves as three observers, chosen by caseId, and owner, primary and secondary
 * are cast differently for each case. Cases 0 and 1 show or hide a pair of PagerFragment menu
 * items from the Wi-Fi flag and from whether the current summary's voice memo file exists. Any
 * other caseId rebuilds a FlowLayout of tag views from a FrameSettingAccessor, with an image
 * first, and then sets a TextView's visibility from the number of children.
 */
package app.capture

import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.customInput.ExpandToggleListener
import app.customInput.SuggestTagsFragment
import app.data.FrameSettingAccessor
import com.nex3z.flowlayout.FlowLayout
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.detail.PagerFragment

class PagerObserver2(
    val owner: Any?,
    val primary: Any?,
    val secondary: Any?,
    val caseId: Int
) : Observer<Any?> {
    // caseId selects which of the merged observers this instance acts as
    override fun onChanged(value: Any?) {
        when (caseId) {
            // Case 0 ignores the emitted value and reads isWifiEnabledLive again. If the menu is
            // enabled and the file exists, exactly one of the two items is shown; otherwise both
            // are hidden.
            0 -> {
                val pagerFragment = owner as PagerFragment
                if (pagerFragment.isViewReady && pagerFragment.viewModel.fileExists(pagerFragment.currentSummary.voiceMemoPath)) {
                    // The check is != true, so a null value counts as false:
                    // primary is shown and secondary hidden.
                    if (pagerFragment.viewModel.isWifiEnabledLive.value != true) {
                        val item = primary as MenuItem
                        item.isVisible = true
                        val deleteItem = secondary as MenuItem
                        deleteItem.isVisible = false
                    } else {
                        val item = primary as MenuItem
                        item.isVisible = false
                        val deleteItem = secondary as MenuItem
                        deleteItem.isVisible = true
                    }
                } else {
                    val item = primary as MenuItem
                    item.isVisible = false
                    val deleteItem = secondary as MenuItem
                    deleteItem.isVisible = false
                }
            }
            // Case 1 uses the emitted Boolean instead of rereading the LiveData: true shows
            // secondary and hides primary, and false does the reverse. Both branches return early,
            // so the fallback below, which hides both items, runs only when the view isn't ready
            // or the file is missing.
            1 -> {
                val state = value as Boolean?
                val pagerFragment = owner as PagerFragment
                if (pagerFragment.isViewReady && pagerFragment.viewModel.fileExists(pagerFragment.currentSummary.voiceMemoPath)) {
                    if (state!!) {
                        val item = primary as MenuItem
                        item.isVisible = false
                        val deleteItem = secondary as MenuItem
                        deleteItem.isVisible = true
                        return
                    } else {
                        val item = primary as MenuItem
                        item.isVisible = true
                        val deleteItem = secondary as MenuItem
                        deleteItem.isVisible = false
                        return
                    }
                }
                val item = primary as MenuItem
                item.isVisible = false
                val deleteItem = secondary as MenuItem
                deleteItem.isVisible = false
            }
            else -> {
                // A null setting leaves the flow layout untouched, so the tags from the previous
                // emission stay on screen.
                val frameSetting = value as FrameSettingAccessor?
                if (frameSetting != null) {
                    val flow = owner as FlowLayout
                    // Clearing first makes each emission rebuild the whole tag list rather than
                    // add to the earlier one.
                    flow.removeAllViews()
                    val fragment = primary as SuggestTagsFragment
                    var fullImage = ImageView(fragment.activity)
                    val layout = fragment.view
                    val mIvLeft: ScrollView? = layout?.findViewById<ScrollView>(R.id.ivLeft)
                    // The arrow is set up only when the fragment's view contains ivLeft; otherwise
                    // a plain ImageView is added, so an image is still the first child either way.
                    if (mIvLeft != null) {
                        val layoutParams = mIvLeft.layoutParams
                        fullImage.setImageResource(R.drawable.suggest_tags_arrow)
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the image gets a -5 dp top
                        // padding converted to pixels and zero padding on the other sides.
                        fullImage.setPadding(
                            TypedValue.applyDimension(1, 0f, fragment.resources.displayMetrics).toInt(),
                            TypedValue.applyDimension(1, -5f, fragment.resources.displayMetrics).toInt(),
                            TypedValue.applyDimension(1, 0f, fragment.resources.displayMetrics).toInt(),
                            TypedValue.applyDimension(1, 0f, fragment.resources.displayMetrics).toInt()
                        )
                        val smallHeight = fragment.resources.getDimension(R.dimen.suggest_tags_small_half_height).toInt()
                        // The image starts selected when ivLeft's current height already equals
                        // the small half height, for example 120 px against a 120 px dimension;
                        // ExpandToggleListener receives the same layout params, height and views.
                        fullImage.isSelected = layoutParams.height == smallHeight
                        fullImage.setOnClickListener(ExpandToggleListener(layoutParams, smallHeight, fragment, mIvLeft, fullImage))
                    } else {
                        fullImage = ImageView(fragment.activity)
                    }
                    flow.addView(fullImage)
                    // The frame name becomes the first tag when it is non-empty; item names are
                    // added only when they are non-empty and differ from the frame name, so the
                    // frame's own name is not shown twice.
                    if (frameSetting.frameName.length > 0) {
                        flow.addView(fragment.createTagView(frameSetting.frameName))
                    }
                    frameSetting.frameItems.forEach { frameItem ->
                        if (frameItem.name.isNotEmpty() && frameSetting.frameName != frameItem.name) {
                            flow.addView(fragment.createTagView(frameItem.name))
                        }
                    }
                    val textView = secondary as TextView
                    // The child count includes the leading image, so more than one child means at
                    // least one tag was added: image plus 2 tags gives 3 and hides the text, while
                    // the image alone shows it, since 0 is View.VISIBLE.
                    val visibility = if (flow.childCount > 1) View.GONE else 0
                    textView.setVisibility(visibility)
                }
            }
        }
    }
}
