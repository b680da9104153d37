/*
 * Keeps one suggestion list per IPTC field in SuggestListRepository, keyed by the IPTC enum
 * constant names. getSuggestList seeds the repository on first read. normalizeOrder renumbers the
 * lists from the enum's declaration order. validateImport and exportSuggestList move the lists in
 * and out as JSON through Gson and the SuggestListTemp shape, so an exported file has the layout
 * import expects. Failures in import and export show up only as a false result.
 */
package com.belvelia.norvabex.domain.interactors

import android.content.Context
import android.net.Uri

import com.google.gson.Gson
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp

import androidx.documentfile.provider.DocumentFile

import app.data.FrameSettingAccessor as SuggestList

import com.google.gson.reflect.TypeToken

import app.realm.store.SuggestListRepository

import usecase.CustomInputSettingUseCase

import java.io.InputStreamReader

class CustomInputSettingUseCaseImpl(
    private val suggestListRepository: SuggestListRepository,
    private val context: Context
) : CustomInputSettingUseCase {

    companion object {

        // 項目名とIPTCのレコード番号の対応
        @JvmField
        val iptcTags = mapOf(
            IPTC.CREATOR.name to "2:80",
            IPTC.JOB_ID.name to "2:103",
            IPTC.TITLE.name to "2:05",
            IPTC.HEADLINE.name to "2:105",
            IPTC.CITY.name to "2:90",
            IPTC.DESCRIPTION.name to "2:120",
            IPTC.CREATORS_JOB_TITLE.name to "2:85",
            IPTC.CREDIT.name to "2:110",
            IPTC.KEYWORDS.name to "2:25",
            IPTC.SUPPLEMENTAL_CATEGORY.name to "2:20",
            IPTC.DESCRIPTION_WRITER.name to "2:122",
            IPTC.INSTRUCTION.name to "2:40",
            IPTC.SOURCE.name to "2:115",
            IPTC.CATEGORY.name to "2:15",
            IPTC.COUNTRY.name to "2:101",
            IPTC.PROVINCE_OR_STATE.name to "2:95",
            IPTC.EVENT.name to "",
            IPTC.NAME.name to "",
            IPTC.DATE.name to "2:55",
            IPTC.TIME.name to "2:60"
        )

        /**
         * Declaration order matters: normalizeOrder uses each constant's ordinal as the list
         * order, so reordering or inserting constants changes saved orders. DATE and TIME carry -1
         * instead of a length.
         */
        enum class IPTC(val maxLength: Int) {
            CREATOR(256),
            JOB_ID(17),
            TITLE(256),
            HEADLINE(256),
            CITY(256),
            DESCRIPTION(2000),
            CREATORS_JOB_TITLE(256),
            CREDIT(512),
            KEYWORDS(512),
            SUPPLEMENTAL_CATEGORY(256),
            DESCRIPTION_WRITER(512),
            INSTRUCTION(512),
            SOURCE(256),
            CATEGORY(256),
            COUNTRY(256),
            PROVINCE_OR_STATE(256),
            EVENT(64),
            NAME(30),
            DATE(-1),
            TIME(-1);

            companion object IptcLookup {
                /**
                 * Exact, case-sensitive match on the constant name; any other string gives null.
                 */
                fun findByName(type: String): IPTC? = values().firstOrNull { it.name == type }
            }
        }
    }

    override fun getSuggestList(): List<SuggestList> {
        var suggestList = suggestListRepository.findAll()
        if (suggestList.isEmpty()) {
            // Seeds 17 of the 20 fields, since NAME, DATE and TIME get no list. The repository is
            // then read again so the seeded rows are returned instead of the empty result.
            IPTC.values().forEach {
                if (it != IPTC.NAME && it != IPTC.DATE && it != IPTC.TIME) {
                    suggestListRepository.create(it.name)
                }
            }
            suggestList = suggestListRepository.findAll()
        }

        return suggestList
    }

    /**
     * Example: types [TITLE, X, CITY] are saved with orders 2, 2, 4, and an unknown type first in
     * the list gets 0.
     */
    override fun normalizeOrder(suggestList: List<SuggestList>): List<SuggestList> {
        var order = 0
        suggestList.forEach {
            // IPTC項目に該当しない場合は直前の順序をそのまま使う
            order = IPTC.IptcLookup.findByName(it.getType())?.ordinal ?: order
            suggestListRepository.updateOrder(
                it.getType(),
                order
            )
        }

        // Returns a fresh read, so callers see the stored orders rather than their own input list.
        return getSuggestList()
    }

    /**
     * Checks the whole file first and only then writes it into the repository, so an entry that
     * fails any check rejects the file before anything is written.
     */
    override fun validateImport(uri: Uri): Boolean {
        val listType = object : TypeToken<List<SuggestListTemp>>() {}.type
        return try {
            // A null stream yields false; a parse failure, including JSON that is not a list,
            // lands in the catch and also yields false.
            context.contentResolver.openInputStream(uri)?.use { stream ->
                val suggestListTemp = Gson().fromJson(InputStreamReader(stream), listType) as List<SuggestListTemp>
                // Only the first entry's type is checked for emptiness.
                if(suggestListTemp.isEmpty() || suggestListTemp[0].type.isEmpty()) {
                    return false
                } else {
                    for(e in suggestListTemp) {
                        val addItemSize = e.suggestObjects.size
                        val baseSuggestObjects = suggestListRepository.findByType(e.type)
                        // A type the repository does not know makes this throw, and the catch
                        // turns that into false.
                        val baseItemSize = baseSuggestObjects?.getSuggestObjects()?.size!!
                        // 1項目あたりの候補は合計50件まで
                        if(addItemSize + baseItemSize > 50) {
                            return false
                        }
                    }
                }

                /*
                sizeチェックをかました後からのupsert
                 */
                for(e in suggestListTemp) {
                    suggestListRepository.updateNickname(e.type, e.nickname)
                    for(t in e.suggestObjects) {
                        suggestListRepository.addSuggestObject(e.type, t)
                    }
                    // An entry with order -1 updates only its nickname and suggestions; its stored
                    // order and visibility stay as they are.
                    if(e.order != -1) {
                        suggestListRepository.updateOrder(e.type, e.order)
                        suggestListRepository.updateVisibility(
                            e.type,
                            e.visibility
                        )
                    }
                }
                return true
            } ?: false
        }
        catch (e: Exception) {
            return false
        }
    }

    /**
     * Writes every stored list as one UTF-8 JSON array into a new file in the tree at uri, and
     * returns true only once the bytes are written.
     */
    override fun exportSuggestList(uri: Uri): Boolean {
        val exportDir =
            DocumentFile.fromTreeUri(context, uri) ?: return false
        val suggestListTemp = ArrayList<SuggestListTemp>()
        val _suggestList = suggestListRepository.findAll()
        _suggestList.map {
            val sgt = SuggestListTemp()
            sgt.type = it.getType()
            sgt.nickname = it.getNickname()
            it.getSuggestObjects().map { so ->
                sgt.suggestObjects.add(so.getValue())
            }
            sgt.order = it.getOrder()
            sgt.visibility = it.getVisibility()
            suggestListTemp.add(sgt)
        }

        // A missing directory returns false without writing.
        if (exportDir.exists()) {
            val targetBaseName = "IptcCustomize"
            val targetExt = "json"
            var targetFileName = "$targetBaseName.$targetExt"
            val children = mutableListOf<String>()
            exportDir.listFiles()
                .map {
                    children.add(
                        it.getName().toString()
                    )
                }
            // 同一ファイルが存在したら枝番をつける
            if(children.contains(targetFileName)) {
                // If IptcCustomize.json and IptcCustomize(1).json exist, the file becomes
                // IptcCustomize(2).json.
                for (count in 1 until 100) {
                    targetFileName = "$targetBaseName($count).$targetExt"
                    if (!children.contains(targetFileName)) {
                        break
                    }
                }
            }

            try {
                // If createFile or openOutputStream returns null, control falls through to the
                // final false.
                exportDir
                    .createFile("application/json", targetFileName)
                    ?.let { suggestJsonDocument ->
                        context.contentResolver
                            .openOutputStream(
                                suggestJsonDocument.getUri()
                            )
                            ?.use { suggestJsonOutputStream ->
                                val content = Gson().toJson(suggestListTemp).toString()
                                val bytes =
                                    content.toByteArray(Charsets.UTF_8)
                                suggestJsonOutputStream.write(bytes)
                                suggestJsonOutputStream.close()
                                return true
                            }
                    }
            }
            catch (e: Exception) {
                return false
            }
        }

        return false
    }
}
