/*
 * Merges scopes into one o_2. It drops n_2.b entries and flattens a_2 composites into their c
 * members, then returns n_2.b for none, the single scope for one, or a new a_2 under debugName for
 * more.
 */
package app.util

import W7.a_2
import W7.n_2
import W7.o_2
import m8.f_2

fun mergeScopes(debugName: String, scopes: Iterable<o_2>): o_2 {
    val effectiveScopes = f_2<o_2>()

    for (scope in scopes) {
        // This is an identity check, so only the n_2.b instance itself is skipped.
        if (scope === n_2.b) continue
        when (scope) {
            is a_2 -> {
                // Flattening goes one level deep; any a_2 found inside c is added without being
                // opened further.
                val nestedScopes = scope.c
                val entryNamesToAdd = nestedScopes.asList()
                effectiveScopes.addAll(entryNamesToAdd)
            }
            else -> effectiveScopes.add(scope)
        }
    }

    return when (effectiveScopes.a) {
        0 -> n_2.b
        1 -> effectiveScopes.get(0)
        else -> a_2(debugName, effectiveScopes.toTypedArray<o_2>())
    }
}
