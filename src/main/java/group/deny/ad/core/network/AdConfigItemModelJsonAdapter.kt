package group.deny.ad.core.network

import app.util2.Util
import com.google.android.gms.internal.ads.c_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.b0_2
import com.squareup.moshi.n_2
import com.squareup.moshi.o_2
import com.squareup.moshi.r_2
import java.lang.reflect.Constructor
import app.reflect.d_2

class AdConfigItemModelJsonAdapter(moshi: b0_2) :
    JsonAdapter<AdConfigItemModel>() {

    /**
     * Volatile so a constructor cached by one thread is seen by others. A race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdConfigItemModel>? = null

    private val options: n_2 = n_2.a(
        "id",
        "display",
        "refresh_time",
        "ad_id",
        "type"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.a(
        String::class.java,
        emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.a(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "display"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.a(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "refreshTime"
    )

    override fun a(reader: o_2): AdConfigItemModel {
        var id: String? = null
        var display: Int = 0
        var refreshTime: Long = 0L
        var adId: String? = null
        // This 0 is never used for a missing type. That path goes through the synthetic
        // constructor, which applies the model default 1.
        var type: Int = 0
        // a cleared bit marks a property that was read from the JSON
        var mask = -1

        reader.l()

        while (reader.z()) {
            // Branch numbers follow the order of names in options. The -1 branch covers names not
            // in that list.
            when (reader.W(options)) {
                0 -> {
                    // A JSON null throws here instead of falling back to the default.
                    id = stringAdapter.a(reader)
                        ?: throw d_2.j("id", "id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    display = intAdapter.a(reader)
                        ?: throw d_2.j("display", "display", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    refreshTime = longAdapter.a(reader)
                        ?: throw d_2.j("refreshTime", "refresh_time", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    adId = stringAdapter.a(reader)
                        ?: throw d_2.j("adId", "ad_id", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    type = intAdapter.a(reader)
                        ?: throw d_2.j("type", "type", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.Y()
                    reader.c0()
                }
            }
        }

        reader.v()
        // -32 has bits 0 to 4 clear, so every property was read. The casts below then cannot fail.
        if (mask == -32) {
            return AdConfigItemModel(
                id = id as String,
                display = display,
                refreshTime = refreshTime,
                adId = adId as String,
                type = type,
            )
        }
        // properties missing from the JSON take their defaults through the synthetic constructor
        val localConstructor = constructorRef
            ?: AdConfigItemModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                d_2.c,
            ).also { constructorRef = it }
        // The mask tells the constructor which defaults to apply. For example, JSON with only id
        // gives -2, so type becomes 1.
        return localConstructor.newInstance(id, display, refreshTime, adId, type, mask, null)
    }

    override fun e(writer: r_2, o: AdConfigItemModel?) {
        // Null values are rejected.
        if (o == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.l()
        writer.v("id")
        stringAdapter.e(writer, o.id)
        writer.v("display")
        Util.writeIntAndString(o.display, intAdapter, writer, "refresh_time")
        Util.writeLongAndString(o.refreshTime, longAdapter, writer, "ad_id")
        stringAdapter.e(writer, o.adId)
        writer.v("type")
        Util.writeIntAndNull(o.type, intAdapter, writer)
    }

    override fun toString(): String =
        c_2.i(39, "GeneratedJsonAdapter(AdConfigItemModel)")
}
