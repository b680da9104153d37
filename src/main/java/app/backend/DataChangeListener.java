/*
 * Receives item additions, deletions, updates and clears, and every method does nothing by
 * default.
 */
package app.backend;

import java.util.List;

public interface DataChangeListener {

  default void onAdded(List items) {}

  default void onDeleted(List items) {}

  default void onUpdated(List items) {}

  default void onCleared() {}
}
