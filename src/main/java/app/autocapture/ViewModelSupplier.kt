/*
 * Supplies, on each invoke, a result chosen by field from the stored object. Most cases cast that
 * object to one fragment type and fetch a view model from a ViewModelProvider. The provider is
 * scoped to the fragment's host activity and built from the factory that fragment exposes. Case 15
 * shows a toast and finishes every activity on ActivityStack, while the last cases return the
 * object itself, its name or a wrapped Context. If the object is not of the type its case expects,
 * the cast throws ClassCastException.
 */
package app.autocapture

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.camera.CameraViewModel
import app.capture.CropFragment
import app.solribex.AnimatedImageFragment
import app.solribex.LanvoToSettingViewModel
import app.guide.BillingFragment
import app.guide.FirstRunFragment
import app.guide.PlanFragment
import app.util.ActivityStack
import com.belvelia.lib.subscribe.ui.invoice.confirm.InvoiceConfirmActivity
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.norvabex.presentation.top.tutorial.LicenceAgreeFragment
import functions.NoArgFunction
import app.backend.LanvoToClient
import app.backend.NamedValue

class ViewModelSupplier(val field: Int, val activity: Any) : NoArgFunction {
    override fun invoke(): Any? {
        when (field) {
            // Each provider is keyed on the fragment's activity. Callers sharing that owner therefore
            // get the same CameraViewModel instance, and viewModelFactory creates it only on the
            // first request.
            0 -> return (activity as ExposureSettingFragment).let { ViewModelProvider(it.requireActivity(), it.viewModelFactory).get(CameraViewModel::class.java) }
            // Each fragment keeps its factory under its own property name, such as cameraSettings
            // or settingsStore. Whatever is passed must satisfy the factory parameter of the
            // ViewModelProvider constructor.
            1 -> return (activity as CameraSettingFragment).let { ViewModelProvider(it.requireActivity(), it.cameraSettings).get(CameraViewModel::class.java) }
            2 -> return (activity as ImageSettingsFragment).let { ViewModelProvider(it.requireActivity(), it.settingsStore).get(CameraViewModel::class.java) }
            // The !! makes invoke throw if the fragment's settings property is still null at call
            // time. Cases 4 and 8 behave the same way.
            3 -> return (activity as WhiteBalanceFragment).let { ViewModelProvider(it.requireActivity(), it.settings!!).get(CameraViewModel::class.java) }
            4 -> return (activity as AutoCaptureDistanceFragment).let { ViewModelProvider(it.requireActivity(), it.captureSettings!!).get(CameraViewModel::class.java) }
            5 -> return (activity as AutoCaptureFragment3).let { ViewModelProvider(it.requireActivity(), it.remoteController).get(CameraViewModel::class.java) }
            6 -> return (activity as AutoCaptureSettingFragment).let { ViewModelProvider(it.requireActivity(), it.viewModelFactory).get(CameraViewModel::class.java) }
            7 -> return (activity as PhotographTimeFragment).let { ViewModelProvider(it.requireActivity(), it.viewModelFactory).get(CameraViewModel::class.java) }
            8 -> return (activity as AutoCaptureSettingFragment2).let { ViewModelProvider(it.requireActivity(), it.settingsState!!).get(CameraViewModel::class.java) }
            // requireActivity throws if the fragment is not attached, so every fragment case must
            // run while its fragment is attached.
            9 -> return (activity as CropFragment).let { ViewModelProvider(it.requireActivity(), it.appComponent).get(CameraViewModel::class.java) }
            // This is the only case that yields LanvoToSettingViewModel rather than
            // CameraViewModel.
            10 -> return (activity as AnimatedImageFragment).let { ViewModelProvider(it.requireActivity(), it.viewModelFactory).get(LanvoToSettingViewModel::class.java) }
            // Cases 11 to 13 use the fragment's presenter as the factory.
            11 -> return (activity as FirstRunFragment).let { ViewModelProvider(it.requireActivity(), it.presenter).get(CameraViewModel::class.java) }
            12 -> return (activity as BillingFragment).let { ViewModelProvider(it.requireActivity(), it.presenter).get(CameraViewModel::class.java) }
            13 -> return (activity as PlanFragment).let { ViewModelProvider(it.requireActivity(), it.presenter).get(CameraViewModel::class.java) }
            14 -> return (activity as LicenceAgreeFragment).let { ViewModelProvider(it.requireActivity(), it.agreementManager).get(CameraViewModel::class.java) }
            15 -> {
                // The toast is created without text, and its text is set from a resource before it
                // is shown. Every activity on ActivityStack is then finished, and
                // Unit is returned.
                val toast = Toast.makeText(activity as InvoiceConfirmActivity, null, Toast.LENGTH_SHORT)
                toast.setText(R.string.view_model_supplier_toast_3cf)
                toast.show()
                // This happens after show() has been called, so the toast is already queued when
                // the activities close.
                ActivityStack.finishAll()
                return Unit
            }
            // The stored object is returned unchanged.
            16 -> return activity
            // The value comes from the object's getName(), so the object must be a NamedValue.
            17 -> return (activity as NamedValue).getName()
            else -> return LanvoToClient.wrapContext(activity as Context?)
        }
    }
}
