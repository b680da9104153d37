/*
 * Hosts a single IPTC text editor. onCreateView inflates the panel, seeds the EditText with the
 * DESCRIPTION suggestion from the view model, attaches a text watcher and the field's length
 * setting, and wires two LiveData observers: status text replaces the EditText content, and
 * messages are kept in pendingText. The focus and soft keyboard request in onActivityCreated
 * relies on editTextView having been set during onCreateView. The layout listener is attached in
 * onResume and detached in onPause, so it runs only while the fragment is resumed, and when the
 * view is destroyed the parent's container frame is hidden.
 */
package app.iptc2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.album.settings.LayoutChangeListener
import app.binding2.ConstraintPanelBinding
import app.crop.ui.CropFragment
import app.customInput.MultiTextWatcher
import app.settings.ViewModelSupplier
import app.viewmodel.ViewModelFactory
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.CustomInputSettingUseCaseImpl
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp

class IptcEditFragment : CropFragment() {

    /**
     * Assigned in onCreateView only when R.id.iptc_text is found; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editTextView: EditText

    lateinit var viewModelFactory: ViewModelFactory

    var savedPosition = 0
    private val viewModelLazy = lazy(ViewModelSupplier(16, this))

    /**
     * Set by TextObserver kind 1 whenever messageLiveData emits a non-empty string.
     */
    var pendingText = ""

    /**
     * @description
     * 레이아웃 변화를 감지하는 GlobalLayoutListener
     */
    private val layoutListener: LayoutChangeListener = LayoutChangeListener(this, 2)

    override fun onDestroyView() {
        super.onDestroyView()
        val parentFragment: Fragment? = this.parentFragment
        if (parentFragment != null) {
            val view: View? = parentFragment.view
            if (view != null) {
                // The parent's container is hidden when this view goes away. If the parent, its
                // view or the container is missing, nothing is done.
                val container = view.findViewById<View?>(R.id.container) as FrameLayout?
                if (container != null) {
                    container.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        view.run {
            (view?.viewTreeObserver)?.addOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onPause() {
        super.onPause()
        view.run {
            (view?.viewTreeObserver)?.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (editTextView.requestFocus()) {
            (editTextView.context
                .getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager).showSoftInput(editTextView, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getViewModel() =
        viewModelLazy.value as IptcEditViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the factory already exists when onCreateView runs.
        viewModelFactory = componentHolder.component.createViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ConstraintPanelBinding.inflate(inflater, container, false)
        /*
         * @description
         * 생명주기에 맞게 라이브데이터 감지하기 위해
         */
        binding.setLifecycleOwner(this)
        getViewModel()
        // Picks the first suggestion whose type is DESCRIPTION. A null LiveData value or no match
        // falls back to an empty SuggestListTemp; for example, items typed NAME and DESCRIPTION
        // yield the second one.
        val suggests = getViewModel().let {
            it.suggestionsLiveData.getValue()?.let {
                ArrayList(it).forEach {
                    if (it.type == "DESCRIPTION") {
                        return@let it

                    }

                }
                return@let null
            } ?: SuggestListTemp()
        }
        val binding_functions = binding.root
        (binding_functions.findViewById<View?>(R.id.iptc_text) as EditText?)?.let {
            // The last input starts as the initial text, set before the watcher is attached, so this
            // setText passes through no watcher.
            getViewModel().lastInput = suggests.text
            it.setText(suggests.text)
            it.addTextChangedListener(MultiTextWatcher(3, it, this))
            CustomInputSettingUseCaseImpl.Companion.IPTC.findByName(suggests.type)?.maxLength?.let { lenth ->
                U4_2.k(it, lenth)
            }

            editTextView = it
        }
        // Both observers are bound to viewLifecycleOwner, so they stop with the view rather than
        // with the fragment.
        getViewModel()
            .statusLiveData.observe(viewLifecycleOwner, TextObserver(0, this))
        getViewModel().messageLiveData.observe(viewLifecycleOwner, TextObserver(1, this))
        return binding_functions
    }

}
