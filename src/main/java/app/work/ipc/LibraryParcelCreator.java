/*
 * Turns a Parcel back into one of several library types and builds arrays of the matching element
 * type. The type is chosen by the number fixed at construction. createFromParcel and newArray
 * switch on the same numbers, so each number maps to the same class in both methods. Numbers 16 to
 * 23, and any other number not listed, are passed to a new ParcelCreator built with that number.
 * Most cases read plain fields in the exact order the writer put them, while the two sign-in types
 * walk a stream of tagged fields that can appear in any order.
 */
package app.work.ipc;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableByte;
import androidx.databinding.ObservableChar;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ObservableShort;
import androidx.work.multiprocess.parcelable.ParcelableWorkInfo;
import androidx.work.multiprocess.parcelable.ParcelableWorkInfos;
import androidx.work.multiprocess.parcelable.ParcelableWorkQuery;
import androidx.work.multiprocess.parcelable.ParcelableWorkRequest;
import androidx.work.multiprocess.parcelable.ParcelableWorkRequests;
import androidx.work.multiprocess.parcelable.ParcelableWorkerParameters;

import coil.memory.MemoryCache$Key;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.mlkit_vision_face_bundled.SafeParcelReader;
import com.google.android.material.badge.BadgeDrawable$SavedState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The libraries' Parcelable creators (WorkManager's multiprocess parcelables, material's badge state,
 * coil's memory cache key, data binding's observables, Play services sign-in account and options) that
 * the minifier had merged into ParcelCreator, kept by their type numbers; other types are
 * ParcelCreator's. They belong to the library internals, which stay out of the build (see README).
 */
public final class LibraryParcelCreator implements Parcelable.Creator {
	/**
	 * The selector is final, so an instance keeps the same type number for every createFromParcel
	 * and newArray call.
	 */
	public final int type;

