/*
 * Pairs a loaded class with its ClassOwner. Equality and hashing compare only the class, so two
 * refs with different owners count as equal.
 */
package app.classpath

import app.metadata.ClassOwner
import app.text.StringUtils

/**
 *
 * Class Reference
 */
class ClassRef(@JvmField val type: Class<*>, @JvmField val owner: ClassOwner) {

    fun getResourcePath(): String = StringUtils.replace(type.name, '.', '/') + ".class"

    override fun equals(other: Any?): Boolean =
        other is ClassRef && type == other.type

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String = "${ClassRef::class.java.name}: $type"

}
