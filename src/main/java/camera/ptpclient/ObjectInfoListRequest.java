/*
 * Sends NoParamOperationD, allows up to 60 seconds, and on response code 8193 decodes the data
 * into a list of RawEvent entries that getObjectInfos returns. parseResponse is public and
 * overridable, so ObjectInfoListRequestB reuses this dispatch, timeout and storage with its own
 * wire format.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class ObjectInfoListRequest extends TransactionBase {
    private static final String TAG = "f1";
    private static final Long timeoutMillis = 60000L;
    /**
     * Starts as an empty list, so getObjectInfos returns a non-null collection before any response
     * arrives.
     */
    private Collection<RawEvent> objectInfos = new ArrayList();

    public ObjectInfoListRequest(Connection connection) {
        super(connection);
    }

    @Override
    public PtpCommand createRequest() {
        return new NoParamOperationD(getConnection());
    }

    @Override
    public void handleResponse(PtpResponse response) {
        short c = response.getCode();
        if (c != 8193) {
            return;
        }
        parseResponse(response);
    }

    public void setObjectInfos(Collection<RawEvent> objectInfos2) {
        this.objectInfos = objectInfos2;
    }

    public Collection<RawEvent> getObjectInfos() {
        return this.objectInfos;
    }

    public void parseResponse(PtpResponse response) {
        try {
            ByteBuffer wrap = ByteBuffer.wrap(response.getData());
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            ArrayList arrayList = new ArrayList();
            // The count is an unsigned 16-bit value, and the mask turns a raw 0xFFFF into 65535
            // instead of -1.
            int i = wrap.getShort() & 65535;
            for (int i2 = 0; i2 < i; i2++) {
                // Each entry is a 2-byte code followed by exactly one 4-byte value, six bytes in
                // all. For example, a count of 2 needs 2 + 12 = 14 bytes of data.
                arrayList.add(new RawEvent(wrap.getShort(), new int[]{wrap.getInt()}));
            }
            setObjectInfos(arrayList);
            setSuccess(true);
        } catch (Exception e) {
            // A short buffer throws BufferUnderflowException. The previous list is then kept and
            // success stays unset.
            PtpLog.error(TAG, "command response deserialize error", e);
        }
    }

    @Override
    public long getTimeoutMs() {
        return timeoutMillis.longValue();
    }

    public static Set<Short> getCallOperationCodes() {
        return NoParamOperationD.getCallOperationCodes();
    }
}
