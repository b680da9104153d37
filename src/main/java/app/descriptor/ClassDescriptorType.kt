/*
 * Wraps a ClassDescriptor as a DescriptorTypeProvider whose type is the descriptor's default type,
 * with equality, hashing and text all following the wrapped descriptor.
 */
package app.descriptor

import types.DescriptorType
import descriptors.ClassDescriptor

class ClassDescriptorType(val classDescriptor: ClassDescriptor) : DescriptorTypeProvider {
    override val type: DescriptorType
        get() = classDescriptor.defaultType

    override fun equals(other: Any?): Boolean {
        // Null or another class makes otherType null, so the check compares against null and
        // returns false.
        val otherType = other as? ClassDescriptorType
        return classDescriptor == otherType?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }
}
