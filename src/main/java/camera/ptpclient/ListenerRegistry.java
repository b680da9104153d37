/*
 * Extends PtpLog with two static methods, one taking an event and one a command.
 */
package camera.ptpclient;

public class ListenerRegistry extends PtpLog {
    public static void addResponseListener(String str, String str2, PtpEvent command) {
    }

    public static void addCommandListener(String str, String str2, PtpCommand command) {
    }
}
