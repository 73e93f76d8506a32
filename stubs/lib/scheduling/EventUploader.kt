// Stand-in for the transport runtime's uploader (datatransport keeps its stores private): the event store and the client health
// store that the upload steps write to.
package scheduling

class EventUploader(@JvmField val eventStore: Any, @JvmField val healthRecorder: Any)
