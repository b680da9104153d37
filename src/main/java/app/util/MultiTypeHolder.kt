/*
 * Packs several unrelated roles into one object, chosen by the integer type each constructor sets:
 * an HTTP status line (1), a package signature check (2), an upload retry (3), an ImageView
 * image-and-tint helper (4), log encoders (0, 5, 7, 9) and a growing name/feature array (8). The
 * fields extras, extras1 and extras2 hold different types for each role. Each method casts them
 * back and throws ClassCastException on a holder of another type. Constructors fill the fields,
 * and the role's methods read them; addFeature and the encoders also change them.
 */
package app.util

import android.content.pm.PackageInfo
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.DrawableUtils
import androidx.appcompat.widget.TintInfo
import androidx.appcompat.widget.v_2
import androidx.core.widget.ImageViewCompat
import app.core.StateHolder
import app.eventlog.TelemetryEncoder
import app.eventlog.TelemetryEvent
import app.eventlog.TelemetryMessage
import app.eventlog.TelemetryRegistry
import app.json.JsonEncoderConfig
import app.json.JsonObjectWriter
import app.logging.Builder
import app.pose.PoseStateHolder
import app.reporting.EventReporter
import app.res.StyleableAttrs
import app.scheduling.UploadRunner
import app.security.ReportContext
import app.styles.StyledAttributes
import app.synchronization.GuardedBlock
import app.transport.BackendContext
import app.view.ViewAttributes
import com.google.android.gms.common.Feature
import com.google.android.gms.internal.mlkit_vision_face_bundled.R6_2
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.internal.mlkit_vision_face_bundled.e5
import com.google.android.gms.internal.mlkit_vision_face_bundled.r7_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.w_2
import com.google.android.gms.internal.mlkit_vision_pose_common.E_2
import com.google.android.gms.internal.mlkit_vision_pose_common.j8_2
import com.google.android.gms.internal.mlkit_vision_pose_common.l7_2
import com.google.android.gms.internal.mlkit_vision_pose_common.y5_2
import okhttp3.Protocol
import java.io.IOException
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.util.HashMap

/**
 * A class which allows using one object for multiple purposes, selected by [type].
 */
class MultiTypeHolder(val type: Int) : GuardedBlock<Any?> {

  /**
   * Main payload: package info, protocol, upload runner, view, log builder or state holder, or the
   * feature array for type 8.
   */
  var extras: Any? = null
  /**
   * Integer payload: status code, signature id, attempt number or tag, or for type 8 the number of
   * stored name/feature pairs.
   */
  var extras2: Int = 0
  /**
   * Secondary payload: expected digest, status message, backend context, tint info, or the
   * LogEventBuilder the encoders read.
   */
  var extras1: Any? = null

  /**
   * Only type 8 is set up here, with an 8-slot array (room for four pairs) and a count of zero;
   * other roles fill the fields in their constructors.
   */
  init {
    when (type) {
      8 -> {
        extras = arrayOfNulls<Any>(8)
        extras2 = 0
      }
    }
  }

  constructor(uploader: UploadRunner, context: BackendContext, attempt: Int) : this(3) {
    extras = uploader
    extras1 = context
    extras2 = attempt
  }

  /**
   * Calls the same static r7_2.d() that type 5 serialization calls again before encoding.
   */
  constructor(holder: StateHolder, tag: Int) : this(5) {
    extras1 = LogEventBuilder()
    extras = holder
    r7_2.d()
    extras2 = tag
  }

  constructor(holder: PoseStateHolder, tag: Int) : this(7) {
    extras1 = LogEventBuilder()
    extras = holder
    j8_2.b()
    extras2 = tag
  }

  constructor(packageInfo: PackageInfo, id: Int, expectedDigest: String) : this(2) {
    extras = packageInfo
    extras2 = id
    extras1 = expectedDigest
  }

  constructor(builder: Builder, tag: Int) : this(0) {
    extras1 = LogEventBuilder()
    extras = builder
    LogRegistry.ensureInitialized()
    extras2 = tag
  }

  /**
   * The extra Byte parameter tells this type 9 constructor apart from the type 0 one, whose
   * arguments are otherwise the same; type 9 encodes through TelemetryRegistry.
   */
  constructor(builder: Builder, tag: Int, marker: Byte) : this(9) {
    extras1 = LogEventBuilder()
    extras = builder
    TelemetryRegistry.ensureInitialized()
    extras2 = tag
  }

  constructor(protocol: Protocol, code: Int, message: String) : this(1) {
    extras = protocol
    extras2 = code
    extras1 = message
  }

  constructor(view: ImageView) : this(4) {
    extras2 = 0
    extras = view
  }

  /**
   * Returns true and reports it when a signature's digest differs from the expected one.
   */
  fun verifySignature(logger: ReportContext): Boolean {
    // Type 2 only. A null or empty signature array gives false, signatures whose digest is null
    // are skipped, and the first mismatch ends the loop.
    val signatures = (extras as PackageInfo).signatures
    if (signatures != null && signatures.isNotEmpty()) {
      for (signature in signatures) {
        val actual = SignatureDigests.digest(logger, signature.toByteArray())
        if (actual != null) {
          val expected = extras1 as String
          // TextUtils.equals accepts null, and the report carries both digests.
          if (!TextUtils.equals(actual, expected)) {
            EventReporter.report(logger, "biz", "PublicKeyUnmatch", "Got $actual, expected " + expected)
            return true
          }
        }
      }
    }
    return false
  }

