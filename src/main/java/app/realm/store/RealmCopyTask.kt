/*
 * Performs one of several Realm writes, selected by the integer mode, as a Realm.Transaction whose
 * execute receives the Realm to write into. The three untyped fields carry each mode's inputs. In
 * most modes, a Kotlin Ref holder hands the created or updated object back to the caller once
 * execute returns. Insert modes create a row keyed by a random UUID and give it a sequential
 * number one past the stored maximum. Copy modes duplicate an existing row and add "_copy" to
 * short names, while the remaining modes update a row found by a key or fill fields of a passed-in
 * object.
 */
package app.realm.store

import android.icu.text.BreakIterator
import app.camera.menu.CameraSettingTemp
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory
import io.realm.Realm
import io.realm.RealmList
import kotlin.jvm.internal.Ref
import app.data.Attachment
import app.data.CameraConfigAccessor
import app.data.ContentRecord
import app.data.DeviceInfoAccessor
import app.data.DialogConfig
import app.data.FrameSettingAccessor
import model.FrameSettingItem
import app.data.FtpSettings
import app.data.ProfileSettingsAccessor
import app.data.RecordAccessor
import app.util.collections.CollectionUtils
import java.util.UUID

/**
 * The roles of primary, secondary and result depend entirely on mode: they may be inputs, lookup
 * keys, or a Ref.ObjectRef that receives the outcome, and in modes 3 and the default branch result
 * is an input list of strings. The secondary constructors fix mode to 4, 1 and 8, and order their
 * parameters to suit each one.
 */
