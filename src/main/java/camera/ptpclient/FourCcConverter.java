package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoFourCCCode;

/**
 * Reads the camera's FourCC answer: all bits set means the movie's FourCC varies.
 */
public class FourCcConverter {
    public static VideoFourCCCode fromCode(int code) {
        return code == 0xFFFFFFFF ? VideoFourCCCode.VARIES : VideoFourCCCode.UNKNOWN;
    }
}
