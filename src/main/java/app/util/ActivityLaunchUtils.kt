/*
 * Exposes the activity's launchWithLoading extension as a static call, passing the request block,
 * progress flag and result collector through unchanged.
 */
package app.util

import com.belvelia.lib.subscribe.base.BaseActivity
import util.launchWithLoading

object ActivityLaunchUtils {
	@JvmStatic
	fun launchInLifecycle(activity: BaseActivity<*, *>, requestBlock: suspend () -> Any?, showProgress: Boolean, collector: (Any?) -> Unit) {
		activity.launchWithLoading(requestBlock, showProgress, collector)
	}
}
