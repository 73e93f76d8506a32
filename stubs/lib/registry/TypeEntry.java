// Stand-in for Glide's resource decoder registry entry (private in Glide's ResourceDecoderRegistry): the data class a
// decoder takes and the resource class it gives.
package registry;

public final class TypeEntry {
    public final Class fromClass;
    public final Class toClass;

    public TypeEntry(Class fromClass, Class toClass) {
        this.fromClass = fromClass;
        this.toClass = toClass;
    }
}
