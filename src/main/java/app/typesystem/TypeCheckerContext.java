/*
 * Declares the operations a type checker needs over type markers; the interface itself carries no
 * logic. Callers pass abstract markers (TypeMarker, SimpleTypeMarker, ConstructorMarker,
 * ArgumentMarker, CapturedTypeMarker, ArgumentListMarker) and receive concrete types such as
 * DescriptorType, UnwrappedType, FlexibleType, NotNullType and TypeConstructor, so each
 * implementation has to convert between the two layers. Capture status and variance are reported
 * with the Kotlin type-model enums CaptureStatus and TypeVariance.
 */
package app.typesystem;

import descriptors.ParameterizedTypeRef;

import names.QualifiedName;

import typemodel.ArgumentListMarker;
import typemodel.ArgumentMarker;
import typemodel.BoundTypeMarker;
import typemodel.CapturedTypeMarker;
import typemodel.ConstructorMarker;
import typemodel.SimpleTypeMarker;
import typemodel.TypeMarker;

import types.Classifier;
import types.DescriptorType;
import types.FlexibleType;
import types.NotNullType;
import types.SimpleType;
import types.TypeConstructor;
import types.UnwrappedType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public interface TypeCheckerContext {
    /**
     * Checks that depend only on a constructor take a ConstructorMarker. Checks that also need
     * nullability or arguments take a SimpleTypeMarker or TypeMarker instead.
     */
    boolean isDenotable(ConstructorMarker constructor);

    NotNullType asNotNullType(TypeMarker type);

    boolean isClassConstructor(ConstructorMarker constructor);

    ArgumentMarker getArgumentOrNull(SimpleTypeMarker type, int index);

    boolean isOldCapturedType(CapturedTypeMarker type);

    boolean isNullableType(TypeMarker type);

    CapturedTypeMarker asCapturedType(SimpleTypeMarker type);

    boolean isStubType(SimpleTypeMarker type);

    boolean isIntersection(ConstructorMarker constructor);

    boolean isError(TypeMarker type);

    CapturedTypeMarker toCapturedType(DescriptorType type);

    /**
     * This method and getUpperBound take a FlexibleType and return a DescriptorType.
     * getLowerBoundIfFlexible and getUpperBoundIfFlexible accept any TypeMarker.
     */
    DescriptorType getLowerBound(FlexibleType type);

    boolean isFlexible(UnwrappedType type);

    CaptureStatus getCaptureStatus(CapturedTypeMarker capturedType);

    TypeConstructor getConstructor(TypeMarker type);

    ArgumentListMarker getArgumentList(SimpleTypeMarker type);

    /**
     * The returned Collection is raw, so the element type is set only by the implementation and
     * callers must cast each element.
     */
    Collection getSupertypes(ConstructorMarker constructor);

    boolean hasFlexibleNullability(TypeMarker type);

    boolean isAnyConstructor(ConstructorMarker constructor);

    boolean isMarkedNullable(SimpleTypeMarker type);

    TypeConstructor getSimpleTypeConstructor(SimpleTypeMarker type);

    boolean isProjectionNotNull(CapturedTypeMarker type);

    DescriptorType asSimpleType(TypeMarker type);

    boolean isSingleClassifierType(SimpleTypeMarker type);

    DescriptorType getUpperBound(FlexibleType type);

    /**
     * This Set is raw too, so its element type is not checked at compile time.
     */
    Set getIntegerTypes(SimpleTypeMarker type);

    boolean isNothingConstructor(ConstructorMarker constructor);

    /**
     * The index-taking methods (getParameter, getArgument, getArgumentOrNull, getArgumentAt) take
     * a plain int, and this interface fixes no valid range for it.
     */
    int getParameterCount(ConstructorMarker constructor);

    DescriptorType toLowerType(FlexibleType type);

    /**
     * Both parameters share the type BoundTypeMarker, so the compiler will not catch lower and
     * upper passed in swapped order.
     */
    UnwrappedType createFlexibleType(BoundTypeMarker lowerBound, BoundTypeMarker upperBound);

    ArgumentMarker getArgument(TypeMarker type, int index);

    ArgumentList createArgumentList(SimpleTypeMarker type);

    /**
     * This asks constructor equality over ConstructorMarker; TypeEqualityChecker asks the same
     * question over TypeConstructor.
     */
    boolean areEqualTypeConstructors(ConstructorMarker c1, ConstructorMarker c2);

    DescriptorType toUpperType(FlexibleType type);

    boolean isDynamic(TypeMarker type);

    Classifier findClassifier(QualifiedName name);

    UnwrappedType unwrap(TypeMarker type);

    void validateType(TypeMarker type);

    UnwrappedType getLowerType(CapturedTypeMarker type);

    TypeVariance getVariance(ArgumentMarker argument);

    UnwrappedType getType(ArgumentMarker argument);

    boolean isFinalClassConstructor(ConstructorMarker constructor);

    int getArgumentCount(TypeMarker type);

    boolean haveSameArguments(SimpleTypeMarker first, SimpleTypeMarker second);

    ArgumentMarker getArgumentAt(ArgumentListMarker arguments, int index);

    int getSize(ArgumentListMarker arguments);

    DescriptorType getOriginalType(SimpleTypeMarker type);

    DescriptorType getDefinitelyNotNullType(SimpleTypeMarker type);

    boolean isIntegerLiteralType(SimpleTypeMarker type);

    void registerConstructor(SimpleTypeMarker type, ConstructorMarker constructor);

    DescriptorType getLowerBoundIfFlexible(TypeMarker type);

    /**
     * The status must be supplied by the caller and uses the same CaptureStatus enum that
     * getCaptureStatus reports.
     */
    DescriptorType captureFromArguments(SimpleTypeMarker type, CaptureStatus status);

    boolean isClassType(SimpleTypeMarker type);

    boolean isTypeParameterConstructor(ConstructorMarker constructor);

    boolean isStarProjection(ArgumentMarker argument);

    TypeVariance getParameterVariance(ParameterizedTypeRef parameter);

    void validateSimpleType(SimpleTypeMarker type);

    FlexibleType asFlexibleType(TypeMarker type);

    DescriptorType getUpperBoundIfFlexible(TypeMarker type);

    /**
     * The raw ArrayList parameter means the element type of the intersected types is not checked
     * at compile time.
     */
    UnwrappedType createIntersectionType(ArrayList types);

    ParameterizedTypeRef getParameter(ConstructorMarker constructor, int index);

    TypeMarker toNullable(TypeMarker type);

    boolean isSubtypeOfArgument(ParameterizedTypeRef parameter, ConstructorMarker constructor);

    CapturedConstructor getCapturedConstructor(CapturedTypeMarker type);

    void requireSimpleType(SimpleTypeMarker type);

    boolean isDefinitelyNotNull(SimpleTypeMarker type);

    DescriptorType createTypeFromRaw(SimpleType type);
}
