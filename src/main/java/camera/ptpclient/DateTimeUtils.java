/*
 * Converts between text, bytes and dates. toUtf16Bytes yields little-endian UTF-16 ending in a
 * 0x0000 terminator. formatDateTime writes a Calendar as yyyyMMdd'T'HHmmss, and parseDateTime
 * reads that layout back into a Date.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日付・文字列変換ユーティリティ
 */
public class DateTimeUtils {
  private static final String logTag = "Z3";

  // BOM を除いた UTF-16 のバイト列に終端文字 (0x0000) を付けて返す
  public static byte[] toUtf16Bytes(String text) {
    // The UTF_16LE charset writes little-endian units with no byte order mark.
    final byte[] utf16Bytes = text.getBytes(Charset.forName("UTF_16LE"));

    // Example: "AB" encodes to 4 bytes of UTF-16LE, so size is 6.
    int size = utf16Bytes.length + 2;
    byte[] dst = new byte[size];
    // Two extra bytes at the end hold the 0x0000 terminator.
    System.arraycopy(utf16Bytes, 0, dst, 0, size - 2);
    dst[size - 2] = 0x00;
    dst[size - 1] = 0x00;
    // The returned buffer is sized from the character count: for "AB" that is (2 + 1) * 2 = 6
    // bytes, the same length as dst.
    return ByteBuffer.allocate((text.length() + 1) * 2).order(ByteOrder.LITTLE_ENDIAN).put(dst).array();
  }

  public static String formatDateTime(Calendar cal) {
    // Calendar.MONTH counts from 0, so the + 1 writes March (index 2) as 03; each field is
    // zero-padded to a fixed width, giving 15 characters in all.
    return String.format(Locale.getDefault(),
        "%04d%02d%02dT%02d%02d%02d",
        cal.get(Calendar.YEAR),
        cal.get(Calendar.MONTH) + 1,
        cal.get(Calendar.DAY_OF_MONTH),
        cal.get(Calendar.HOUR_OF_DAY),
        cal.get(Calendar.MINUTE),
        cal.get(Calendar.SECOND));
  }

  public static Date parseDateTime(String dateTime) throws Exception {
    // Fifteen characters are needed because the seconds end at index 15; the separator at index 8
    // is skipped and never checked.
    if ( dateTime.length() < 15 ) {
      throw new Exception("Number of characters of the date and time is not enough");
    }
    try {
      Calendar cal = Calendar.getInstance();
      // With leniency off, getTime() throws on out-of-range fields such as month 13 instead of
      // rolling them over, and the catch below turns that into null.
      cal.setLenient(false);
      short year = Short.parseShort(dateTime.substring(0, 4));
      // Subtracting 1 turns the text month 01–12 into Calendar's 0-based month.
      int month = Short.parseShort(dateTime.substring(4, 6)) - 1;
      short day = Short.parseShort(dateTime.substring(6, 8));
      short hour = Short.parseShort(dateTime.substring(9, 11));
      short minute = Short.parseShort(dateTime.substring(11, 13));
      short second = Short.parseShort(dateTime.substring(13, 15));
      cal.set(year, month, day, hour, minute, second);
      // Clears the milliseconds that getInstance() took from the current time, so the same text
      // always yields the same Date.
      cal.set(Calendar.MILLISECOND, 0);
      return cal.getTime();
    }
    catch (Exception e) {
      // Bad digits or invalid fields return null, while a string that is too short throws; callers
      // must handle both outcomes.
      PtpLog.error(logTag, "Date is not accurate date (date = " + dateTime +")", e);
      return null;
    }
  }
}
