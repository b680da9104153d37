package com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models;

/**
 * The object formats the client tells apart, from the PTP ObjectFormat code.
 */
public enum ObjectFormats {
    UNDEFINED,
    ASSOCIATION,
    EXIF,
    JFIF,
    TIFF,
    RAW,
    WAV,
    MOV,
    MP4;

    /**
     * Any code without a constant here is UNDEFINED.
     */
    public static ObjectFormats convertObjectFormatCode(short code) {
        switch (code & 0xFFFF) {
            case 0x3001:
                return ASSOCIATION;
            case 0x3008:
                return WAV;
            case 0x300D:
                return MOV;
            case 0x3800:
                return RAW;
            case 0x3801:
                return EXIF;
            case 0x3808:
                return JFIF;
            case 0x380D:
                return TIFF;
            case 0xB982:
                return MP4;
            default:
                return UNDEFINED;
        }
    }
}
