/*
 * Guide screen that fills in a detail text and a licence notice. The detail text formats one
 * string resource into another. The notice depends on the build flavor: plain text for NICS_PAID,
 * text with a tappable link span for WW, and a different resource for any other flavor. The start
 * button goes to an action listener given 14.
 */
package app.guide

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.album.settings.ActionClickListener
import app.autocapture.ViewModelSupplier
import app.camera.FragmentNavigator
import app.camera.menu.CameraMenuLinkSpan
import app.crop.ui.CropFragment
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.BuildConfigUtils
import java.util.regex.Pattern

class PlanFragment : CropFragment() {

    lateinit var presenter: ViewModelFactory
    lateinit var router: FragmentNavigator
    val appState = lazy(ViewModelSupplier(13, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        presenter = component.createViewModelFactory()
        router = component.createRouter()
        val billingUseCase = component.module.billingUseCaseProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_app_guide3, container, false).rootView

        view.findViewById<Button?>(R.id.fund_start)?.setOnClickListener(ActionClickListener(14, this))
        view.findViewById<TextView?>(R.id.guide_detail)?.apply {
            // guide7_2 is a format string whose argument is the guide7_4 text.
            text = getString(R.string.guide7_2, getString(R.string.guide7_4))
        }
        view.findViewById<TextView?>(R.id.license_notice)?.apply {
            // the build flavor is a fixed constant in this build
            when (BuildConfigUtils.BuildFlavor.NICS_PAID) {
                // The when subject is NICS_PAID, so this branch is the one taken.
                BuildConfigUtils.BuildFlavor.NICS_PAID -> {
                    text = getString(R.string.guide7_3)
                }

                BuildConfigUtils.BuildFlavor.WW -> {
                    text = (getString(R.string.guide7_3) + " ").let { str3 ->
                        SpannableString(str3 + " ").apply {
                            // Span bounds are the start and end of the first match in str3, or 0
                            // when find() fails; INCLUSIVE_INCLUSIVE extends the span to text
                            // inserted at either boundary.
                            setSpan(
                                CameraMenuLinkSpan(4, this@PlanFragment),
                                "".let {
                                    Pattern.compile(it).matcher(str3).let { matcher ->
                                        if (matcher.find()) matcher.start() else 0
                                    }
                                },
                                "".let {
                                    Pattern.compile(it).matcher(str3).let { matcher ->
                                        if (matcher.find()) matcher.end() else 0
                                    }
                                },
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                    // Without LinkMovementMethod, clickable spans in a TextView do not respond to
                    // taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    // Hides the selection tint that a tap on the link would otherwise show.
                    highlightColor = Color.TRANSPARENT
                }

                else -> {
                    // Any flavor other than the two above shows guide7_5.
                    text = getString(R.string.guide7_5)
                }
            }
        }

        return view
    }
}
