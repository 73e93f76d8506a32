package asn1

/** An ASN.1 value: it gives the primitive that encodes it. */
interface Encodable {
    fun toPrimitive(): Primitive
}
