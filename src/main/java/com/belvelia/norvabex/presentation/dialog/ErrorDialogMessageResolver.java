package com.belvelia.norvabex.presentation.dialog;

public abstract class ErrorDialogMessageResolver {

    /**
     * Returns the message resource id, or -1 for any constant without a case here. A null message
     * throws NullPointerException at the switch.
     */
    public static int getMessageResId(ErrorDialog.ErrorDialogMessage message) {
        switch(message) {
            case NOT_FOUND_USB_INTERFACE:
                return 2131820648;
            case CAMERA_CONNECT_WIFI_ERROR:
                return 2131820646;
            case WIFI_CONNECT_ERROR:
                return 2131820683;
            case FTP_ERROR_7:
                return 2131820664;
            case CAMERA_CONNECT_ERROR_1:
                return 2131821172;
            case CAMERA_CONNECT_ERROR_2:
                return 2131821173;
            case CAMERA_CONNECT_ERROR_3:
                return 2131821174;
            case CAMERA_CONNECT_ERROR_4:
                return 2131821175;
            case CAMERA_CONNECT_ERROR_5:
                return 2131821176;
            case FTP_ERROR_1:
                return 2131821177;
            case FTP_ERROR_2:
                return 2131821178;
            case FTP_ERROR_3:
                return 2131821179;
            case FTP_ERROR_4:
                return 2131821180;
            case FTP_ERROR_5:
                return 2131821181;
            case FTP_ERROR_6:
                return 2131821182;
            case SMARTPHONE_ERROR_1:
                return 2131821183;
            case SMARTPHONE_ERROR_2:
                return 2131821184;
            case SMARTPHONE_ERROR_3:
                return 2131821185;
            case UNEXPECTED_ERROR:
                return 2131821186;
            default:
                return -1;
        }
    }
}
