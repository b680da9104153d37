/*
 * Packs a tab-title strategy and several Realm write operations into one class, chosen by kind.
 * owner and payload mean something different for each kind and are cast unchecked, so a mismatched
 * pairing throws ClassCastException. Kinds 3, 4, 6 and 7 hand their result back by setting a
 * Ref.ObjectRef payload. Kinds 4, 5, 7 and 9 copy a given object's fields onto the stored record
 * with the same key and change nothing when none matches. Kinds 0, 1 and any kind not listed reach
 * the IPTC branch of execute.
 */
package app.autocapture

import app.camera.menu.CameraSettingTemp
import app.data.Attachment
import app.data.ContentRecord
import app.data.DialogConfig
import app.data.FtpSettings
import app.data.ProfileSettings
import app.data.RecordAccessor
import app.realm.store.AlbumRepository
import app.realm.store.FtpSettingRepository
import app.realm.store.SettingsRepository
import app.util.collections.CollectionUtils
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.ItemCategory
import androidx.fragment.app.Fragment
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.realm.Realm
import io.realm.RealmList
import java.util.UUID
import kotlin.jvm.internal.Ref

class RealmTransaction(val kind: Int, val owner: Any, val payload: Any) :
    Realm.Transaction, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Kind 0: the camera setting screen's tabs (owner the CameraSettingFragment), one a
     * CameraSettingCategory in page order.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes CameraSettingCategory.values(), so position 1 takes the second
        // category's name resource, and a position past the last category throws.
        tab.text = (owner as Fragment).getString(CameraSettingCategory.values()[position].categoryName)
    }

    override fun execute(realm: Realm) {
        when (kind) {
            2 -> {
                // Kind 2: every item whose token equals the payload becomes hidden and every other
                // item is unhidden; with tokens a, b, c and payload "b", only b ends up hidden.
                val iterator =
                    (owner as AlbumRepository).items().iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // The cast sits inside the loop, so an empty list never checks the payload's
                    // type.
                    val name = payload as String
                    next.hidden = next.token == name
                }
            }
            3 -> {
                (owner as AlbumRepository).let {
                    // the reference is only updated when an item is flagged
                    it.items().firstOrNull { item -> item.hidden }?.let { selected ->
                        (payload as Ref.ObjectRef<DialogConfig?>).element = selected
                    }
                }
            }
            4 -> {
                // Kind 4: finds the stored DialogConfig whose primaryKey equals the owner's token,
                // copies twenty fields from owner onto it and returns the managed record through
                // payload.
                val query = realm.where(DialogConfig::class.java)
                query.equalTo("primaryKey", (owner as DialogConfig).token)
                // With no match the ref is left as it was, so callers see their prior value.
                query.findFirst()?.apply {
                    owner.let {
                        this.description = it.description
                        this.hidden = it.hidden
                        this.active = it.active
                        this.hint = it.hint
                        this.enabled = it.enabled
                        this.editable = it.editable
                        this.required = it.required
                        this.dismissible = it.dismissible
                        this.expanded = it.expanded
                        this.cancelable = it.cancelable
                        this.focusable = it.focusable
                        this.title = it.title
                        this.label = it.label
                        this.subtitle = it.subtitle
                        this.loading = it.loading
                        this.visible = it.visible
                        this.selected = it.selected
                        this.checked = it.checked
                        this.threshold = it.threshold
                        this.delay = it.delay
                        (payload as Ref.ObjectRef<DialogConfig?>).element = this
                    }
                }
            }
            // Kind 5 queries through the repository's realm rather than the one passed to execute,
            // matching the Attachment by the temp's primaryKey.
            5 -> {
                (owner as SettingsRepository).realm.where(Attachment::class.java)
                    .equalTo("primaryKey", (payload as CameraSettingTemp).primaryKey)
                    .findFirst()?.apply {
                        (this@RealmTransaction.payload as CameraSettingTemp).let {
                            // this.kind and this.payload are the Attachment's own fields, which
                            // shadow the transaction's, hence the explicit this@RealmTransaction
                            // above.
                            this.kind = it.fileName
                            this.name = it.name
                            this.payload = it.bytes
                        }
                    }
            }
            6 -> {
                // Kind 6: finds or creates the record for the album id held in owner, so the ref
                // always ends non-null after a run that completes.
                val query = realm.where(ContentRecord::class.java)
                val name = owner as String
                query.equalTo("albumId", name)
                val record = query.findFirst()
                val ref = payload as Ref.ObjectRef<ContentRecord?>
                if (record != null) {
                    // An existing record is returned as stored, without changes.
                    ref.element = record
                } else {
                    // no record for this album yet, so a new one is created
                    val created = realm.createObject(
                        ContentRecord::class.java,
                        (UUID.randomUUID().toString())
                    ) as ContentRecord
                    // A new record gets a random UUID string as its primary key and the album id
                    // in brand.
                    created.brand = (name)
                    ref.element = created
                }
            }
            7 -> {
                val query = realm.where(ContentRecord::class.java)
                // Kind 7 matches the stored record whose albumId equals the owner's brand, copies
                // seventeen fields onto it, brand included, and returns it through payload; no
                // match leaves the ref unchanged.
                query.equalTo("albumId", (owner as ContentRecord).brand)
                query.findFirst()?.apply {
                    owner.let {
                        this.brand = it.brand
                        this.code = it.code
                        this.tags = it.tags
                        this.labels = it.labels
                        this.groups = it.groups
                        this.images = it.images
                        this.summary = it.summary
                        this.header = it.header
                        this.footer = it.footer
                        this.attachments = it.attachments
                        this.links = it.links
                        this.region = it.region
                        this.locale = it.locale
                        this.extras = it.extras
                        this.iconUrl = it.iconUrl
                        this.imageUrl = it.imageUrl
                        this.thumbnail = it.thumbnail
                        (payload as Ref.ObjectRef<ContentRecord?>).element = this
                    }
                }
            }
            8 -> {
                // Kind 8 edits only the first ProfileSettings found and does nothing when none is
                // stored.
                val profile = realm.where(ProfileSettings::class.java)
                    .findFirst()
                profile?.apply {
                    // The category ordinal picks the list: 0 means primaryItems, 1 means
                    // secondaryItems, and any other ordinal changes nothing.
                    val ordinal = (owner as ItemCategory).ordinal
                    val strings = payload as ArrayList<String>
                    // keeps the stored items that are still offered, plus "ALL"
                    when (ordinal) {
                        0 -> {
                            val items = RealmList<String>()
                            // Stored order is kept, and offered items that are not already stored
                            // are not added: stored [ALL, a, x] with offered [a, b] becomes [ALL,
                            // a]. Duplicates in the stored list survive.
                            CollectionUtils.toArrayList(this.primaryItems)
                                .forEach {
                                    if (strings.contains(it)) {
                                        items.add(it)
                                    } else if (it == "ALL") {
                                        items.add(it)
                                    }
                                }
                            // The rebuilt list replaces the old one rather than being edited in
                            // place.
                            this.primaryItems = items
                        }

                        1 -> {
                            val items = RealmList<String>()
                            CollectionUtils.toArrayList(this.secondaryItems)
                                .forEach {
                                    if (strings.contains(it)) {
                                        items.add(it)
                                    } else if (it == "ALL") {
                                        items.add(it)
                                    }
                                }
                            this.secondaryItems = items
                        }
                    }
                }
            }
            9 -> {
                (owner as FtpSettingRepository).realm.where(FtpSettings::class.java).equalTo("primaryKey", (payload as FtpSettingTemp).primaryKey)
                    .findFirst()?.apply {
                        payload.let {
                            this.host = it.name
                            this.protocol = it.protocolType
                            this.password = it.serverAddress
                            this.path = it.loginName
                            this.username = it.password
                            this.remoteDirectory = it.folderPath
                            this.port = it.portNumber
                            this.passive = it.isPassiveMode
                        }
                    }
            }
            else -> {
                (payload as IptcTemp).let {
                    (owner as RecordAccessor).apply {
                        // Default branch: writes eighteen IptcTemp fields straight onto owner
                        // without any query, leaving realm unused.
                        this.category = it.name
                        this.mimeType = it.creator
                        this.owner = it.jobID
                        this.comment = it.title
                        this.tag = it.headline
                        this.filePath = it.city
                        this.cameraModel = it.description
                        this.createdAt = it.creatorsJobTitle
                        this.modifiedAt = it.credit
                        this.status = it.keywords
                        this.copyright = it.supplementalCategories
                        this.lensModel = it.descriptionWriter
                        this.checksum = it.instructions
                        this.artist = it.source
                        this.fileName = it.category
                        this.thumbnailPath = it.country
                        this.album = it.provinceOrState
                        this.note = it.event
                    }
                }
            }
        }
    }
}
