/*
 * Holds one value whose type depends on the constructor used, tagged by kind. Kind 16 keeps a
 * CameraConnectionHandler, and kind 7 keeps a ViewGroup's overlay. Neither callback checks kind;
 * each casts value to the type it needs. onChange therefore needs an ItemFormBinding, and
 * onResponse needs a CameraConnectionHandler. onResponse parses an XML message list into
 * NotificationMessageInfoTemp entries and hands them to the handler's view model on the UI thread.
 */
package app.util3

import android.view.ViewGroup

import androidx.databinding.InverseBindingListener

import app.binding2.ItemFormBinding
import app.camera.CameraConnectionHandler
import app.camera.NotificationSyncTask
import app.libversion.BoundedCache
import callback.MessageCallback
import androidx.databinding.adapters.TextViewBindingAdapter
import app.util.collections.CollectionUtils

import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp

import java.util.ArrayList

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

public open class TypedHolder(@JvmField val kind: Int, @JvmField public var value: Any?) :
    InverseBindingListener,
    MessageCallback {
    /**
     * The cache argument is not stored; only the handler becomes value.
     */
    public constructor(cache: BoundedCache, handler: CameraConnectionHandler) : this(16, handler)

    /**
     * Keeps the group's overlay rather than the group itself.
     */
    constructor(group: ViewGroup) : this(7, group.overlay)

    override fun onChange() {
        val binding = value as ItemFormBinding
        val text: String = TextViewBindingAdapter.getTextString(binding.editText4)
        // The safe calls mean a null viewModel or nameData drops the edited text silently.
        binding.viewModel?.nameData?.value = text
    }

    override fun onStatus(status: Int) {
        // Status updates need no handling here.
    }

    override fun onResponse(xml: String?) {
        // Starts as a non-null empty list; setting it to null is the only way a response is
        // rejected.
        var list: ArrayList<NotificationMessageInfoTemp>? = ArrayList<NotificationMessageInfoTemp>()
        // A null document sends control to the rejection branch at the end.
        val document: Document? = BoundedCache.parseDocument(xml)
        if (document != null) {
            val documentElement: Element = document.documentElement
            val ruleNames = arrayOf("messageList", "messageResource", "messageLang", "messageUrl")
            // The required nesting is messageList, then messageResource, then messageLang, then
            // messageUrl.
            if (documentElement.nodeName == ruleNames[0]) {
                val childNodes: NodeList = documentElement.childNodes
                val length = childNodes.length
                // Any unexpected element discards the whole list
                resources@ for (i in 0 until length) {
                    // Node type 1 is the DOM element node, so text and whitespace nodes between
                    // elements are skipped rather than rejected.
                    if (childNodes.item(i).nodeType.toInt() == 1) {
                        if (childNodes.item(i).nodeName == ruleNames[1]) {
                            val childNodes2: NodeList = childNodes.item(i).childNodes
                            val length2 = childNodes2.length
                            for (j in 0 until length2) {
                                if (childNodes2.item(j).nodeType.toInt() == 1) {
                                    if (childNodes2.item(j).nodeName == ruleNames[2]) {
                                        val childNodes3: NodeList = childNodes2.item(j).childNodes
                                        val length3 = childNodes3.length
                                        for (k in 0 until length3) {
                                            if (childNodes3.item(k).nodeType.toInt() == 1) {
                                                if (childNodes3.item(k).nodeName == ruleNames[3]) {
                                                    val element: Node = childNodes3.item(k)
                                                    // This cast holds because node type 1 was checked
                                                    // just above.
                                                    val getAttribute: Element = element as Element
                                                    val notificationMessageInfoTemp =
                                                        NotificationMessageInfoTemp()
                                                    // Per DOM, a missing attribute yields an empty
                                                    // string, not null, so absent fields become empty
                                                    // values.
                                                    notificationMessageInfoTemp.setLangCode(
                                                        getAttribute.getAttribute(
                                                            "lang"
                                                        )
                                                    )
                                                    notificationMessageInfoTemp.setMessageId(
                                                        getAttribute.getAttribute(
                                                            "id"
                                                        )
                                                    )
                                                    notificationMessageInfoTemp.messageListTdate =
                                                        getAttribute.getAttribute("releaseDate")
                                                    notificationMessageInfoTemp.setMessageListTitle(
                                                        getAttribute.getAttribute(
                                                            "messageTitle"
                                                        )
                                                    )
                                                    // The URL comes from the element's text content, not
                                                    // from an attribute.
                                                    notificationMessageInfoTemp.setUrl(getAttribute.textContent)
                                                    // The !! holds because every null assignment inside
                                                    // the loops is followed at once by a break out of
                                                    // all of them.
                                                    list!!.add(notificationMessageInfoTemp)
                                                } else {
                                                    list = null
                                                    // The labelled break leaves all three loops, so no
                                                    // later entries are added.
                                                    break@resources
                                                }
                                            }
                                        }
                                    } else {
                                        list = null
                                        break@resources
                                    }
                                }
                            }
                        } else {
                            list = null
                            break@resources
                        }
                    }
                }
            } else {
                // A root other than messageList rejects the response.
                list = null
            }
        } else {
            list = null
        }
        // An empty list still gets posted; for example, a bare messageList root with no children
        // yields zero messages.
        if (list != null) {
            val messages = CollectionUtils.toList(list)
            // Only a holder built with the kind-16 constructor can reach here without failing this
            // cast.
            val viewModel = (value as CameraConnectionHandler).viewModel
            // Runs a NotificationSyncTask built from the view model, the converted list and 0 on
            // the activity's UI thread.
            viewModel.activity.runOnUiThread(NotificationSyncTask(viewModel, messages, 0))
        }
    }

}
