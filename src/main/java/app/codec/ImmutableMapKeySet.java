/*
 * Key set view over a SingletonImmutableMap: iteration and array copying come from the given
 * slice, while size and membership ask the map itself.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzs;

import java.util.Iterator;

public final class ImmutableMapKeySet extends zzs {
   public final transient ImmutableArraySlice entries;
   public final transient SingletonImmutableMap map;

   public ImmutableMapKeySet(SingletonImmutableMap map, ImmutableArraySlice entries) {
      this.map = map;
      this.entries = entries;
   }

   @Override
   public final ReadOnlyIterator zzd_2() {
      return this.entries.listIterator(0);
   }

   @Override
   public final boolean contains(Object element) {
      // This goes through map.get, which answers only when the map's count is 1, so contains
      // returns false for every element at any other count.
      return this.map.get(element) != null;
   }

   @Override
   public final int size() {
      return this.map.size();
   }

   @Override
   public final Iterator iterator() {
      return this.entries.listIterator(0);
   }

   @Override
   public final int zza(Object[] target, int offset) {
      return this.entries.zza(target, offset);
   }
}
