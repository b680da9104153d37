/*
 * Returns, in declaration order, the LanvoToFileTypeDetail constants whose
 * isSupportGetVideoCodecAction equals the argument. Passing true keeps the supporting types and
 * false keeps the rest, so the two calls together partition all constants.
 */
package app.data;

import com.belvelia.norvabex.domain.model.LanvoToSetting;

import java.util.ArrayList;

public final class LanvoToTypeFilter {
    public static ArrayList filterByVideoCodecSupport(boolean supported) {
        ArrayList result = new ArrayList();
        for (LanvoToSetting.LanvoToFileTypeDetail detail : LanvoToSetting.LanvoToFileTypeDetail.values()) {
            if (supported) {
                if (detail.isSupportGetVideoCodecAction()) {
                    result.add(detail);
                }
            } else if (!detail.isSupportGetVideoCodecAction()) {
                result.add(detail);
            }
        }
        return result;
    }
}
