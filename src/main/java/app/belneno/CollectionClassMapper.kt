/*
 * Converts class descriptors and names by table lookups. One path turns a read-only collection
 * class into its mutable counterpart. Another resolves a platform class name to a built-in class.
 */
package app.belneno

// Maps read-only collection classes to their mutable counterparts and platform classes to built-ins.
internal object CollectionClassMapper : m8.a_2 {
    fun readOnlyToMutable(classDescriptor: p7.e_2?): p7.e_2? {
        val fq = P7.e_2.g(classDescriptor)
        val mutableFq = o7.d_2.k[fq] as N7.c_2?
        if (mutableFq != null) {
            return T7.e_2.e(classDescriptor).j(mutableFq)
        } else {
            // An unmapped class throws here, while javaToKotlinClass returns null for an unmapped
            // name.
            throw IllegalArgumentException("Given class $classDescriptor is not a read-only collection")
        }
    }

    fun javaToKotlinClass(fqName: N7.c_2?, builtIns: m7.i_2): p7.e_2? {
        // A null fqName throws NullPointerException at the !! before any lookup.
        val mapping = o7.d_2.h_2[fqName!!.a] as N7.b_2?
        if (mapping != null) {
            return builtIns.j(mapping.a())
        } else {
            return null
        }
    }

    override fun l(typeRef: Any?): Iterable<*> {
        return (typeRef as p7.c_2).a().l() as Iterable<*>
    }
}
