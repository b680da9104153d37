/*
 * Single-method interface that decides whether two TypeConstructor values count as equal; a lambda
 * can implement it.
 */
package app.typesystem;

import types.TypeConstructor;

public interface TypeEqualityChecker {
    boolean areEqual(TypeConstructor source, TypeConstructor target);
}
