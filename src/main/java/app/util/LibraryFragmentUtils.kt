package app.util

import app.encoding.FieldDescriptor
import app.support.IndexedView
import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw
import java.util.HashMap

/**
 * The library helpers (Play services measurement hash codes, the Firebase and ML Kit logging
 * encoders' config maps and field descriptors) that the minifier had outlined into FragmentUtils.kt.
 * Only the library internals call them, which stay out of the build (see README).
 */
fun hashIndex(value: Int, multiplier: Int, term: Int): Int =
    com.google.android.gms.internal.measurement.P0.p(value) * multiplier + term

fun sumIndex(multiplier: Int, value: Int, term: Int): Int =
    com.google.android.gms.internal.measurement.P0.p(multiplier) + value + term

fun singletonMap(key: Class<*>, value: ActivityUiTask): HashMap<Class<*>, ActivityUiTask> =
    HashMap<Class<*>, ActivityUiTask>().apply { put(key, value) }

fun buildOption(value: Int, text: zzbw, descriptor: IndexedView): FieldDescriptor {
    descriptor.addProperty(ActivityUiTask(value, text))
    return descriptor.build()
}
