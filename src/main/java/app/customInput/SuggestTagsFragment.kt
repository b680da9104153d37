/*
 * Builds the suggested-tags panel for IPTC editing. onCreateView inflates the overlay, sets the
 * scroll view's starting height, and observes the edit view model's resultLiveData with
 * PagerObserver2, handing it the flow layout, this fragment and the toggle view. createTagView
 * makes one tappable tag chip with a fixed text size, padding and background.
 */
package app.customInput

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import app.album.settings.ActionClickListener
import app.binding2.OverlayBinding
import app.capture.PagerObserver2
import app.crop.ui.CropFragment
import app.viewmodel.ViewModelFactory
import app.iptc2.IptcEditViewModel
import app.settings.ViewModelSupplier
import com.nex3z.flowlayout.FlowLayout
import com.belvelia.norvabex.R
import io.realm.Realm

class SuggestTagsFragment : CropFragment() {

    lateinit var appComponent: ViewModelFactory

    val viewModelLazy = lazy(ViewModelSupplier(7, this))

    val viewModel: IptcEditViewModel
        get() = viewModelLazy.value as IptcEditViewModel

    fun createTagView(suggestTag: String): TextView {
        val tagView = TextView(activity)
        tagView.setOnClickListener(ActionClickListener(2, this))
        tagView.text = suggestTag
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        // dp values are converted to pixels by screen density and truncated by toInt. At density
        // 1.5, 16 dp gives 24 px and 2 dp gives 3 px; at 2.75, 2 dp gives 5.5, truncated to 5.
        val horizontalPadding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, resources.displayMetrics)
                .toInt()
        val verticalPadding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.displayMetrics)
                .toInt()
        // The right and bottom padding repeat the same 16 dp and 2 dp conversions.
        tagView.setPadding(
            horizontalPadding,
            verticalPadding,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, resources.displayMetrics)
                .toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.displayMetrics)
                .toInt()
        )
        tagView.setBackgroundResource(R.drawable.tag_background)
        return tagView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = componentHolder.component
        appComponent = component.createViewModelFactory()
        Realm.getDefaultInstance().close()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = OverlayBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        var vm = viewModelLazy.value as IptcEditViewModel
        var rootView = binding.root
        val flowLayout = rootView.findViewById<FlowLayout>(R.id.result_layout)
        val toggleIcon = rootView.findViewById<TextView>(R.id.toggle_icon)
        val scrollView = rootView.findViewById<ScrollView>(R.id.scroll_view)
        var adjustableLayout = scrollView.layoutParams
        // The scroll view starts at the suggest_tag_scroll_view height, and ExpandToggleListener
        // treats any height other than its target as collapsed.
        adjustableLayout.height =
            resources.getDimension(R.dimen.suggest_tag_scroll_view).toInt()
        // Reassigning layoutParams applies the new height. The result observer below is tied to
        // viewLifecycleOwner, so it is removed when the view is destroyed.
        scrollView.layoutParams = adjustableLayout
        (viewModelLazy.value as IptcEditViewModel).resultLiveData.observe(
            viewLifecycleOwner, PagerObserver2(
                flowLayout,
                this,
                toggleIcon, 2
            )
        )

        return rootView
    }
}
