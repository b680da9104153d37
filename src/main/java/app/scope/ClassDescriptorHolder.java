/*
 * LookupResult subtype carrying one ClassDescriptor, unlike the field-less NotFoundResult and
 * SkippedResult.
 */
package app.scope;

import app.descriptor.ClassDescriptor;
import app.util.LookupResult;

public final class ClassDescriptorHolder extends LookupResult {
    public final ClassDescriptor classDescriptor;

    public ClassDescriptorHolder(ClassDescriptor classDescriptor) {
        this.classDescriptor = classDescriptor;
    }
}
