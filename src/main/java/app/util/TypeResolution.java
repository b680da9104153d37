/*
 * Decides recursively whether a SimpleType's descriptor refers to a type that can be resolved,
 * following parameterized references until one qualifies or a non-parameterized reference ends the
 * chain.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_face_bundled.P_2;

import app.builtins.loader.TypeKind;
import typemapping.TypeRefMapper;
import typerefs.ClassDescriptor;
import typerefs.ParameterizedTypeRef;
import typerefs.TypeRef;
import types.SimpleType;
import typeutils.TypeRefUtils;

public abstract class TypeResolution {

    public static final boolean isResolvable(SimpleType simpleType) {
        ParameterizedTypeRef parameterizedTypeRef;
        TypeRef typeRef = simpleType.getDescriptor().getTypeRef();
        // Because && binds tighter than ||, a null reference always enters the block, while a
        // non-null one enters only if it fails the bounded, exact, known-kind test and the type is
        // not simple.
        if (typeRef == null || (!TypeRefUtils.isBounded(typeRef) || !TypeRefUtils.isExact(typeRef) || TypeRefMapper.mapToKind((ClassDescriptor) typeRef).equals(TypeKind.UNKNOWN)) && !TypeRefUtils.isSimpleType(simpleType)) {
            // Otherwise only a parameterized reference can qualify, through the type it resolves to.
            TypeRef descriptorRef = simpleType.getDescriptor().getTypeRef();
            if (!(descriptorRef instanceof ParameterizedTypeRef)) {
                parameterizedTypeRef = null;
            } else {
                parameterizedTypeRef = (ParameterizedTypeRef) descriptorRef;
            }
            // Recursion descends one level per nested parameterized reference.
            if (parameterizedTypeRef == null || !isResolvable(P_2.f(parameterizedTypeRef))) {
                return false;
            }
        }
        return true;
    }
}
