/*
 * One stateless Encoder instance whose encode forwards to the public accept method, which always
 * throws; loading the class creates ComponentFactory objects tagged 1 through 7, each with
 * zzah.DEFAULT, pairs each with LogEvent.class via a_2.j and passes the result to a_2.p.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoding.Encoder;
import encoding.EncoderContext;

public final class SevenEntryRegistrar implements Encoder {
   public static final SevenEntryRegistrar INSTANCE = new SevenEntryRegistrar();

   @Override
   public final void encode(Object value, Object context) {
      // Callers may use either entry point, and both end in the same exception.
      accept(value, context);
   }

   public final void accept(Object value, Object context) {
      // A null value triggers the EncoderContext cast before throw null raises
      // NullPointerException; non-null values throw ClassCastException.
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
      kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(6, zzah.DEFAULT)));
      kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(7, zzah.DEFAULT)));
   }
}
