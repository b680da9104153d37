/*
 * Immutable node that pairs a SimpleType with a reference to another TypeNode, so nodes can chain
 * into a list.
 */
package app.typesystem;

import types.SimpleType;

public final class TypeNode {
    public final SimpleType type;
    public final TypeNode tupleList;

    public TypeNode(SimpleType type, TypeNode tupleList) {
        this.type = type;
        this.tupleList = tupleList;
    }
}