	public LibraryParcelCreator(int type) {
		this.type = type;
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// The WorkManager types (0 to 5) read themselves through their own Parcel constructors.
		// The remaining cases decode fields here, so their read order must match the order the
		// writer used.
		switch (type) {
			case 0: return new ParcelableWorkInfo(parcel);
			case 1: return new ParcelableWorkInfos(parcel);
			case 2: return new ParcelableWorkQuery(parcel);
			case 3: return new ParcelableWorkRequest(parcel);
			case 4: return new ParcelableWorkRequests(parcel);
			case 5: return new ParcelableWorkerParameters(parcel);
			case 6: {
				// The badge state is rebuilt field by field from positional reads, so inserting or
				// reordering one read shifts every later field. The visible flag is true for any
				// nonzero int.
				BadgeDrawable$SavedState ss = new BadgeDrawable$SavedState();
				ss.alpha = 255;
				ss.number = -1;
				ss.backgroundColor = parcel.readInt();
				ss.badgeTextColor = parcel.readInt();
				ss.alpha = parcel.readInt();
				ss.number = parcel.readInt();
				ss.maxCharacterCount = parcel.readInt();
				ss.contentDescriptionNumberless = parcel.readString();
				ss.contentDescriptionQuantityStrings = parcel.readInt();
				ss.badgeGravity = parcel.readInt();
				ss.horizontalOffset = parcel.readInt();
				ss.verticalOffset = parcel.readInt();
				ss.isVisible = parcel.readInt() != 0;
				return ss;
			}
			case 7: {
				// The cache key is written as a string, a count, and then that many key/value
				// string pairs. A count of 2, for example, reads four more strings. LinkedHashMap
				// keeps the pairs in the order they were read.
				String type = parcel.readString();
				int extras_size = parcel.readInt();
				Map<String, String> extras = new LinkedHashMap<>(extras_size);
				for (int i=0; i!=extras_size; i++) {
					extras.put(parcel.readString(), parcel.readString());
				}
				return new MemoryCache$Key(type, extras);
			}
			case 8: {
				// Booleans travel as ints, and only 1 reads as true; any other value, including 2,
				// gives false.
				boolean value = (parcel.readInt() == 1) ? true : false;
				return new ObservableBoolean(value);
			}
			case 9: {
				byte value = parcel.readByte();
				return new ObservableByte(value);
			}
			case 10: {
				// The char and the short (case 15) are written as full ints and narrowed by the
				// casts, which keep the low 16 bits; for example 65 becomes 'A'.
				char value = (char) parcel.readInt();
				return new ObservableChar(value);
			}
			case 11: {
				double value = parcel.readDouble();
				return new ObservableDouble(value);
			}
			case 12: {
				float value = parcel.readFloat();
				return new ObservableFloat(value);
			}
			case 13: {
				int value = parcel.readInt();
				return new ObservableInt(value);
			}
			case 14: {
				long value = parcel.readLong();
				return new ObservableLong(value);
			}
			case 15: {
				short value = (short) parcel.readInt();
				return new ObservableShort(value);
			}
			case 24: {
				// validateObjectHeader returns the position where this object's fields end, and
				// the loop below reads field headers until dataPosition reaches it.
				final int s = SafeParcelReader.validateObjectHeader(parcel);
				int versionCode = 0;
				String id = null;
				String tokenId = null;
				String email = null;
				String displayname = null;
				Uri photoUrl = null;
				String givenName = null;
				String familyName = null;
				ArrayList<Scope> scopes = null;
				String serverAuthCode = null;
				long expirationTime = 0L;
				String obfuscatedIdentifier = null;
				while (parcel.dataPosition() < s) {
					final int n = parcel.readInt();
					// Each header int carries the field id in its low 16 bits, which the cast to
					// char extracts. The full header is still passed to the reader calls. Fields
					// may arrive in any order, an unrecognized id is skipped, and any field absent
					// from the stream keeps its default above.
					switch ((char) n) {
						case 1: versionCode = SafeParcelReader.readInt(parcel, n); break;
						case 2: id = SafeParcelReader.createString(parcel, n); break;
						case 3: tokenId = SafeParcelReader.createString(parcel, n); break;
						case 4: email = SafeParcelReader.createString(parcel, n); break;
						case 5: displayname = SafeParcelReader.createString(parcel, n); break;
						case 6: photoUrl = (Uri) SafeParcelReader.createParcelable(parcel, n, Uri.CREATOR); break;
						case 7: givenName = SafeParcelReader.createString(parcel, n); break;
						case 8: expirationTime = SafeParcelReader.readLong(parcel, n); break;
						case 9: familyName = SafeParcelReader.createString(parcel, n); break;
						case 10: scopes = (ArrayList<Scope>) SafeParcelReader.createTypedList(parcel, n, Scope.CREATOR); break;
						case 11: serverAuthCode = SafeParcelReader.createString(parcel, n); break;
						case 12: obfuscatedIdentifier = SafeParcelReader.createString(parcel, n); break;
						default: SafeParcelReader.skipUnknownField(parcel, n); break;
					}
				}
				// After the loop, ensureAtEnd compares the current position with the end position
				// returned by validateObjectHeader.
				SafeParcelReader.ensureAtEnd(parcel, s);
				// The constructor argument order differs from the field ids: expirationTime (id 8)
				// is passed between givenName and familyName.
				return new GoogleSignInAccount(versionCode, id, tokenId, email, displayname, photoUrl, givenName, expirationTime, familyName, scopes, serverAuthCode, obfuscatedIdentifier);
			}
			case 25: {
				final int s = SafeParcelReader.validateObjectHeader(parcel);
				Account account = null;
				String logSessionId = null;
				int versionCode = 0;
				ArrayList<Scope> scopes = null;
				List<GoogleSignInOptionsExtensionParcelable> extensions = null;
				boolean idTokenRequested = false;
				String serverClientId = null;
				String hostedDomain = null;
				boolean serverAuthRequested = false;
				boolean forceCodeForRefresh = false;
				while (parcel.dataPosition() < s) {
					final int n = parcel.readInt();
					// Same tagged-field walk as the account case, but with the options' own field
					// ids; for example, id 2 here is the scope list rather than a string.
					switch ((char) n) {
						case 1: versionCode = SafeParcelReader.readInt(parcel, n); break;
						case 2: scopes = (ArrayList<Scope>) SafeParcelReader.createTypedList(parcel, n, Scope.CREATOR); break;
						case 3: account = (Account) SafeParcelReader.createParcelable(parcel, n, Account.CREATOR); break;
						case 4: idTokenRequested = SafeParcelReader.readBoolean(parcel, n); break;
						case 5: serverAuthRequested = SafeParcelReader.readBoolean(parcel, n); break;
						case 6: forceCodeForRefresh = SafeParcelReader.readBoolean(parcel, n); break;
						case 7: serverClientId = SafeParcelReader.createString(parcel, n); break;
						case 8: hostedDomain = SafeParcelReader.createString(parcel, n); break;
						case 9: extensions = (List<GoogleSignInOptionsExtensionParcelable>) SafeParcelReader.createTypedList(parcel, n, GoogleSignInOptionsExtensionParcelable.CREATOR); break;
						case 10: logSessionId = SafeParcelReader.createString(parcel, n); break;
						default: SafeParcelReader.skipUnknownField(parcel, n); break;
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, s);
				final Parcelable.Creator creator = GoogleSignInOptions.CREATOR;
				// Extensions arrive as a list, but the options constructor takes a map keyed by
				// each extension's type. A null list gives an empty map, and when two extensions
				// share a type the later one replaces the earlier.
				final Map<Integer, GoogleSignInOptionsExtensionParcelable> extensionMap = new HashMap<Integer, GoogleSignInOptionsExtensionParcelable>();
				if (extensions != null) {
					for (final GoogleSignInOptionsExtensionParcelable e : extensions) {
						extensionMap.put(e.type, e);
					}
				}
				return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthRequested, forceCodeForRefresh, serverClientId, hostedDomain, extensionMap, logSessionId);
			}
			// Numbers not handled here, such as 16, go to a new ParcelCreator with the same
			// number, so that class decides the result.
			default: return new ParcelCreator(type).createFromParcel(parcel);
		}
	}

	@Override
	public final Object[] newArray(int size) {
		// Mirrors the createFromParcel switch so that each number yields arrays of the class it
		// decodes; when adding a number, keep both switches in step.
		switch (type) {
			case 0: return new ParcelableWorkInfo[size];
			case 1: return new ParcelableWorkInfos[size];
			case 2: return new ParcelableWorkQuery[size];
			case 3: return new ParcelableWorkRequest[size];
			case 4: return new ParcelableWorkRequests[size];
			case 5: return new ParcelableWorkerParameters[size];
			case 6: return new BadgeDrawable$SavedState[size];
			case 7: return new MemoryCache$Key[size];
			case 8: return new ObservableBoolean[size];
			case 9: return new ObservableByte[size];
			case 10: return new ObservableChar[size];
			case 11: return new ObservableDouble[size];
			case 12: return new ObservableFloat[size];
			case 13: return new ObservableInt[size];
			case 14: return new ObservableLong[size];
			case 15: return new ObservableShort[size];
			case 24: return new GoogleSignInAccount[size];
			case 25: return new GoogleSignInOptions[size];
			default: return new ParcelCreator(type).newArray(size);
		}
	}
}
