/*
 * Classifies the current connection as a short code string: "0" for a null context, no active
 * network or any type other than mobile or Wi-Fi, "1" for mobile, "2" for Wi-Fi, and "3" for Wi-Fi
 * when mobile data could also be used.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public abstract class NetworkTypeUtil {
    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                int type = activeNetworkInfo.getType();
                // Type 0 is ConnectivityManager.TYPE_MOBILE and type 1 is TYPE_WIFI.
                if (type == 0) {
                    return "1";
                }
                if (type == 1) {
                    try {
                        // Sim state 1 is SIM_STATE_ABSENT and a permission result of 0 is
                        // PERMISSION_GRANTED; mobile-data status comes from the hidden
                        // getMobileDataEnabled method through reflection.
                        boolean isSimReady = 1 != ((TelephonyManager) context.getSystemService("phone")).getSimState();
                        boolean hasNetworkChangePermission = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CHANGE_NETWORK_STATE") == 0;
                        Method getMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", new Class[0]);
                        getMobileDataEnabled.setAccessible(true);
                        Boolean mobileDataEnabled = (Boolean) getMobileDataEnabled.invoke(connectivityManager, new Object[0]);
                        // The Boolean is unboxed only if the first two checks pass; a null there,
                        // a failed reflective lookup or a missing service all land in the catch,
                        // which logs the trace and falls through to "2".
                        if (isSimReady && hasNetworkChangePermission && mobileDataEnabled) {
                            return "3";
                        }
                    } catch (Throwable throwable) {
                        ErrorLogUtil.logStackTrace(throwable);
                    }
                    return "2";
                }
            }
            return "0";
        }
        return "0";
    }
}
