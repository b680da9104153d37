/*
 * Keeps a grid of 0/1 ints and converts it to and from bytes. Cells are packed row-major, least
 * significant bit first, and toBytes writes them into a fixed 52-byte buffer.
 */
package capture;

import app.util.FragmentUtils;

/* Represents a matrix of bits that can be packed to and from bytes. */
public final class BitMatrix {

  public final int rows;
  public final int columns;

  public final int[][] matrix;

  /**
   * Creates a new matrix with bit data.
   */
  public BitMatrix(final int[][] matrix) {
    this.matrix = matrix;
    rows = matrix.length;
    // Columns come from the first row, so the matrix needs at least one row.
    columns = matrix[0].length;
  }

  public BitMatrix(final byte[] data, final int rows, final int columns) {
    this.rows = rows;
    this.columns = columns;

    final int[] bits = new int[8 * data.length];
    for (int i = 0; i < data.length; i++) {
      for (int j = 0; j < 8; j++) {
        // Bit j of byte i becomes cell i*8+j, so 0x05 unpacks to 1,0,1,0,0,0,0,0.
        bits[i * 8 + j] = (data[i] >> j) & 1;
      }
    }

    matrix = new int[rows][columns];
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        // data must hold at least rows*columns bits; any bits past that are dropped.
        matrix[i][j] = bits[i * this.columns + j];
      }
    }
  }

  public byte[] toBytes() {
    byte[] result = new byte[52];

    // A grid with more than 416 cells does not fit in 52 bytes and yields null.
    if (((rows * columns) / 8f) > result.length) {
      return null;
    }

    final int[] bits = new int[rows * columns];
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        bits[i * columns + j] = matrix[i][j];
      }
    }

    for (int i = 0; i < FragmentUtils.scaledIndex(rows, columns, 8, 1); i++) {
      result[i] = 0;
      for (int j = 0; j < 8; j++) {
        int f = i * 8 + j;
        // Stops at the last cell, so a 2x5 grid fills byte 0 and bits 0-1 of byte 1.
        if (f >= rows * columns) {
          break;
        }
        result[i] |= (bits[f] << j);
      }
    }
    return result;
  }
}
