/*
 * Declares no members, so it adds nothing beyond what Listener itself supplies.
 */
package app.inject;

import events.Listener;

public final class NoOpListener implements Listener {
}
