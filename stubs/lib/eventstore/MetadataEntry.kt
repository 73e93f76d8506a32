// Stand-in for the transport runtime's event metadata row (datatransport keeps it private): one name and value of an event.
package eventstore

class MetadataEntry(@JvmField val name: String, @JvmField val value: String)
