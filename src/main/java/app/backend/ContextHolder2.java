/*
 * Carries one LiveViewSelectorGetTask in a single final field.
 */
package app.backend;

public final class ContextHolder2 {
	public final LiveViewSelectorGetTask context;
    public ContextHolder2(LiveViewSelectorGetTask context2) {
		this.context = context2;
    }
}
