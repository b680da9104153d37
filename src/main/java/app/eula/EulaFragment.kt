/*
 * Shows the EULA page in a WebView: the fragment inflates fragment_eula, finds the browser
 * WebView, turns off caching, turns on JavaScript and loads the help URL that MediaUtils builds
 * from the EULA key.
 */
package app.eula

import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.StringUtils

class EulaFragment : CropFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment adds no items to the options menu.
        setHasOptionsMenu(false)
        componentHolder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_eula, container, false).rootView

        // load url
        view.findViewById<WebView>(R.id.browser)?.run {
            // LOAD_NO_CACHE plus clearing the cache means each opening fetches the page from the
            // network; clearing history leaves nothing to go back to.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.javaScriptEnabled = true
            clearCache(true)
            clearHistory()
            // An ARGB value of zero is fully transparent, so the layout behind shows through until
            // the page paints.
            setBackgroundColor(0x00000000)
            loadUrl(MediaUtils.getHelpUrl(StringUtils.UrlKey.EULA.value))
        }

        return view
    }
}
