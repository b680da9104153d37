/*
 * Marker interface: a LifecycleOwner subtype that adds no members of its own.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

public interface HostLifecycleOwner extends LifecycleOwner {
}
