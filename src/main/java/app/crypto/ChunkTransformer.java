/*
 * Declares one operation that turns a ByteChunk into a TransformedChunk.
 */
package app.crypto;

import app.transform.TransformedChunk;

public interface ChunkTransformer {
  TransformedChunk transform(ByteChunk byteChunk);
}
