/*
 * Abstract base that adds no members to Android's Parcelable interface.
 */
package app.backend;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
