/*
 * Repository over the default Realm for file-type options. settingState and fileTypes read the
 * string lists of the first stored ProfileSettingsAccessor, and they store a default record
 * through createFileTypeOptions when none exists yet. Each write runs a transaction object that
 * returns its new object through a Ref, which the method then unwraps.
 */
package app.realm.store

import app.data.ItemFlags
import app.data.ProfileSettingsAccessor
import app.resources.ResourceResolver
import com.belvelia.norvabex.domain.model.LanvoToSetting
import io.realm.Realm
import io.realm.RealmList
import kotlin.jvm.internal.Ref

class LanvoToRepository {
    @JvmField
    val realm: Realm

    /**
     * Every branch opens the same default instance, so kind has no effect on the realm held.
     */
    constructor(kind: Int){
        when (kind){
            2 -> realm = Realm.getDefaultInstance()
            else -> realm = Realm.getDefaultInstance()
        }
    }

    constructor(res: ResourceResolver){
        realm = Realm.getDefaultInstance()
    }

    fun createDefaultRecord(): ItemFlags{
        val created = Ref.ObjectRef<Any>()
        val transaction = RealmTransaction(created, 0)

        realm.executeTransaction(transaction)
        // RealmTransaction kind 0 creates an ItemFlags keyed by a random UUID. A null result is
        // reported as UninitializedPropertyAccessException.
        if (created.element != null) {
            return created.element as ItemFlags
        }else{
            throw UninitializedPropertyAccessException("lateinit property created has not been initialized")
        }
    }

    /** The stored still-image file types (secondary list), from the stored or a default record. */
    val settingState: List<String>
        get() = ((realm.where(ProfileSettingsAccessor::class.java).findFirst() ?: createFileTypeOptions())
            .secondaryItems as List<*>).map { it as String }

    /** The stored video file types (primary list), from the stored or a default record. */
    val fileTypes: List<String>
        get() = ((realm.where(ProfileSettingsAccessor::class.java).findFirst() ?: createFileTypeOptions())
            .primaryItems as List<*>).map { it as String }

    fun createFileTypeOptions(): ProfileSettingsAccessor {
        val created = Ref.ObjectRef<ProfileSettingsAccessor>()
        val videoFileTypes = RealmList<String>()
        // Video types are the names of file-type details that pass the filter with true, and image
        // types are the names of every LanvoToImageFileTypeDetail value. Both lists are stored by
        // RealmCopyTask kind 5.
        LanvoToSetting.LanvoToFileTypeDetail.Companion
            .filterByVideoCodecSupport(true)
            .forEach {
                videoFileTypes.add(it.name)
            }
        val imageFileTypes = RealmList<String>()
        LanvoToSetting.LanvoToImageFileTypeDetail.values().forEach {
            imageFileTypes.add(it.name)
        }
        realm.executeTransaction(RealmCopyTask(videoFileTypes,imageFileTypes,created,5))
        if (created.element != null) {
            return created.element
        }else{
            throw UninitializedPropertyAccessException("lateinit property created has not been initialized")
        }
    }
}
