package com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models;

/**
 * The codec a movie was recorded with.
 */
public enum VideoCodec {
    UNKNOWN,
    H264_AVC,
    H265_HEVC,
    PRO_RES_422_HQ,
    N_RAW,
    PRO_RAW_HQ;

    /**
     * The camera's codec number; any other number is UNKNOWN.
     */
    public static VideoCodec convertVideoCodec(int code) {
        switch (code) {
            case 1:
                return H264_AVC;
            case 2:
                return H265_HEVC;
            case 3:
                return PRO_RES_422_HQ;
            case 4:
                return N_RAW;
            case 5:
                return PRO_RAW_HQ;
            default:
                return UNKNOWN;
        }
    }
}
