/*
 * Turns a RawEvent into a typed LssEvent by switching on its code. Each known code gets its own
 * event class, built from the raw code and params. Code -14592 is split further by its first
 * parameter into auto-transfer, date-time update or location update instructions. The
 * auto-transfer and location paths also check that parameter against their Type tables. An
 * unmatched code, an unmatched instruction type or an UnsupportedParameterException falls back to
 * an anonymous event that reports Events.UNKNOWN, so fromRawEvent yields an event object on each
 * of these paths.
 */
package camera.ptpclient;

import android.util.Log;

import codeevent.CodeEventA;
import codeevent.CodeEventB;
import codeevent.CodeEventC;
import codeevent.CodeEventD;
import codeevent.CodeEventE;
import codeevent.CodeEventF;
import codeevent.CodeEventG;
import com.belvelia.snapbridge.cmru.ptpclient.events.Events;
import com.belvelia.snapbridge.cmru.ptpclient.events.lss.AutoTransferInstructionLssEvent$Type;
import com.belvelia.snapbridge.cmru.ptpclient.events.lss.UpdateLocationInstructionLssEvent$Type;
import event.InstructionLssEvent;
import event.LssEvent;
import lssevent.AutoTransferLssEvent;
import lssevent.UpdateInstructionLssEvent;
import valueevent.ValueEventA;
import valueevent.ValueEventB;
import valueevent.ValueEventC;
import valueevent.ValueEventD;

public class LssEventFactory {
    private static final String TAG = "j0";

    /**
     * Only the code picks the factory, and params are passed through unchanged. Adding a code
     * means adding a case here and a matching create method.
     */
    public static LssEvent fromRawEvent(RawEvent rawEvent) {
        switch (rawEvent.getCode()) {
            case -16123:
                return createCodeEventD(rawEvent);
            case -16120:
                return createCodeEventC(rawEvent);
            case -16118:
                return createCodeEventE(rawEvent);
            // This one code carries several kinds of instruction, so it goes through a second
            // dispatch on the first parameter.
            case -14592:
                return createInstructionEvent(rawEvent);
            case 16394:
                return createValueEventD(rawEvent);
            case 16397:
                return createCodeEventA(rawEvent);
            case 16386:
                return createValueEventA(rawEvent);
            case 16387:
                return createValueEventC(rawEvent);
            case 16388:
                return createCodeEventF(rawEvent);
            case 16389:
                return createCodeEventG(rawEvent);
            case 16390:
                return createCodeEventB(rawEvent);
            case 16391:
                return createValueEventB(rawEvent);
            // An unlisted code is not rejected. It becomes an UNKNOWN event that still carries the
            // raw code and params.
            default:
                return createUnknownEvent(rawEvent);
        }
    }

    /**
     * Reached only from createInstructionEvent when the first raw parameter is 1.
     */
    private static LssEvent createAutoTransferEvent(RawEvent rawEvent) {
        try {
            short code = rawEvent.getCode();
            int[] params = rawEvent.getParams();
            InstructionLssEvent event = new AutoTransferLssEvent(code, params);
            int[] eventParams = event.params;
            // An event with no params is rejected through the same catch as a constructor failure.
            // So is one whose first param is not a known AutoTransferInstructionLssEvent type.
            if (eventParams.length <= 0) {
                throw new UnsupportedParameterException(code, params);
            }
            if (AutoTransferInstructionLssEvent$Type.typeOf(eventParams[0]) == null) {
                throw new UnsupportedParameterException(code, params);
            }
            return event;
        } catch (UnsupportedParameterException e) {
            Log.e(TAG, "convert error AutoTransferInstructionLssEvent", e);
            return createUnknownEvent(rawEvent);
        }
    }

    private static LssEvent createCodeEventA(RawEvent rawEvent) {
        return new CodeEventA(rawEvent.getCode(), rawEvent.getParams());
    }

    private static LssEvent createCodeEventB(RawEvent rawEvent) {
        return new CodeEventB(rawEvent.getCode(), rawEvent.getParams());
    }

