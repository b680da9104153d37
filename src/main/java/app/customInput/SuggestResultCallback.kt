/*
 * Handles the results of the document pickers opened from SettingsFragment. Kind 0 writes all
 * stored suggest lists as JSON into a chosen folder, and any other kind reads such a file and
 * merges it into the stored lists. Both branches reach the store through customInputSettingUseCase
 * cast to IptcSettingsProvider, then post true or false to exportResult or importResult and make
 * the fragment's progress bar visible. When the result carries no URI, nothing is posted.
 */
package app.customInput

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.documentfile.provider.DocumentFile
import app.activityresult.ResultListener
import app.callback.SortComparator
import app.data.FrameSettingAccessor
import app.camera.session.IptcSettingsProvider
import app.camera.session.SuggestListTypeToken
import app.realm.store.BooleanValueTransaction
import app.realm.store.IntValueTransaction
import app.realm.store.NicknameTransaction
import app.realm.store.StringListTransaction
import com.google.gson.Gson
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import java.io.InputStreamReader

class SuggestResultCallback(val owner: SettingsFragment, val kind: Int) : ResultListener<ActivityResult> {
    override fun onActivityResult(output: ActivityResult) {
        when (kind) {
            0 -> {
                val result = output
                result.data?.data?.let { uri ->
                    val viewModel = owner.viewModel.value
                    val repository = viewModel.customInputSettingUseCase as IptcSettingsProvider
                    val context = repository.application
                    val documentTree = DocumentFile.fromTreeUri(context, uri)!!
                    // Each stored list is copied into SuggestListTemp with only the names of its
                    // suggest objects, so the JSON holds plain strings.
                    val exportLists = repository.repository.findAll().map { list ->
                        val temp = SuggestListTemp()
                        temp.type = list.type
                        temp.nickname = list.nickname
                        for (suggest in list.suggestObjects) {
                            temp.suggestObjects.add(suggest.name)
                        }
                        temp.order = list.order
                        temp.visibility = list.visibility
                        temp
                    }
                    var exported: Boolean
                    if (documentTree.isDirectory) {
                        val names = ArrayList<String>()
                        for (file in documentTree.listFiles()) {
                            names.add(file.name.toString())
                        }
                        // Pick a file name that is not yet used in the chosen folder
                        var fileName = "IptcCustomize.json"
                        // Starts true and is cleared by any failed step below, so only a completed
                        // write posts true.
                        exported = true
                        if (names.contains("IptcCustomize.json")) {
                            // Example: with IptcCustomize.json and IptcCustomize(1).json present,
                            // the loop stops at IptcCustomize(2).json; if (1) to (99) are all
                            // taken, the name stays IptcCustomize(99).json.
                            for (i in 1 until 100) {
                                fileName = "IptcCustomize($i).json"
                                if (!names.contains(fileName)) {
                                    break
                                }
                            }
                        }
                        try {
                            val created = documentTree.createFile("application/json", fileName)
                            if (created != null) {
                                val stream = context.contentResolver.openOutputStream(created.uri)
                                if (stream != null) {
                                    val bytes = Gson().toJson(exportLists).toString().toByteArray()
                                    // use closes the stream even when write throws, and the
                                    // exception then reaches the catch below.
                                    stream.use { it.write(bytes) }
                                } else {
                                    exported = false
                                }
                            } else {
                                exported = false
                            }
                        } catch (e: Exception) {
                            exported = false
                        }
                    } else {
                        exported = false
                    }
                    viewModel.exportResult.postValue(exported)
                    owner.progressBar?.visibility = View.VISIBLE
                }
            }

            else -> {
                val result = output
                result.data?.data?.let { uri ->
                    val viewModel = owner.viewModel.value
                    val repository = viewModel.customInputSettingUseCase as IptcSettingsProvider
                    // Gson needs this generic List<SuggestListTemp> type to build typed elements
                    // from the array.
                    val listType = SuggestListTypeToken().type
                    val imported = try {
                        val stream = repository.application.contentResolver.openInputStream(uri)
                        stream?.use {
                            val lists = Gson().fromJson<List<SuggestListTemp>>(InputStreamReader(it), listType)
                            // An empty array, or a first list with an empty type, rejects the file
                            // before anything is written.
                            if (lists.isEmpty() || lists[0].type.length == 0) {
                                return@use false
                            }
                            val store = repository.repository
                            val realm = store.realm
                            // Reject the file when a list is unknown or would grow beyond 500 entries
                            for (temp in lists) {
                                val incoming = temp.suggestObjects.toList()
                                // A list type that is not already stored rejects the whole file,
                                // because this code never creates new lists.
                                val current = store.findByType(temp.type)?.suggestObjects ?: return@use false
                                val currentNames = current.map { suggest -> suggest.name }.toMutableList()
                                val added = incoming.toMutableList().filter { name -> !currentNames.contains(name) }
                                // Example: 480 stored names and 30 incoming, 5 of them already
                                // stored, gives 25 added; 505 > 500 rejects the file.
                                if (added.size + currentNames.size > 500) {
                                    return@use false
                                }
                            }
                            // This pass runs only after every list passed the check, so a rejected
                            // file writes nothing. Each write is its own transaction, so writes
                            // made before an exception stay.
                            for (temp in lists) {
                                realm.executeTransaction(NicknameTransaction(0, temp.type, temp.nickname, store))
                                val incoming = temp.suggestObjects.toList()
                                val current = store.findByType(temp.type)?.suggestObjects ?: return@use false
                                val currentNames = current.map { suggest -> suggest.name }.toMutableList()
                                val added = incoming.filter { name -> !currentNames.contains(name) }
                                // Stored names keep their order and new names are appended in file
                                // order. Names already stored are skipped, but duplicates within
                                // the file are kept.
                                val merged = (currentNames + added.toMutableList()).toMutableList()
                                realm.executeTransaction(StringListTransaction(store, temp.type, merged, 12))
                                // An order of -1 leaves both the stored order and the stored
                                // visibility unchanged.
                                if (temp.order != -1) {
                                    realm.executeTransaction(IntValueTransaction(store, temp.type, temp.order, 0))
                                    realm.executeTransaction(BooleanValueTransaction(store, 1, temp.type, temp.visibility))
                                }
                            }
                            // Reaching this line means every list was written, so the block yields
                            // true; a null stream yields false through the elvis.
                            lists != null
                        } ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    viewModel.importResult.postValue(imported)
                    // The visible lists are reloaded and sorted after every import attempt,
                    // including failed ones.
                    val suggestLists = viewModel.itemList
                    suggestLists.postValue(
                        (repository.loadIptcSettings() as List<FrameSettingAccessor>).filter { it.visibility }.sortedWith(SortComparator(3))
                    )
                    owner.progressBar?.visibility = View.VISIBLE
                }
            }
        }
    }
}
