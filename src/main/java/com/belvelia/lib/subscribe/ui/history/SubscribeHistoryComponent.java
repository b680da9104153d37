/*
 * Empty type with no state or methods; the view models only hold a reference to it.
 */
package com.belvelia.lib.subscribe.ui.history;

public final class SubscribeHistoryComponent {
}
