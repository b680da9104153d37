/*
 * Keeps a SetCompressionTask, given at construction, in a final field.
 */
package app.backend;

public final class ServiceHolder7 {
    public final SetCompressionTask service;

    public ServiceHolder7(SetCompressionTask service) {
        this.service = service;
    }
}
