/*
 * Fans each descriptor query out to a list of d_2 delegates and combines what they return. Collect
 * methods create a fresh ArrayList and pass it to u_2.k together with each delegate's result.
 * Append methods hand the same caller-supplied list or builder to each delegate in turn.
 * refineProperty passes the property through the delegates so that each one sees the previous
 * one's output.
 */
package app.descriptors

import C7.k_2
import P6.u_2
import U7.d_2
import com.google.android.gms.internal.mlkit_vision_pose_common.N7_2
import kotlin.collections.builders.ListBuilder
import p7.e_2
import s7.H_2

/**
 * Each call is forwarded to every delegate in list order, through d_2. With no delegates, the
 * collect methods return empty lists, the append methods do nothing, and refineProperty returns
 * its input.
 */
class CompositeDescriptorResolver(val delegates: List<d_2>) : d_2 {
    /**
     * A new list is created on each call, so the caller owns it and repeated calls share no state.
     */
    fun collectPackageMembers(thisDescriptor: e_2, context: N7_2): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        for (delegate in delegates) {
            u_2.k(arrayList, delegate.collectPackageMembers(thisDescriptor, context))
        }
        return arrayList
    }

    /**
     * The list may be null; it is passed unchanged to each delegate, with no check here.
     */
    fun appendPackageEntries(thisDescriptor: e_2, arrayList: ArrayList<Any?>?, context: N7_2) {
        for (delegate in delegates) {
            delegate.appendPackageEntries(thisDescriptor, arrayList, context)
        }
    }

    fun collectFunctionMembers(thisDescriptor: e_2, context: N7_2): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        for (delegate in delegates) {
            u_2.k(arrayList, delegate.collectFunctionMembers(thisDescriptor, context))
        }
        return arrayList
    }

    fun appendNamedEntries(thisDescriptor: e_2, name: N7.e_2, arrayList: ArrayList<Any?>?, context: N7_2) {
        for (delegate in delegates) {
            delegate.appendNamedEntries(thisDescriptor, name, arrayList, context)
        }
    }

    fun collectClassMembers(thisDescriptor: k_2, context: N7_2): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        for (delegate in delegates) {
            u_2.k(arrayList, delegate.collectClassMembers(thisDescriptor, context))
        }
        return arrayList
    }

    fun appendBuilderEntries(thisDescriptor: e_2, name: N7.e_2, builder: ListBuilder<Any?>?, context: N7_2) {
        for (delegate in delegates) {
            delegate.appendBuilderEntries(thisDescriptor, name, builder, context)
        }
    }

    fun appendClassEntries(thisDescriptor: k_2, name: N7.e_2, arrayList: ArrayList<Any?>?, context: N7_2) {
        for (delegate in delegates) {
            delegate.appendClassEntries(thisDescriptor, name, arrayList, context)
        }
    }

    /**
     * Refinement is chained: with delegates A then B the result is B's refinement of A's result,
     * so reordering the delegates can change the returned property.
     */
    fun refineProperty(thisDescriptor: e_2?, propertyDescriptor: H_2, context: N7_2): H_2 {
        var refined: H_2 = propertyDescriptor
        for (delegate in delegates) {
            refined = delegate.refineProperty(thisDescriptor, refined, context)
        }
        return refined
    }
}
