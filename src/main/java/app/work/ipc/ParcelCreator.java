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
import com.belvelia.sage.backend.data.entities.analyzer.AnalyzedFaceInfo;
import com.belvelia.sage.backend.data.entities.analyzer.AnalyzedImageLabelInfo;
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType;
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeResult;
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzerSummary;
import com.belvelia.sage.backend.data.entities.analyzer.ImageFacesInfo;
import com.belvelia.sage.backend.data.entities.analyzer.ImageLabelInfo;
import com.belvelia.sage.backend.data.entities.analyzer.LensNameSummary;
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureFocus;
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocus;
import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocusDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.backend.ParcelCompat;

/**
 * Parcelable creator shared by several classes, selected by type.
 */
public final class ParcelCreator implements Parcelable.Creator {
	/**
	 * Selects the class this creator builds. createFromParcel and newArray use the same numbering,
	 * and any value other than 0 to 28 falls to the last case of each.
	 */
	public final int type;

	public ParcelCreator(int type) {
		this.type = type;
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Each case must read fields in exactly the order they were written. A missing or swapped
		// read shifts every later value.
		switch (type) {
			case 0: return new ParcelableWorkInfo(parcel);
			case 1: return new ParcelableWorkInfos(parcel);
			case 2: return new ParcelableWorkQuery(parcel);
			case 3: return new ParcelableWorkRequest(parcel);
			case 4: return new ParcelableWorkRequests(parcel);
			case 5: return new ParcelableWorkerParameters(parcel);
			case 6: {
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
				// Here any nonzero int counts as true, while cases 8 and 19 treat only 1 as true.
				ss.isVisible = parcel.readInt() != 0;
				return ss;
			}
			case 7: {
				String type = parcel.readString();
				int extras_size = parcel.readInt();
				// A negative count makes the LinkedHashMap constructor throw before any entry is
				// read. Insertion order is kept, and a repeated key keeps its first position but
				// takes the last value.
				Map<String, String> extras = new LinkedHashMap<>(extras_size);
				for (int i=0; i!=extras_size; i++) {
					extras.put(parcel.readString(), parcel.readString());
				}
				return new MemoryCache$Key(type, extras);
			}
			case 8: {
				// Only an int of exactly 1 reads as true. Any other value, including 2, reads as
				// false.
				boolean value = (parcel.readInt() == 1) ? true : false;
				return new ObservableBoolean(value);
			}
			case 9: {
				byte value = parcel.readByte();
				return new ObservableByte(value);
			}
			case 10: {
				// The char travels as a full int and keeps only the low 16 bits, so 65601 (65536 +
				// 65) becomes 'A'.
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
				// The short travels as a full int and is narrowed, so 70000 becomes 4464 (70000 -
				// 65536).
				short value = (short) parcel.readInt();
				return new ObservableShort(value);
			}
			case 16: return new AnalyzedFaceInfo(parcel);
			case 17: return new AnalyzedImageLabelInfo(parcel);
			// Enum valueOf throws IllegalArgumentException for an unknown name and
			// NullPointerException for a null string. The same holds in cases 19, 27 and the
			// default case.
			case 18: return ImageAnalyzeOrientType.valueOf(parcel.readString());
			case 19: {
				ImageAnalyzeResult result = new ImageAnalyzeResult(0);
				result.id = parcel.readLong();
				result.imageId = parcel.readLong();
				result.timestamp = parcel.readLong();
				result.orientType = ImageAnalyzeOrientType.valueOf(parcel.readString());
				result.path = parcel.readString();
				result.fileSize = parcel.readLong();
				result.status = parcel.readInt();
				result.analyzed = (parcel.readInt() == 1) ? true : false;
				// readTypedList fills a list that already exists, so each list is created empty
				// before its read.
				result.faces = new ArrayList<>();
				parcel.readTypedList(result.faces, AnalyzedFaceInfo.CREATOR);
				result.labels = new ArrayList<>();
				parcel.readTypedList(result.labels, AnalyzedImageLabelInfo.CREATOR);
				return result;
			}
			case 20: {
				ImageAnalyzerSummary summary = new ImageAnalyzerSummary();
				summary.imageId = parcel.readLong();
				// Read in the order writeToParcel writes: the id, then both infos as Parcelables.
				summary.faceInfo = (ImageFacesInfo) ParcelCompat.readParcelableCompat(parcel, ImageFacesInfo.class);
				summary.labelInfo = (ImageLabelInfo) ParcelCompat.readParcelableCompat(parcel, ImageLabelInfo.class);
				return summary;
			}
			case 21: return new ImageFacesInfo(parcel);
			case 22: return new ImageLabelInfo(parcel);
			case 23: {
				LensNameSummary summary = new LensNameSummary();
				summary.id = parcel.readLong();
				summary.lensName = parcel.readString();
				return summary;
			}
			case 24: {
				// The returned value is the end position of this object. Fields are read until the
				// position reaches it.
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
				// Any field the parcel lacks keeps these defaults.
				long expirationTime = 0L;
				String obfuscatedIdentifier = null;
				while (parcel.dataPosition() < s) {
					final int n = parcel.readInt();
					// The field id sits in the low 16 bits of the header int, and the cast to char
					// keeps only those bits.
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
						// Unknown field ids are skipped by their size, so a parcel holding extra
						// fields still reads.
						default: SafeParcelReader.skipUnknownField(parcel, n); break;
					}
				}
				// This fails if reading did not stop exactly at the object's end position.
				SafeParcelReader.ensureAtEnd(parcel, s);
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
				// Fields may arrive in any order. A field id that appears twice keeps its last
				// value.
				while (parcel.dataPosition() < s) {
					final int n = parcel.readInt();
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
				// Extensions are keyed by their type, so a repeated type keeps the last one. A
				// missing list yields an empty map, not null.
				final Map<Integer, GoogleSignInOptionsExtensionParcelable> extensionMap = new HashMap<Integer, GoogleSignInOptionsExtensionParcelable>();
				if (extensions != null) {
					for (final GoogleSignInOptionsExtensionParcelable e : extensions) {
						extensionMap.put(e.type, e);
					}
				}
				return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthRequested, forceCodeForRefresh, serverClientId, hostedDomain, extensionMap, logSessionId);
			}
			case 26: return new AutoCaptureFocus(parcel);
			case 27: return AutoCaptureSettingType.valueOf(parcel.readString());
			case 28: return new MeasureAutoCaptureFocus(parcel);
			// This also covers 29 and every other unmatched type, including negative values.
			default: return MeasureAutoCaptureFocusDirection.valueOf(parcel.readString());
		}
	}

	@Override
	public final Object[] newArray(int size) {
		// Must return the same class as createFromParcel for each type value.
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
			case 16: return new AnalyzedFaceInfo[size];
			case 17: return new AnalyzedImageLabelInfo[size];
			case 18: return new ImageAnalyzeOrientType[size];
			case 19: return new ImageAnalyzeResult[size];
			case 20: return new ImageAnalyzerSummary[size];
			case 21: return new ImageFacesInfo[size];
			case 22: return new ImageLabelInfo[size];
			case 23: return new LensNameSummary[size];
			case 24: return new GoogleSignInAccount[size];
			case 25: return new GoogleSignInOptions[size];
			case 26: return new AutoCaptureFocus[size];
			case 27: return new AutoCaptureSettingType[size];
			case 28: return new MeasureAutoCaptureFocus[size];
			default: return new MeasureAutoCaptureFocusDirection[size];
		}
	}
}
