/*
 * Shows a text card whose message embeds the wifi_fist_msg_kr string and turns that embedded part
 * into a clickable CameraMenuLinkSpan. Dependencies come from componentHolder in onCreate. The
 * view model is created lazily through ViewModelSupplier. removeFirstMessage uses the router's
 * activity to remove the fragment found under a fixed tag.
 */
package app.album

import app.viewmodel.ViewModelFactory
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.TextCardBinding
import app.camera.CameraViewModel
import app.camera.FragmentNavigator
import app.camera.menu.CameraMenuLinkSpan
import app.crop.ui.CropFragment
import app.settings.ViewModelSupplier
import java.util.regex.Pattern
import com.belvelia.norvabex.R

class LanvoToFirstMessageFragment : CropFragment() {

    // --- 주입된 종속성 ---
    public lateinit var viewModelFactory: ViewModelFactory
    public lateinit var router: FragmentNavigator

    // --- ViewModel ---

    val viewModel: Lazy<CameraViewModel> = lazy { ViewModelSupplier(25, this).invoke() as CameraViewModel }

    // --- 뷰 참조 ---
    public lateinit var messageText: TextView

    // --- 생명주기 ---

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // viewModelFactory and router are lateinit, so they are only usable after onCreate has
        // run.
        val appComponent = componentHolder.component
        this.viewModelFactory = appComponent.createViewModelFactory()
        this.router = appComponent.createRouter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // 1. XML -> 코틀린 뷰 객체화
        val binding = TextCardBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        val view = binding.root

        // 2. 뷰 참조 획득
        messageText = view.findViewById<TextView>(R.id.content)

        // 3. 텍스트 설정
        val wifiMessage = requireActivity().getString(R.string.wifi_fist_msg_kr)
        val fullText = requireActivity().getString(R.string.get_props_msg_kr, wifiMessage)
        // This plain text is replaced at the end of the method by the spanned copy.
        messageText.setText(fullText)

        // 링크 스팬 설정
        val clickableText = SpannableString(fullText)
        val span = CameraMenuLinkSpan(2, this)

        // wifiMessage is quoted before compiling, so characters such as '.' or '(' in it match
        // literally.
        val matcher = Pattern.compile(Pattern.quote(wifiMessage)).matcher(fullText)
        // If wifiMessage is not found, both stay 0, so the span covers an empty range and nothing
        // is clickable.
        var start = 0
        var end = 0
        if (matcher.find()) {
            start = matcher.start()
            end = matcher.end()
        }

        // With INCLUSIVE_INCLUSIVE, text later inserted at either edge of the match also becomes
        // part of the link.
        clickableText.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        messageText.setText(clickableText)
        // Without LinkMovementMethod the TextView does not deliver taps to the span.
        messageText.movementMethod = LinkMovementMethod.getInstance()
        // Hides the tint a TextView draws over a pressed link.
        messageText.highlightColor = Color.TRANSPARENT

        return view
    }

    /**
     * Router를 통해 이 Fragment를 제거(remove)합니다.
     */
    fun removeFirstMessage() {

        // Touching value forces the lazy CameraViewModel to be created before the removal.
        viewModel.value
        val router = this.router
        val activity = router.activity
        // Returns quietly when no fragment carries this tag, so calling it twice is harmless.
        val fragment = activity.getSupportFragmentManager().findFragmentByTag("frame_io_first_massage_fragment") ?: return
        val transaction = activity.getSupportFragmentManager().beginTransaction()
        transaction.remove(fragment)
        // Also called while the activity is being torn down, where commit() would throw.
        transaction.commitAllowingStateLoss()
    }
}