    // The first parameter selects the kind of instruction.
    private static LssEvent createInstructionEvent(RawEvent rawEvent) {
        // An empty params array skips all three branches and yields UNKNOWN. So does any type
        // other than 1, 2 or 3; for example, type 4 gives Events.UNKNOWN.
        if (rawEvent.getParams().length > 0) {
            int type = rawEvent.getParams()[0];
            if (type == 1) {
                return createAutoTransferEvent(rawEvent);
            }
            if (type == 2) {
                return createUpdateDateTimeEvent(rawEvent);
            }
            if (type == 3) {
                return createUpdateLocationEvent(rawEvent);
            }
        }
        return createUnknownEvent(rawEvent);
    }

    private static LssEvent createCodeEventC(RawEvent rawEvent) {
        return new CodeEventC(rawEvent.getCode(), rawEvent.getParams());
    }

    private static LssEvent createValueEventA(RawEvent rawEvent) {
        return new ValueEventA(rawEvent.getCode(), rawEvent.getParams());
    }

    private static LssEvent createValueEventB(RawEvent rawEvent) {
        return new ValueEventB(rawEvent.getCode(), rawEvent.getParams());
    }

    private static LssEvent createValueEventC(RawEvent rawEvent) {
        return new ValueEventC(rawEvent.getCode(), rawEvent.getParams());
    }

    /**
     * Anonymous subclass used for every fallback path. It keeps the original code and params so
     * callers can still inspect them.
     */
    private static LssEvent createUnknownEvent(RawEvent rawEvent) {
        // Only getEventType is overridden. The rest of LssEvent behaves as it does for any other
        // event.
        return new LssEvent(rawEvent.getCode(), rawEvent.getParams()) {
            @Override
            public Events getEventType() {
                return Events.UNKNOWN;
            }
        };
    }

    private static LssEvent createCodeEventD(RawEvent rawEvent) {
        return new CodeEventD(rawEvent.getCode(), rawEvent.getParams());
    }

    private static LssEvent createCodeEventE(RawEvent rawEvent) {
        return new CodeEventE(rawEvent.getCode(), rawEvent.getParams());
    }

    private static LssEvent createCodeEventF(RawEvent rawEvent) {
        return new CodeEventF(rawEvent.getCode(), rawEvent.getParams());
    }

    private static LssEvent createValueEventD(RawEvent rawEvent) {
        return new ValueEventD(rawEvent.getCode(), rawEvent.getParams());
    }

    private static LssEvent createCodeEventG(RawEvent rawEvent) {
        return new CodeEventG(rawEvent.getCode(), rawEvent.getParams());
    }

    /**
     * Reached only when the first raw parameter is 2. Only an exception from the constructor leads
     * to UNKNOWN here; no Type-table check is made.
     */
    private static LssEvent createUpdateDateTimeEvent(RawEvent rawEvent) {
        try {
            return new UpdateInstructionLssEvent(rawEvent.getCode(), rawEvent.getParams());
        } catch (UnsupportedParameterException e) {
            Log.e(TAG, "convert error UpdateDateTimeInstructionLssEvent", e);
            return createUnknownEvent(rawEvent);
        }
    }

    /**
     * Reached only when the first raw parameter is 3.
     */
    private static LssEvent createUpdateLocationEvent(RawEvent rawEvent) {
        try {
            short code = rawEvent.getCode();
            int[] params = rawEvent.getParams();
            InstructionLssEvent event = new UpdateInstructionLssEvent(code, params);
            int[] eventParams = event.params;
            if (eventParams.length <= 0) {
                throw new UnsupportedParameterException(code, params);
            }
            // A first event parameter that UpdateLocationInstructionLssEvent$Type does not
            // recognise is treated like a constructor failure and becomes UNKNOWN.
            if (UpdateLocationInstructionLssEvent$Type.typeOf(eventParams[0]) == null) {
                throw new UnsupportedParameterException(code, params);
            }
            return event;
        } catch (UnsupportedParameterException e) {
            Log.e(TAG, "convert error UpdateLocationInstructionLssEvent", e);
            return createUnknownEvent(rawEvent);
        }
    }
}
