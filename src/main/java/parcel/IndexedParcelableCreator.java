/*
 * Rebuilds the live view entities from a Parcel with one creator class for seven entity types. The
 * index given at construction picks both the class that createFromParcel builds and the element
 * type that newArray allocates. Indexes 0 to 4, 7 and 9 are mapped. Any other index is accepted
 * when the creator is built but throws IllegalArgumentException on the first call to either
 * method.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0000;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0100;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0201;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetailCommon;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewLevelInfo;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize;

/**
 * The CREATOR of the live view entities; index names the class, and each class reads itself back
 * through its Parcel constructor.
 */
public final class IndexedParcelableCreator implements Parcelable.Creator {
    /**
     * Fixed at construction and read by both methods, so one creator always yields one entity
     * type.
     */
    public final int index;

    public IndexedParcelableCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // For example, index 7 builds a CameraLiveViewLevelInfo; the gaps at 5, 6 and 8 fall to
        // the default branch.
        switch (index) {
            case 0:
                return new CameraLiveViewData(in);
            case 1:
                return new CameraLiveViewDetail0000(in);
            case 2:
                return new CameraLiveViewDetail0100(in);
            case 3:
                return new CameraLiveViewDetail0201(in);
            case 4:
                return new CameraLiveViewDetailCommon(in);
            case 7:
                return new CameraLiveViewLevelInfo(in);
            case 9:
                return new CameraLiveViewSize(in);
            default:
                throw new IllegalArgumentException("no live view class for index " + index);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Uses the same index mapping as createFromParcel so the array's element type matches the
        // objects it builds; any change to one switch must be made in the other.
        switch (index) {
            case 0:
                return new CameraLiveViewData[size];
            case 1:
                return new CameraLiveViewDetail0000[size];
            case 2:
                return new CameraLiveViewDetail0100[size];
            case 3:
                return new CameraLiveViewDetail0201[size];
            case 4:
                return new CameraLiveViewDetailCommon[size];
            case 7:
                return new CameraLiveViewLevelInfo[size];
            case 9:
                return new CameraLiveViewSize[size];
            default:
                throw new IllegalArgumentException("no live view class for index " + index);
        }
    }
}
