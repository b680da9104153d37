package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * A live view frame's details; each info version of the camera has its own subclass.
 */
public abstract class CameraLiveViewDetail implements Parcelable, Serializable {
}
