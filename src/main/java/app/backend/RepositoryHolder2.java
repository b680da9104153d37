/*
 * Carries one CompressionSettingGetTask in a single final field.
 */
package app.backend;

public final class RepositoryHolder2 {
	public final CompressionSettingGetTask repository;
    public RepositoryHolder2(CompressionSettingGetTask repository2) {
		this.repository = repository2;
    }
}
