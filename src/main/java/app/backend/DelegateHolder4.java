/*
 * Carries one WideAreaAFC1SetTask in a single final field.
 */
package app.backend;

public final class DelegateHolder4 {
	public final WideAreaAFC1SetTask delegate;
    public DelegateHolder4(WideAreaAFC1SetTask delegate2) {
		this.delegate = delegate2;
    }
}
