/*
 * Adds to an existing Realm schema each model class and field that the classes in MODELS declare
 * but the stored schema lacks, reading the fields by reflection up each class's superclass chain.
 * Realm calls migrate when it opens a file whose stored version is lower than the configured one.
 * Nothing is renamed, retyped or removed, so the rows already stored keep their values. The kind
 * field is not read here.
 */
package database

import app.data.ActiveFlagAccessor
import app.data.Attachment
import app.data.CameraConfigAccessor
import app.data.ContentRecord
import app.data.DeviceInfoAccessor
import app.data.DialogConfig
import app.data.FrameSettingAccessor
import app.data.FtpSettings
import app.data.ItemFlags
import app.data.NameAccessor
import app.data.NetworkConfigAccessor
import app.data.ProfileSettings
import app.data.ProfileSettingsAccessor
import app.data.ProgressEntry
import app.data.RecordAccessor
import app.data.TrackedItem
import com.belvelia.norvabex.domain.model.Album
import com.belvelia.norvabex.domain.model.FtpSetting
import io.realm.DynamicRealm
import io.realm.RealmMigration
import io.realm.RealmObject
import java.lang.reflect.Modifier
import model.FrameSettingItem

/**
 * The migration of the app's Realm (schema version 6, set by NorvabexApplication). A Realm written
 * by an older version gets every model class and field of the current schema that it lacks; the
 * data it holds stays.
 */
class RealmConfigHandler(@JvmField val kind: Int) : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // A call that does not move the version forward returns before the schema is touched, so
        // reopening at the same version changes nothing.
        if (oldVersion >= newVersion) {
            return
        }
        val schema = realm.schema
        for (model in MODELS) {
            // Schema classes are looked up by the model's simple name. A class the old file lacks
            // is created empty, and the field loop below then gives it every column.
            val objectSchema = schema.get(model.simpleName) ?: schema.create(model.simpleName)
            var type: Class<*>? = model
            // Walking up the superclasses to RealmObject also adds the fields that a model
            // inherits from its own base classes.
            while (type != null && type != RealmObject::class.java) {
                for (field in type.declaredFields) {
                    val modifiers = field.modifiers
                    // Static and transient fields are not stored, so they get no column.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic) {
                        continue
                    }
                    // A column that already exists is kept as it is, even if the field's Java type
                    // has since changed. Because of this, running the migration twice adds nothing
                    // the second time.
                    if (!objectSchema.hasField(field.name)) {
                        objectSchema.addField(field.name, field.type)
                    }
                }
                type = type.superclass
            }
        }
    }

    companion object {
        /** The model classes of schema version 6. */
        @JvmField
        val MODELS: List<Class<out RealmObject>> = listOf(
            ActiveFlagAccessor::class.java, Attachment::class.java, CameraConfigAccessor::class.java,
            ContentRecord::class.java, DeviceInfoAccessor::class.java, DialogConfig::class.java,
            FrameSettingAccessor::class.java, FtpSettings::class.java, ItemFlags::class.java,
            NameAccessor::class.java, NetworkConfigAccessor::class.java, ProfileSettings::class.java,
            ProfileSettingsAccessor::class.java, ProgressEntry::class.java, RecordAccessor::class.java,
            TrackedItem::class.java, FrameSettingItem::class.java, Album::class.java, FtpSetting::class.java
        )
    }
}
