package androidx.databinding;

/**
 * The data-binding annotation processor generates this interface for an app; this build has no
 * processor. The app's binding adapters are all static, so it declares no members.
 */
public interface DataBindingComponent {
}
