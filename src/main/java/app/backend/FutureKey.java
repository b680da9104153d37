/*
 * Value record that groups a future, a millisecond timestamp and a retry count, with equality,
 * hashing and a bracketed text form over all three fields.
 */
package app.backend;

import records.RecordBase;

import java.util.Objects;
import java.util.concurrent.Future;

public final class FutureKey extends RecordBase {
    public final Future future;
    public final long timeMillis;
    public final int retryCount;

    public FutureKey(Future future, long timeMillis, int retryCount){
        this.future = future;
        this.timeMillis = timeMillis;
        this.retryCount = retryCount;
    }

    @Override
    public final boolean equals(Object o){
        if (!(o instanceof FutureKey)){
            return false;
        }

        FutureKey other = ((FutureKey)o);

        // The future is compared with Objects.equals, so two keys whose future is null can still
        // be equal.
        return retryCount == other.retryCount
                && timeMillis == other.timeMillis
                && Objects.equals(future, other.future);
    }

    @Override
    public final int hashCode(){
        // Example: timeMillis 1 and retryCount 2 give (1 + 62) * 31 = 1953. The future's hash, or
        // 0 for null, is then added.
        int hash = (Long.hashCode(timeMillis) + retryCount * 31) * 31;
        return Objects.hashCode(future) + hash;
    }

    @Override
    public final String toString() {
        final Object[] values = new Object[]{ future, timeMillis, retryCount };

        // The three labels split from this string pair with the values array by index, so both
        // must keep the same order and length.
        final String fields = "a;b;c";

        final String[] names = fields.length() == 0 ? new String[0] : fields.split(";");

        final StringBuilder builder = new StringBuilder();
        builder.append("m5").append("[");

        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]).append("=").append(values[i]);

            // The separator is added after every pair except the last, giving text of the form
            // prefix[a=..., b=..., c=...].
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }

        return builder.append("]").toString();
    }
}
