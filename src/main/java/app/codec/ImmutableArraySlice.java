/*
 * Views every other slot of a shared array, from offset onward, as a read-only list of length
 * elements.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzp;
import com.google.android.gms.internal.mlkit_vision_face_bundled.H5_2;

public final class ImmutableArraySlice extends zzp {
   public final transient Object[] elements;
   public final transient int offset;
   public final transient int length;

   public ImmutableArraySlice(Object[] elements, int offset, int length) {
      this.elements = elements;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public final Object get(int index) {
      // The slot read is offset plus twice the index: for example, offset 1 and index 2 read slot
      // 5.
      H5_2.a(index, this.length);
      // Keys and values are stored interleaved, so elements sit two slots apart.
      Object element = this.elements[index + index + this.offset];
      // getClass throws NullPointerException for a null slot, so get never returns null.
      element.getClass();
      return element;
   }
}
