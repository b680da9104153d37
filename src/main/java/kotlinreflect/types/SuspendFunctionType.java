/*
 * Defines the single shared descriptor for the SuspendFunction type, named "SuspendFunction" in
 * the package given by TypeKind.coroutinesPackage.
 */
package kotlinreflect.types;

import app.builtins.loader.TypeKind;

import kotlinreflect.names.FqName;

public final class SuspendFunctionType extends BuiltInType {

    public static final SuspendFunctionType suspendFunction;

    public SuspendFunctionType(FqName category, String name) {
        super(category, name);
    }

    static {
        suspendFunction = new SuspendFunctionType(TypeKind.coroutinesPackage,"SuspendFunction");
    }
}
