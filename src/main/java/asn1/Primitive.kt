package asn1

import app.holder.TaggedWrapper
import java.io.IOException

/** An ASN.1 primitive, which writes its own encoding to an encoder stream; it is its own primitive form. */
abstract class Primitive : Encodable {
    @Throws(IOException::class)
    abstract fun encodeTo(out: TaggedWrapper)

    override fun toPrimitive(): Primitive = this
}
