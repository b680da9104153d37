// Replacement of the XMP wrapper library's property table (com.xmpcore.lib_xmpcore, not served): the XMP
// property behind each IPTC tag code that app/metadata/XmpMetadataHandler reads and writes, with its
// namespace and value type. The XMP work itself is done by Adobe's xmpcore (com.adobe.xmp).
package com.xmpcore.lib_xmpcore;

public final class XMPDataID {
    private XMPDataID() {
    }

    /** Value type of a property: ordered array, bag, language alternative or plain text. */
    public enum eXMPType {
        kXMPType_PropNam, kXMPType_BagTx, kXMPType_AltTx, kXMPType_Text, kXMPType_Unknown
    }

    static final String NS_DC = "http://purl.org/dc/elements/1.1/";
    static final String NS_XMP = "http://ns.adobe.com/xap/1.0/";
    static final String NS_PS = "http://ns.adobe.com/photoshop/1.0/";
    static final String NS_EXT = "http://iptc.org/std/Iptc4xmpExt/2008-02-29/";

    /** The properties, each with its IPTC tag code (record << 8 | dataset, or the app's own code). */
    public enum propNameTable {
        kStrXMPDataID_XMPLabel(2097153, NS_XMP, "Label", eXMPType.kXMPType_Text),
        kStrXMPDataID_XMPRating(2097154, NS_XMP, "Rating", eXMPType.kXMPType_Text),
        kStrXMPDataID_IPTCExtEvent(268435473, NS_EXT, "Event", eXMPType.kXMPType_AltTx),
        kStrXMPDataID_DCTitle(0x205, NS_DC, "title", eXMPType.kXMPType_AltTx),
        kStrXMPDataID_DCSubject(0x219, NS_DC, "subject", eXMPType.kXMPType_BagTx),
        kStrXMPDataID_DCCreator(0x250, NS_DC, "creator", eXMPType.kXMPType_PropNam),
        kStrXMPDataID_DCDescription(0x278, NS_DC, "description", eXMPType.kXMPType_AltTx),
        kStrXMPDataID_PSCategory(0x20F, NS_PS, "Category", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSSupplementalCategory(0x214, NS_PS, "SupplementalCategories", eXMPType.kXMPType_BagTx),
        kStrXMPDataID_PSInstructions(0x228, NS_PS, "Instructions", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSDateCreated(0x237, NS_PS, "DateCreated", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSCredit(0x26E, NS_PS, "Credit", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSSource(0x273, NS_PS, "Source", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSHeadline(0x269, NS_PS, "Headline", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSTransmissionRef(0x267, NS_PS, "TransmissionReference", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSState(0x25F, NS_PS, "State", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSCountry(0x265, NS_PS, "Country", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSCity(0x25A, NS_PS, "City", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSAuthorsPosition(0x255, NS_PS, "AuthorsPosition", eXMPType.kXMPType_Text),
        kStrXMPDataID_PSCaptionWriter(0x27A, NS_PS, "CaptionWriter", eXMPType.kXMPType_Text),
        kStrXMPDataID_unknown(0, NS_XMP, "unknown", eXMPType.kXMPType_Unknown);

        final int tag;
        final String namespace;
        final String name;
        final eXMPType type;

        propNameTable(int tag, String namespace, String name, eXMPType type) {
            this.tag = tag;
            this.namespace = namespace;
            this.name = name;
            this.type = type;
        }

        /** The property's name inside its namespace, e.g. "title". */
        public String getString() {
            return name;
        }

        static propNameTable byTag(int tag) {
            for (propNameTable p : values()) {
                if (p.tag == tag && p != kStrXMPDataID_unknown) {
                    return p;
                }
            }
            return null;
        }
    }
}