  /**
   * Applies image tint from extra state to target drawable.
   */
  fun applyImageTint() {
    // Type 4 only. Tint is applied only when the view has a drawable and extras1 holds a TintInfo;
    // otherwise only fixDrawable runs.
    val target = extras as ImageView
    val tint = target.drawable?.apply { DrawableUtils.fixDrawable(this) }
    if (tint != null && extras1 != null) {
      v_2.e(tint, extras1 as TintInfo, target.drawableState)
    }
  }

  /**
   * Loads the image and its tint from the view's styled attributes.
   */
  fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val target = extras as ImageView
    val context = target.context
    val styleable = StyleableAttrs.IMAGE_VIEW
    val styled = StyledAttributes.obtain(context, attrs, styleable, defStyleAttr)
    // Attribute data is saved for the view before any value is read.
    ViewAttributes.saveAttributeData(target, target.context, styleable, attrs, styled.typedArray as TypedArray, defStyleAttr)
    try {
      var drawable = target.drawable
      val typedArray = styled.typedArray as TypedArray
      if (drawable == null) {
        // Index 1 is read as a drawable resource id and used only when the view has no drawable
        // yet; -1 means it is not set.
        val resourceId = typedArray.getResourceId(1, -1)
        if (resourceId != -1) {
          drawable = AppCompatResources.getDrawable(target.context, resourceId)
          if (drawable != null) {
            target.setImageDrawable(drawable)
          }
        }
      }
      if (drawable != null) {
        DrawableUtils.fixDrawable(drawable)
      }
      // Indices 2 and 3 give the tint list and tint mode; each is applied only when present, so an
      // unset one leaves the view's current tint alone.
      if (typedArray.hasValue(2)) {
        ImageViewCompat.setImageTintList(target, styled.getColorStateList(2))
      }
      if (typedArray.hasValue(3)) {
        ImageViewCompat.setImageTintMode(target, DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null))
      }
    } finally {
      // Recycling in finally returns the typed array even when loading throws.
      styled.recycle()
    }
  }

  /**
   * Associates the specified image ID with this ImageView.
   *
   * @param resId the resource identifier of the drawable
   */
  fun setImageResourceId(resId: Int) {
    val target = extras as ImageView
    // A resId of 0 clears the image instead of looking up a resource.
    target.setImageDrawable(if (resId != 0) {
      AppCompatResources.getDrawable(target.context, resId)?.apply { DrawableUtils.fixDrawable(this) }
    } else {
      null
    })
    // Tint is applied again after the drawable changes, so the new drawable gets the stored tint.
    applyImageTint()
  }

  /**
   * Appends a name and feature pair, growing the backing array when it is full.
   */
  fun addFeature(name: String, feature: Feature) {
    // Type 8 only. Pairs are stored flat, with the name at 2i and the feature at 2i+1, and extras2
    // counts pairs, so newSize pairs need 2*newSize slots.
    val newSize = extras2 + 1
    val entries = extras as Array<Any?>
    val length = entries.size
    var required = newSize + newSize
    if (required > length) {
      // A negative sum means 2*newSize overflowed Int.
      if (required < 0) {
        throw AssertionError("cannot store more than MAX_VALUE elements")
      }
      // Growth is 1.5 times plus one; if that is still short, doubling the highest bit of
      // required-1 gives the next power of two at or above required. Example: length 8 with four
      // pairs needs 10 slots, so capacity becomes 8+4+1=13; had 13 fallen short, required 10 would
      // round up to 16.
      var capacity = length + (length shr 1) + 1
      if (capacity < required) {
        required--
        val highestOneBit = Integer.highestOneBit(required)
        capacity = highestOneBit + highestOneBit
      }
      // A capacity that overflowed to a negative value is clamped to Int.MAX_VALUE.
      extras = entries.copyOf(if (capacity < 0) Int.MAX_VALUE else capacity)
    }
    // Read again because the copy above may have replaced the array.
    val grown = extras as Array<Any?>
    val size = extras2
    val index = size + size
    grown[index] = name
    grown[index + 1] = feature
    extras2 = size + 1
  }

  /**
   * Type 3: asks the scheduler to run the stored backend context again as attempt extras2+1,
   * passing false; it always returns null.
   */
  override fun execute(): Any? {
    val tq = extras as UploadRunner
    tq.workScheduler.schedule(extras1 as BackendContext, extras2 + 1, false)
    return null
  }

  /**
   * Type 0 encodes through LogRegistry and type 5 through r7_2; every other type falls to the
   * TelemetryRegistry branch, which only fits type 9. Each branch turns off isJson and enabled on
   * the builder and sets it as the holder's event. It then lets the registry configure a fresh
   * encoder and encodes with a new encoder built from copies of that encoder's maps and fallback.
   */
  fun serializedFeatureExtractionGroup(): ByteArray =
    when (type) {
      0 -> {
        val logging = extras1 as LogEventBuilder
        logging.isJson = false
        logging.enabled = false
        val log: LogEvent = LogEvent(logging)
        val encoderConfig = extras as Builder
        encoderConfig.event = log
        try {
          LogRegistry.ensureInitialized()
          val encoder = LogRegistry.instance
          val events: LogMessage = LogMessage(encoderConfig)
          val dummyClientInfo = LogEncoder()
          encoder.configure(dummyClientInfo)
          LogEncoder(HashMap(dummyClientInfo.encoders), HashMap(dummyClientInfo.valueEncoders), dummyClientInfo.fallback)
            .encode(events)
        } catch (e: UnsupportedEncodingException) {
          // UnsupportedEncodingException is rethrown as an unchecked exception that keeps its
          // cause.
          throw UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e)
        }
      }
      5 -> {
        val logging = extras1 as LogEventBuilder
        logging.isJson = false
        logging.enabled = false
        val log: R6_2 = R6_2(logging)
        val encoderConfig = extras as StateHolder
        encoderConfig.owner = log
        try {
          r7_2.d()
          val encoder = r7_2.c
          val events: e5 = e5(encoderConfig)
          val dummyClientInfo = w_2()
          encoder.c(dummyClientInfo)
          w_2(HashMap(dummyClientInfo.a), HashMap(dummyClientInfo.b), dummyClientInfo.c).b(events)
        } catch (e: UnsupportedEncodingException) {
          throw UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e)
        }
      }
      else -> {
        val logging = extras1 as LogEventBuilder
        logging.isJson = false
        logging.enabled = false
        val log: TelemetryEvent = TelemetryEvent(logging)
        val encoderConfig = extras as Builder
        encoderConfig.event = log
        try {
          TelemetryRegistry.ensureInitialized()
          val encoder = TelemetryRegistry.instance
          val events: TelemetryMessage = TelemetryMessage(encoderConfig)
          val dummyClientInfo = TelemetryEncoder()
          encoder.configure(dummyClientInfo)
          TelemetryEncoder(HashMap(dummyClientInfo.encoders), HashMap(dummyClientInfo.valueEncoders), dummyClientInfo.fallback)
            .encode(events)
        } catch (e: UnsupportedEncodingException) {
          throw UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e)
        }
      }
    }

  /**
   * Encodes the pose log; a non-zero argument selects the binary encoder, zero the JSON writer.
   */
  fun serializeLogWithSessionEnabled(semanticLoggingEnabled: Int): ByteArray {
    // Type 7 only; the builder is changed in place.
    val extra = extras1 as LogEventBuilder
    // isJson is true only for an argument of 0: 0 xor 1 is 1, while 1 xor 1 is 0 and 2 xor 1 is 3.
    extra.isJson = 1 == (semanticLoggingEnabled xor 1)
    extra.enabled = false
    val log: l7_2 = l7_2(extra)
    val encoderConfig = extras as PoseStateHolder
    encoderConfig.owner = log
    try {
      j8_2.b()
      val encoder = j8_2.c
      return if (semanticLoggingEnabled != 0) {
        val events = y5_2(encoderConfig)
        val dummyField = E_2()
        encoder.a(dummyField)
        E_2(HashMap(dummyField.a), HashMap(dummyField.b), dummyField.c).b(events)
      } else {
        val events = y5_2(encoderConfig)
        val d = JsonEncoderConfig()
        encoder.a(d)
        // Nulls are left out of the JSON output, and this flag is set after the registry
        // configures d, so it wins over any value set there.
        d.ignoreNulls = true
        val encoding = Charsets.UTF_8
        val serialized = StringWriter().run {
          try {
            val writer = JsonObjectWriter(this, d.encoders, d.valueEncoders, d.fallback, d.ignoreNulls)
            writer.add(events)
            writer.close()
            writer.jsonWriter.flush()
          } catch (e: IOException) {
            // A failed write keeps whatever was written so far.
          }
          this.toString()
        }
        // The JSON text is turned into bytes as UTF-8.
        serialized.toByteArray(encoding)
      }
    } catch (e: UnsupportedEncodingException) {
      throw UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e)
    }
  }

  override fun toString(): String =
    when (type) {
      1 -> buildString {
        // Type 1: any protocol other than HTTP_1_0 prints as HTTP/1.1, so HTTP_2 with 404 and "Not
        // Found" gives "HTTP/1.1 404 Not Found".
        if (extras as Protocol == Protocol.HTTP_1_0) {
          append("HTTP/1.0")
        } else {
          append("HTTP/1.1")
        }
        append(' ').append(extras2).append(' ').append(extras1 as String)
      }
      else -> super.toString()
    }

  companion object {
    /**
     * Static factory for Java callers that builds a type 7 holder with tag 0.
     */
    @JvmStatic
    fun create(holder: PoseStateHolder): MultiTypeHolder = MultiTypeHolder(holder, 0)
  }
}
