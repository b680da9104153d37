/*
 * Read-only map over a flat array that holds a key followed by its value, with count as its size.
 * The key set, values and entry set are views that share that array: zze wraps the even slots from
 * offset 0 in ImmutableMapKeySet, zza takes the odd slots from offset 1, and zzd hands the array
 * to EntrySetView. Lookups inspect only the first pair.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzl;
import com.google.android.gms.internal.mlkit_vision_common.zzr;
import com.google.android.gms.internal.mlkit_vision_common.zzs;

public final class SingletonImmutableMap extends zzr {
   public static final int ZERO = 0;
   public final transient int count;
   public final transient Object[] keysAndValues;

   public SingletonImmutableMap(int count, Object[] keysAndValues) {
      this.keysAndValues = keysAndValues;
      this.count = count;
   }

   @Override
   public final int size() {
      return this.count;
   }

   @Override
   public final Object get(Object key) {
      // Example: the array {"a", "b"} with count 1 gives get("a") = "b" and get("c") = null; with
      // count 2, every key gives null.
      Object value;
      // Lookup only succeeds for a map holding exactly one entry.
      if (key != null && this.count == 1) {
         Object storedKey = this.keysAndValues[0];
         // getClass throws NullPointerException if the stored key slot is null, and the same check
         // on the value slot follows a match.
         storedKey.getClass();
         if (storedKey.equals(key)) {
            value = this.keysAndValues[1];
            value.getClass();
         } else {
            value = null;
         }
      } else {
         value = null;
      }

      return value == null ? null : value;
   }

   @Override
   public final zzl zza() {
      int size = this.count;
      Object[] data = this.keysAndValues;
      return new ImmutableArraySlice(data, 1, size);
   }

   @Override
   public final zzs zzd() {
      int size = this.count;
      Object[] data = this.keysAndValues;
      return new EntrySetView(this, data, size);
   }

   @Override
   public final zzs zze() {
      int size = this.count;
      Object[] data = this.keysAndValues;
      ImmutableArraySlice keys = new ImmutableArraySlice(data, 0, size);
      return new ImmutableMapKeySet(this, keys);
   }

   static {
      new SingletonImmutableMap(0, new Object[0]);
   }
}
