/*
 * Reuses ObjectInfoListRequest's response check, timeout and storage, but sends NoParamOperationC
 * and decodes a variable-length format in which each entry carries its own value count.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Set;

public class ObjectInfoListRequestB extends ObjectInfoListRequest {
    private static final String TAG = "g1";

    public ObjectInfoListRequestB(Connection connection) {
        super(connection);
    }

    @Override
    public PtpCommand createRequest() {
        return new NoParamOperationC(getConnection());
    }

    /** Reads an unsigned 32-bit count, then per entry a code, a value count and that many values. */
    @Override
    public void parseResponse(PtpResponse response) {
        try {
            ByteBuffer wrap = ByteBuffer.wrap(response.getData());
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            ArrayList arrayList = new ArrayList();
            // The mask widens the count to unsigned, so the loop counter is a long to reach values
            // above Integer.MAX_VALUE.
            long j = ((long) wrap.getInt()) & 4294967295L;
            for (long j2 = 0; j2 < j; j2++) {
                short s = wrap.getShort();
                short s2 = wrap.getShort();
                // A negative s2 throws NegativeArraySizeException, which the catch below handles
                // the same way as a short buffer.
                int[] iArr = new int[s2];
                // For example, a count of 1 followed by a code, a value count of 2 and two ints
                // consumes 4 + 2 + 2 + 8 = 16 bytes.
                for (short s3 = 0; s3 < s2; s3 = (short) (s3 + 1)) {
                    iArr[s3] = wrap.getInt();
                }
                arrayList.add(new RawEvent(s, iArr));
            }
            setObjectInfos(arrayList);
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    /**
     * Hides the parent's static method, so a call through this class yields NoParamOperationC's
     * codes.
     */
    public static Set<Short> getCallOperationCodes() {
        return NoParamOperationC.getCallOperationCodes();
    }
}
