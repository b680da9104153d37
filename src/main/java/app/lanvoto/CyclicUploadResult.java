/*
 * Declares hasData, which CyclicUploadDefault, CyclicUploadFailure and CyclicUploadSuccess
 * implement.
 */
package app.lanvoto;

public interface CyclicUploadResult {

    boolean hasData();

}
