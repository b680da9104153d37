/*
 * Builds one comma-separated header line on each toString call. The fields are a millisecond
 * timestamp of the current time in yyyyMMddHHmmssSSS form, the device model, clientId, a fixed
 * identifier pair, and then the three payload fields.
 */
package app.logging;

import app.util.TextChecks;

import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DeviceLogHeader {
    public String clientId;
    public String payloadA;
    public String payloadB;
    public String payloadC;

    @Override
    public final String toString() {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer append = new StringBuffer(simpleDateFormat.format(Calendar.getInstance().getTime())).append("," + Build.MODEL).append("," + this.clientId).append(",APPSecuritySDK-ALIPAYSDK,3.4.0.202507280853");
        String str = this.payloadA;
        // A payload of 20 characters or more is cut to its first 20, so a 25-char value keeps 20
        // characters and a 12-char value is written whole. An empty value adds only the comma.
        StringBuffer append2 = append.append("," + (!TextChecks.isNullOrEmpty(str) && str.length() >= 20 ? str.substring(0, 20) : str));
        String str2 = this.payloadB;
        StringBuffer append3 = append2.append("," + (!TextChecks.isNullOrEmpty(str2) && str2.length() >= 20 ? str2.substring(0, 20) : str2));
        String str3 = this.payloadC;
        return append3.append("," + (!TextChecks.isNullOrEmpty(str3) && str3.length() >= 20 ? str3.substring(0, 20) : str3)).toString();
    }
}
