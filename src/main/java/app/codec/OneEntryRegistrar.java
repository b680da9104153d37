/*
 * Keeps one stateless Encoder instance; loading the class pairs a ComponentFactory built with
 * zzah.DEFAULT with LogEvent.class via a_2.j and passes the result to a_2.p.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoders.Encoder;
import encoders.EncoderContext;

/**
 * Registers tag 1 for LogEvent once, at class initialization. encode always throws.
 */
public final class OneEntryRegistrar implements Encoder {
   public static final OneEntryRegistrar INSTANCE = new OneEntryRegistrar();

   @Override
   public final void encode(Object value, Object context) {
      // For a null value, the context cast may throw ClassCastException first; otherwise throw
      // null gives NullPointerException.
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }

   static {
      kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(1, zzah.DEFAULT)));
   }
}
