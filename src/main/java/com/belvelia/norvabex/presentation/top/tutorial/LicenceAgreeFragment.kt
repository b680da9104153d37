/*
 * Builds the screen for agreeing to the app use terms and the privacy policy. It has two toggle
 * views, two sentences that each hold one tappable EULA term, and an agree button. onCreate must
 * run before onCreateView, because it sets the view-model factory that the lazy view model needs
 * and the router that the spans use. updateAgreeButton works out the agree button's state from the
 * selection of the two toggle views.
 */
package com.belvelia.norvabex.presentation.top.tutorial

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import java.util.regex.Matcher
import java.util.regex.Pattern

import com.belvelia.norvabex.R
import app.album.settings.ActionClickListener
import app.binding2.MenuPanelBinding
import app.camera.CameraConnectViewModel
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import app.guide.AgreeToggleListener
import app.viewmodel.ViewModelFactory
import androidx.core.content.ContextCompat

class LicenceAgreeFragment : CropFragment() {

    /**
     * Set in onCreate. The lazy view model reads it, so uiStateLazy must not be touched before
     * onCreate has run.
     */
    lateinit var agreementManager: ViewModelFactory

    /**
     * Set in onCreate. EulaClickableSpan reads it to open the use agreement.
     */
    lateinit var router: FragmentNavigator

    /**
     * Created on first access and scoped to the activity, so other fragments in the same activity
     * get the same instance.
     */
    private val uiStateLazy: Lazy<CameraConnectViewModel> =
        lazy { ViewModelProvider(requireActivity(), agreementManager)[CameraConnectViewModel::class.java] }

    /**
     * These stay null if the layout lacks the id. updateAgreeButton then keeps the agree button
     * disabled.
     */
    private var appAgreeView: TextView? = null
    private var privacyAgreeView: TextView? = null
    private var agreeButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        val tutorialDi = componentHolder.component
        agreementManager = tutorialDi.createViewModelFactory()
        router = tutorialDi.createRouter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MenuPanelBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        val manager = uiStateLazy.value

        val view = binding.root


        appAgreeView = view.findViewById<TextView>(R.id.btn_app_agree_button)?.apply {
            // The last argument, 0 here and 1 for the privacy toggle, tells the two toggle
            // listeners apart.
            setOnClickListener(AgreeToggleListener(this, this@LicenceAgreeFragment, 0))
        }

        view.findViewById<TextView>(R.id.txt_eula_app)?.apply {
            // The EULA name goes into the sentence and also serves as the search pattern, so the
            // link lands on the first place that name appears.
            val licenseText = getString(R.string.app_policy_use_agree, getString(R.string.eula_app))
            val pattern = hashMapOf<String, EULA_TYPE>()
            pattern[getString(R.string.eula_app)] = EULA_TYPE.APP
            text = buildLinkedText(licenseText, pattern)
            // LinkMovementMethod is what sends taps to the ClickableSpan. The transparent
            // highlight hides the tint that would show on a tap.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        privacyAgreeView = view.findViewById<TextView>(R.id.btn_privacy_agree_button)?.apply {
            setOnClickListener(AgreeToggleListener(this, this@LicenceAgreeFragment, 1))
        }

        view.findViewById<TextView>(R.id.txt_eula_privacy)?.apply {
            val licenseText = getString(R.string.privacy_policy_agree, getString(R.string.eula_privacy))
            val pattern = hashMapOf<String, EULA_TYPE>()
            pattern[getString(R.string.eula_privacy)] = EULA_TYPE.PRIVACY_POLICY
            text = buildLinkedText(licenseText, pattern)
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        agreeButton = view.findViewById<Button>(R.id.btn_agree_button)?.apply {
            setOnClickListener(ActionClickListener(15, this@LicenceAgreeFragment))
        }

        return view
    }

    private fun buildLinkedText(textString: String, linkPair: HashMap<String, EULA_TYPE>): SpannableString {
        val ss = SpannableString("$textString ")
        linkPair.entries.iterator().forEach { (link, type) ->
            val pattern: Pattern = Pattern.compile(link)
            var index = 0
            var lastIndex = 0
            val matcher: Matcher = pattern.matcher(textString)
            if (matcher.find()) {
                index = matcher.start()
                lastIndex = matcher.end()
            }
            ss.setSpan(EulaClickableSpan(type, this), index, lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return ss
    }

    /**
     * If either toggle view is null, for example before onCreateView, the button is disabled and
     * greyed.
     */
    fun updateAgreeButton() {

        val appAgree = appAgreeView
        val privacyAgree = privacyAgreeView
        if (appAgree == null || privacyAgree == null) {
            agreeButton?.isEnabled = false
            // When the fragment is detached, context is null, so only the enabled state changes
            // and the color stays as it was.
            context?.also { agreeButton?.setTextColor(ContextCompat.getColor(it, R.color.lv_text_disable)) }
            return
        }

        if (appAgree.isSelected && privacyAgree.isSelected) {
            agreeButton?.isEnabled = true
            context?.also { agreeButton?.setTextColor(ContextCompat.getColor(it, R.color.text_white)) }
        } else {
            agreeButton?.isEnabled = false
            context?.also { agreeButton?.setTextColor(ContextCompat.getColor(it, R.color.lv_text_disable)) }
        }
    }

    /**
     * FIREBASE has no branch in EulaClickableSpan, so a span of that type does nothing when
     * clicked.
     */
    enum class EULA_TYPE {
        APP,
        PRIVACY_POLICY,
        FIREBASE,
    }
}
