/*
 * Empty abstract class with no members, so subclasses get nothing beyond Object.
 */
package app.codec;

public abstract class AbstractVisionEvent {
}
