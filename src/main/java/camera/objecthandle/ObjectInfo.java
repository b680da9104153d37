package camera.objecthandle;

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectFormats;

import java.util.Date;

/**
 * The ObjectInfo dataset of one object (GetObjectInfo), as far as the client reads it.
 */
public class ObjectInfo {
    public ObjectFormats format = ObjectFormats.UNDEFINED;
    public String filename = "";
    public Date captureDate;
    public Date modificationDate;
}
