// Stand-in for the transport runtime's database function (datatransport keeps its SQLiteEventStore.Function package-private): one
// step run on an open database or cursor.
package eventstore

interface DbFunction<T, U> {
    fun apply(value: T): U
}
