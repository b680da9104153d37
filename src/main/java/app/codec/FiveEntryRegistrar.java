/*
 * Holds one stateless Encoder whose accept always throws; loading the class builds
 * ComponentFactory objects tagged 1 to 5 with zzah.DEFAULT, pairs each with LogEvent.class via
 * a_2.j and passes the result to a_2.p.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoding.Encoder;
import encoding.EncoderContext;

public final class FiveEntryRegistrar implements Encoder {
   public static final FiveEntryRegistrar INSTANCE = new FiveEntryRegistrar();

   @Override
   public final void accept(Object value, Object context) {
      // A null value casts the context first, so a context of the wrong type throws
      // ClassCastException before throw null raises NullPointerException; a non-null value throws
      // ClassCastException directly.
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }

   static {
      kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(1, zzah.DEFAULT)));
      kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(2, zzah.DEFAULT)));
      kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(3, zzah.DEFAULT)));
      kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(4, zzah.DEFAULT)));
      kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(5, zzah.DEFAULT)));
   }
}
