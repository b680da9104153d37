package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.MovieWhiteBalance;

/**
 * Maps the movie white balance property codes; the client names none of them, so every code reads as UNKNOWN.
 */
public class MovieWhiteBalanceCodec {

    public static MovieWhiteBalance fromCode(short code) {
        switch (code) {
            default:
                return MovieWhiteBalance.UNKNOWN;
        }
    }

    public static short toCode(MovieWhiteBalance value) {
        switch (value) {
            default:
                return (short) 0x0000;
        }
    }
}
