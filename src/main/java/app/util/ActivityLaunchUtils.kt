package app.util

import androidx.lifecycle.lifecycleScope
import app.invoice.flow.RequestWithProgressLambda
import com.belvelia.lib.subscribe.base.BaseActivity
import kotlinx.coroutines.launch

fun <T : Any> BaseActivity.launchInLifecycle(requestBlock: () -> T?, showProgress: Boolean, collector: (T?) -> Unit) {
	// Runs on the activity's lifecycleScope, so the request is cancelled when that lifecycle is
	// destroyed.
	lifecycleScope.launch(block = RequestWithProgressLambda(requestBlock, showProgress, this, collector))
}
