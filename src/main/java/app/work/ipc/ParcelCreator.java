/*
 * One Parcelable.Creator serves a dozen entity types, and the int given at construction picks one
 * branch in both createFromParcel and newArray, so the two switches must list the same numbers.
 * Some branches hand the Parcel to the entity's own constructor. Others rebuild a value from a
 * name string with valueOf, or fill a fresh object field by field in the writer's order.
 */
package app.work.ipc;

import android.os.Parcel;
import android.os.Parcelable;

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

import app.backend.ParcelCompat;

/**
 * Parcelable creator shared by several classes, selected by type.
 */
public final class ParcelCreator implements Parcelable.Creator {
	/**
	 * Selects the class this creator builds. createFromParcel and newArray use the same numbering,
	 * and any value without a case falls to the last case of each.
	 */
	public final int type;

	/**
	 * The value is stored without checking, so an unlisted number such as 0 or 24 is accepted and
	 * quietly gets the default branches.
	 */
	public ParcelCreator(int type) {
		this.type = type;
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		switch (type) {
			case 16: return new AnalyzedFaceInfo(parcel);
			case 17: return new AnalyzedImageLabelInfo(parcel);
			case 18: return ImageAnalyzeOrientType.valueOf(parcel.readString());
			case 19: {
				ImageAnalyzeResult result = new ImageAnalyzeResult(0);
				// Read in the order writeToParcel writes.
				result.imageId = parcel.readLong();
				result.imageWidth = parcel.readLong();
				result.imageHeight = parcel.readLong();
				result.imageOrientation = ImageAnalyzeOrientType.valueOf(parcel.readString());
				result.lensName = parcel.readString();
				result.timestamp = parcel.readLong();
				result.rating = parcel.readInt();
				// Only an int of exactly 1 gives true; 0, 2 or -1 all give false.
				result.protect = (parcel.readInt() == 1) ? true : false;
				// writeList tags each element with its class, so each list is read back with
				// readList into a list that is created empty first.
				result.analyzedFaceInfo = new ArrayList<>();
				// readList adds to the list it is given, which is why the list is created just
				// before. The class loader lets the Parcel find each tagged element's class.
				parcel.readList(result.analyzedFaceInfo, AnalyzedFaceInfo.class.getClassLoader());
				result.analyzedImageLabelInfo = new ArrayList<>();
				parcel.readList(result.analyzedImageLabelInfo, AnalyzedImageLabelInfo.class.getClassLoader());
				return result;
			}
			case 20: {
				ImageAnalyzerSummary summary = new ImageAnalyzerSummary();
				summary.imageId = parcel.readLong();
				// Read in the order writeToParcel writes: the id, then both infos as Parcelables.
				summary.faceInfo = ParcelCompat.readParcelableCompat(parcel, ImageFacesInfo.class);
				summary.labelInfo = ParcelCompat.readParcelableCompat(parcel, ImageLabelInfo.class);
				return summary;
			}
			case 21: return new ImageFacesInfo(parcel);
			case 22: return new ImageLabelInfo(parcel);
			// The id comes before the name, so the writer must put the long first and then the
			// string.
			case 23: {
				LensNameSummary summary = new LensNameSummary();
				summary.id = parcel.readLong();
				summary.lensName = parcel.readString();
				return summary;
			}
			case 26: return new AutoCaptureFocus(parcel);
			case 27: return AutoCaptureSettingType.valueOf(parcel.readString());
			case 28: return new MeasureAutoCaptureFocus(parcel);
			// Types 24 and 25 have no case, so they land here just like 29, and read a direction
			// name string.
			default: return MeasureAutoCaptureFocusDirection.valueOf(parcel.readString());
		}
	}

	@Override
	public final Object[] newArray(int size) {
		switch (type) {
			case 16: return new AnalyzedFaceInfo[size];
			case 17: return new AnalyzedImageLabelInfo[size];
			case 18: return new ImageAnalyzeOrientType[size];
			case 19: return new ImageAnalyzeResult[size];
			case 20: return new ImageAnalyzerSummary[size];
			case 21: return new ImageFacesInfo[size];
			case 22: return new ImageLabelInfo[size];
			case 23: return new LensNameSummary[size];
			case 26: return new AutoCaptureFocus[size];
			case 27: return new AutoCaptureSettingType[size];
			case 28: return new MeasureAutoCaptureFocus[size];
			// This must stay the same class as createFromParcel's default.
			default: return new MeasureAutoCaptureFocusDirection[size];
		}
	}
}
