/*
 * Declares hasData, which UploadFailure, UploadIdle and UploadSuccess implement.
 */
package app.lanvoto;

public interface UploadResult {

    boolean hasData();

}
