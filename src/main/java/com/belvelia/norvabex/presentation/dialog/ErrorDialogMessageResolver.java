/*
 * Translates an error dialog message constant into the string resource id to show, through one
 * switch over the enum. The class is abstract and has only a static method, so it is used without
 * instances. Callers pass the enum and get back a resource id, or -1 for any constant the switch
 * does not list.
 */
package com.belvelia.norvabex.presentation.dialog;

import com.belvelia.norvabex.R;

public abstract class ErrorDialogMessageResolver {

    /**
     * A null argument throws NullPointerException, because a switch on an enum reads its ordinal.
     * Not every case uses an error_dialog string: WIFI_CONNECT_ERROR returns a camera_event_router
     * resource.
     */
    public static int getMessageResId(ErrorDialog.ErrorDialogMessage message) {
        switch(message) {
            case NOT_FOUND_USB_INTERFACE:
                return R.string.error_dialog_message_resolver_error_message_068;
            case CAMERA_CONNECT_WIFI_ERROR:
                return R.string.error_dialog_message_resolver_error_message_066;
            case WIFI_CONNECT_ERROR:
                return R.string.camera_event_router_message_08b;
            case FTP_ERROR_7:
                return R.string.error_dialog_message_resolver_error_message_078;
            case CAMERA_CONNECT_ERROR_1:
                return R.string.error_dialog_message_resolver_error_message_274;
            case CAMERA_CONNECT_ERROR_2:
                return R.string.error_dialog_message_resolver_error_message_275;
            case CAMERA_CONNECT_ERROR_3:
                return R.string.error_dialog_message_resolver_error_message_276;
            case CAMERA_CONNECT_ERROR_4:
                return R.string.error_dialog_message_resolver_error_message_277;
            case CAMERA_CONNECT_ERROR_5:
                return R.string.error_dialog_message_resolver_error_message_278;
            case FTP_ERROR_1:
                return R.string.error_dialog_message_resolver_error_message_279;
            case FTP_ERROR_2:
                return R.string.error_dialog_message_resolver_error_message_27a;
            case FTP_ERROR_3:
                return R.string.error_dialog_message_resolver_error_message_27b;
            case FTP_ERROR_4:
                return R.string.error_dialog_message_resolver_error_message_27c;
            case FTP_ERROR_5:
                return R.string.error_dialog_message_resolver_error_message_27d;
            case FTP_ERROR_6:
                return R.string.error_dialog_message_resolver_error_message_27e;
            case SMARTPHONE_ERROR_1:
                return R.string.error_dialog_message_resolver_error_message_27f;
            case SMARTPHONE_ERROR_2:
                return R.string.error_dialog_message_resolver_error_message_280;
            case SMARTPHONE_ERROR_3:
                return R.string.error_dialog_message_resolver_error_message_281;
            case UNEXPECTED_ERROR:
                return R.string.error_dialog_message_resolver_error_message_282;
            // -1 is not a valid resource id, so callers must check for it before looking up the
            // string. Any enum constant without a case above ends here.
            default:
                return -1;
        }
    }
}
