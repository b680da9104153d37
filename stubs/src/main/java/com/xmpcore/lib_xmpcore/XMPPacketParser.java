// Replacement of the XMP wrapper library's packet parser (com.xmpcore.lib_xmpcore, not served): it parses an
// XMP packet with Adobe's xmpcore, reads and sets the values of the IPTC properties by tag code
// (the table in XMPDataID) and serializes the packet again. Only the members the app calls.
package com.xmpcore.lib_xmpcore;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.options.PropertyOptions;
import com.adobe.xmp.options.SerializeOptions;
import com.adobe.xmp.properties.XMPProperty;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class XMPPacketParser {
    private XMPMeta meta;

    /**
     * Parses the packet; 0 on success, 1 when it is no XMP. A packet of only NULs or blanks is an
     * empty one.
     */
    public int AnalyzeData(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8).replace('\0', ' ').trim();
        try {
            meta = text.isEmpty() ? XMPMetaFactory.create() : XMPMetaFactory.parseFromString(text);
            return 0;
        } catch (XMPException e) {
            meta = null;
            return 1;
        }
    }

    /** Replaces the values of the tag's property with values. */
    public void setTagData(int tag, ArrayList<String> values) {
        XMPDataID.propNameTable p = XMPDataID.propNameTable.byTag(tag);
        if (meta == null || p == null) {
            return;
        }
        try {
            meta.deleteProperty(p.namespace, p.name);
            switch (p.type) {
                case kXMPType_Text:
                    if (!values.isEmpty()) {
                        meta.setProperty(p.namespace, p.name, values.get(0));
                    }
                    break;
                case kXMPType_AltTx:
                    if (!values.isEmpty()) {
                        meta.setLocalizedText(p.namespace, p.name, "", "x-default", values.get(0));
                    }
                    break;
                default:
                    PropertyOptions options = p.type == XMPDataID.eXMPType.kXMPType_BagTx
                            ? new PropertyOptions().setArray(true) : new PropertyOptions().setArrayOrdered(true);
                    for (String value : values) {
                        meta.appendArrayItem(p.namespace, p.name, options, value, null);
                    }
                    break;
            }
        } catch (XMPException ignored) {
        }
    }

    /** The serialized packet, or null when nothing is parsed or serializing fails. */
    public byte[] createXMPPacket() {
        if (meta == null) {
            return null;
        }
        try {
            return XMPMetaFactory.serializeToBuffer(meta, new SerializeOptions().setOmitPacketWrapper(false));
        } catch (XMPException e) {
            return null;
        }
    }

    public boolean isExistTag(int tag) {
        XMPDataID.propNameTable p = XMPDataID.propNameTable.byTag(tag);
        return meta != null && p != null && meta.doesPropertyExist(p.namespace, p.name);
    }

    /** How many values the tag's property holds (one for a text or a language alternative). */
    public int getDataNum(int tag) {
        return values(tag).size();
    }

    public String getTagData(int tag, int index) {
        List<String> values = values(tag);
        return index < values.size() ? values.get(index) : "";
    }

    private List<String> values(int tag) {
        List<String> values = new ArrayList<>();
        XMPDataID.propNameTable p = XMPDataID.propNameTable.byTag(tag);
        if (meta == null || p == null || !meta.doesPropertyExist(p.namespace, p.name)) {
            return values;
        }
        try {
            switch (p.type) {
                case kXMPType_Text:
                    values.add(meta.getPropertyString(p.namespace, p.name));
                    break;
                case kXMPType_AltTx:
                    XMPProperty text = meta.getLocalizedText(p.namespace, p.name, "", "x-default");
                    if (text != null) {
                        values.add(text.getValue());
                    }
                    break;
                default:
                    int n = meta.countArrayItems(p.namespace, p.name);
                    for (int i = 1; i <= n; i++) {
                        values.add(meta.getArrayItem(p.namespace, p.name, i).getValue());
                    }
                    break;
            }
        } catch (XMPException ignored) {
        }
        return values;
    }
}
