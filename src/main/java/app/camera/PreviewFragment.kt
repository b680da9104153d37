/*
 * Shows a smart device image screen built on CropFragment. onCreate creates the ViewModelFactory
 * from the component holder, and onCreateView inflates a data-binding layout, binds the
 * CameraViewModel, and wires a button listener and two LiveData observers. The observers are tied
 * to viewLifecycleOwner, so they stop when the view is destroyed and are added again for each new
 * view.
 */
package app.camera

import android.graphics.drawable.AnimatedImageDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import app.crop.ui.CropFragment
import app.binding2.ItemActionsBinding
import app.binding2.ItemDetailBinding
import app.settings.ViewModelSupplier
import app.settings.ObserverAdapter
import app.album.settings.ActionClickListener
import app.iptc3.LiveDataObserver
import app.util.LazyUtils
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R

class PreviewFragment : CropFragment() {
    /**
     * Resolved lazily, so the view model is first obtained when the binding or an observer reads
     * it.
     */
    val viewModel: CameraViewModel by LazyUtils.createLazy(ViewModelSupplier(21, this))
    lateinit var settingsHolder: ViewModelFactory
    var animatedDrawable: AnimatedImageDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.settingsHolder = this.componentHolder.component.createViewModelFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ItemActionsBinding.inflate(inflater, container, false) as ItemDetailBinding
        binding.viewModel = this.viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh when
        // values change.
        binding.setLifecycleOwner(this)
        val root = binding.getRoot()
        val button = root.findViewById<Button>(R.id.change_btn)
        button.setOnClickListener(ActionClickListener(10, this))
        val imageView = root.findViewById<ImageView>(R.id.image_view_smart_device)
        viewModel.smartDeviceList.observe(viewLifecycleOwner, ObserverAdapter(4, root))
        viewModel.smartDeviceImage.observe(viewLifecycleOwner, LiveDataObserver(this, imageView, 1))
        return root
    }
}
