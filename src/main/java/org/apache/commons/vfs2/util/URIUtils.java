/*
 * Percent-encodes path strings for URIs. The string becomes bytes in a charset, UTF-8 by default.
 * Each byte found in an allowed BitSet is copied, and every other byte is written as % plus two
 * uppercase hex digits. The result is then read back as US-ASCII. encodePath supplies the
 * absolute-path allowed set, and EncodingUtils handles both charset conversions.
 */
package org.apache.commons.vfs2.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.BitSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class URIUtils
{
  private static final String DEFAULT_PROTOCOL_CHARSET = "UTF-8";
  private static final Log LOG = LogFactory.getLog(URIUtils.class);

  private URIUtils()
  {
  }

  public static String encodePath(String pathname)
    throws URISyntaxException
  {
    return encodePath(pathname, DEFAULT_PROTOCOL_CHARSET);
  }

  public static String encodePath(String pathname, String charset)
    throws URISyntaxException
  {
    // Null is rejected here with IllegalArgumentException before any charset work.
    if (pathname == null) {
      throw new IllegalArgumentException("The string to encode may not be null.");
    }
    return encode(pathname, URIBitSets.allowed_abs_path, charset);
  }

  private static String encode(String original, BitSet allowed, String cs) throws URISyntaxException
  {
    // An unsupported charset does not fail: getBytes logs a warning and falls back to the platform
    // default encoding.
    byte[] raw = EncodingUtils.getBytes(original, cs);
    byte[] cooked = URLCodecUtils.encodeUrl(allowed, raw);
    return EncodingUtils.getAsciiString(cooked, 0, cooked.length);
  }

  public static class URLCodecUtils
  {
    private static final BitSet WWW_FORM_URL_SAFE = new BitSet(256);

    private static final int RADIX = 16;

    private static final byte ESCAPE_CHAR = 37;

    private URLCodecUtils()
    {
    }

    public static final byte[] encodeUrl(BitSet urlsafe, byte[] bytes)
    {
      if (bytes == null) {
        return null;
      }
      if (urlsafe == null)
        urlsafe = WWW_FORM_URL_SAFE;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();

      int bytesLength = bytes.length;
      for (int i = 0; i < bytesLength; i++) {
        int b = bytes[i];
        // Java bytes are signed, so 256 is added to bring them into 0 to 255: byte -23 becomes
        // 233, which is encoded as %E9.
        if (b < 0)
        {
          b += 256;
        }
        if (urlsafe.get(b)) {
          // An allowed space is written as '+'; if space is not in the set, it is escaped as %20
          // instead.
          if (b == 32) {
            b = 43;
          }
          buffer.write(b);
        } else {
          buffer.write(ESCAPE_CHAR);
          char hex1 = hexDigit(b >> 4);
          char hex2 = hexDigit(b);
          buffer.write(hex1);
          buffer.write(hex2);
        }
      }
      return buffer.toByteArray();
    }

    /**
     * Masking keeps the value in 0 to 15, so b >> 4 yields the high nibble and b the low one;
     * forDigit gives lowercase, hence toUpperCase.
     */
    private static char hexDigit(int b) {
      return Character.toUpperCase(Character.forDigit(b & 0xF, 16));
    }

    static
    {
      // Allows ASCII a-z, A-Z and 0-9, then '-', '_', '.', '*' and space, which encodeUrl turns
      // into '+'.
      for (int i = 97; i <= 122; i++) {
        WWW_FORM_URL_SAFE.set(i);
      }
      for (int i = 65; i <= 90; i++) {
        WWW_FORM_URL_SAFE.set(i);
      }

      for (int i = 48; i <= 57; i++) {
        WWW_FORM_URL_SAFE.set(i);
      }

      WWW_FORM_URL_SAFE.set(45);
      WWW_FORM_URL_SAFE.set(95);
      WWW_FORM_URL_SAFE.set(46);
      WWW_FORM_URL_SAFE.set(42);

      WWW_FORM_URL_SAFE.set(32);
    }
  }

  public static class EncodingUtils
  {
    private EncodingUtils()
    {
    }

    public static String getAsciiString(byte[] data, int offset, int length)
    {
      try
      {
        // Every Java platform must support US-ASCII, so the exception path is not expected to run.
        return new String(data, offset, length, "US-ASCII");
      } catch (UnsupportedEncodingException e) {
      }
      throw new RuntimeException("US-ASCII charset is not supported.");
    }

    public static byte[] getBytes(String data, String charset)
    {
      if (data == null) {
        throw new IllegalArgumentException("data may not be null");
      }
      if ((charset == null) || (charset.length() == 0)) {
        throw new IllegalArgumentException("charset may not be null or empty");
      }
      try {
        return data.getBytes(charset);
      } catch (UnsupportedEncodingException warn) {
        if (URIUtils.LOG.isWarnEnabled()) {
          URIUtils.LOG.warn("Unsupported encoding: " + charset + ". " + 
            "System encoding used.");
        }

        return data.getBytes();
      }
    }
  }
}
