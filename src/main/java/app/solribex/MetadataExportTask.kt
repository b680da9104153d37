/*
 * A function object whose behaviour is picked by taskId, with state and arg cast to the types each
 * branch needs. Task 0 acts only while the shared BooleanRef is false and sets it first, so
 * repeated calls with the same ref do nothing. It then starts the gallery load through the
 * settings fragment held in any pending upload request. Task 1 serializes the named IPTC presets
 * as an indented JSON array, and any other id turns one preset into XMP bytes.
 */
package app.solribex

import app.camera.session.IptcExporter
import iptc.IptcData
import app.metadata.XmpMetadataHandler
import kotlin.jvm.internal.Ref
import app.backend.IptcLoader
import org.json.JSONArray
import org.json.JSONObject

class MetadataExportTask(
    private val taskId: Int,
    private val state: Any,
    private val arg: Any,
) : () -> Any {
    override fun invoke(): Any {
        when (taskId) {
            0 -> {
                val ref = state as Ref.BooleanRef
                if (!ref.element) {
                    ref.element = true
                    val pending = (arg as LanvoToUploadViewModel).pendingRequest
                    // The request's obj must be a LanvoToSettingsFragment, or the cast throws.
                    if (pending != null) {
                        (pending.obj as LanvoToSettingsFragment)
                            .settingsViewModel
                            .startGalleryLoad()
                    }
                }
                return Unit
            }
            1 -> {
                val exporter = state as IptcExporter
                val json = JSONArray()
                for (categoryName in arg as Iterable<String>) {
                    // Unknown names are skipped, so the array can be shorter than the input. An
                    // empty input yields "[]".
                    val record = exporter.presetStore[categoryName] ?: continue
                    val rec = IptcExporter.toSmartDeviceIptc(record)
                    json.put(
                        JSONObject().apply {
                            // The "name" key takes the stored preset's category, while "category"
                            // below takes the converted record's category field.
                            put("name", record.category)
                            put("creator", rec.creator)
                            put("jobID", rec.jobID)
                            put("title", rec.title)
                            put("headline", rec.headline)
                            put("city", rec.city)
                            put("description", rec.description)
                            put("description", rec.description)
                            put("creatorsJobTitle", rec.creatorsJobTitle)
                            put("credit", rec.credit)
                            put("keywords", rec.keywords)
                            put("supplementalCategories", rec.supplementalCategories)
                            put("descriptionWriter", rec.descriptionWriter)
                            put("instructions", rec.instructions)
                            put("source", rec.source)
                            put("category", rec.category)
                            put("country", rec.country)
                            put("provinceOrState", rec.provinceOrState)
                            put("event", rec.event)
                        },
                    )
                }
                // Uses an indent of four spaces, encoded as UTF-8 bytes.
                return json.toString(4).toByteArray(Charsets.UTF_8)
            }
            else -> {
                val exporter = state as IptcExporter
                val categoryName = arg as String
                val rec = exporter.presetStore[categoryName]
                    ?: return ByteArray(0)
                val smartDeviceIptc = IptcExporter.toSmartDeviceIptc(rec)
                val loader = IptcLoader()
                val iptcData = IptcData().apply {
                    // Date and time are left blank, so only the descriptive fields reach the XMP.
                    date = ""
                    time = ""
                    creator = smartDeviceIptc.creator
                    jobId = smartDeviceIptc.jobID
                    title = smartDeviceIptc.title
                    headline = smartDeviceIptc.headline
                    city = smartDeviceIptc.city
                    description = smartDeviceIptc.description
                    creatorsJobTitle = smartDeviceIptc.creatorsJobTitle
                    credit = smartDeviceIptc.credit
                    keywords = smartDeviceIptc.keywords
                    supplementalCategories = smartDeviceIptc.supplementalCategories
                    descriptionWriter = smartDeviceIptc.descriptionWriter
                    instructions = smartDeviceIptc.instructions
                    source = smartDeviceIptc.source
                    category = smartDeviceIptc.category
                    country = smartDeviceIptc.country
                    provinceOrState = smartDeviceIptc.provinceOrState
                    event = smartDeviceIptc.event
                }
                // A null result from the builder becomes an empty array, the same as a missing
                // preset.
                return synchronized(loader.parserLock) {
                    XmpMetadataHandler().buildXmpBytes(iptcData)
                } ?: ByteArray(0)
            }
        }
    }
}
