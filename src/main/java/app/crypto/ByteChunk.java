/*
 * Declares access to a byte array and an integer size for a chunk of data.
 */
package app.crypto;

public interface ByteChunk {
  byte[] getBytes();

  int getSize();
}
