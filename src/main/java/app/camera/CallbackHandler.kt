/*
 * Handles messages in a way chosen by a mode fixed at construction, with target holding what that
 * mode acts on. Mode 0 reports a connection to a CameraViewModel, mode 2 dismisses dialogs or
 * forwards their button clicks, and mode 3 tracks reply messengers and routes message data for a
 * MessengerUtils.ServerService. Mode 1 is handled in dispatchMessage and never reaches
 * handleMessage.
 */
package app.camera

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.activity.ActivityTarget
import app.activity.ActivityTask
import com.blankj.utilcode.util.MessengerUtils
import java.lang.ref.WeakReference

class CallbackHandler : Handler {
    val mode: Int
    var target: Any?

    constructor() {
        // The mode 2 click branch casts target to WeakReference, so it must be set before such a
        // message arrives.
        mode = 2
        target = null
    }

    constructor(serverService: MessengerUtils.ServerService) {
        mode = 3
        target = serverService
    }

    constructor(mode: Int, looper: Looper, target: Any?) : super(looper) {
        this.mode = mode
        this.target = target
    }

    override fun handleMessage(message: Message) {
        when (mode) {
            0 -> (target as CameraViewModel).connectStatusLiveData
                .postValue(true)

            2 -> {
                when (message.what) {
                    // -3, -2 and -1 are the DialogInterface button codes; the listener gets the
                    // weakly held dialog, or null once it is gone.
                    1 -> (message.obj as DialogInterface).dismiss()
                    -3,
                    -2,
                    -1 -> (message.obj as DialogInterface.OnClickListener).onClick(
                        (target as WeakReference<*>).get() as DialogInterface?,
                        message.what
                    )
                }
            }

            3 -> {
                when (message.what) {
                    0 -> {
                        // arg1 is the key the reply messenger is stored under; what 1 removes that
                        // same key.
                        message.arg1.let {
                            (target as MessengerUtils.ServerService).a.put(
                                it,
                                message.replyTo
                            )
                        }
                    }
                    1 -> (target as MessengerUtils.ServerService).a.remove(message.arg1)
                    2 -> {
                        val serverService = target as MessengerUtils.ServerService
                        serverService.a(message)
                        val data = message.data
                        if (data != null) {
                            val key = data.getString("MESSENGER_UTILS")
                            // Nothing more happens when the bundle has no MESSENGER_UTILS key or
                            // no callback matches it.
                            if (key != null) {
                                (com.blankj.utilcode.util.c_2.a.get(key) as MessengerUtils.MessageCallback?)?.messageCall(data)
                            }
                        }
                    }
                    else -> super.handleMessage(message)
                }
            }

            else -> super.handleMessage(message)
        }
    }

    override fun dispatchMessage(msg: Message) {
        when (mode) {
            // Each message is replaced by an ActivityTask posted to the UI thread, and is dropped
            // when getActivity returns null.
            1 -> {
                ((target as ActivityTarget).getActivity())?.runOnUiThread(
                    ActivityTask(
                        target as ActivityTarget, 1
                    )
                )
            }

            else -> {
                super.dispatchMessage(msg)
            }
        }
    }
}
