/*
 * Extension that calls the ValueProvider's invoke and returns its result as is.
 */
package app.util

import kotlin.reflect.variance.ReflectDeclaration
import app.storage.ValueProvider

fun ValueProvider.invokeBlock(p: ReflectDeclaration): Any? {
    return invoke()
}
