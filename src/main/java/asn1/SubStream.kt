package asn1

import app.holder.TaggedWrapper
import java.io.ByteArrayOutputStream

/** An ASN.1 encoder over a byte buffer: kind 0 for the stream itself, 1 for a nested one. */
class SubStream(out: ByteArrayOutputStream, kind: Int) : TaggedWrapper(out, kind)
