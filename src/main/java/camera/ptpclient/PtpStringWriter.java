package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * PTP プロトコルに従った文字列のシリアル化機能を提供
 */
public class PtpStringWriter {
  /**
   * string内の文字数と、それに続く文字を出力する。
   * <p>
   * 出力する文字数は、終端文字(0x0000)を含む。
   * stringの文字数が0の場合は、0x00を出力する。
   * stringの文字数が0でない場合は、文字の後に終端文字（0x0000）を出力する。
   * </p>
   *
   * @param str 書き込む文字列
   * @param bb 書き込み先
   */
  public static void writeString(String str, ByteBuffer bb) {
    if (str.length() > 0) {
      // The count is written as one byte, so only strings up to 254 UTF-16 units keep their count
      // intact.
      bb.put((byte) (str.length() + 1));
      ByteBuffer strBuf = ByteBuffer.wrap(str.getBytes(Charset.forName("UTF-16BE")));
      for (int i=0; i<str.length(); i++) {
        // strBuf is big-endian, so getShort yields each char, and putShort writes it in bb's byte
        // order.
        bb.putShort(strBuf.getShort());
      }
      bb.putShort((short) 0);
    }
    else {
      bb.put((byte) 0);
    }
  }
}
