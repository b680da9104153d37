/*
 * Defines the single shared descriptor for the reflection KFunction type, named "KFunction" in the
 * package given by TypeKind.reflectPackage.
 */
package kotlinreflect.types;

import app.builtins.loader.TypeKind;

import kotlinreflect.names.FqName;

public final class KFunctionType extends BuiltInType {

    public static final KFunctionType kFunction;

    public KFunctionType(FqName category, String name) {
        super(category, name);
    }

    static {
        kFunction = new KFunctionType(TypeKind.reflectPackage,"KFunction");
    }
}
