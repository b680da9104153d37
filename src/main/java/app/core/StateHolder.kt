/*
 * Holds four values set at construction and, as a ListCallback, turns a list it receives into a
 * DialogTask. That task is run on the UI thread of the camera view model's activity.
 */
package app.core

import app.camera.CameraViewModel
import app.camera.DialogTask
import app.camera.session.ListCallback
import app.data.DialogConfig
import kotlin.jvm.internal.Ref

// Four untyped slots shared by several unrelated roles; each member casts them to what it needs.
class StateHolder() : ListCallback {
    @JvmField
    var mPrefsName: Any? = null
    @JvmField
    var preferences: Any? = null
    @JvmField
    var spProperties: Any? = null
    @JvmField
    var mContext: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) : this() {
        mPrefsName = first
        preferences = second
        spProperties = third
        mContext = fourth
    }

    /**
     * The slots must hold, in order, a CameraViewModel, a DialogConfig, an ObjectRef and a
     * BooleanRef, or the casts throw. The list and the fixed 2 are passed on unchanged.
     */
    override fun onItemsReady(list: List<*>) {
        val viewModel = mPrefsName as CameraViewModel
        val task = DialogTask(
            preferences as DialogConfig,
            viewModel,
            spProperties as Ref.ObjectRef<*>,
            mContext as Ref.BooleanRef,
            list,
            2
        )
        // runOnUiThread runs the task at once if called on the UI thread; otherwise it posts the
        // task to that thread's queue.
        viewModel.activity.runOnUiThread(task)
    }

}
