/*
 * A predicate whose test is chosen once by the mode fixed at construction. Mode 0 checks an
 * upload's image type, and any other mode checks a character for non-whitespace.
 */
package app.device2;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

import java.util.function.Predicate;

/**
 * Raw predicate: mode 0 expects an UploadTask, any other mode a Character; a wrong type
 * throws ClassCastException.
 */
public final class ImageTypeFilter
    implements Predicate
{
    public ImageTypeFilter(
        final int condition
    )
    {
        this.mode =
            condition;
    }

    @Override
    public boolean test(
        final Object object)
    {
        boolean result = false;

        switch (this.mode)
        {
            // True only when the UploadTask's imageType is WAV. A null object passes the cast but
            // throws NullPointerException on field access.
            case 0:
                result =
                    ((UploadTask) object).imageType ==
                        SmartDeviceImageType.WAV;

            break;

            // For example, 'a' gives true and ' ' gives false. A null Character throws
            // NullPointerException on unboxing.
            default:
                result =
                    !Character.isWhitespace((Character) object);
        }

        return result;
    }

    public final int mode;
}
