/*
 * Builds two lookup tables indexed by enum ordinal. ImportFilesListener.EventCode maps
 * DOWNLOAD_START, DOWNLOAD_SKIP, DOWNLOAD_DELETED_SKIP and DOWNLOAD_END to 1 through 4, and
 * ImportFilesListener.ErrorCode maps only IMPORT_LIMIT to 1.
 */
package app.camera.session;

import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener;


public abstract class ImportEventMap {
    public static final int[] $SwitchMap$com$nikon$sage$backend$presentation$services$importFile$ImportFilesListener$EventCode;
    public static final int[] $SwitchMap$com$nikon$sage$backend$presentation$services$importFile$ImportFilesListener$ErrorCode;

    static {
        // Each table has one slot per constant; unlisted constants stay 0, as do any missing at
        // run time whose NoSuchFieldError is caught.
        int[] eventMap = new int[ImportFilesListener.EventCode.values().length];
        try {
            eventMap[ImportFilesListener.EventCode.DOWNLOAD_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[ImportFilesListener.EventCode.DOWNLOAD_SKIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[ImportFilesListener.EventCode.DOWNLOAD_DELETED_SKIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[ImportFilesListener.EventCode.DOWNLOAD_END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$sage$backend$presentation$services$importFile$ImportFilesListener$EventCode = eventMap;
        // Every ErrorCode other than IMPORT_LIMIT keeps 0 here, so a lookup yields a case number
        // only for that one code.
        int[] errorMap = new int[ImportFilesListener.ErrorCode.values().length];
        try {
            errorMap[ImportFilesListener.ErrorCode.IMPORT_LIMIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$sage$backend$presentation$services$importFile$ImportFilesListener$ErrorCode = errorMap;
    }
}
