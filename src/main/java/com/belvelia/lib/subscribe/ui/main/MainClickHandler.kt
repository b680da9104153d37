/*
 * One function object handles the main screen's clicks and callbacks, choosing its behaviour from
 * the action code given at construction. Actions 0 and 3 request order info through
 * launchWithLoading with a handler built with action 8. That handler falls into the else branch
 * and installs action 1 as the success callback. Action 1 runs the Alipay authorization on the IO
 * dispatcher and posts the result to authResult, whose observer is action 7. On success, action 7
 * uploads the auth code, and actions 4 to 6 open the license, privacy and help pages.
 */
package com.belvelia.lib.subscribe.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.viewModelScope

import com.belvelia.lib.subscribe.R
import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.lib.subscribe.bean.AuthInfo
import com.belvelia.lib.subscribe.bean.AuthResult
import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import app.binding.Callbacks as LoadingCallbacks

import app.subscription.AuthRepositoryHolder

import app.util.ActivityLauncher
import util.launchWithLoading
import app.util.safeApiCall

class MainClickHandler(
    private val activity: MainActivity,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                // Each branch casts p1 to the type its caller passes; a mismatched argument throws
                // ClassCastException.
                p1 as TextView
                // Set before the request so the flag is in place when the order info callbacks
                // run; action 3 makes the same request with false.
                activity.isSubscribed = true
                activity.launchWithLoading(
                    {
                        safeApiCall { AuthRepositoryHolder.api.getOrderInfo() }
                    },
                    true,
                    MainClickHandler(activity, 8)
                )
            }
            1 -> {
                // Null order info is ignored; a non-null string is used as the Alipay auth info.
                p1 as String?
                if (p1 != null) {
                    val viewModel = activity.viewModel
                    // Runs in viewModelScope, so the authorization survives activity recreation
                    // and is cancelled when the view model is cleared.
                    viewModel.viewModelScope.launch {
                        // flowOn(Dispatchers.IO) keeps the blocking authV2 call off the main
                        // thread. The catch step swallows errors, so a failed authorization posts
                        // nothing.
                        flow<Map<String, String>> { AuthFlowLambda(activity, p1).invoke(this) }
                            .flowOn(Dispatchers.IO)
                            .onStart { NoOpFlowLambda().invoke(this) }
                            .catch { NoOpErrorLambda().invoke(this, it) }
                            .collect { viewModel.authResult.postValue(AuthResult(it)) }
                    }
                }
            }
            2 -> {
                p1 as String
                // After a labelTwo request isSubscribed is true and the invoice update screen
                // opens with KEY_TYPE 2; otherwise p1 is shown as a toast.
                if (activity.isSubscribed) {
                    ActivityLauncher.launch(
                        activity,
                        InvoiceUpdateActivity::class.java,
                        arrayOf(Pair("KEY_TYPE", 2))
                    )
                } else {
                    val toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT)
                    toast.setText(p1)
                    toast.show()
                }
            }
            3 -> {
                p1 as TextView
                activity.isSubscribed = false
                activity.launchWithLoading(
                    {
                        safeApiCall { AuthRepositoryHolder.api.getOrderInfo() }
                    },
                    true,
                    MainClickHandler(activity, 8)
                )
            }
            7 -> {
                val authResult: AuthResult = p1 as AuthResult
                // On failure the error message is formatted into the auth_failed string.
                if (!authResult.isSuccess(true)) {
                    val message = activity.getString(R.string.auth_failed, authResult.getErrorMessage())
                    val toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT)
                    toast.setText(message)
                    toast.show()
                } else {
                    // The auth code is sent in AuthInfo and also given to RealmWrapper, which
                    // serves as the upload's launchWithLoading handler.
                    val resultStatus: String = authResult.getAuthCode()
                    val authInfo = AuthInfo(resultStatus)
                    activity.launchWithLoading(
                        {
                            safeApiCall { AuthRepositoryHolder.api.uploadAuthInfo(authInfo) }
                        },
                        true,
                        RealmWrapper(activity, resultStatus)
                    )
                }
            }
            4 -> {
                p1 as TextView
                SubscriberManager.instance.showLicenseAgreement(activity)
            }
            5 -> {
                p1 as TextView
                SubscriberManager.instance.showPrivacyClause(activity)
            }
            6 -> {
                p1 as TextView
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.vendor.example/onlinehelp/about.html")
                    )
                // This extra lets a browser tie the opened page to this app's package.
                intent.putExtra("com.android.browser.application_id", activity.packageName)
                // Without an activity to handle the link, the exception is logged and the tap does
                // nothing.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.w("error", "Activity was not found for intent, $intent")
                }
            }
            else -> {
                // Reached for action 8 and any other unlisted code; it fills the loading
                // callbacks' error and success slots.
                p1 as LoadingCallbacks
                p1.onError = MainErrorHandler(activity, 1)
                p1.onSuccess = MainClickHandler(activity, 1)
            }
        }
    }
}
