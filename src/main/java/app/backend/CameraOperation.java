/*
 * Adds no members of its own beyond those of AutoCaptureErrorCodeMapper.
 */
package app.backend;

public interface CameraOperation extends AutoCaptureErrorCodeMapper {

}
