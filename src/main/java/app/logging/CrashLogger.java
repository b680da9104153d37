/*
 * Appends one line per call to a small text log file. Its directory, file name and line prefix
 * come from three static fields, which must be set before anything is written. Both methods are
 * static synchronized, so lines from different threads do not interleave.
 */
package app.logging;

import app.util.TextChecks;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class CrashLogger {
    public static String logDir = "";
    public static String logFileName = "";
    public static String logPrefix = "";

    /**
     * A null throwable still produces an entry, with empty text; otherwise the entry is the full
     * printed stack trace.
     */
    public static synchronized void logException(Throwable th) {
        ArrayList arrayList = new ArrayList();
        String str = "";
        if (th != null) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            str = stringWriter.toString();
        }
        arrayList.add(str);
        writeEntries(arrayList);
    }

    public static synchronized void writeEntries(ArrayList arrayList) {
        // Nothing is written while the file name or the prefix fails the TextChecks.isNullOrEmpty
        // check.
        if (!TextChecks.isNullOrEmpty(logFileName) && !TextChecks.isNullOrEmpty(logPrefix)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(logPrefix);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each entry is preceded by a comma and a space, so prefix P with entries a and b
                // gives the line "P, a, b" followed by a newline.
                stringBuffer.append(", " + ((String) it.next()));
            }
            stringBuffer.append("\n");
            // The directory and the file are created when missing. Any exception while creating or
            // writing them is caught and dropped.
            try {
                File file = new File(logDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(logDir, logFileName);
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                // Worked case: a 51000-byte file plus a 300-char line makes 51300, which is over
                // 51200, so the file is truncated and holds only the new line.
                long length = file2.length();
                // append while the file stays within 50 KB, otherwise start over
                FileWriter fileWriter = length + ((long) stringBuffer.length()) <= 51200 ? new FileWriter(file2, true) : new FileWriter(file2);
                try {
                    fileWriter.write(stringBuffer.toString());
                    fileWriter.flush();
                } finally {
                    fileWriter.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
