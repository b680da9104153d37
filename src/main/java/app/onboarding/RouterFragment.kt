/*
 * Base class for the onboarding steps: it holds the navigator and inflates the shared
 * layout_router view, which each subclass then fills in.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import com.belvelia.norvabex.R

open class RouterFragment : CropFragment() {

    /**
     * Each subclass must assign this in onCreate before anything reads it.
     */
    lateinit var router: FragmentNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_router, container, false)
        return view
    }

}
