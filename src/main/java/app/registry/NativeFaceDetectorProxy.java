/*
 * Sends a wrapped object and an options parcelable through G with code 1, then turns the binder in
 * the reply into a FaceDetectorClient, or null when there is none.
 */
package app.registry;

import com.google.android.gms.internal.mlkit_vision_face.zzh;

public final class NativeFaceDetectorProxy extends com.google.android.gms.internal.measurement.a_2 implements FaceDetectorInterface {
    public NativeFaceDetectorProxy(android.os.IBinder binder, String str, int i) {
        super(binder, str, i);
    }

    public final FaceDetectorClient detectFaces(wrappers.ObjectWrapper objectWrapper, zzh options) throws android.os.RemoteException {
        android.os.Parcel parcel = e();
        ParcelUtils.writeInterface(parcel, objectWrapper);
        // The 1 goes ahead of the options body; options must be non-null because writeToParcel is
        // called on it directly.
        parcel.writeInt(1);
        options.writeToParcel(parcel, 0);
        android.os.Parcel _reply = G(parcel, 1);
        android.os.IBinder readStrongBinder = _reply.readStrongBinder();
        FaceDetectorClient iNativeFaceDetector = null;
        // A null binder in the reply gives a null result.
        if (readStrongBinder != null) {
            // queryLocalInterface returns the object itself when it lives in this process, so no
            // wrapping is needed.
            android.os.IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.vision.face.internal.client.INativeFaceDetector");
            if (queryLocalInterface instanceof FaceDetectorClient) {
                final FaceDetectorClient localDetector = (FaceDetectorClient) queryLocalInterface;
                iNativeFaceDetector = localDetector;
            }
            else {
                iNativeFaceDetector = new FaceDetectorClient(readStrongBinder, "com.google.android.gms.vision.face.internal.client.INativeFaceDetector", 3);
            }
        }
        // Recycled only after the binder has been read, since a recycled Parcel must not be read.
        _reply.recycle();
        return iNativeFaceDetector;
    }
}
