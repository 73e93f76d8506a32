package asn1

import app.holder.TaggedWrapper
import java.io.ByteArrayOutputStream

/** An ASN.1 encoder over a byte buffer that can be told to write definite lengths only. */
class EncoderStream(out: ByteArrayOutputStream, kind: Int) : TaggedWrapper(out, kind) {
    @JvmField
    var definiteLength = false
}
