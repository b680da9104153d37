/*
 * Holds a RecordingTimeMapper in a final field assigned once by the constructor.
 */
package app.backend;

public final class UseCaseHolder {
    public final RecordingTimeMapper delegate;

    public UseCaseHolder(RecordingTimeMapper recordingTimeMapper) {
        this.delegate = recordingTimeMapper;
    }
}
