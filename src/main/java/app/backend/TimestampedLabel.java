/*
 * Row-id model pairing a long timestamp with a label; the no-argument constructor leaves them as 0
 * and null.
 */
package app.backend;

public final class TimestampedLabel extends RowIdModel {
    public long timestamp;
    public String label;

    public TimestampedLabel() {
    }

    public TimestampedLabel(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }
}
