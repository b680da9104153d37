package app.solribex

import app.camera.session.IptcExporter
import app.iptc.IptcData
import app.metadata.XmpMetadataHandler
import kotlin.jvm.internal.Ref
import app.backend.IptcLoader
import org.json.JSONArray
import org.json.JSONObject

/**
 * taskId picks the job. 0 triggers a one-time gallery load, 1 exports several presets as JSON, and
 * any other value builds XMP bytes for one preset. state and arg must have the types each branch
 * casts to, or a ClassCastException is thrown.
 */
class MetadataExportTask(
    private val taskId: Int,
    private val state: Any,
    private val arg: Any,
) : () -> Any {
    override fun invoke(): Any {
        when (taskId) {
            0 -> {
                val ref = state as Ref.BooleanRef
                // The shared flag makes the load start at most once per BooleanRef. It is set even
                // when no request is pending, so later calls do nothing.
                if (!ref.element) {
                    ref.element = true
                    val pending = (arg as LanvoToUploadViewModel).pendingRequest
                    if (pending != null) {
                        (pending.obj as LanvoToSettingsFragment)
                            .getSettingsViewModel()
                            .startGalleryLoad()
                    }
                }
                return Unit
            }
            1 -> {
                val exporter = state as IptcExporter
                val json = JSONArray()
                for (categoryName in arg as Iterable<String>) {
                    // Names with no record are skipped, so empty or all-unknown input yields an
                    // empty JSON array.
                    val rec = exporter.presetStore.getRecord(categoryName) ?: continue
                    json.put(
                        JSONObject().apply {
                            put("name", rec.name)
                            put("creator", rec.creator)
                            put("jobID", rec.jobId)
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
                // Pretty-printed with a four-space indent and encoded as UTF-8.
                return json.toString(4).toByteArray(Charsets.UTF_8)
            }
            else -> {
                val exporter = state as IptcExporter
                val categoryName = arg as String
                val rec = exporter.presetStore.getRecord(categoryName)
                    ?: return ByteArray(0)
                val smartDeviceIptc = IptcExporter.toSmartDeviceIptc(rec)
                val loader = IptcLoader()
                val iptcData = IptcData().apply {
                    reservedText = ""
                    reservedNote = ""
                    ownerLogin = smartDeviceIptc.ownerLogin
                    creatorSystemCode = smartDeviceIptc.creatorSystemCode
                    itemDemoSoapResponse = smartDeviceIptc.itemDemoSoapResponse
                    activationKey = smartDeviceIptc.activationKey
                    sageProperty = smartDeviceIptc.sageProperty
                    devInstanceKey = smartDeviceIptc.devInstanceKey
                    itemDemoCaption = smartDeviceIptc.itemDemoCaption
                    itemDemoPi4 = smartDeviceIptc.itemDemoPi4
                    testCode = smartDeviceIptc.testCode
                    updateDate = smartDeviceIptc.updateDate
                    updateStatus = smartDeviceIptc.updateStatus
                    updateResultCode = smartDeviceIptc.updateResultCode
                    upgradeSoapResponse = smartDeviceIptc.upgradeSoapResponse
                    itemKey = smartDeviceIptc.itemKey
                    demandType = smartDeviceIptc.demandType
                    linkType = smartDeviceIptc.linkType
                    populateMode = smartDeviceIptc.populateMode
                }
                return synchronized(loader.parserLock) {
                    XmpMetadataHandler().buildXmpBytes(iptcData)
                } ?: ByteArray(0)
            }
        }
    }
}
