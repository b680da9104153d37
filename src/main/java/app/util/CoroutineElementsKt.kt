/*
 * Single-element forms of CoroutineContext key lookup and removal: an element matches only its own
 * key, so lookup returns itself or null, and removal returns EmptyCoroutineContext or itself.
 */
package app.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

fun Element.getPolymorphicElement(key: Key<*>): Element? {
    return if (this.key == key) this else null
}

fun Element.minusPolymorphicKey(key: Key<*>): CoroutineContext {
    return if (this.key == key) EmptyCoroutineContext else this
}
