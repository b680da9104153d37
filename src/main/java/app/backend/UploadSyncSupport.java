/*
 * Gives each instance its own ParserLock, created with it.
 */
package app.backend;

import iptc.ParserLock;

public final class UploadSyncSupport {
    public static final TagLogger logger = new TagLogger(UploadSyncSupport.class);

    public final ParserLock parserLock = new ParserLock();
}
