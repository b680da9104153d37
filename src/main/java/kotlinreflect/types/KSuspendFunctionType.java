/*
 * Defines the single shared descriptor for the reflection KSuspendFunction type, named
 * "KSuspendFunction" in the package given by TypeKind.reflectPackage.
 */
package kotlinreflect.types;

import app.builtins.loader.TypeKind;

import kotlinreflect.names.FqName;

public final class KSuspendFunctionType extends BuiltInType {

    public static final KSuspendFunctionType kSuspendFunction;

    public KSuspendFunctionType(FqName category, String name) {
        super(category, name);
    }

    static {
        kSuspendFunction = new KSuspendFunctionType(TypeKind.reflectPackage,"KSuspendFunction");
    }
}
