/*
 * No-argument function whose result for its ClassDescriptorImpl depends on a kind code. Kind 0
 * always returns null. Kind 1 returns the class's type parameters resolved in declaration order.
 * Any other kind returns DescriptorFactory.create(owner). The owner and kind are both fixed at
 * construction, so every call with the same kind repeats the same work.
 */
package app.scope;

import java.util.ArrayList;
import java.util.Iterator;

import app.descriptor.DescriptorFactory;
import app.descriptor.ParameterizedTypeRef;
import app.element.TypeParameterElement;
import app.typeref.TypeRefMapper;
import app.util.collections.CollectionUtils2;
import app.wrapper.ResolverComponents;
import app.wrapper.TypeParameterResolver;

import functions.NoArgFunction;

public final class SwitchSupplier implements NoArgFunction {
    public final int kind;
    public final ClassDescriptorImpl owner;

    public SwitchSupplier(ClassDescriptorImpl owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ClassDescriptorImpl descriptor = this.owner;
                if (TypeRefMapper.mapOwner(descriptor) != null) {
                    ((ResolverComponents) descriptor.outerContext.components).settings.getClass();
                }
                return null;
            case 1:
                // Resolve every declared type parameter of the class
                ClassDescriptorImpl descriptor2 = this.owner;
                // The result follows the order of typeParameters, and an empty list gives an empty
                // result.
                ArrayList typeParameters = descriptor2.javaClass.getTypeParameters();
                ArrayList arrayList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(typeParameters, 10));
                Iterator it = typeParameters.iterator();
                while (it.hasNext()) {
                    TypeParameterElement parameter = (TypeParameterElement) it.next();
                    ParameterizedTypeRef typeRef = ((TypeParameterResolver) descriptor2.context.typeParameterResolver).resolve(parameter);
                    if (typeRef == null) {
                        // A parameter the resolver can't map fails with AssertionError instead of
                        // adding a null entry, so every element of the returned list is non-null.
                        throw new AssertionError("Parameter " + parameter + " surely belongs to class " + descriptor2.javaClass + ", so it must be resolved");
                    }
                    arrayList.add(typeRef);
                }
                return arrayList;
            default:
                // Every kind other than 0 and 1 ends here.
                return DescriptorFactory.create(this.owner);
        }
    }
}
