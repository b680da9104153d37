/*
 * Orders ClassDescriptor objects by the qualified-name string that TypeRefMapper.mapDescriptor
 * yields for each, compared with Comparisons.compareValues; both arguments must be
 * ClassDescriptor.
 */
package app.scope;

import app.descriptor.ClassDescriptor;
import app.typeref.TypeRefMapper;
import app.util.Comparisons;

import java.util.Comparator;

public final class DescriptorNameComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        return Comparisons.compareValues(TypeRefMapper.mapDescriptor((ClassDescriptor) o1).qualifiedName.value, TypeRefMapper.mapDescriptor((ClassDescriptor) o2).qualifiedName.value);
    }
}
