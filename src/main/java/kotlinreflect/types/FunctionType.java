/*
 * Defines the single shared descriptor for the built-in Function type, named "Function" in the
 * package given by TypeKind.builtInsPackage.
 */
package kotlinreflect.types;

import app.builtins.loader.TypeKind;

import kotlinreflect.names.FqName;

public final class FunctionType extends BuiltInType {

    public static final FunctionType function;

    public FunctionType(FqName category, String name) {
        super(category, name);
    }

    static {
        function = new FunctionType(TypeKind.builtInsPackage,"Function");
    }
}