class RealmCopyTask(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val result: Any?,
    @JvmField val mode: Int
) : Realm.Transaction {

    /**
     * Mode 4: primary is the albumId to look up, result holds the ContentRecord whose values are
     * written onto the stored row, and secondary receives that stored row.
     */
    constructor(primary: String, result: Ref.ObjectRef<*>, secondary: Ref.ObjectRef<*>) :
        this(primary, secondary, result, 4)

    /**
     * Mode 1: secondary is the primaryKey of the DialogConfig to duplicate and result receives the
     * new copy; primary is only stored.
     */
    constructor(secondary: String, primary: AlbumRepository, result: Ref.ObjectRef<*>) :
        this(primary, secondary, result, 1)

    /**
     * Mode 8: primary holds the serial number as a String, secondary the connected flag, and
     * result receives the newly created CameraConfigAccessor.
     */
    constructor(result: Ref.ObjectRef<*>, primary: Ref.ObjectRef<*>, secondary: Ref.BooleanRef) :
        this(primary, secondary, result, 8)

    /**
     * Each branch casts the fields to the types it expects, so arguments that do not match the
     * mode raise ClassCastException inside execute. Any mode other than 0 to 11 falls to the last
     * branch.
     */
    override fun execute(realm: Realm) {
        when (mode) {
            0 -> {
                // Mode 0 inserts a new DialogConfig keyed by a random UUID and fills it from the
                // DialogConfig passed in secondary, with isHidden forced to false.
                val obj = realm.createObject(DialogConfig::class.java, UUID.randomUUID().toString())
                // The id is one more than the largest stored id, or 1 when max returns null
                // because no value exists; for stored ids 1, 2 and 7 the new id is 8. The same
                // rule is used for every id below.
                obj.id = realm.where(DialogConfig::class.java).max("id")?.toLong()?.plus(1) ?: 1L
                val dialogConfig = secondary as DialogConfig
                obj.description = dialogConfig.description
                obj.isHidden = false
                obj.isActive = dialogConfig.isActive
                obj.hint = dialogConfig.hint
                obj.isEnabled = dialogConfig.isEnabled
                obj.isEditable = dialogConfig.isEditable
                obj.isRequired = dialogConfig.isRequired
                obj.isDismissible = dialogConfig.isDismissible
                obj.isExpanded = dialogConfig.isExpanded
                obj.isCancelable = dialogConfig.isCancelable
                obj.isFocusable = dialogConfig.isFocusable
                obj.title = dialogConfig.title
                obj.label = dialogConfig.label
                obj.subtitle = dialogConfig.subtitle
                obj.isLoading = dialogConfig.isLoading
                obj.isVisible = dialogConfig.isVisible
                obj.isSelected = dialogConfig.isSelected
                obj.isChecked = dialogConfig.isChecked
                obj.threshold = dialogConfig.threshold
                obj.delay = dialogConfig.delay
                (result as Ref.ObjectRef<DialogConfig>).element = obj
            }
            1 -> {
                // If no DialogConfig has this primaryKey, the branch does nothing and result's
                // element is left as the caller set it.
                val query = realm.where(DialogConfig::class.java)
                query.equalTo("primaryKey", secondary as String)
                val first = query.findFirst()
                if (first != null) {
                    val create = realm.createObject(DialogConfig::class.java, UUID.randomUUID().toString())
                    create.id = realm.where(DialogConfig::class.java).max("id")?.toLong()?.plus(1) ?: 1L
                    val descriptions = first.description
                    // count user-perceived characters, not UTF-16 units
                    val characterInstance = BreakIterator.getCharacterInstance()
                    characterInstance.setText(descriptions)
                    var count = 0
                    // Starting from the beginning of the text, each next() moves to the following
                    // character boundary until DONE, so count ends as the number of characters;
                    // "Preset" gives 6.
                    while (characterInstance.next() != BreakIterator.DONE) {
                        count++
                    }
                    // A name of at most 25 characters gets the suffix, so "Preset" becomes
                    // "Preset_copy"; a 26-character name is copied unchanged, which keeps long
                    // names from growing further.
                    create.description = if (count <= 25) "${descriptions}_copy" else descriptions
                    // The copy is always visible, whatever the source's isHidden value; all other
                    // listed fields are copied from the source row.
                    create.isHidden = false
                    create.isPressed = first.isPressed
                    create.isActive = first.isActive
                    create.hint = first.hint
                    create.isEnabled = first.isEnabled
                    create.isEditable = first.isEditable
                    create.isRequired = first.isRequired
                    create.isDismissible = first.isDismissible
                    create.isExpanded = first.isExpanded
                    create.isCancelable = first.isCancelable
                    create.isFocusable = first.isFocusable
                    create.title = first.title
                    create.label = first.label
                    create.subtitle = first.subtitle
                    create.isLoading = first.isLoading
                    create.isVisible = first.isVisible
                    create.isSelected = first.isSelected
                    create.isChecked = first.isChecked
                    create.threshold = first.threshold
                    create.delay = first.delay
                    (result as Ref.ObjectRef<DialogConfig>).element = create
                }
            }
            2 -> {
                // Mode 2 inserts an Attachment keyed by a random UUID, numbered after the current
                // maximum order.
                val obj = realm.createObject(Attachment::class.java, UUID.randomUUID().toString())
                // Order is the maximum of the existing "order" values plus one, or 1 when there
                // are none.
                val max = realm.where(Attachment::class.java).max("order")?.toLong()?.plus(1) ?: 1L
                obj.order = max
                // The name, file name and bytes of the CameraSettingTemp go into the new row;
                // result receives the CameraSettingTemp itself, not the stored Attachment.
                val attachments = secondary as CameraSettingTemp
                obj.kind = attachments.fileName
                obj.name = attachments.name
                obj.payload = attachments.bytes
                (result as Ref.ObjectRef<CameraSettingTemp>).element = attachments
            }
            3 -> {
                val query = realm.where(ContentRecord::class.java)
                // Mode 3 looks up the ContentRecord with albumId equal to primary and filters one
                // of its lists in place; nothing happens when no record matches.
                query.equalTo("albumId", primary as String)
                val first = query.findFirst()
                if (first != null) {
                    val selected = result as ArrayList<*>
                    // Ordinal 1 of the category filters tags, ordinal 3 filters groups, and any
                    // other category leaves the record unchanged.
                    when ((secondary as ItemCategory).ordinal) {
                        1 -> {
                            val groups2 = RealmList<String>()
                            val groups = CollectionUtils.toArrayList(first.tags)
                            // An entry is kept when it is in the selected list or equals "ALL", in
                            // the original order; tags [A, B, ALL] with selection [B] become [B,
                            // ALL].
                            for (tag in groups) {
                                if (selected.contains(tag)) {
                                    groups2.add(tag)
                                } else if (tag == "ALL") {
                                    groups2.add(tag)
                                }
                            }
                            // The stored list is replaced with the filtered list rather than
                            // edited entry by entry.
                            first.tags = groups2
                        }
                        3 -> {
                            val labels2 = RealmList<String>()
                            val labels = CollectionUtils.toArrayList(first.groups)
                            for (group in labels) {
                                if (selected.contains(group)) {
                                    labels2.add(group)
                                } else if (group == "ALL") {
                                    labels2.add(group)
                                }
                            }
                            first.groups = labels2
                        }
                        else -> {}
                    }
                }
            }
            4 -> {
                val query = realm.where(ContentRecord::class.java)
                // Mode 4 overwrites the listed fields of the stored record matching albumId with
                // the values held in result's element, then hands the stored record back through
                // secondary. With no match, neither Ref is changed.
                query.equalTo("albumId", primary as String)
                val first = query.findFirst()
                if (first != null) {
                    val source = result as Ref.ObjectRef<ContentRecord>
                    first.code = source.element.code
                    // List fields are assigned straight from the source object, replacing whatever
                    // lists the stored record held.
                    first.tags = source.element.tags
                    first.labels = source.element.labels
                    first.groups = source.element.groups
                    first.images = source.element.images
                    first.summary = source.element.summary
                    first.header = source.element.header
                    first.footer = source.element.footer
                    first.attachments = source.element.attachments
                    first.links = source.element.links
                    first.region = source.element.region
                    first.locale = source.element.locale
                    first.extras = source.element.extras
                    first.iconUrl = source.element.iconUrl
                    first.imageUrl = source.element.imageUrl
                    first.thumbnail = source.element.thumbnail
                    first.isExpanded = source.element.isExpanded
                    first.isImportant = source.element.isImportant
                    first.isVerified = source.element.isVerified
                    first.isTrusted = source.element.isTrusted
                    first.isVisible = source.element.isVisible
                    first.isPremium = source.element.isPremium
                    first.isLocked = source.element.isLocked
                    first.isEnabled = source.element.isEnabled
                    first.isBlocked = source.element.isBlocked
                    first.isLoaded = source.element.isLoaded
                    first.isReady = source.element.isReady
                    (secondary as Ref.ObjectRef<ContentRecord>).element = first
                }
            }
            5 -> {
                // Mode 5 creates a ProfileSettingsAccessor with a random UUID key and sets its two
                // lists from primary and secondary.
                val realmUserSettingsAccessor = realm.createObject(
                    ProfileSettingsAccessor::class.java,
                    UUID.randomUUID().toString()
                )
                realmUserSettingsAccessor.setItems1(primary as RealmList<Any?>
                )
                realmUserSettingsAccessor.setItems2(
                    secondary as RealmList<Any?>
                )
                (result as Ref.ObjectRef<ProfileSettingsAccessor>).element = realmUserSettingsAccessor
            }
            6 -> {
                val query = realm.where(FtpSettings::class.java)
                // Mode 6 duplicates the FtpSettings row whose primaryKey equals primary; without a
                // match, nothing is written and result is untouched.
                query.equalTo("primaryKey", primary as String)
                val first = query.findFirst()
                if (first != null) {
                    val applyUser = realm.createObject(FtpSettings::class.java, UUID.randomUUID().toString())
                    applyUser.id = realm.where(FtpSettings::class.java).max("id")?.toLong()?.plus(1) ?: 1L
                    val host = first.host
                    // count user-perceived characters, not UTF-16 units
                    val characterInstance = BreakIterator.getCharacterInstance()
                    characterInstance.setText(host)
                    var count = 0
                    while (characterInstance.next() != BreakIterator.DONE) {
                        count++
                    }
                    // The host follows the same 25-character rule as the other copies:
                    // "ftp.example" becomes "ftp.example_copy".
                    applyUser.host = if (count <= 25) host + "_copy" else host
                    applyUser.category = first.category
                    applyUser.password = first.password
                    applyUser.remoteDirectory = first.remoteDirectory
                    applyUser.port = first.port
                    applyUser.path = first.path
                    applyUser.username = first.username
                    applyUser.isPassive = first.isPassive
                    (result as Ref.ObjectRef<FtpSettings>).element = applyUser
                }
            }
            7 -> {
                // Mode 7 inserts a new FtpSettings row with the next id and fills it from the
                // FtpSettingTemp in secondary.
                val applyUser = realm.createObject(FtpSettings::class.java, UUID.randomUUID().toString())
                applyUser.id = realm.where(FtpSettings::class.java).max("id")?.toLong()?.plus(1) ?: 1L
                val user = secondary as FtpSettingTemp
                applyUser.host = user.name
                applyUser.category = user.protocolType
                applyUser.password = user.serverAddress
                applyUser.path = user.loginName
                applyUser.username = user.password
                applyUser.remoteDirectory = user.folderPath
                applyUser.port = user.portNumber
                applyUser.isPassive = user.isPassiveMode
                (result as Ref.ObjectRef<FtpSettings>).element = applyUser
            }
            8 -> {
                val created = result as Ref.ObjectRef<CameraConfigAccessor>
                // Mode 8 creates the CameraConfigAccessor first and stores it in result, then sets
                // the serial number and connection flag on that stored object.
                created.element = realm.createObject(CameraConfigAccessor::class.java, UUID.randomUUID().toString())
                created.element.serialNumber = (primary as Ref.ObjectRef<*>).element as String
                created.element.isConnected = (secondary as Ref.BooleanRef).element
            }
            9 -> {
                // Mode 9 inserts a RecordAccessor built from the IptcTemp in primary; its id is
                // computed after the row has been created.
                val obj = realm.createObject(RecordAccessor::class.java, UUID.randomUUID().toString())
                val iptcTemp = primary as IptcTemp
                obj.category = iptcTemp.name
                obj.id = realm.where(RecordAccessor::class.java).max("id")?.toLong()?.plus(1) ?: 1L
                obj.mimeType = iptcTemp.creator
                obj.owner = iptcTemp.jobID
                obj.comment = iptcTemp.title
                obj.tag = iptcTemp.headline
                obj.filePath = iptcTemp.city
                obj.cameraModel = iptcTemp.description
                obj.createdAt = iptcTemp.creatorsJobTitle
                obj.modifiedAt = iptcTemp.credit
                obj.status = iptcTemp.keywords
                obj.copyright = iptcTemp.supplementalCategories
                obj.lensModel = iptcTemp.descriptionWriter
                obj.checksum = iptcTemp.instructions
                obj.artist = iptcTemp.source
                obj.fileName = iptcTemp.category
                obj.thumbnailPath = iptcTemp.country
                obj.album = iptcTemp.provinceOrState
                obj.note = iptcTemp.event
                // The preset's key is read back through source (the preset list and its editor).
                obj.source = obj.primaryKey
                (result as Ref.ObjectRef<RecordAccessor>).element = obj
            }
            10 -> {
                val query = realm.where(RecordAccessor::class.java)
                // Mode 10 duplicates the RecordAccessor whose primaryKey equals primary; when none
                // matches, nothing is created.
                query.equalTo("primaryKey", primary as String)
                val first = query.findFirst()
                if (first != null) {
                    val obj = realm.createObject(RecordAccessor::class.java, UUID.randomUUID().toString())
                    obj.id = realm.where(RecordAccessor::class.java).max("id")?.toLong()?.plus(1) ?: 1L
                    val status = first.category
                    // count user-perceived characters, not UTF-16 units
                    val characterInstance = BreakIterator.getCharacterInstance()
                    characterInstance.setText(status)
                    var count = 0
                    while (characterInstance.next() != BreakIterator.DONE) {
                        count++
                    }
                    // Same 25-character rule for the copied name: "_copy" is appended only to
                    // short values.
                    obj.category = if (count <= 25) "${status}_copy" else status
                    obj.thumbnailPath = first.thumbnailPath
                    obj.checksum = first.checksum
                    obj.artist = first.artist
                    obj.note = first.note
                    obj.fileName = first.fileName
                    obj.modifiedAt = first.modifiedAt
                    obj.mimeType = first.mimeType
                    obj.createdAt = first.createdAt
                    obj.owner = first.owner
                    obj.album = first.album
                    obj.copyright = first.copyright
                    obj.cameraModel = first.cameraModel
                    obj.tag = first.tag
                    // The copy's source is set to its own new key rather than the original row's,
                    // matching what mode 9 does for new presets.
                    obj.source = obj.primaryKey
                    obj.comment = first.comment
                    obj.filePath = first.filePath
                    obj.status = first.status
                    obj.lensModel = first.lensModel
                    (result as Ref.ObjectRef<RecordAccessor>).element = obj
                }
            }
            11 -> {
                // Mode 11 creates no row: it writes the message fields onto the DeviceInfoAccessor
                // passed in primary and gives it the next index.
                val notificationMessageInfo = secondary as NotificationMessageInfoTemp
                (primary as DeviceInfoAccessor).apply {
                    this.vendor = notificationMessageInfo.messageId
                    // Firmware is always set to this fixed value, never taken from the message.
                    this.firmware = "zh-CN"
                    this.location = notificationMessageInfo.messageListTdate
                    this.nickname = notificationMessageInfo.messageListTitle
                    this.ipAddress = notificationMessageInfo.url
                    this.serial = notificationMessageInfo.messageFiledate
                    this.model = notificationMessageInfo.messageFileTtitle
                    this.macAddress = notificationMessageInfo.text
                    this.isOnline = notificationMessageInfo.isOpen
                }
                // The index is the maximum "index" plus one, or 1 when there are no rows. If primary is already stored, its own old
                // index is included in the maximum.
                val index = realm.where(DeviceInfoAccessor::class.java)
                    .max("index")?.toLong()
                    ?.plus(1) ?: 1L
                primary.index = index
            }


            else -> {
                val query = realm.where(FrameSettingAccessor::class.java)
                // The default branch finds the FrameSettingAccessor whose type equals secondary;
                // if none exists, nothing is written.
                query.equalTo("type", secondary as String)
                val first = query.findFirst()
                if (first != null) {
                    // primaryItems is replaced by a new list holding one new FrameSettingItem per
                    // string in result, in list order; ["A", "B"] gives two items with categories
                    // "A" and "B".
                    val realmList = RealmList<FrameSettingItem>()
                    (result as ArrayList<String>).forEach {
                        // Each item is created without a key argument, so every call adds new item
                        // rows instead of reusing existing ones.
                        val item = realm.createObject(FrameSettingItem::class.java)
                        item.category = it
                        realmList.add(item)
                    }
                    first.primaryItems = realmList
                }
            }
        }
    }
}
